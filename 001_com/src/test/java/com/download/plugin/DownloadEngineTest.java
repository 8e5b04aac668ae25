/*
 * Drives the download engine end to end against a local StubServer under Robolectric. The /hold
 * route serves the app file in two parts and releases the second half only when the gate latch
 * opens. That lets the tests keep calls running, cancel them mid-file and see the Range a resumed
 * call sends. Tasks report their end through a proxy TaskListener that appends "url STATUS" to
 * ends, and the tests poll that list with awaitTrue. The checks cover stored info, the five-call
 * running limit, busy rejections, resumption from blocks, status codes and the in-memory store
 * fallback.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import com.sun.net.httpserver.HttpExchange;
import com.zb.sdk.server.StubServer;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    Application app;
    static final String FILE = "/zb/file/app/placeholder.apk";
    /**
     * Bytes sent before the gate opens; a canceled task has exactly this offset stored, and its
     * resume asks for the rest from here.
     */
    static final int HALF = 2490;
    List<String> ends = new ArrayList<>();
    /**
     * Filled from the server's handler threads, hence the concurrent list.
     */
    List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Holds back the rest of each /hold response until a test or tearDown counts it down.
     */
    CountDownLatch gate = new CountDownLatch(1);
    StubServer server;
    byte[] file;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().route("/hold", this::hold);
        file = StubServer.class.getResourceAsStream("/server" + FILE).readAllBytes();
        app = freshContext();
    }

    @After
    public void tearDown() {
        // Opened before the server stops so no handler stays blocked in hold().
        gate.countDown();
        server.stop();
    }

    /** The app file, whose first half comes at once and the rest when the gate opens; with a Range, the rest at once. */
    void hold(HttpExchange exchange) throws java.io.IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Any request with a Range is recorded and answered by the stock resource handler, without
        // waiting on the gate.
        if (range != null) {
            ranges.add(range);
            StubServer.resource("/server" + FILE).handle(exchange);
            return;
        }
        // The full length is declared up front, so the client expects the whole file while only
        // HALF bytes arrive at first.
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, 0, HALF);
            // Flushed so the first half reaches the client before the handler blocks on the gate.
            out.flush();
            gate.await();
            out.write(file, HALF, file.length - HALF);
        } catch (Exception ignored) {
        }
    }

    /** A listener that adds "url STATUS" to ends at each task end. */
    TaskListener recorder() {
        // The handler returns null for every call; the && appends to ends only when the method is
        // taskEnd, where a[1] is the end cause.
        return (TaskListener) Proxy.newProxyInstance(TaskListener.class.getClassLoader(), new Class[] {TaskListener.class},
                (p, m, a) -> m.getName().equals("taskEnd") && ends.add(((DownloadTask) a[0]).url + " " + a[1]) ? null : null);
    }

    DownloadTask task(String path, String name) {
        // The last argument true makes the task resumable; the file is written under name in the
        // app files dir.
        return new DownloadTask(server.url() + path, Uri.fromFile(app.getFilesDir()), true, 64, name, true);
    }

    @Test
    public void downloadsIntoTheFileAndKeepsItsInfoInSqlite() throws Exception {
        DownloadTask task = task(FILE, "a.bin");
        task.enqueue(recorder());
        awaitTrue(() -> ends.size() == 1);
        assertEquals(task.url + " COMPLETED", ends.get(0));
        assertArrayEquals(file, Files.readAllBytes(task.getOutputFile().toPath()));
        // resolveStatus codes seen in these tests: 1 waiting, 2 running, 3 completed, 4 canceled,
        // 5 with no stored info.
        assertEquals(3, StatusResolver.resolveStatus(task));
        // A new DatabaseResourceCache reads back the finished info, with its total offset equal to
        // the file length.
        assertEquals(file.length, new DatabaseResourceCache(app).get(task.id).getTotalOffset());
        // done already: ends at once, no request (fetchTaskInfo)
        server.received.remove(FILE);
        task(FILE, "a.bin").enqueue(recorder());
        awaitTrue(() -> ends.size() == 2);
        assertNull(server.received.get(FILE));
    }

    @Test
    public void fiveRunTheSixthWaitsAndBusyTasksEnd() throws Exception {
        List<DownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            tasks.add(task("/hold?" + i, i + ".bin"));
            tasks.get(i).enqueue(recorder());
        }
        DownloadDispatcher dispatcher = DownloadContext.getInstance().dispatcher;
        // Five calls run at once; the sixth waits with status 1 while the first runs with status
        // 2.
        assertEquals(5, dispatcher.runningCalls.size());
        assertEquals(1, StatusResolver.resolveStatus(tasks.get(5)));
        assertEquals(2, StatusResolver.resolveStatus(tasks.get(0)));
        // Same URL and file name as a running task, so it ends at once with SAME_TASK_BUSY.
        task("/hold?0", "0.bin").enqueue(recorder());
        // Not resumable: once 1.bin has bytes and no stored info, a resumable task would count as done.
        new DownloadTask(server.url() + FILE, Uri.fromFile(app.getFilesDir()), true, 64, "1.bin", false).enqueue(recorder());
        awaitTrue(() -> ends.size() == 2);
        // Both rejections end before any held download, because the gate is still closed.
        assertEquals(List.of(server.url() + "/hold?0 SAME_TASK_BUSY", server.url() + FILE + " FILE_BUSY"), ends);
        gate.countDown();
        // Eight ends: the two rejections and the six held downloads, including the sixth, which
        // only runs once a slot frees.
        awaitTrue(() -> ends.size() == 8);
        assertTrue(ends.contains(server.url() + "/hold?5 COMPLETED"));
        assertEquals(6, ends.stream().filter(e -> e.endsWith("COMPLETED")).count());
    }

    @Test
    public void aCanceledTaskResumesFromItsBlocksWithARange() throws Exception {
        DownloadTask task = task("/hold", "c.bin");
        task.enqueue(recorder());
        // Waits until the stored info shows exactly the first half, so the cancel lands mid-file.
        awaitTrue(() -> task.info != null && task.info.getTotalOffset() == HALF);
        DownloadDispatcher dispatcher = DownloadContext.getInstance().dispatcher;
        ArrayList<DownloadCall> callback = new ArrayList<>(), cancel = new ArrayList<>();
        // collectSameTask gathers this task's calls into the two lists and finishCalls acts on
        // them; the task then ends CANCELED.
        dispatcher.collectSameTask(task, callback, cancel);
        dispatcher.finishCalls(callback, cancel);
        // Releases the handler thread still waiting to write the second half.
        gate.countDown();
        awaitTrue(() -> ends.size() == 1 && dispatcher.runningCalls.isEmpty());
        assertEquals(task.url + " CANCELED", ends.get(0));
        assertEquals(4, StatusResolver.resolveStatus(task));
        task.enqueue(recorder());
        awaitTrue(() -> ends.size() == 2);
        // Exactly one ranged request, starting at 2490, the byte right after those already stored.
        assertEquals(List.of("bytes=" + HALF + "-"), ranges);
        assertArrayEquals(file, Files.readAllBytes(task.getOutputFile().toPath()));
    }

    @Test
    public void statusesAndCheckFailures() {
        DownloadTask task = task("/none", "none.bin");
        // With no stored info the status is 5.
        assertEquals(5, StatusResolver.resolveStatus(task));
        DownloadInfo info = new DownloadInfo(task.id, task.url, app.getFilesDir(), "none.bin");
        DownloadCheck check = new DownloadCheck(task, info, -1);
        // Info with no blocks fails the check with INFO_DIRTY; once it has one block, the next
        // refresh fails with FILE_NOT_EXIST because none.bin was never written.
        check.refresh();
        assertEquals(DownloadErrorCode.INFO_DIRTY, check.getFailure());
        info.blocks.add(new BlockInfo(0, 10, 10));
        check.refresh();
        assertEquals(DownloadErrorCode.FILE_NOT_EXIST, check.getFailure());
        DownloadContext.getInstance().store.update(info);
        // Storing that info still leaves status 5, since its file does not exist.
        assertEquals(5, StatusResolver.resolveStatus(task));
    }

    @Test
    public void theStoreIsInMemoryWhenSqliteFails() {
        // Clearing the singleton makes init build a new context from the wrapper below.
        DownloadContext.instance = null;
        DownloadContext.init(new ContextWrapper(app) {
            @Override
            public android.content.Context getApplicationContext() {
                // Returning the wrapper itself keeps the failing database override in place for
                // code that asks for the application context.
                return this;
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                throw new SQLiteException("unavailable");
            }
        });
        // Because opening the database throws, the store falls back to MemoryResourceCache.
        assertEquals(MemoryResourceCache.class, DownloadContext.getInstance().store.getClass());
    }
}
