package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;

import com.zb.sdk.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Start of the vector-animation jobs: the stand-in server serves the placeholder
 * animations and one more (a shape layer whose group strokes a trimmed ellipse repeated three
 * times, with a marker); they load into views through LottieLoader, as GuideView loads them, from a
 * server path (a zip), URLs (plain JSON) and a missing file. What each composition holds and draws
 * is printed; the last one plays with a repeat count and seeks its marker.
 * Run: mvn -B -q -pl 001_com -am test -Dtest=AnimationLoadExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationLoadExample {
    static final String RINGS = "{'w':120,'h':100,'op':30,'fr':30,'markers':[{'cm':'half','tm':5,'dr':5}],'layers':[{'ty':4,"
            + "'shapes':[{'ty':'gr','it':[{'ty':'el','p':{'k':[0,0]},'s':{'k':[20,20]}},{'ty':'tm','s':{'k':0},"
            + "'e':{'k':[{'t':0,'s':[25],'e':[100]},{'t':30}]},'o':{'k':0}},{'ty':'st','c':{'k':[1,0,0]},'o':{'k':100},"
            + "'w':{'k':2},'lc':2},{'ty':'rp','c':{'k':3},'o':{'k':0},'tr':{'p':{'k':[30,0]},'so':{'k':100},"
            + "'eo':{'k':50}}},{'ty':'tr','p':{'k':[30,50]}}]}]}]}";

    /** The paths the view draws now, as "bounds alpha". */
    static String drawn(AnimationView view) {
        StringBuilder drawn = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                drawn.append(' ').append(bounds.toShortString()).append(' ').append(paint.getAlpha());
            }
        });
        return "frame " + view.drawable.frame + " draws" + drawn;
    }

    static AnimationView load(String path) throws InterruptedException {
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        LottieLoader.loadAnimation(view, path);
        Composition composition = await(() -> view.drawable.composition);
        LayerModel layer = (LayerModel) composition.layers.get(0);
        System.out.println(path + " -> " + composition.width + "x" + composition.height + " px, frames "
                + composition.startFrame + ".." + composition.endFrame + " at " + composition.frameRate + " fps, layer "
                + LayerTypes.layerTypeName(layer.layerType) + ", group items "
                + ((ShapeGroupData) layer.shapes.get(0)).items.stream().map(i -> i.getClass().getSimpleName()).toList());
        view.layout(0, 0, composition.width, composition.height);
        System.out.println("  " + drawn(view));
        return view;
    }

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        byte[] rings = RINGS.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        server.route("/rings.json", exchange -> {
            exchange.sendResponseHeaders(200, rings.length);
            exchange.getResponseBody().write(rings);
            exchange.close();
        });
        // The setting: the server's secondary domain (a hidden string), which paths are joined to.
        DomainConfig.secondaryDomain = server.url() + "/";
        load("zb/file/lottie/102.zip");
        load(server.url() + "/zb/file/lottie/media.json");

        // Frames come only as the clock moves; the first frame starts the animation's clock.
        ShadowChoreographer.setPaused(true);
        AnimationView view = load(server.url() + "/rings.json");
        view.setRepeatCount(1);
        view.playAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        System.out.println("repeat 1, at 1.5 s: " + drawn(view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        System.out.println("at 2.5 s: running " + view.drawable.animator.isRunning() + ", " + drawn(view));
        new MarkerSeekAction(view.drawable, "half").run();
        System.out.println("marker half: " + drawn(view));
        view.destroy();
        System.out.println("destroyed: drawable " + view.getDrawable());

        TaskResult missing = CompositionLoadTask.load(null, server.url() + "/zb/file/lottie/none.zip", "none");
        System.out.println("missing file -> " + missing.exception);
        server.stop();
    }
}
