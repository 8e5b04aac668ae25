package com.download.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Plays the host of the plug-in's screens in an activity and prints what each showed.
 * Run: mvn -B -q -pl 001_com -am test -Dtest=ScreensExample
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensExample {

    static int floatWindows(Activity activity) {
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            count += view instanceof FloatLayout ? 1 : 0;
        }
        return count;
    }

    @Test
    public void run() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();

        // Amounts, in the default mode and in two-decimal mode (1)
        for (int mode : new int[]{0, 1}) {
            CurrencyCache.unitMode = mode;
            for (String amount : new String[]{"12345", "99.99", ""}) {
                String[] shown = AmountFormatter.formatAmount(amount);
                AmountTextView view = new AmountTextView(30, activity, shown[0] + shown[1]);
                System.out.println("mode " + mode + ": amount \"" + amount + "\" -> \"" + shown[0] + shown[1]
                        + "\", " + view.getChildCount() + " glyphs, value " + view.getNumberValue());
            }
        }

        // The floating window, shown twice with one tag before the activity has a window
        new FloatWindowBuilder(activity).setOffset(20, 100).show();
        new FloatWindowBuilder(activity).setOffset(20, 100).show();
        System.out.println("float windows before the activity shows: " + floatWindows(activity));
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("float windows once it shows: " + floatWindows(activity) + ", tags "
                + FloatRegistry.dismisser.windowMap.keySet());
    }
}
