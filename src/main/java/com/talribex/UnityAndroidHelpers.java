/*
 * Reads a text asset packed in the APK and returns its contents as one UTF-8 decoded string, or an
 * empty string when the asset cannot be opened or read.
 */
package com.talribex;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class UnityAndroidHelpers {
    public static String readFromApkAssets(Activity activity, String path) {
        StringBuilder result = new StringBuilder();
        try(InputStream inputStream = activity.getAssets().open(path)) {
            try(BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are appended without their line breaks, so an asset holding "a" and
                    // "b" on two lines comes back as "ab".
                    result.append(line);
                }
            }

            return result.toString();
        } catch (IOException e) {
            Log.wtf("HR.UnityMisc", e);
        }

        return "";
    }
}
