/*
 * Tests AnimationView and AnimDrawable against compositions built by hand from model objects, with
 * no JSON parsing involved. The helpers wrap each value in a single keyframe spanning frames 0..30
 * and place the given items in one group on the only layer of a 120 x 100 composition. A Recorder
 * canvas stands in for the screen, so tests compare the bounds and alpha of each stroked path and
 * the number of offscreen layers. Playback runs under a paused Choreographer and the main looper's
 * clock. Saved state, trim wraparound, marker seeks made before a composition exists, and point
 * keyframes with a missing value are each checked separately.
 */
package com.download.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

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

/** AnimationView draws and plays a composition, built here by hand and drawn into a recorder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationViewTest {
    /** Keeps each stroked path as "bounds alpha" and counts offscreen layers. */
    static class Recorder extends Canvas {
        /**
         * Entries are kept in drawPath call order, so tests also check the drawing order, such as
         * repeater copies coming last first.
         */
        final List<String> drawn = new ArrayList<>();
        /**
         * Only the saveLayer(RectF, Paint) overload is counted.
         */
        int layers;

        Recorder() {
            // The bitmap is only a backing surface: drawPath below never calls super, so paths are
            // recorded but not painted.
            super(Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            RectF bounds = new RectF();
            // Bounds come from the path geometry alone, so the 2 px stroke width never widens
            // them.
            path.computeBounds(bounds, true);
            drawn.add(bounds.toShortString() + " " + paint.getAlpha());
        }

        @Override
        public int saveLayer(RectF bounds, Paint paint) {
            layers++;
            // Calling super keeps the save stack balanced for the drawable's matching restore.
            return super.saveLayer(bounds, paint);
        }
    }

    /** One keyframe from start (frame 0) to end (frame 30). */
    static List keys(Object start, Object end) {
        return Collections.singletonList(new Keyframe(start, end, 0, 30));
    }

    static PointValue point(float x, float y) {
        // Equal start and end values keep the point constant at every frame.
        return new PointValue(keys(new PointF(x, y), new PointF(x, y)));
    }

    static ScaledAnimatableValue number(float start, float end) {
        return new ScaledAnimatableValue(keys(start, end));
    }

    static StrokeModel stroke() {
        // Opacity is 100 at both ends and the width is 2 at both ends, so every frame strokes the
        // same way.
        return new StrokeModel("stroke", Color.RED, new PlainAnimatableValue(keys(100, 100)), number(2, 2), 2);
    }

    /** 120 x 100 px, frames 0..30 at 30 fps, one shape layer, marker "half" at frames 5..10. */
    static Composition composition(List items) {
        Composition composition = new Composition();
        // The whole item list forms a single unnamed-flag group, so the group's transform applies
        // to every shape in it.
        composition.layers.add(new LayerModel(5, Collections.singletonList(new ShapeGroupData("group", items, false))));
        composition.endFrame = 30;
        composition.frameRate = 30;
        composition.width = 120;
        composition.height = 100;
        // markerSeekWaitsForTheComposition expects seeking "half" to leave the frame at 10.
        composition.markers.put("half", new Marker(5, 5));
        return composition;
    }

    /** A 20 px circle trimmed from 0 to 25..100 %, stroked, three copies 30 px apart fading to 50 %. */
    static Composition composition() {
        // Centre (0, 0) and size 20 give a radius of 10, so the group transform alone decides
        // where each copy lands.
        EllipseModel ellipse = new EllipseModel("ellipse", point(0, 0), point(20, 20), false, false);
        TrimPathModel trim = new TrimPathModel("trim", number(0, 0), number(25, 100), number(0, 0), false);
        // Each repeater step moves a copy 30 px to the right, and the last two values set how copy
        // opacity changes across the copies.
        TransformModel step = new TransformModel(null, point(30, 0), null, null, null, number(100, 100), number(50, 50));
        RepeaterModel repeater = new RepeaterModel("repeater", number(3, 3), number(0, 0), step, false);
        TransformModel place = new TransformModel(null, point(30, 50), null, null, null, null, null);
        // The trim, stroke and repeater follow the ellipse, and the group's own transform comes
        // last.
        return composition(Arrays.asList(ellipse, trim, stroke(), repeater, place));
    }

    static List<String> drawn(AnimationView view) {
        // A fresh Recorder per call means each returned list holds exactly one frame's draw.
        Recorder recorder = new Recorder();
        view.draw(recorder);
        return recorder.drawn;
    }

    @Test
    public void playsOnceAndDrawsEachFrame() {
        // With the Choreographer paused, frames arrive only when the test idles the main looper.
        ShadowChoreographer.setPaused(true);
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition());
        view.layout(0, 0, 120, 100);
        // Frame 0: a quarter of each circle; three copies 30 px apart drawn last first, alpha 2/3, 5/6, 1.
        assertEquals(Arrays.asList("[90.0,50.0][100.0,60.0] 169", "[60.0,50.0][70.0,60.0] 212",
                "[30.0,50.0][40.0,60.0] 255"), drawn(view));
        // A repeat count of 0 plays the 30 frames once, which takes 1 s at 30 fps.
        view.setRepeatCount(0);
        view.playAnimation();
        // The short idle delivers the first frame and starts the animation's clock. The 1000 ms
        // that follow then cover the whole second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(view.drawable.animator.isRunning());
        // At the end the trim reaches 100 %, so the last-drawn copy is the whole circle around
        // (30, 50): 20..40 by 40..60.
        assertEquals("[20.0,40.0][40.0,60.0] 255", drawn(view).get(2));
        // The frame survives a rebuild, restored before the composition arrives.
        Parcel parcel = Parcel.obtain();
        view.onSaveInstanceState().writeToParcel(parcel, 0);
        // Rewinding the parcel lets createFromParcel read from the start of what was written.
        parcel.setDataPosition(0);
        AnimationView rebuilt = new AnimationView(RuntimeEnvironment.getApplication());
        rebuilt.onRestoreInstanceState((Parcelable) SavedViewState.CREATOR.createFromParcel(parcel));
        rebuilt.setComposition(composition());
        rebuilt.layout(0, 0, 120, 100);
        // Equal output shows that frame 30 survived the parcel round trip.
        assertEquals(drawn(view), drawn(rebuilt));
        view.destroy();
        // After destroy the view holds no drawable.
        assertNull(view.getDrawable());
    }

    static Recorder drawGroup(int opacity, int strokes) {
        List items = new ArrayList();
        // Centre (50, 50) and size 20 x 10 span 40..60 by 45..55 before the group moves the box 10
        // px right.
        items.add(new RectangleModel("box", point(50, 50), point(20, 10), number(0, 0), false));
        for (int i = 0; i < strokes; i++) {
            items.add(stroke());
        }
        // The fifth argument is the group opacity, constant over every frame.
        items.add(new TransformModel(null, point(10, 0), null, null, new PlainAnimatableValue(keys(opacity, opacity)), null, null));
        AnimDrawable drawable = new AnimDrawable();
        // This flag lets the group use an offscreen layer for a partial alpha.
        drawable.applyingOpacityToLayers = true;
        drawable.setComposition(composition(items));
        drawable.setBounds(0, 0, 120, 100);
        Recorder recorder = new Recorder();
        drawable.draw(recorder);
        return recorder;
    }

    @Test
    public void groupUsesLayerOnlyForPartAlphaWithTwoChildren() {
        // At 50 % with two strokes, a single layer carries the alpha, so each stroke itself is
        // drawn at 255.
        Recorder layered = drawGroup(50, 2);
        assertEquals(1, layered.layers);
        assertEquals("[50.0,45.0][70.0,55.0] 255", layered.drawn.get(0)); // moved once, not twice
        // At full opacity no layer is needed.
        assertEquals(0, drawGroup(100, 2).layers);
        // With a single stroke the alpha goes straight onto the paint: 255 * 50 % = 127, and no
        // layer is used.
        Recorder single = drawGroup(50, 1);
        assertEquals(0, single.layers);
        assertEquals("[50.0,45.0][70.0,55.0] 127", single.drawn.get(0));
    }

    /** Bounds' x span and total length after trimming a 100 px line. */
    static String trim(float start, float end, float offset) {
        Path path = new Path();
        // A 100 px line from the origin makes each fraction of the trim equal that many percent of
        // pixels.
        path.lineTo(100, 0);
        AnimUtils.trimPath(path, start, end, offset);
        PathMeasure measure = new PathMeasure(path, false);
        float length = 0;
        // A trim that wraps leaves two contours, so the lengths of all of them are summed.
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return Math.round(bounds.left) + ".." + Math.round(bounds.right) + " " + Math.round(length);
    }

    @Test
    public void trimPathWrapsAroundTheEnds() {
        // The offset moves start 0.5 to 0.8 and end 0.9 to 1.2. Past 1 the end wraps to 0.2, which
        // gives two 20 px pieces.
        assertEquals("0..100 40", trim(0.5f, 0.9f, 0.3f)); // 80..100 and 0..20
        assertEquals("0..100 40", trim(0.1f, 0.5f, -0.2f)); // 0..30 and 90..100
        // Subtracting 1 from both ends gives 0.2..0.5, so a single piece at 20..50.
        assertEquals("20..50 30", trim(1.2f, 1.5f, 0f)); // both past the end
        assertEquals("0..0 0", trim(0.2f, 0.2f, 0f)); // empty span
        assertEquals("0..100 100", trim(1f, 0f, 0f)); // left as it is
        assertEquals("0..100 100", trim(0f, 1f, 0.5f)); // whole length
    }

    @Test
    public void markerSeekWaitsForTheComposition() {
        AnimDrawable drawable = new AnimDrawable();
        // With no composition yet, the seek is queued instead of moving the frame.
        new MarkerSeekAction(drawable, "half").run();
        assertEquals(0, drawable.frame);
        drawable.setComposition(composition());
        // Setting the composition runs the queued seek and then empties the queue.
        assertEquals(10, drawable.frame);
        assertTrue(drawable.lazyTasks.isEmpty());
        // Once a composition exists, an unknown marker name throws at once.
        assertThrows(IllegalArgumentException.class, () -> new MarkerSeekAction(drawable, "none").run());
    }

    @Test
    public void pointAnimationNeedsBothValues() {
        List key = keys(new PointF(0, 0), new PointF(10, 20));
        // both axes follow the keyframe's progress, not the animation's
        assertEquals(new PointF(5, 10), new PointFKeyframeAnimation(key).getValue((Keyframe) key.get(0), 0.5f, 0.5f, 1f));
        // A keyframe missing either its start or its end point throws IllegalStateException
        // instead of yielding a value.
        assertThrows(IllegalStateException.class, () -> new PointFKeyframeAnimation(keys(new PointF(), null)).getValue());
        assertThrows(IllegalStateException.class, () -> new PointFKeyframeAnimation(keys(null, new PointF())).getValue());
    }
}
