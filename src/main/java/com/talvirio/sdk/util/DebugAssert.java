/*
 * Debug helpers for reporting broken assumptions. checkDebug acts only when SdkSettings.DEBUG is
 * on and posts a WrongThreadThrower so the exception is raised on the main thread. failFast throws
 * at once, and logError logs the message with the current stack trace without throwing.
 */
package com.talvirio.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvirio.sdk.setting.SdkSettings;

/**
 * log输出类
 */
public class DebugAssert {

    private static Handler mainHandler;

    public static void checkDebug(String message) {
        if (SdkSettings.DEBUG) {
            // The main-thread handler is created on the first debug call and reused after that.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.post(new WrongThreadThrower(message));
        }
    }

    public static void failFast(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String message) {
        try {
            // Throwing and catching captures the caller's stack trace, which is then written to
            // the log.
            throw new Exception(message);
        } catch (Exception e) {
            Log.e(SdkSettings.TAG, Log.getStackTraceString(e));
        }
    }

}
