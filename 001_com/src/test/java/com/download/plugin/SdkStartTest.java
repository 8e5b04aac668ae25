/*
 * Tests ZbSdkInitializer's start-up calls under Robolectric against a StubServer. preInit keeps
 * the config, tracks activities and registers; init checks the config on a pool thread or in
 * place; refreshConfig answers on the main thread; and ManagerListener requests config only once
 * domains are saved. setUp resets the statics these calls read and write (endpoints, domains, both
 * initialized flags, clipboard extras), so each test starts from the same state. The shared
 * callback tags every answer with the thread it arrived on.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zb.sdk.model.ZbConfig;
import com.zb.sdk.proto.Callback;
import com.zb.sdk.proto.ValueSet;
import com.zb.sdk.server.StubServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** preInit, init, refreshConfig and the config request, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /**
     * Every answer records its thread through where(), so the tests can assert where the callback
     * ran.
     */
    final Callback callback = new Callback() {
        public void success() { heard.add("success@" + where()); }
        public void fail(int code, String message) { heard.add(code + " " + message + "@" + where()); }
    };
    final ZbConfig config = new ZbConfig();
    /**
     * Key 1 gives the config; any other key gives the callback.
     */
    final ValueSet values = key -> key == 1 ? config : callback;
    final ZbSdkInitializer sdk = new ZbSdkInitializer();
    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;

    /**
     * Returns "main" on the main looper's thread and otherwise the thread's own name, such as
     * host, or a name starting pool- for an executor thread.
     */
    static String where() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : Thread.currentThread().getName();
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // The server acts as both the registration host and the API URL; the backup host and
        // domains start null, so the tests see what the plug-in fills in.
        SdkEndpoints.baseHost = SdkEndpoints.apiUrl = server.url();
        SdkEndpoints.backupHost = DomainConfig.primaryDomain = DomainConfig.secondaryDomain = null;
        SdkEndpoints.initPath = "/init";
        SdkEndpoints.configPath = "/config";
        // Clearing both initialized flags lets init run its checks again in each test.
        SdkSetup.initialized.set(false);
        AppEnvironment.initialized = false;
        ClipboardUtil.extras = null;
        config.appKey = "key";
        config.mediaAppUserId = "user";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void preInitKeepsTheConfigTracksActivitiesAndRegisters() throws Exception {
        config.controlA = "a";
        // apiUrl is cleared so the assertions can show that preInit sets it to the base host.
        SdkEndpoints.apiUrl = null;
        sdk.preInit(app, values);
        assertEquals("a", MediaConfig.controlA);
        assertEquals(server.url(), SdkEndpoints.apiUrl);
        assertEquals("", SdkEndpoints.backupHost); // a hidden string: empty with no setting
        // An activity created after preInit is reported as the top one, which shows that preInit
        // started tracking activities.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(activity, ActivityTracker.getTopActivity());
        assertEquals("success@main", await(heard::poll));
        // The /init body carries the appKey as a JSON field.
        assertTrue(server.received.get("/init").contains("\"appKey\":\"key\""));
    }

    @Test
    public void initChecksTheConfigOnThePoolOrInPlace() throws Exception {
        // A null user id is a config error: ErrorMessages.configErrorValue's code and message
        // reach fail on a pool thread.
        config.mediaAppUserId = null;
        sdk.init(app, values); // on the main thread: moves to the pool
        ErrorInfo error = ErrorMessages.configErrorValue;
        assertTrue(await(heard::poll).matches(error.code + " " + error.message + "@pool-.*"));
        assertFalse(sdk.isInitSuccess());
        config.mediaAppUserId = "user";
        sdk.init(app, values); // a repeat call checks again
        assertTrue(await(heard::poll).startsWith("success@pool-"));
        // After a successful init, getManager returns a ZbTaskLoaderImpl.
        assertTrue(sdk.getManager() instanceof ZbTaskLoaderImpl);

        // The flag is reset so init checks again; an empty appKey is also a config error.
        SdkSetup.initialized.set(false);
        config.appKey = "";
        // A named thread off the main looper, so where() reports host.
        Thread host = new Thread(() -> sdk.init(app, values), "host");
        host.start();
        host.join(); // off the main thread it runs in place
        // After join() the answer is already queued, so a plain poll is enough.
        assertEquals(error.code + " " + error.message + "@host", heard.poll());
        SdkSetup.initialized.set(false);
        config.appKey = "key";
        config.mediaAppUserId = "user";
        // SdkSetup.initialize answers on the calling thread, here main, with no looper idling
        // needed.
        SdkSetup.initialize(app, config, callback);
        assertEquals("success@main", heard.poll());
    }

    @Test
    public void refreshConfigRegistersAndAnswersOnTheMainThread() throws Exception {
        // refreshConfig takes its context from SdkConfig.appContext.
        SdkConfig.appContext = app;
        config.appKey = "new";
        sdk.refreshConfig(config, callback);
        assertEquals("success@main", await(heard::poll));
        assertTrue(server.received.get("/init").contains("\"appKey\":\"new\""));
        // On a path with no route, the server's 404 status and reason reach fail as code and
        // message.
        SdkEndpoints.initPath = "/gone";
        sdk.refreshConfig(config, callback);
        assertEquals("404 Not Found@main", await(heard::poll));
        // An answer with an empty body refuses: a failure with its code and message.
        server.route("/gone", StubServer.answer("1002", "unknown appKey", ""));
        sdk.refreshConfig(config, callback);
        assertEquals("1002 unknown appKey@main", await(heard::poll));
    }

    @Test
    public void managerListenerAsksForConfigOnlyWithDomains() throws Exception {
        // onResult with true first saves the domains from baseHost and backupHost, and only a
        // later call requests /config.
        ManagerListener listener = new ManagerListener(AppState.dispatcher, app);
        SdkEndpoints.backupHost = "files";
        listener.onResult("", true); // no domains yet: saves them
        assertEquals(server.url(), DomainConfig.getPrimaryDomain());
        assertEquals("files", DomainConfig.getSecondaryDomain());
        // After the first call no config request has been made.
        assertNull(server.received.get("/config"));
        listener.onResult("", true);
        // The second call, with domains saved, requests /config asynchronously, so await polls for
        // it.
        assertNotNull(await(() -> server.received.get("/config")));
    }
}
