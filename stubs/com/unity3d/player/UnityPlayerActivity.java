// Stand-in for Unity's player activity, which the Unity engine supplies in the real app: an empty
// Activity, so that the manifest's launch activity exists when the tests run in Robolectric.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's activity, this one starts no player.
 */
public class UnityPlayerActivity extends Activity {
}
