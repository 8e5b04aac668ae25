/*
 * Tests the reward popup, PopupDialogController, under Robolectric. The choreographer is paused,
 * so animations advance only as idle moves the clock. One test follows the amount roll, the
 * fade-ins and the endless pulse, then forwards a button click. Another feeds amounts to
 * RangeValueUpdater through a stub overlay and reads the roll steps. The last checks which styles
 * get a GuideView and how the button text follows the app's install state.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        // frames come as the clock moves, so idleFor returns despite the endless pulse
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void popupRollsPulsesAndForwardsTheClick() {
        CurrencyCache.unitMode = 0;
        List<View> clicks = new ArrayList<>();
        PopupDialogController popup = new PopupDialogController(activity, null, task(4, "12345"), clicks::add);
        assertTrue(popup.dialog.isShowing());
        assertEquals(0.8f, popup.dialog.getWindow().getAttributes().dimAmount, 0);
        GuideView overlay = (GuideView) popup.presenter;
        idle(400);
        // 400 ms in, the label is still hidden.
        assertEquals(0f, overlay.labelView.getAlpha(), 0);
        idle(2000);
        // five steps ended: "1.23W" (the steps show four digits), its label and icon shown
        assertEquals(5, overlay.rollIndex);
        assertEquals(5, overlay.amountView.getChildCount());
        // The product is 1 only when the amount container, label and icon are all fully shown.
        assertEquals(1f, ((View) overlay.amountView.getParent()).getAlpha() * overlay.labelView.getAlpha() * overlay.iconView.getAlpha(), 0);
        // then it pulses, 1.1 -> 0.9 -> 1.1 again and again
        List<Float> scales = new ArrayList<>();
        for (int i = 0; i < 30; i++, idle(20)) scales.add(overlay.amountView.getScaleX());
        // Sampling 600 ms in 20 ms steps must catch both ends of the pulse.
        assertTrue(Collections.min(scales) < 0.95f && Collections.max(scales) > 1.05f);
        TextView button = (TextView) popup.container.getChildAt(4);
        button.performClick();
        assertEquals(Arrays.asList(button), clicks);
    }

    @Test
    public void rollStepsAndTheTenThousandScale() {
        CurrencyCache.unitMode = 0;
        // Amount 50 rolls in five even steps of 10, ending at 50.
        assertEquals(Arrays.asList(10f, 20f, 30f, 40f, 50f), rolled("50"));
        // "1.23" "W" is 12300
        assertEquals(Arrays.asList(2000f, 4000f, 6000f, 8000f, 9000f), rolled("12345"));
        // A non-numeric amount never reaches playTipAnimation, so rolled returns null.
        assertNull(rolled("abc"));
    }

    List rolled(String amount) {
        // Holds what playTipAnimation receives; it stays null if that is never called.
        List[] seen = new List[1];
        BaseOverlay overlay = new BaseOverlay(activity, task(4, amount), new RelativeLayout(activity), null) {
            public void build() { }
            public void release() { }
            public void playTipAnimation(List values) { seen[0] = values; }
        };
        // A one-glyph amount view is enough, since only the values passed on are read.
        overlay.amountView = new AmountTextView(30, activity, "0");
        // run is called directly, so the values are ready when it returns.
        new RangeValueUpdater(overlay, new LinearLayout(activity)).run();
        return seen[0];
    }

    @Test
    public void presenterPerStyleAndButtonTextPerInstallState() {
        for (int style = 0; style <= 12; style++) {
            PopupDialogController popup = new PopupDialogController(activity, null, task(style, "1"), v -> { });
            // Only these eight of the thirteen styles get a GuideView with six children; the rest
            // add no views.
            boolean shown = Arrays.asList(0, 2, 3, 4, 8, 9, 10, 11).contains(style);
            assertEquals(shown, popup.presenter instanceof GuideView);
            assertEquals(shown ? 6 : 0, popup.container.getChildCount());
        }
        AppItem app = new AppItem();
        PackageInfo info = new PackageInfo();
        app.packageName = info.packageName = "com.example.app";
        // The task's app is listed in AppState so the button can look up its package; the list is
        // cleared at the end.
        AppState.instance.apps = Arrays.asList(app);
        assertEquals("下载APP做高价值任务", buttonText());
        // Installing the package switches the button to its open-the-app text.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertEquals("直接打开APP，继续做任务", buttonText());
        AppState.instance.apps = null;
    }

    String buttonText() {
        PopupDialogController popup = new PopupDialogController(activity, null, task(4, "1"), v -> { });
        return ((TextView) popup.container.getChildAt(4)).getText().toString();
    }
}
