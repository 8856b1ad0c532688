/*
 * Checks Helper's Unity activity lookup and its two clock readings, using a Robolectric activity
 * and clock.
 */
package com.tortanor.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void findsUnitysActivityOnceItIsThereAndGivesTimesInSeconds() {
        Helper helper = new Helper();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            assertNull(helper.getUnityActivity());
            UnityPlayer.currentActivity = activity;
            assertSame(activity, helper.getUnityActivity());
            // The same activity still comes back after UnityPlayer.currentActivity is cleared, so
            // Helper keeps the one it found.
            UnityPlayer.currentActivity = null;
            assertSame(activity, helper.getUnityActivity());
        } finally {
            UnityPlayer.currentActivity = null;
        }
        // Boot run time is expected as whole seconds since boot, floored at 1. Current time is
        // epoch seconds, allowed one second of drift between the two reads.
        assertEquals(Math.max(1, SystemClock.elapsedRealtime() / 1000), helper.getBootRunTime());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - helper.getCurrentTime()) <= 1);
    }
}
