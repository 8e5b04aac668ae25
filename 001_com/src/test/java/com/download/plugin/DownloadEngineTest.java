package com.download.plugin;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    Application app;
    List<String> ends = new ArrayList<>();
    TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        app = TestServer.freshContext();
    }

    @After
    public void tearDown() {
        server.gate.countDown();
        server.http.stop(0);
    }

    DownloadTask task(String path, String name) {
        return new DownloadTask(server.url + path, Uri.fromFile(app.getFilesDir()), true, 64, name, true);
    }

    @Test
    public void downloadsIntoTheFileAndKeepsItsInfoInSqlite() throws Exception {
        DownloadTask task = task("/f/a", "a.bin");
        task.enqueue(TestServer.recorder(ends));
        TestServer.await(() -> ends.size() == 1);
        assertEquals(task.url + " COMPLETED", ends.get(0));
        assertArrayEquals(TestServer.data(40000), Files.readAllBytes(task.getOutputFile().toPath()));
        assertEquals(3, StatusResolver.resolveStatus(task));
        assertEquals(40000, new DatabaseResourceCache(app).get(task.id).getTotalOffset());
        // done already: ends at once, no request (fetchTaskInfo)
        task("/f/a", "a.bin").enqueue(TestServer.recorder(ends));
        TestServer.await(() -> ends.size() == 2);
        assertEquals(1, (int) server.hits.get("/f/a"));
    }

    @Test
    public void fiveRunTheSixthWaitsAndBusyTasksEnd() throws Exception {
        List<DownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            tasks.add(task("/hold/" + i, i + ".bin"));
            tasks.get(i).enqueue(TestServer.recorder(ends));
        }
        DownloadDispatcher dispatcher = DownloadContext.getInstance().dispatcher;
        assertEquals(5, dispatcher.runningCalls.size());
        assertEquals(1, StatusResolver.resolveStatus(tasks.get(5)));
        assertEquals(2, StatusResolver.resolveStatus(tasks.get(0)));
        task("/hold/0", "0.bin").enqueue(TestServer.recorder(ends));
        // Not resumable: once 1.bin has bytes and no stored info, a resumable task would count as done.
        new DownloadTask(server.url + "/f/other", Uri.fromFile(app.getFilesDir()), true, 64, "1.bin", false)
                .enqueue(TestServer.recorder(ends));
        TestServer.await(() -> ends.size() == 2);
        assertEquals(List.of(server.url + "/hold/0 SAME_TASK_BUSY", server.url + "/f/other FILE_BUSY"), ends);
        server.gate.countDown();
        TestServer.await(() -> ends.size() == 8);
        assertTrue(ends.contains(server.url + "/hold/5 COMPLETED"));
        assertEquals(6, ends.stream().filter(e -> e.endsWith("COMPLETED")).count());
    }

    @Test
    public void aCanceledTaskResumesFromItsBlocksWithARange() throws Exception {
        DownloadTask task = task("/hold/c", "c.bin");
        task.enqueue(TestServer.recorder(ends));
        TestServer.await(() -> task.info != null && task.info.getTotalOffset() == 20000);
        DownloadDispatcher dispatcher = DownloadContext.getInstance().dispatcher;
        ArrayList<DownloadCall> callback = new ArrayList<>(), cancel = new ArrayList<>();
        dispatcher.collectSameTask(task, callback, cancel);
        dispatcher.finishCalls(callback, cancel);
        server.gate.countDown();
        TestServer.await(() -> ends.size() == 1 && dispatcher.runningCalls.isEmpty());
        assertEquals(task.url + " CANCELED", ends.get(0));
        assertEquals(4, StatusResolver.resolveStatus(task));
        task.enqueue(TestServer.recorder(ends));
        TestServer.await(() -> ends.size() == 2);
        assertEquals(List.of("bytes=20000-"), server.ranges);
        assertArrayEquals(TestServer.data(40000), Files.readAllBytes(task.getOutputFile().toPath()));
    }

    @Test
    public void statusesAndCheckFailures() {
        DownloadTask task = task("/f/none", "none.bin");
        assertEquals(5, StatusResolver.resolveStatus(task));
        DownloadInfo info = new DownloadInfo(task.id, task.url, app.getFilesDir(), "none.bin");
        DownloadCheck check = new DownloadCheck(task, info, -1);
        check.refresh();
        assertEquals(DownloadErrorCode.INFO_DIRTY, check.getFailure());
        info.blocks.add(new BlockInfo(0, 10, 10));
        check.refresh();
        assertEquals(DownloadErrorCode.FILE_NOT_EXIST, check.getFailure());
        DownloadContext.getInstance().store.update(info);
        assertEquals(5, StatusResolver.resolveStatus(task));
    }

    @Test
    public void theStoreIsInMemoryWhenSqliteFails() {
        DownloadContext.instance = null;
        DownloadContext.init(new ContextWrapper(app) {
            @Override
            public android.content.Context getApplicationContext() {
                return this;
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                throw new SQLiteException("unavailable");
            }
        });
        assertEquals(MemoryResourceCache.class, DownloadContext.getInstance().store.getClass());
    }
}
