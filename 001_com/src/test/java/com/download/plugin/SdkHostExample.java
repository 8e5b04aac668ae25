/*
 * Plays the SDK host end to end against a StubServer and prints each outcome. It points every
 * host, domain and path field at the server, then calls preInit, init, refreshConfig, a
 * ReportEvent and a GuideHandler in that order. Callbacks add labelled lines to a queue, and
 * TestSupport.await idles the main looper while polling, because the plug-in answers
 * asynchronously. Each ValueSet lambda returns the ZbConfig for key 1 and the job's callback for
 * any other key.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;

import android.app.Application;

import com.zb.sdk.model.ZbConfig;
import com.zb.sdk.proto.Callback;
import com.zb.sdk.proto.SdkInitializer;
import com.zb.sdk.proto.ValueSet;
import com.zb.sdk.server.StubServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the SDK host's part: starts the stand-in server, points the plug-in's hosts at it, loads
 * the plug-in and prints what each job returned.
 * Run: mvn -B -q -pl 001_com -am test -Dtest=SdkHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkHostExample {
    /**
     * A blocking queue, so callbacks running on other threads can hand lines to the test thread.
     */
    final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    /**
     * Each job gets its own callback that prefixes its lines, so the output shows which job
     * answered.
     */
    Callback printing(String job) {
        return new Callback() {
            public void success() { heard.add(job + " -> success"); }
            public void fail(int code, String message) { heard.add(job + " -> fail " + code + " " + message); }
        };
    }

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        // The setting: the plug-in's hosts and paths are hidden strings, so give them here.
        SdkEndpoints.baseHost = SdkEndpoints.backupHost = server.url();
        DomainConfig.primaryDomain = DomainConfig.secondaryDomain = server.url();
        SdkEndpoints.initPath = "/init";
        SdkEndpoints.configPath = "/config";
        SdkEndpoints.eventPath = "/event";

        Application app = RuntimeEnvironment.getApplication();
        ZbConfig config = new ZbConfig();
        config.appKey = "demo-app";
        config.mediaAppUserId = "user-1";
        // Held as the SdkInitializer interface, the way a host would hold it.
        SdkInitializer sdk = new ZbSdkInitializer();

        Callback preInit = printing("preInit");
        // The key decides what preInit gets: 1 yields the config, anything else the callback.
        sdk.preInit(app, key -> key == 1 ? config : preInit);
        System.out.println(await(heard::poll) + "; server got /init " + server.received.get("/init"));
        // preInit's config request arrives later, so await polls until /config has a body.
        System.out.println("config request -> server got /config " + await(() -> server.received.get("/config")));

        Callback init = printing("init");
        ValueSet values = key -> key == 1 ? config : init;
        sdk.init(app, values);
        // isInitSuccess is read only after init's callback has been heard.
        System.out.println(await(heard::poll) + "; isInitSuccess -> " + sdk.isInitSuccess());
        System.out.println("getManager -> " + sdk.getManager().getClass().getSimpleName());

        // Changing the user id before refreshConfig lets the next /init body show the new value.
        config.mediaAppUserId = "user-2";
        sdk.refreshConfig(config, printing("refreshConfig"));
        System.out.println(await(heard::poll) + "; server got /init " + server.received.get("/init"));

        // Removes any earlier /event body, so await waits for this event's post and not an older
        // one.
        server.received.remove("/event");
        // start() runs the report on its own thread, so await has to wait for the post.
        new ReportEvent(1).start();
        System.out.println("ReportEvent(1) -> server got /event " + await(() -> server.received.get("/event")));

        GuideHandler guide = new GuideHandler();
        guide.callback = printing("GuideHandler");
        guide.start();
        // The server's guide answer sets flag 10010, and await returns once it appears.
        System.out.println("GuideHandler -> flag 10010 = " + await(() -> ServerFlags.flags.get(10010)));
        server.stop();
    }
}
