/*
 * Checks, under Robolectric, several plug-in helpers one at a time: PrefStore with AesUtil, the
 * report JSON from MediaReportParams, MediaStats parsing, ClipboardUtil, PlatformTrustManager
 * against the JDK's cacerts roots, ReportEvent posting to a StubServer, and GuideHandler reacting
 * to server answers. The code under test reads static fields such as SdkConfig.appContext,
 * ClipboardUtil.extras, SdkEndpoints and ServerFlags.flags. Each test therefore assigns the
 * statics it depends on before calling in, so its outcome does not rest on what an earlier test
 * left behind.
 */
package com.download.plugin;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import com.zb.sdk.proto.Callback;
import com.zb.sdk.server.StubServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Preferences, report data, certificates, events and the guide query. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * The Robolectric application, used as the Context for preferences, the report builder and the
     * clipboard.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void prefStoreGoesThroughAesUtilsEmptyKeySoNothingRoundTrips() {
        // PrefStore.store is reset to null so this test starts without whatever an earlier test
        // left in it.
        PrefStore.store = null;
        PrefStore.putString(app, "bi", "v");
        assertEquals("d", PrefStore.getString(app, "bi", "d")); // the encryption gave null: nothing stored
        assertNull(AesUtil.encrypt("v"));
        // Writes a value straight into the preferences file named by the empty string, skipping
        // encryption, to see how getString treats a stored value it cannot decrypt.
        app.getSharedPreferences("", 0).edit().putString("bi", "dg==").commit();
        assertEquals("d", PrefStore.getString(app, "bi", "d")); // cannot decrypt: the default
        // decrypt gives an empty string here rather than null, and the assertion above shows
        // getString returning its default in that case.
        assertEquals("", AesUtil.decrypt("dg=="));
        // An empty preference key also yields the default.
        assertEquals("d", PrefStore.getString(app, "", "d"));
    }

    @Test
    public void reportDataKeepsOnlyTheFieldsGiven() throws Exception {
        // buildReportJson takes its context from SdkConfig.appContext, and mediaPackageName in the
        // result comes from that context.
        SdkConfig.appContext = app;
        MediaConfig.mediaAppUserId = "u";
        // An empty controlA and a null download URL are both expected to be left out of the JSON
        // rather than written as empty values.
        MediaConfig.controlA = "";
        MediaConfig.mediaPackageDownloadUrl = null;
        // The extra map ends up nested under customParameters, so {k: 1} is read back as
        // customParameters.k.
        MediaConfig.extra = Collections.singletonMap("k", 1);
        JSONObject json = MediaReportParams.buildReportJson();
        assertEquals("u", json.getString("mediaAppUserId"));
        assertEquals(app.getPackageName(), json.getString("mediaPackageName"));
        assertFalse(json.has("controlA") || json.has("mediaPackageDownloadUrl"));
        assertEquals(1, json.getJSONObject("customParameters").getInt("k"));
        // With no context the builder returns null rather than a partial object.
        SdkConfig.appContext = null;
        assertNull(MediaReportParams.buildReportJson());

        // Values are kept as strings, so "3" stays "3"; a field missing from the JSON, like
        // todayAmount here, reads as an empty string.
        MediaStats stats = MediaStats.parse("{\"taskAmount\":\"3\",\"mediaName\":\"m\"}");
        assertEquals("3", stats.taskAmount);
        assertEquals("", stats.todayAmount);
        // For text that is not JSON, parse still returns an object rather than null, with its
        // fields left null.
        assertNull(MediaStats.parse("not json").taskAmount);

        // putExtra is expected to create the map when extras is null; it stores the first argument
        // under the second, so extras.get("appKey") gives "k2".
        ClipboardUtil.extras = null;
        ClipboardUtil.putExtra("k2", "appKey");
        assertEquals("k2", ClipboardUtil.extras.get("appKey"));
        // The copied text lands in the system ClipboardManager as the first item of the primary
        // clip.
        ClipboardUtil.copyToClipboard(app, "copied");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void platformTrustManagerChecksAgainstThePlatformStore() throws Exception {
        // Loads the JDK's cacerts file to get a real root certificate, which the manager is
        // expected to accept.
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            store.load(in, null);
        }
        // The certificate under the first alias is presented as a chain of one.
        X509Certificate root = (X509Certificate) store.getCertificate(Collections.list(store.aliases()).get(0));
        PlatformTrustManager manager = new PlatformTrustManager();
        manager.checkServerTrusted(new X509Certificate[] {root}, "RSA");
        // Builds a copy whose public key differs by one bit. The key's encoding is found inside
        // the certificate bytes by matching both as ISO-8859-1 text, which maps each byte to one
        // char so string indexes equal byte offsets, and a bit in the middle of the key is
        // flipped.
        byte[] forged = root.getEncoded(), key = root.getPublicKey().getEncoded();
        String latin = new String(forged, StandardCharsets.ISO_8859_1);
        forged[latin.indexOf(new String(key, StandardCharsets.ISO_8859_1)) + key.length / 2] ^= 1; // another key
        // X.509 parsing does not verify the signature, so the altered bytes still parse, and the
        // trust manager has to reject them.
        X509Certificate fake = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(forged));
        try {
            manager.checkServerTrusted(new X509Certificate[] {fake}, "RSA");
            fail();
        } catch (CertificateException expected) {
        }
        // The manager advertises no accepted issuers: it returns an empty array.
        assertEquals(0, manager.getAcceptedIssuers().length);
    }

    @Test
    public void reportEventPostsTheCommonParamsAndItsPayload() throws Exception {
        // Each StubServer records request bodies in its received map, keyed by path.
        StubServer server = new StubServer();
        SdkConfig.appContext = app;
        SdkConfig.appKey = "key";
        ClipboardUtil.extras = null;
        // ReportEvent posts to apiUrl plus eventPath, so the body is recorded under /event.
        SdkEndpoints.apiUrl = server.url();
        SdkEndpoints.eventPath = "/event";
        // run() is called directly, so the post finishes on the test thread before the body is
        // read.
        new ReportEvent(5).run();
        JSONObject body = new JSONObject(server.received.get("/event"));
        assertEquals("key", body.getString("appKey"));
        // The event details travel Base64-encoded under the key from SdkKeys.payloadKey();
        // decoding gives JSON whose type is the number passed to ReportEvent, here 5.
        JSONObject data = new JSONObject(new String(Base64.decode(body.getString(SdkKeys.payloadKey()), 0)));
        assertEquals(5, data.getInt("type"));
        server.stop();
    }

    @Test
    public void guideHandlerSetsTheFlagOrReportsTheServersFailure() throws Exception {
        // GuideHandler sends its query to DomainConfig.primaryDomain, which points at this server.
        StubServer server = new StubServer();
        DomainConfig.primaryDomain = server.url();
        List<String> heard = new ArrayList<>();
        GuideHandler guide = new GuideHandler();
        guide.callback = new Callback() {
            public void success() { heard.add("success"); }
            public void fail(int code, String message) { heard.add(code + " " + message); }
        };
        // On the StubServer's default answer the handler is expected to set flag 10010 to 1.
        ServerFlags.flags.clear();
        guide.run();
        assertEquals(Integer.valueOf(1), ServerFlags.flags.get(10010));
        ServerFlags.flags.clear();
        // An answer with code 0 and needGuide 2 leaves the flags empty.
        server.route("/", StubServer.answer("0", "ok", "{\"needGuide\":\"2\"}"));
        guide.run();
        assertTrue(ServerFlags.flags.isEmpty());
        // A non-zero code reaches the callback's fail with that code and message, giving "7 busy".
        server.route("/", StubServer.answer("7", "busy", ""));
        guide.run();
        // A code that is not a number reaches fail as 0 with the server's message.
        server.route("/", StubServer.answer("x", "bad code", ""));
        guide.run();
        // Only the two failures were heard, so success was not called on any of these runs.
        assertEquals(List.of("7 busy", "0 bad code"), heard);
        server.stop();
    }
}
