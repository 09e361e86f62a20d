/*
 * Drives DeepLinkForwarderActivity through one VIEW intent and checks three things: the manifest
 * routes the browsable link to it, it restarts the launch activity carrying the same Uri and
 * finishes itself, and the link is stored for one later read.
 */
package com.talribex.deeplinkforwarder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkForwarderActivityTest {
    @Test
    public void forwardsTheLinkToTheLaunchActivityAndGivesItOnce() {
        Application application = RuntimeEnvironment.getApplication();
        Uri link = Uri.parse("ir.ixlanor.crossword://level/7");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution goes through the real merged manifest, so this fails if the forwarder's
        // filter stops matching the scheme or the BROWSABLE category.
        assertEquals(DeepLinkForwarderActivity.class.getName(),
                application.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // Only create() is run, so the forwarding and finish must happen in onCreate.
        Activity forwarder = Robolectric.buildActivity(DeepLinkForwarderActivity.class, view).create().get();

        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getData());
        assertTrue(forwarder.isFinishing());
        assertEquals(link.toString(), DeepLinkForwarderActivity.getUnreadDeepLink());
        // The first read clears the stored link, so a second read gives null.
        assertNull(DeepLinkForwarderActivity.getUnreadDeepLink());
    }
}
