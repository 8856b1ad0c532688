/*
 * Reads and writes single values in one private preferences file, opening it through the given
 * context on every call.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences file.
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "aiad_sdk_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key gives null here, while getInt gives 0, so a stored 0 cannot be told apart
        // from no value.
        return prefs(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }
}
