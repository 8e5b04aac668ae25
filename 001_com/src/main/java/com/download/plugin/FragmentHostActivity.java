/*
 * Plugin activity delegate that builds a full-screen RelativeLayout at runtime, sets it as the
 * content view, and asks zbActivity to create a fragment inside it. On destroy it releases the
 * activity through ActivityCleaner before the base cleanup runs.
 */
package com.download.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public final class FragmentHostActivity extends BasePluginActivityDelegate {
    public final void onAfterCreate(Bundle savedInstanceState, Intent intent) {
        try {
            RelativeLayout rootView = new RelativeLayout(getActivity());
            // -1 is MATCH_PARENT in both dimensions.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            rootView.setLayoutParams(layoutParams);
            // A generated id gives the fragment container an id that does not clash with other
            // views.
            int containerId = View.generateViewId();
            rootView.setId(containerId);
            getActivity().setContentView(rootView);
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putInt("kb", 1);
            // The container id must already be set on a view in the content hierarchy before the
            // fragment is created into it.
            super.zbActivity.createFragmentObj(containerId, fragmentArgs);
        } catch (Throwable ignored) {
        }
    }


    @Override
    public final void onDestroy() {
        Activity activity = super.activity;
        try {
            // Failures here are ignored so that super.onDestroy() always runs.
            ActivityCleaner.instance.release(activity);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
