/*
 * Checks how the device id is read from vendor id services under Robolectric. updateOn pairs a
 * vendor constant with a stub binder and returns the id it stores. When there is no vendor, no
 * binder or a failed transaction, that id is an empty string. The proxies are also driven directly
 * against stub binders, and a failed transaction there yields null. The last two tests cover
 * PreferenceCache: its values land in two preference files, and a generated cat name persists
 * across instances.
 */
package com.download.plugin;

import static com.download.plugin.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;

import com.heytap.openid.OpenIdBinder;
import com.samsung.android.deviceidservice.DeviceIdServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void asusDeviceGivesItsId() {
        assertEquals("asus-oaid", updateOn(app, ASUS, new DeviceIdServiceBinder("asus-oaid")));
    }

    @Test
    public void coolpadDeviceGivesItsIdForThisPackage() {
        OpenIdBinder service = new OpenIdBinder("coolpad-oaid");
        assertEquals("coolpad-oaid", updateOn(app, COOLPAD, service));
        // askedBy is recorded by the stub binder; the query must name this application's package.
        assertEquals(app.getPackageName(), service.askedBy);
    }

    @Test
    public void unsupportedDeviceOrFailingServiceClearsTheId() {
        assertEquals("", updateOn(app, null, null));
        // The vendor's package is there but its service fails the transaction, or gives no binder.
        assertEquals("", updateOn(app, ASUS, new Binder()));
        assertEquals("", updateOn(app, ASUS, null));
    }

    @Test
    public void proxiesQueryTheirServices() throws Exception {
        assertEquals("d1", new DeviceIdProxy(new DeviceIdServiceBinder("d1")).getIdentifier());
        assertEquals("o1", new OpenIdProxy(new OpenIdBinder("o1")).queryOpenId("pkg", "key"));
        // A failed transaction leaves the reply empty: no id.
        assertNull(new DeviceIdProxy(new Binder()).getIdentifier());
        assertNull(new OpenIdProxy(new Binder()).queryOpenId("pkg", "key"));
    }

    @Test
    public void preferenceCacheKeepsChaptersAndCatCache() {
        PreferenceCache cache = new PreferenceCache(app);
        cache.saveSecondChapter("two");
        cache.saveFirstChapter("one");
        cache.markFirstChapterRead();
        cache.saveCatCache("tom");
        // The second-chapter value is kept as given, in firstChapterPrefs under
        // read_second_chapter.
        assertEquals("two", cache.firstChapterPrefs.getString("read_second_chapter", null));
        // After saveFirstChapter and markFirstChapterRead, stonePrefs does not hold the plain
        // "one" but 62 lowercase hex characters, so only the shape is checked.
        String first = cache.stonePrefs.getString("read_first_chapter", null);
        assertTrue(first, first.matches("[0-9a-f]{62}"));
        assertTrue(cache.hasReadFirstChapter());
        // A new PreferenceCache reads back the saved name, so the cat cache outlives the instance.
        assertEquals("tom", new PreferenceCache(app).getCatCache());
    }

    @Test
    public void generatedCatNameIsKept() {
        // With nothing saved, getCatCache returns a 32-character hex name, and a second instance
        // returns the same one, so the generated name is stored.
        String name = new PreferenceCache(app).getCatCache();
        assertTrue(name, name.matches("[0-9a-f]{32}"));
        assertEquals(name, new PreferenceCache(app).getCatCache());
    }
}
