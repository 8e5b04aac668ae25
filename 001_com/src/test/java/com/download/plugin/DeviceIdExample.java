/*
 * Prints what each device-id path returns instead of asserting it, so a run shows the values to
 * read. The vendor lookups run once with an Asus descriptor and binder, once with a Coolpad pair,
 * and once with neither; each vendor package is removed before the next run. The two binder
 * proxies are then called directly. After that, PreferenceCache stores a name and two chapters,
 * and the raw preference values are printed. Last, a FragmentHostActivity is started, closed
 * through its click listener and destroyed, and what is left of its views and delegate is printed.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import com.heytap.openid.OpenIdBinder;
import com.samsung.android.deviceidservice.DeviceIdServiceBinder;
import com.zb.sdk.activity.ZbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the devices and the SDK host for the device-id jobs and prints what each returned:
 * mvn -B -q -pl 001_com -am test -Dtest=DeviceIdExample
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("id on an Asus device: "
                + updateOn(app, ASUS, new DeviceIdServiceBinder("asus-oaid-1")));
        // Removing the Asus package keeps it out of the Coolpad lookup.
        shadowOf(app.getPackageManager()).deletePackage(ASUS.getPackageName());
        System.out.println("id on a Coolpad device: "
                + updateOn(app, COOLPAD, new OpenIdBinder("coolpad-oaid-2")));
        shadowOf(app.getPackageManager()).deletePackage(COOLPAD.getPackageName());
        // Quotes around the result make an empty id visible in the output.
        System.out.println("id on an unsupported device: \"" + updateOn(app, null, null) + "\"");

        System.out.println("DeviceIdProxy: " + new DeviceIdProxy(new DeviceIdServiceBinder("samsung-oaid")).getIdentifier());
        System.out.println("OpenIdProxy: " + new OpenIdProxy(new OpenIdBinder("oppo-ouid")).queryOpenId(app.getPackageName(), "key"));

        PreferenceCache cache = PreferenceCache.getInstance(app);
        // Printed before anything is saved, so this shows the value the cache generates itself.
        System.out.println("generated cat name: " + cache.getCatCache());
        cache.saveCatCache("tom");
        cache.saveSecondChapter("chapter two");
        cache.saveFirstChapter("chapter one");
        cache.markFirstChapterRead();
        // The chapters are read straight from the underlying preferences, so the printout shows
        // the stored form rather than the cache's accessors.
        System.out.println("cat cache after saving tom: " + cache.getCatCache()
                + ", second chapter: " + cache.firstChapterPrefs.getString("read_second_chapter", null)
                + ", first chapter (encrypted): " + cache.stonePrefs.getString("read_first_chapter", null)
                + ", first chapter read: " + cache.hasReadFirstChapter());

        ActivityController<ZbActivity> controller = start(FragmentHostActivity.class);
        ZbActivity host = controller.get();
        ViewGroup content = host.findViewById(android.R.id.content);
        System.out.println("FragmentHostActivity: container " + content.getChildAt(0).getClass().getSimpleName()
                + " #" + host.fragmentId + " asked of the host with kb=" + host.fragmentArgs.getInt("kb"));
        // The listener is built on the host's delegate, and the clicked view is passed as null.
        new CloseActivityClickListener((PluginScreen) host.delegate).onClick(null);
        System.out.println("close clicked, finishing: " + host.isFinishing());
        controller.destroy();
        // Both are read after destroy, to show what teardown left in the content view and the
        // delegate.
        System.out.println("destroyed, views left: " + content.getChildCount()
                + ", delegate's activity: " + ((FragmentHostActivity) host.delegate).activity);
    }
}
