/*
 * Runs the plug-in's views inside a plain Activity under Robolectric and prints what they show,
 * asserting nothing. It formats amounts with AmountFormatter in both CurrencyCache modes and shows
 * FloatWindowBuilder windows before and after the activity becomes visible. Then it binds an
 * EarningsView with stats and a two-app list and steps it through states, retry, the school entry
 * online and offline, and the back button. Statics such as CurrencyCache.unitMode,
 * SdkConfig.appContext, FeatureFlags.interstitialReady and ServerFlags.flags are set along the
 * way, and later steps depend on them.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the host of the plug-in's screens in an activity and prints what each showed.
 * Run: mvn -B -q -pl 001_com -am test -Dtest=ScreensExample
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensExample {

    /** What the earnings screen shows: its state's image, text and retry button, the list and the entries. */
    static String shown(EarningsView screen) {
        // Visibilities come from TestSupport.vis and the error image's resource entry name from
        // drawable, so each state change prints as plain text.
        return "retry " + vis(screen.retryLayout) + " (" + drawable(screen.netErrorImage) + ", \"" + screen.descView.getText()
                + "\", button " + vis(screen.retryButton) + "), list " + vis(screen.listContainer) + ", school "
                + vis(screen.schoolEntry) + ", group " + vis(screen.groupEntry) + ", " + screen.tvGetCount.getText();
    }

    @Test
    public void run() {
        // The activity is only created, not started, so the float windows below are shown before
        // it has a visible window.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();

        // Amounts, in the default mode and in two-decimal mode (1)
        for (int mode : new int[]{0, 1}) {
            // unitMode is a static that AmountFormatter reads, so it has to be set before each
            // format call.
            CurrencyCache.unitMode = mode;
            for (String amount : new String[]{"12345", "99.99", ""}) {
                // formatAmount returns two parts, which are joined for display; the empty amount
                // shows how blank input is handled.
                String[] shown = AmountFormatter.formatAmount(amount);
                // The text is shown at size 30; its child count is printed as the glyph count,
                // next to the number value the view parses back.
                AmountTextView view = new AmountTextView(30, activity, shown[0] + shown[1]);
                System.out.println("mode " + mode + ": amount \"" + amount + "\" -> \"" + shown[0] + shown[1]
                        + "\", " + view.getChildCount() + " glyphs, value " + view.getNumberValue());
            }
        }

        // The floating window, shown twice with one tag before the activity has a window
        new FloatWindowBuilder(activity).setOffset(20, 100).show();
        // The count printed next shows how a repeated show is handled before the activity has a
        // window.
        new FloatWindowBuilder(activity).setOffset(20, 100).show();
        System.out.println("float windows before the activity shows: " + floatWindows(activity));
        // Making the activity visible and idling the main looper lets posted window work run
        // before the second count; FloatRegistry.manager.windowMap shows which tags are kept.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("float windows once it shows: " + floatWindows(activity) + ", tags "
                + FloatRegistry.manager.windowMap.keySet());

        // The earnings screen: stats, two apps (one installed), the states 10, 12, 13; retry, school entry, back
        SdkConfig.appContext = activity.getApplication();
        // Mode 0 again, so the earnings amounts use the default format whatever the loop left
        // behind.
        CurrencyCache.unitMode = 0;
        EarningsView screen = new EarningsView(activity, 1);
        activity.setContentView(screen);
        // No yesterday amount is given, so its view prints what an absent field yields.
        screen.bindStats(MediaStats.parse("{mediaName: Media, mediaDeviceUserId: 42, todayAmount: 12.5, totalAmount: 20000}"));
        System.out.println("stats: " + screen.mediaIdView.getText() + ", " + screen.mediaNameView.getText() + ", amounts "
                + screen.amountTotalView.getText() + " " + screen.amountTodayView.getText() + " " + screen.amountYesterdayView.getText());
        // TestSupport.app installs only the first app on the shadow package manager, and each row
        // prints whether it is checked.
        screen.bindList(new ArrayList<>(List.of(app(activity, "installed", true), app(activity, "missing", false))));
        for (int i = 0; i < 2; i++) {
            // Rows are taken straight from the adapter with no view to reuse, as on a list's first
            // layout.
            CheckedTextView row = (CheckedTextView) screen.recycler.adapter.getView(i, null, screen.recycler.listView);
            System.out.print((i == 0 ? "list rows: " : ", ") + row.getText() + (row.isChecked() ? " (checked)" : ""));
        }
        System.out.println("\nlist bound: " + shown(screen));
        for (int state : new int[]{10, 12, 13}) {
            // interstitialReady is true only for state 13, and flag 10010 is set then as well, so
            // the last print shows the screen with both in place.
            FeatureFlags.interstitialReady = state == 13;
            if (state == 13) ServerFlags.flags.put(10010, 1); // as the server's guide answer sets it
            screen.showState(state);
            System.out.println("state " + state + ": " + shown(screen));
        }
        // The retry click prints from this listener first, then the list's refreshing flag is
        // printed.
        screen.setRetryClick(v -> System.out.print("retry: the screen's listener heard it, "));
        screen.retryLayout.performClick();
        System.out.println("list refreshing " + screen.recycler.refreshing);
        // With a network active, the school entry starts an activity, whose component is printed.
        screen.schoolEntry.performClick();
        System.out.println("school entry: opened " + shadowOf(activity).getNextStartedActivity().getComponent());
        // With the active network cleared, the same click shows a toast instead.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.schoolEntry.performClick();
        System.out.println("school entry offline: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        // The back control is looked up by resource name through ResourceIds; the print shows
        // whether the click finished the activity.
        screen.findViewById(ResourceIds.getIdResource(activity, "sdk_ll_return_back")).performClick();
        System.out.println("back: activity finishing " + activity.isFinishing());
    }
}
