package com.talvirio.sdk.log;

import android.util.Log;

import com.talvirio.sdk.setting.SdkSettings;

/**
 * The SDK's log. Lines reach android.util.Log only while SdkSettings.DEBUG is on.
 */
public class Logger {

    public static void log(String msg) {
        if (SdkSettings.DEBUG) {
            Log.d(SdkSettings.TAG, msg);
        }
    }
}
