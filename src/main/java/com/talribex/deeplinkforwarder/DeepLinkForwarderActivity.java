/*
 * Receives a deep link, restarts the app's own launcher activity with the same URI, and keeps the
 * URI string in a static field so other code can fetch it once through getUnreadDeepLink.
 */
package com.talribex.deeplinkforwarder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class DeepLinkForwarderActivity extends Activity {
    private final static String TAG = "HR.DeepLinkForwarder";
    private static String unreadDeepLink;

    /**
     * Returns the stored link and clears it, so each link is handed out once and later calls get
     * null.
     */
    public static String getUnreadDeepLink() {
        if (unreadDeepLink != null) {
            String temp = unreadDeepLink;
            unreadDeepLink = null;
            return temp;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        Uri data = getIntent().getData();

        if(Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "data = " + data);

        intent.setData(data);
        if (data != null) unreadDeepLink = data.toString();

        getApplicationContext().startActivity(intent);
        finish();
    }
}
