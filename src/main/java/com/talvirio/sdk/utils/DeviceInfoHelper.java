/*
 * Collects build and locale facts into a string map, with numbers such as the API level stored as
 * decimal strings.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfoHelper {

    /**
     * The device's make, model, Android version and locale.
     */
    public static Map<String, String> getDeviceInfo(Context context) {
        // Uses the configuration's primary locale; language or country is an empty string when the
        // locale has none.
        Locale locale = context.getResources().getConfiguration().locale;
        Map<String, String> device = new HashMap<>();
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        device.put("osVersion", Build.VERSION.RELEASE);
        device.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        device.put("language", locale.getLanguage());
        device.put("country", locale.getCountry());
        return device;
    }
}
