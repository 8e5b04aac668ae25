// Stand-in for the SDK host's activity: it owns the plug-in delegate named in its intent and hands it its lifecycle.
package com.zb.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ZbActivity extends Activity {
    /** The intent extra naming the plug-in delegate's class. */
    public static final String EXTRA_DELEGATE = "delegate";

    public Object delegate;
    /** What the delegate last asked the host to show: the container's id and the fragment's arguments. */
    public int fragmentId;
    public Bundle fragmentArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            delegate = Class.forName(getIntent().getStringExtra(EXTRA_DELEGATE)).getConstructor().newInstance();
            delegate.getClass().getField("activity").set(delegate, this);
            delegate.getClass().getField("zbActivity").set(delegate, this);
            delegate.getClass().getMethod("onAfterCreate", Bundle.class, Intent.class)
                    .invoke(delegate, savedInstanceState, getIntent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void createFragmentObj(int id, Bundle args) {
        fragmentId = id;
        fragmentArgs = args;
    }

    @Override
    protected void onDestroy() {
        try {
            delegate.getClass().getMethod("onDestroy").invoke(delegate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onDestroy();
    }
}
