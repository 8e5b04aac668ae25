/*
 * Robolectric tests for amount formatting, the glyph-image amount view and the draggable float
 * window. The tests set static state directly (CurrencyCache.unitMode, MediaConfig.controlB and
 * FloatRegistry's window map), so each test first sets or clears what it relies on.
 */
package com.download.plugin;

import static android.os.Looper.getMainLooper;
import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AmountsFloatTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    String[] amount(int mode, String value) {
        // The unit mode is static and formatAmount reads it, so it is set again before every call.
        CurrencyCache.unitMode = mode;
        return AmountFormatter.formatAmount(value);
    }

    @Test
    public void amountShowsOneGlyphImagePerCharacter() {
        String[] shown = amount(0, "12345");
        AmountTextView view = new AmountTextView(30, activity, shown[0] + shown[1]);
        // The view holds one ImageView per character of the number and the unit together.
        assertEquals(5, view.getChildCount());
        // the "W" glyph's Base64 PNG (52 x 36) decoded
        assertEquals(52, ((BitmapDrawable) ((ImageView) view.getChildAt(4)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void formatterModesAndTheWUnit() {
        assertArrayEquals(new String[]{"99", ""}, amount(0, "99.99"));
        assertArrayEquals(new String[]{"2", "W"}, amount(0, "20000"));
        assertArrayEquals(new String[]{"0", ""}, amount(0, ""));
        // The formatter stores mode -5 back as -1, and 15000 still becomes 1.5 with the W unit.
        assertArrayEquals(new String[]{"1.5", "W"}, amount(-5, "15000"));
        assertEquals(-1, CurrencyCache.unitMode);
        MediaConfig.controlB = "0.5";
        // Mode 2 multiplies the value by controlB, so 100 times 0.5 gives 50.
        assertArrayEquals(new String[]{"50", ""}, amount(2, "100"));
        MediaConfig.controlB = null;
        assertArrayEquals(new String[]{"100", ""}, amount(2, "100")); // no controlB: as given
        for (int mode : new int[]{1, 3}) {
            // Modes 1 and 3 cut to two decimals without rounding, so 12.345 gives 12.34, and a
            // whole number gets .0.
            assertEquals("12.34", amount(mode, "12.345")[0]);
            assertEquals("12.0", amount(mode, "12")[0]);
        }
        assertEquals("3", AmountFormatter.formatDecimal("3.005"));
        assertEquals("2.5", AmountFormatter.formatDecimal("2.5"));
    }

    @Test
    public void glyphSizesAndNumberValue() {
        AmountTextView view = new AmountTextView(30, activity, "1.5W");
        // width (= height), left, right and bottom margins at 1 px per dp
        int[][] expected = {{30, -8, -1, 0}, {10, 0, 2, 0}, {30, 0, 2, 0}, {27, 0, 0, -6}};
        // The children are, in order, the digit 1, the point, the digit 5 and the W glyph.
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view.getChildAt(i).getLayoutParams();
            assertArrayEquals(expected[i], new int[]{p.height, p.leftMargin, p.rightMargin, p.bottomMargin});
            assertEquals(p.width, p.height);
        }
        // The number value applies the W unit, so 1.5W reads as 15000.
        assertEquals(15000f, view.getNumberValue(), 0f);
        // setText rebuilds the children, one for each character.
        view.setText("7");
        assertEquals(1, view.getChildCount());
        assertEquals(7f, view.getNumberValue(), 0f);
        assertThrows(NumberFormatException.class, () -> new AmountTextView(30, activity, "--").getNumberValue());
    }

    @Test
    public void oneFloatWindowPerTagShownOnceTheActivityHasAWindow() {
        FloatRegistry.manager.windowMap.clear();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity early = controller.get();
        // Shown before the activity has a window, neither call adds a float window.
        new FloatWindowBuilder(early).setOffset(20, 100).show();
        new FloatWindowBuilder(early).setOffset(20, 100).show();
        assertEquals(0, floatWindows(early));
        controller.start().resume().visible();
        shadowOf(getMainLooper()).idle();
        new FloatWindowBuilder(early).setOffset(20, 100).show();
        // Only one window exists under the default tag, though show has now been called three
        // times.
        assertEquals(1, floatWindows(early));
        FloatHolder holder = FloatRegistry.manager.windowMap.get("float_tag_defalut");
        // The offset is measured from the bottom-right corner, so y is the 100 px that was given.
        assertEquals(Gravity.END | Gravity.BOTTOM, holder.params.gravity);
        assertEquals(100, holder.params.y);
    }

    @Test
    public void dragMovesTheFloatWindowThenItSlidesToTheNearestEdge() {
        FloatRegistry.manager.windowMap.clear();
        new FloatWindowBuilder(activity).setOffset(20, 100).show();
        FloatHolder holder = FloatRegistry.manager.windowMap.get("float_tag_defalut");
        int[][] touches = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}};
        for (int[] t : touches) {
            // A press at x 300 is dragged to 200 and released, which moves the window 100 px left.
            // Under END gravity x counts from the right edge, so it goes from 20 to 120.
            holder.floatLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, t[0], t[1], 400, 0));
        }
        assertEquals(120, holder.params.x);
        // 100 px above the bottom is nearer than 120 px from the right: it slides down
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, holder.params.y);
        assertEquals(120, holder.params.x);
    }
}
