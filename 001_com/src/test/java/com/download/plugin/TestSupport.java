package com.download.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zb.sdk.activity.ZbActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** What the tests and the examples share: waiting on the main looper, and playing the host and the device. */
final class TestSupport {
    static final ComponentName ASUS = new ComponentName("com.asus.msa.SupplementaryDID",
            "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
    static final ComponentName COOLPAD = new ComponentName("com.coolpad.deviceidsupport",
            "com.coolpad.deviceidsupport.DeviceIdService");

    /** Idles the main looper until the value shows up (10 s at most). */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null) return t;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        await(() -> condition.getAsBoolean() ? true : null);
    }

    /** One frame per 20 ms of the clock. */
    static void idle(int ms) {
        for (int t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A new download context on the test's application, which the plug-in's settings name too. */
    static Application freshContext() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.appContext = app;
        if (DownloadContext.instance != null && DownloadContext.instance.store instanceof DatabaseResourceCache) {
            ((DatabaseResourceCache) DownloadContext.instance.store).db.close();
        }
        DownloadContext.instance = null;
        DownloadContext.init(app);
        return app;
    }

    /** Makes the device a vendor's (its package installed, its id service answering through binder) unless vendor is null, runs the id update, and returns the id kept. */
    static String updateOn(Application app, ComponentName vendor, IBinder binder) {
        if (vendor != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = vendor.getPackageName();
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app).setComponentNameAndServiceForBindService(vendor, binder);
        }
        DeviceIdentity.oaid = null;
        new IdUpdateTask(app).run();
        shadowOf(Looper.getMainLooper()).idle();
        return DeviceIdentity.oaid;
    }

    /** Starts the host's activity with the given plug-in delegate. */
    static ActivityController<ZbActivity> start(Class<?> delegate) {
        Intent intent = new Intent().putExtra(ZbActivity.EXTRA_DELEGATE, delegate.getName());
        return Robolectric.buildActivity(ZbActivity.class, intent).setup();
    }

    /** A task of the style whose reward is the amount. */
    static TaskInfo task(int style, String amount) {
        TaskInfo task = new TaskInfo();
        task.style = style;
        task.reward = new RewardData();
        task.reward.amount = amount;
        return task;
    }

    static int floatWindows(Activity activity) {
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            count += view instanceof FloatLayout ? 1 : 0;
        }
        return count;
    }

    /** An app item for com.example.NAME, installed on the device if asked. */
    static AppItem app(Activity activity, String name, boolean installed) {
        AppItem item = new AppItem();
        item.appName = name;
        item.packageName = "com.example." + name;
        if (installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = item.packageName;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        return item;
    }

    static String vis(View view) {
        return new String[]{"visible", "invisible", "gone"}[view.getVisibility() / 4];
    }

    static String drawable(ImageView image) {
        return image.getDrawable() == null ? "none"
                : image.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
