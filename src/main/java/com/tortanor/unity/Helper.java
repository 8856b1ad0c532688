/*
 * Finds the Unity player's current activity through reflection and reports boot-relative and
 * wall-clock time in whole seconds. The activity lookup caches a non-null result in an instance
 * field, so later calls on the same Helper skip reflection.
 */
package com.tortanor.unity;

import android.app.Activity;
import android.os.SystemClock;

import java.lang.reflect.Field;

public class Helper {

    private static final String TAG = "AndroidHelper";
    private Activity unityActivity;

    // Reads UnityPlayer.currentActivity via reflection and caches it
    Activity getUnityActivity() {
        if (unityActivity == null) {
            try {
                Class<?> playerClass = Class.forName("com.unity3d.player.UnityPlayer");
                Field acField = playerClass.getDeclaredField("currentActivity");
                // The field is static, so the object passed to get is ignored; a null value leaves
                // the cache empty and the lookup repeats on the next call.
                unityActivity = (Activity) acField.get(playerClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        // After any caught failure this returns null.
        return unityActivity;
    }

    // Seconds since boot, never 0
    public long getBootRunTime() {
        // Integer division truncates, so the first 999 ms after boot yield 0, which is raised to
        // 1.
        long bootRunTime = SystemClock.elapsedRealtime() / 1000;
        if (bootRunTime == 0) {
            bootRunTime = 1;
        }
        return bootRunTime;
    }

    // Seconds since the epoch, never 0
    public long getCurrentTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime == 0) {
            currentTime = 1;
        }
        return currentTime;
    }
}
