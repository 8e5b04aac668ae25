/*
 * Checks the plug-in activity hosting. start opens ZbActivity with FragmentHostActivity as its
 * delegate. The delegate lays out a RelativeLayout whose id the host keeps as fragmentId, along
 * with the fragment arguments. Destroying the host empties its content and clears the delegate's
 * activity. CloseActivityClickListener finishes the host only when it is given that delegate.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zb.sdk.activity.ZbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
    @Test
    public void fragmentHostAsksForTheFragmentAndReleasesOnDestroy() {
        ActivityController<ZbActivity> controller = start(FragmentHostActivity.class);
        ZbActivity host = controller.get();
        FragmentHostActivity delegate = (FragmentHostActivity) host.delegate;
        ViewGroup content = host.findViewById(android.R.id.content);
        assertSame(host, delegate.getActivity());
        assertTrue(content.getChildAt(0) instanceof RelativeLayout);
        assertEquals(content.getChildAt(0).getId(), host.fragmentId);
        // The host receives fragment arguments with kb set to 1.
        assertEquals(1, host.fragmentArgs.getInt("kb"));

        controller.destroy();
        assertEquals(0, content.getChildCount());
        assertNull(delegate.activity);
    }

    @Test
    public void closeFinishesOnlyADelegatesActivity() {
        ZbActivity host = start(FragmentHostActivity.class).get();
        // A screen that is not the host's delegate leaves the host running.
        new CloseActivityClickListener(new PluginScreen() { }).onClick(null);
        assertFalse(host.isFinishing());
        new CloseActivityClickListener((PluginScreen) host.delegate).onClick(null);
        assertTrue(host.isFinishing());
    }
}
