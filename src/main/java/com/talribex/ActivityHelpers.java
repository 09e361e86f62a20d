package com.talribex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.MediaStore;

import java.util.List;
import java.util.Locale;

/**
 * Helpers that start another app's launcher activity from the given activity; nothing here checks
 * permissions or returns which app opened.
 */
public class ActivityHelpers {
    public static void launchCameraApp(Activity aActivity) {
        final PackageManager packageManager = aActivity.getPackageManager();
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Only the first matching activity is used; with several camera apps installed the choice
        // depends on the order the package manager returns.
        final ResolveInfo cameraInfo = list != null && list.size() > 0 ? list.get(0) : null;
        String cameraPackageName = null;
        if (cameraInfo != null && cameraInfo.activityInfo != null)
            cameraPackageName = cameraInfo.activityInfo.packageName;

        // Nothing starts when no camera app resolves or the camera app has no launcher activity.
        final Intent launchIntent = cameraPackageName == null ? null : packageManager.getLaunchIntentForPackage(cameraPackageName);
        if (launchIntent != null)
            aActivity.startActivity(launchIntent);
    }

    /**
     * Tries the known QR reader first, then the stock camera on older Xiaomi and Samsung devices;
     * returns true as soon as one starts.
     */
    public static boolean tryLaunchQRScannerApp(Activity aActivity) {
        PackageManager packageManager = aActivity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.scanteam.qrcodereader");

        boolean started = false;

        // try to open the known qr reader
        // it will work if found and installed
        if (intent != null)
            try {
                aActivity.startActivity(intent);
                started = true;
            } catch (ActivityNotFoundException e) {
                started = false;
            }

        // if it was found and launched successfully then don't try other options
        if (started) return true;

        // Root locale keeps the lowercase conversion independent of the device language, so the
        // prefix checks below match the same way everywhere.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);

        //checking for Xiaomi
        if (manufacturer.startsWith("xiaomi") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // try to open the default xiaomi camera
            // installed by default
            // it may have a qr reader
            intent = packageManager.getLaunchIntentForPackage("com.android.camera");
            // Reset so a failure here cannot carry a true from an earlier attempt.
            started = false;

            if (intent != null)
                try {
                    aActivity.startActivity(intent);
                    started = true;
                } catch (ActivityNotFoundException e) {
                    started = false;
                }

            // return if opened successfully
            if (started) return true;
        }

        //checking for Samsung
        if (manufacturer.startsWith("samsung") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // try to open the default samsung camera
            // installed by default
            // it may have a qr reader
            intent = packageManager.getLaunchIntentForPackage("com.sec.android.app.camera");
            // Reset so a failure here cannot carry a true from an earlier attempt.
            started = false;

            if (intent != null)
                try {
                    aActivity.startActivity(intent);
                    started = true;
                } catch (ActivityNotFoundException e) {
                    started = false;
                }

            // return if opened successfully
            if (started) return true;
        }

        // if everything above failed then just return false
        return false;
    }
}
