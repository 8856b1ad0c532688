/*
 * Builds a string map that describes the installed app, taken from the PackageManager entry for
 * its own package.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class AppInfoHelper {

    /**
     * The app's package name, version name and version code.
     */
    public static Map<String, String> getAppInfo(Context context) {
        Map<String, String> appInfo = new HashMap<>();
        appInfo.put("packageName", context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInfo.put("versionName", packageInfo.versionName);
            appInfo.put("versionCode", String.valueOf(packageInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the returned map holds only packageName; versionName can also
            // be a null value when the package declares none.
            e.printStackTrace();
        }
        return appInfo;
    }
}
