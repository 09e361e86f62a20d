/*
 * Exercises ActivityHelpers under Robolectric by faking installed apps in the shadow package
 * manager and then reading which intent, if any, the host activity started. Each fake app is one
 * component named "<package>.Main" with one intent filter, and the one-argument install makes that
 * filter a launcher entry. Device maker and API level are forced through reflection on the Build
 * fields to pick the branch under test.
 */
package com.talribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelpersTest {
    private final Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    private ComponentName install(String packageName, String action, String category) {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        packageManager.addIntentFilterForActivity(main, filter);
        return main;
    }

    private ComponentName install(String packageName) {
        return install(packageName, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    }

    private ComponentName started() {
        // Takes the queued start off the shadow, so each started intent is seen once; with nothing
        // queued this throws, so it is only called where a start is expected.
        return shadowOf(activity).getNextStartedActivity().getComponent();
    }

    @Test
    public void launchCameraAppStartsOnlyACameraAppsLauncher() {
        ActivityHelpers.launchCameraApp(activity);
        install("com.example.camera", MediaStore.ACTION_IMAGE_CAPTURE, Intent.CATEGORY_DEFAULT);
        ActivityHelpers.launchCameraApp(activity);
        // Neither call may start anything: not with no apps, and not with an app that only handles
        // image capture.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same package now also has a launcher filter, so its launcher component becomes the
        // one to start.
        ComponentName camera = install("com.example.camera");
        ActivityHelpers.launchCameraApp(activity);

        assertEquals(camera, started());
    }

    @Test
    public void tryLaunchQRScannerAppTriesTheReaderThenTheMakersCamera() {
        assertFalse(ActivityHelpers.tryLaunchQRScannerApp(activity));

        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
        ComponentName xiaomiCamera = install("com.android.camera");
        // On API 31 (S) the maker's camera is not tried, so the result stays false.
        assertFalse(ActivityHelpers.tryLaunchQRScannerApp(activity));

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        // On API 30 (R) the Xiaomi camera package is launched as the fallback.
        assertTrue(ActivityHelpers.tryLaunchQRScannerApp(activity));
        assertEquals(xiaomiCamera, started());

        ComponentName reader = install("com.scanteam.qrcodereader");
        // Once the reader is installed it wins over the maker's camera.
        assertTrue(ActivityHelpers.tryLaunchQRScannerApp(activity));
        assertEquals(reader, started());
    }
}
