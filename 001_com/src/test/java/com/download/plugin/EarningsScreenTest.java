/*
 * Tests the earnings screen, EarningsView, on a plain activity under Robolectric. open() first
 * resets static state that every screen reads: unit mode, the CountHolder count, feature and
 * server flags and the oaid. The first test binds stats and an app list and checks the formatted
 * amounts, install marks and visibility. The second walks showState codes and checks the retry
 * area, image, text and button for each. The third clicks the entries and checks started
 * activities, the clipboard, the offline toast and finishing.
 */
package com.download.plugin;

import static android.os.Looper.getMainLooper;
import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckedTextView;

import com.zb.sdk.activity.ZbActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The earnings screen. */
@RunWith(RobolectricTestRunner.class)
public class EarningsScreenTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    EarningsView screen;

    @Before
    public void open() {
        SdkConfig.appContext = activity.getApplication();
        // These statics outlive a test, so they are reset to keep one test from changing another's
        // counts, flags or shown oaid.
        CurrencyCache.unitMode = 0;
        CountHolder.count = 0;
        FeatureFlags.interstitialReady = false;
        ServerFlags.flags.clear();
        DeviceIdentity.oaid = "oaid-1";
        // With 1 the back entry is shown; the first test checks it is GONE with 0.
        screen = new EarningsView(activity, 1);
    }

    @Test
    public void screenShowsCountStatsAndMarksInstalledApps() {
        // A fixed text around a five-digit number that starts with 4.
        assertTrue(screen.tvGetCount.getText().toString().matches("已经有4\\d{4}人领取成功"));
        screen.bindStats(MediaStats.parse("{mediaDeviceUserId: 42, todayAmount: 12.5, totalAmount: 20000}"));
        // todayAmount 12.5 shows as 12, the missing yesterday amount as 0, and totalAmount 20000
        // as 2W in the ten-thousand form.
        assertEquals("ID:42 产品收益，直接发放到您 xxx 的账号 12 0 2W", screen.mediaIdView.getText() + " "
                + screen.mediaNameView.getText() + " " + screen.amountTodayView.getText() + " "
                + screen.amountYesterdayView.getText() + " " + screen.amountTotalView.getText());
        int count = CountHolder.count;
        List<AppItem> apps = new ArrayList<>(List.of(app(activity, "a", false), app(activity, "b", true)));
        screen.bindList(apps);
        // Binding leaves the first item not installed; the second row, built with true, shows
        // checked.
        assertFalse(apps.get(0).installed);
        CheckedTextView row = (CheckedTextView) screen.recycler.adapter.getView(1, null, screen.recycler.listView);
        assertEquals("b true", row.getText() + " " + row.isChecked());
        assertEquals("visible gone", vis(screen.listContainer) + " " + vis(screen.retryLayout));
        // Binding raises CountHolder.count by a small step, from 1 to 99.
        assertTrue(CountHolder.count > count && CountHolder.count < count + 100);
        assertEquals(View.GONE, new EarningsView(activity, 0).findViewById(
                ResourceIds.getIdResource(activity, "sdk_ll_return_back")).getVisibility());
    }

    @Test
    public void emptyListAndStatesShowTheirImageTextAndButton() {
        // The click starts a refresh; binding the empty list ends it.
        screen.retryLayout.performClick();
        screen.bindList(new ArrayList<>());
        assertFalse(screen.recycler.refreshing);
        ReportResponse guide = new ReportResponse();
        guide.body = "{\"needGuide\":\"1\"}";
        new GuideHandler().onSuccess(guide); // the guide flag shows the school entry
        // Each row holds the state (0 means none set), the image and text, the retry button's
        // visibility and whether the retry area is clickable; state 10 shows the oaid.
        Object[][] expected = {{0, "zb_nodata 暂无数据", View.GONE, false}, {10, "zb_net_error oaid-1", View.VISIBLE, true},
                {12, "zb_sdk_rsk ", View.VISIBLE, true}, {13, "zb_nodata 暂无数据", View.GONE, false}};
        for (Object[] e : expected) {
            if ((int) e[0] > 0) screen.showState((int) e[0]);
            assertEquals("visible gone", vis(screen.retryLayout) + " " + vis(screen.listContainer));
            assertEquals(e[1], drawable(screen.netErrorImage) + " " + screen.descView.getText());
            assertEquals(e[2], screen.retryButton.getVisibility());
            assertEquals(e[3], screen.retryLayout.isClickable());
        }
        assertEquals("visible gone visible", vis(screen.schoolEntry) + " "
                + vis(screen.groupEntry) + " " + vis(screen.buhuiView));
        int count = CountHolder.count;
        // Moving the main looper 200 ms raises the count again, so it is also ticked over time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(CountHolder.count > count);
    }

    @Test
    public void clicksRefreshOpenPagesCopyTheIdToastOfflineAndFinish() {
        View[] heard = new View[1];
        // The listener receives the retry area, and the screen still starts its own refresh.
        screen.setRetryClick(v -> heard[0] = v);
        screen.retryLayout.performClick();
        assertSame(screen.retryLayout, heard[0]);
        assertTrue(screen.recycler.refreshing);
        screen.schoolEntry.performClick();
        assertEquals("com.zb.sdk.activity.ZbSchoolActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The earnings info entry starts ZbActivity with FragmentHostActivity as its delegate
        // extra.
        screen.findViewById(ResourceIds.getIdResource(activity, "sdk_earnings_info")).performClick();
        assertEquals(FragmentHostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getStringExtra(ZbActivity.EXTRA_DELEGATE));
        // With mediaDeviceUserId 7, the group entry copies "ID:7" to the clipboard.
        screen.bindStats(MediaStats.parse("{mediaDeviceUserId: 7}"));
        screen.groupEntry.performClick();
        assertEquals("ID:7", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        // With no active network the entry starts nothing and shows a toast with the oaid instead.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.buhuiView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("oaid-1", ShadowToast.getTextOfLatestToast());
        // The back entry finishes the activity.
        screen.findViewById(ResourceIds.getIdResource(activity, "sdk_ll_return_back")).performClick();
        assertTrue(activity.isFinishing());
    }
}
