package com.talvirio.sdk.util;

import android.util.Log;

import com.talvirio.sdk.setting.SdkSettings;

/**
 * Debug output under the caller's tag, written only while SdkSettings.DEBUG is on.
 */
public class DebugLog {

    public static void i(String tag, String msg) {
        if (SdkSettings.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (SdkSettings.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }
}
