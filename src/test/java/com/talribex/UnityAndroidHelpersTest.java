/*
 * Checks that readFromApkAssets concatenates an asset's lines without separators and yields an
 * empty string, not null or an exception, for a missing asset.
 */
package com.talribex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidHelpersTest {
    @Test
    public void readFromApkAssetsJoinsTheLinesOrGivesEmpty() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        assertEquals("first linesecond line", UnityAndroidHelpers.readFromApkAssets(activity, "two-lines.txt"));
        assertEquals("", UnityAndroidHelpers.readFromApkAssets(activity, "missing.txt"));
    }
}
