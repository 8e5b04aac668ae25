package com.download.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Start of the vector-animation job (J14): builds a composition (a shape layer whose group holds a
 * stroked, trimmed ellipse repeated three times), shows it in an AnimationView, plays it, seeks a
 * marker and prints what was drawn. Run: mvn -B -q -pl 001_com -am test -Dtest=AnimationExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationExample {
    /** Keeps each stroked path as "bounds alpha" and counts offscreen layers. */
    static class Recorder extends Canvas {
        final List<String> drawn = new ArrayList<>();
        int layers;

        Recorder() {
            super(Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            drawn.add(bounds.toShortString() + " " + paint.getAlpha());
        }

        @Override
        public int saveLayer(RectF bounds, Paint paint) {
            layers++;
            return super.saveLayer(bounds, paint);
        }
    }

    /** One keyframe from start (frame 0) to end (frame 30). */
    static List keys(Object start, Object end) {
        return Collections.singletonList(new Keyframe(start, end, 0, 30));
    }

    static PointValue point(float x, float y) {
        return new PointValue(keys(new PointF(x, y), new PointF(x, y)));
    }

    static ScaledAnimatableValue number(float start, float end) {
        return new ScaledAnimatableValue(keys(start, end));
    }

    static StrokeModel stroke() {
        return new StrokeModel("stroke", Color.RED, new PlainAnimatableValue(keys(100, 100)), number(2, 2), 2);
    }

    /** 120 x 100 px, frames 0..30 at 30 fps, one shape layer, marker "half" at frames 5..10. */
    static LayerContext composition(List items) {
        LayerContext composition = new LayerContext();
        composition.layers.add(new LayerModel(5, Collections.singletonList(new ShapeGroupData("group", items, false))));
        composition.endFrame = 30;
        composition.frameRate = 30;
        composition.width = 120;
        composition.height = 100;
        composition.markers.put("half", new Marker(5, 5));
        return composition;
    }

    /** A 20 px circle trimmed from 0 to 25..100 %, stroked, three copies 30 px apart fading to 50 %. */
    static LayerContext composition() {
        FetcherFactory ellipse = new FetcherFactory("ellipse", point(0, 0), point(20, 20), false, false);
        TrimPathModel trim = new TrimPathModel("trim", number(0, 0), number(25, 100), number(0, 0), false);
        AdSlotParams step = new AdSlotParams(null, point(30, 0), null, null, null, number(100, 100), number(50, 50));
        RepeaterModel repeater = new RepeaterModel("repeater", number(3, 3), number(0, 0), step, false);
        AdSlotParams place = new AdSlotParams(null, point(30, 50), null, null, null, null, null);
        return composition(Arrays.asList(ellipse, trim, stroke(), repeater, place));
    }

    static List<String> drawn(AnimationView view) {
        Recorder recorder = new Recorder();
        view.draw(recorder);
        return recorder.drawn;
    }

    @Test
    public void run() {
        // Frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition());
        view.layout(0, 0, 120, 100);
        System.out.println("frame 0, paths drawn (bounds alpha): " + drawn(view));
        view.setRepeatCount(1);
        view.playAnimation();
        // The first frame starts the clock of the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        System.out.println("repeat 1, at 1.5 s: frame " + view.drawable.frame + ": " + drawn(view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        System.out.println("at 2.5 s: running " + view.drawable.animator.isRunning() + ", frame " + view.drawable.frame
                + ": " + drawn(view));
        new MarkerSeekAction(view.drawable, "half").run();
        System.out.println("marker half: frame " + view.drawable.frame + ": " + drawn(view));
        view.destroy();
        System.out.println("destroyed: drawable " + view.getDrawable());
    }
}
