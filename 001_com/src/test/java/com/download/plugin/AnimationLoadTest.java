package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpHandler;
import com.zb.sdk.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Compositions load from JSON over HTTP into views; the byte source and load task rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationLoadTest {
    static HttpHandler send(int code, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        return exchange -> {
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        };
    }

    // A shape layer (after a solid one, not drawn) whose group repeats a stroked, trimmed rectangle
    // twice, 40 px apart; unknown keys and shapes are skipped.
    static final String JSON = "{'w':100,'h':60,'ip':0,'op':20,'fr':10,'x':{'y':[1,'s\\\\\\'],',null,true]},"
            + "'markers':[{'cm':'say \\'hi\\'\\u0021','tm':4,'dr':6}],'layers':[{'ty':1},{'ty':4,'shapes':["
            + "{'nm':'g','ty':'gr','it':[{'ty':'fl','c':{'k':[0,0,0]}},{'ty':'rc','p':{'k':[20,30]},'r':{'k':0},"
            + "'s':{'a':1,'k':[{'t':0,'s':[10,10]},{'t':10,'s':[30,10],'h':1},{'t':20,'s':[50,10]}]}},"
            + "{'ty':'tm','s':{'k':0},'e':{'k':[{'t':0,'s':[25],'e':[100]},{'t':20}]},'o':{'k':0},'m':1},"
            + "{'ty':'st','c':{'k':[1,0,0,1]},'o':{'k':[50]},'w':{'k':2},'lc':3},"
            + "{'ty':'rp','c':{'k':2},'o':{'k':0},'tr':{'ty':'tr','p':{'k':[40,0]},'so':{'k':100},'eo':{'k':50}}},"
            + "{'ty':'tr','p':{'k':[10,0]},'o':{'k':100}}]}]}]}";

    @Test
    public void jsonLoadsIntoViewsAndDraws() throws Exception {
        StubServer server = new StubServer().route("/a.json", send(200, JSON.replace('\'', '"')));
        String url = server.url() + "/a.json";
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        AnimationView other = new AnimationView(RuntimeEnvironment.getApplication());
        view.setAnimationFromUrl(url);
        other.setAnimationFromUrl(url);
        // Two loads of one key share one task, which leaves the cache when done.
        assertEquals(1, ResultCache.entries.size());
        Composition composition = await(() -> view.drawable.composition);
        assertSame(composition, other.drawable.composition);
        assertTrue(ResultCache.entries.isEmpty());
        assertEquals(2, composition.layers.size());
        assertEquals(1, view.drawable.layers.size());
        view.layout(0, 0, 100, 60);
        // Frame 5: width 10 -> 30 halfway, trimmed to 43.75 %; copies drawn last first, stroke at 50 %.
        view.drawable.setFrame(5);
        assertEquals(Arrays.asList("[60.0,25.0][76.25,35.0] 95", "[20.0,25.0][36.25,35.0] 127"), AnimationViewTest.drawn(view));
        // Frame 15: the held keyframe keeps width 30.
        view.drawable.setFrame(15);
        assertEquals("[15.0,25.0][45.0,35.0] 127", AnimationViewTest.drawn(view).get(1));
        new MarkerSeekAction(view.drawable, "say \"hi\"!").run();
        assertEquals(10, view.drawable.frame);
        // A path is on the server's secondary domain; a zip holds the JSON (the ellipse placeholder).
        DomainConfig.secondaryDomain = server.url() + "/";
        AnimationView hint = new AnimationView(RuntimeEnvironment.getApplication());
        LottieLoader.loadAnimation(hint, "zb/file/lottie/102.zip");
        await(() -> hint.drawable.composition);
        hint.layout(0, 0, 80, 80);
        assertEquals(Arrays.asList("[20.0,20.0][60.0,60.0] 255"), AnimationViewTest.drawn(hint));
        server.stop();
    }

    // A shape layer moved by (20, 10), scaled 2x, at 50 % opacity: a 20 px circle, written
    // direction first and drawn the other way round (up from its right end), trimmed to its first
    // quarter; its centre eases from (0, 10) to (40, 10) over frames 0..10.
    static final String MOVED = "{'w':100,'h':100,'op':10,'fr':10,'layers':[{'ty':4,'ks':{'p':{'k':[20,10]},"
            + "'s':{'k':[200,200]},'o':{'k':50}},'shapes':[{'d':3,'ty':'el','s':{'k':[20,20]},'p':{'k':[{'t':0,"
            + "'s':[0,10],'e':[40,10],'o':{'x':0.5,'y':0},'i':{'x':[0.5],'y':[0]}},{'t':10}]}},"
            + "{'ty':'tm','s':{'k':0},'e':{'k':25},'o':{'k':0}},{'ty':'st','o':{'k':100},'w':{'k':1}}]}]}";

    static AnimationView show(String json) throws Exception {
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(CompositionParser.parse(new JsonKeyframeReader(new RealBufferedSource(
                new StreamSource(new ByteArrayInputStream(json.replace('\'', '"').getBytes()))))));
        view.layout(0, 0, 100, 100);
        return view;
    }

    @Test
    public void layerTransformEasingAndTrimModesDraw() throws Exception {
        AnimationView view = show(MOVED);
        // Frame 0: the arc (0..10, 0..10) lands at (20 + 2x, 10 + 2y); alpha 255 * 50 % = 127.
        assertEquals(Arrays.asList("[20.0,10.0][40.0,30.0] 127"), AnimationViewTest.drawn(view));
        // Frame 5: progress 0.5 eases to 0.125 (handles (0.5, 0) twice: at t = 0.5, x = 0.5 and
        // y = t^3), so the centre is at x 5 and the arc at x 5..15.
        view.drawable.setFrame(5);
        assertEquals(Arrays.asList("[30.0,10.0][50.0,30.0] 127"), AnimationViewTest.drawn(view));
        // Individually, 0..50 % of two equal circles keeps the first one (30..50, 0..20) whole.
        view = show(MOVED.replace("{'d'", "{'ty':'el','p':{'k':[40,10]},'s':{'k':[20,20]}},{'d'").replace("25}", "50},'m':2"));
        assertEquals(Arrays.asList("[80.0,10.0][120.0,50.0] 127"), AnimationViewTest.drawn(view));
    }

    @Test
    public void failedLoadsKeepTheErrorAndShowNothing() throws Exception {
        StubServer server = new StubServer().route("/bad", send(500, "no such animation"))
                .route("/cut.json", send(200, "{\"w\":10,"));
        TaskResult failed = CompositionLoadTask.load(null, server.url() + "/bad", "bad");
        assertTrue(failed.exception.getMessage().endsWith("Failed with 500\nno such animation"));
        assertTrue(CompositionLoadTask.load(null, server.url() + "/cut.json", "cut").exception instanceof EOFException);
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        view.setAnimationFromUrl(server.url() + "/bad");
        awaitTrue(ResultCache.entries::isEmpty);
        assertNull(view.drawable.composition);
        server.stop();
    }

    /** Reads text three bytes at a time; counts closes. */
    static final class Chunks implements ReadableSource {
        final byte[] bytes;
        int pos;
        int closes;

        Chunks(String text) {
            bytes = text.getBytes(StandardCharsets.UTF_8);
        }

        public long read(Buffer sink, long byteCount) {
            int n = Math.min(3, bytes.length - pos);
            if (n == 0) return -1;
            sink.write(bytes, pos, n);
            pos += n;
            return n;
        }

        public void close() {
            closes++;
        }
    }

    @Test
    public void bufferedSourceRefillsAsNeeded() throws Exception {
        // "nm" needs a second read to decide; a match is consumed, no match consumes nothing.
        NameSet names = NameSet.of("n", "nm");
        RealBufferedSource source = new RealBufferedSource(new Chunks("\"nm\"\"n"));
        assertEquals(1, source.select(names));
        assertEquals(-1, source.select(names));
        assertEquals(2, source.buffer.size);
        // A match across a refill is found, and read hands over no more than asked.
        RealBufferedSource text = new RealBufferedSource(new Chunks("xxab"));
        assertEquals(2, text.indexOf(ByteString.encodeUtf8("ab")));
        assertEquals(1, text.read(new Buffer(), 1));

        Chunks chunks = new Chunks("");
        RealBufferedSource empty = new RealBufferedSource(chunks);
        assertThrows(EOFException.class, empty::readByte);
        empty.close();
        empty.close();
        assertEquals(1, chunks.closes);
        assertFalse(empty.isOpen());
        assertThrows(IllegalStateException.class, () -> empty.request(1));
    }

    @Test
    public void segmentedByteStringComparesAcrossSegments() throws Exception {
        byte[] bytes = new byte[8200];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i % 251);
        Buffer buffer = new Buffer();
        buffer.write(bytes, 0, bytes.length);
        buffer.skip(2);
        // Segments of 8190 bytes (from pos 2) and 8, the last one cut to 7.
        SegmentedByteString snapshot = new SegmentedByteString(buffer, 8197);
        ByteString flat = new ByteString(Arrays.copyOfRange(bytes, 2, 8199));
        assertEquals(flat, snapshot);
        assertEquals(snapshot, flat);
        assertEquals(flat.hashCode(), snapshot.hashCode());
        assertNotEquals(snapshot, new ByteString(Arrays.copyOfRange(bytes, 2, 8198)));
        byte[] changed = flat.data.clone();
        changed[8196]++;
        assertNotEquals(snapshot, new ByteString(changed));
        assertTrue(snapshot.rangeEquals(8186, bytes, 8188, 10));
        assertFalse(snapshot.rangeEquals(8186, bytes, 8187, 10));
        assertFalse(snapshot.rangeEquals(8190, bytes, 0, 8));
        assertEquals(bytes[8192], snapshot.byteAt(8190));
        // The shared segments take no more writes, so the snapshot stays.
        buffer.write(new byte[4], 0, 4);
        assertEquals(flat, snapshot);
    }
}
