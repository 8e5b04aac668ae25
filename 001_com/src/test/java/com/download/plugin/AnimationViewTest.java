package com.download.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.List;

/** J14: AnimationView draws and plays a composition (builders and recorder from AnimationExample). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationViewTest {
    @Test
    public void playsOnceAndDrawsEachFrame() {
        ShadowChoreographer.setPaused(true);
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(AnimationExample.composition());
        view.layout(0, 0, 120, 100);
        // Frame 0: a quarter of each circle; three copies 30 px apart drawn last first, alpha 2/3, 5/6, 1.
        assertEquals(Arrays.asList("[90.0,50.0][100.0,60.0] 169", "[60.0,50.0][70.0,60.0] 212",
                "[30.0,50.0][40.0,60.0] 255"), AnimationExample.drawn(view));
        view.setRepeatCount(0);
        view.playAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(view.drawable.animator.isRunning());
        assertEquals("[20.0,40.0][40.0,60.0] 255", AnimationExample.drawn(view).get(2));
        // The frame survives a rebuild, restored before the composition arrives.
        Parcel parcel = Parcel.obtain();
        view.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AnimationView rebuilt = new AnimationView(RuntimeEnvironment.getApplication());
        rebuilt.onRestoreInstanceState((Parcelable) SavedViewState.CREATOR.createFromParcel(parcel));
        rebuilt.setComposition(AnimationExample.composition());
        rebuilt.layout(0, 0, 120, 100);
        assertEquals(AnimationExample.drawn(view), AnimationExample.drawn(rebuilt));
        view.destroy();
        assertNull(view.getDrawable());
    }

    static AnimationExample.Recorder drawGroup(int opacity, int strokes) {
        List items = new ArrayList();
        items.add(new RectangleModel("box", AnimationExample.point(50, 50), AnimationExample.point(20, 10), AnimationExample.number(0, 0), false));
        for (int i = 0; i < strokes; i++) {
            items.add(AnimationExample.stroke());
        }
        items.add(new AdSlotParams(null, null, null, null, new PlainAnimatableValue(AnimationExample.keys(opacity, opacity)), null, null));
        AnimDrawable drawable = new AnimDrawable();
        drawable.applyingOpacityToLayers = true;
        drawable.setComposition(AnimationExample.composition(items));
        drawable.setBounds(0, 0, 120, 100);
        AnimationExample.Recorder recorder = new AnimationExample.Recorder();
        drawable.draw(recorder);
        return recorder;
    }

    @Test
    public void groupUsesLayerOnlyForPartAlphaWithTwoChildren() {
        AnimationExample.Recorder layered = drawGroup(50, 2);
        assertEquals(1, layered.layers);
        assertTrue(layered.drawn.get(0).endsWith(" 255"));
        assertEquals(0, drawGroup(100, 2).layers);
        AnimationExample.Recorder single = drawGroup(50, 1);
        assertEquals(0, single.layers);
        assertEquals("[40.0,45.0][60.0,55.0] 127", single.drawn.get(0));
    }

    /** Bounds' x span and total length after trimming a 100 px line. */
    static String trim(float start, float end, float offset) {
        Path path = new Path();
        path.lineTo(100, 0);
        AnimUtils.trimPath(path, start, end, offset);
        PathMeasure measure = new PathMeasure(path, false);
        float length = 0;
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return Math.round(bounds.left) + ".." + Math.round(bounds.right) + " " + Math.round(length);
    }

    @Test
    public void trimPathWrapsAroundTheEnds() {
        assertEquals("0..100 40", trim(0.5f, 0.9f, 0.3f)); // 80..100 and 0..20
        assertEquals("0..100 40", trim(0.1f, 0.5f, -0.2f)); // 0..30 and 90..100
        assertEquals("20..50 30", trim(1.2f, 1.5f, 0f)); // both past the end
        assertEquals("0..0 0", trim(0.2f, 0.2f, 0f)); // empty span
        assertEquals("0..100 100", trim(1f, 0f, 0f)); // left as it is
        assertEquals("0..100 100", trim(0f, 1f, 0.5f)); // whole length
    }

    @Test
    public void markerSeekWaitsForTheComposition() {
        AnimDrawable drawable = new AnimDrawable();
        new MarkerSeekAction(drawable, "half").run();
        assertEquals(0, drawable.frame);
        drawable.setComposition(AnimationExample.composition());
        assertEquals(10, drawable.frame);
        assertTrue(drawable.lazyTasks.isEmpty());
        assertThrows(IllegalArgumentException.class, () -> new MarkerSeekAction(drawable, "none").run());
    }

    @Test
    public void pointAnimationNeedsBothValues() {
        assertThrows(IllegalStateException.class, () -> new PointFKeyframeAnimation(AnimationExample.keys(new PointF(), null)).getValue());
        assertThrows(IllegalStateException.class, () -> new PointFKeyframeAnimation(AnimationExample.keys(null, new PointF())).getValue());
    }
}
