/*
 * Converts between dp, sp and pixels using the display metrics of the given context. Each result
 * is rounded to the nearest whole number by adding 0.5 and truncating, which holds for positive
 * values.
 */
package com.talvirio.sdk.util;

import android.content.Context;

/**
 * 密度转换工具类
 */
public class DensityUtils {


    /**
     * Rounds to whole pixels. For example, 10dp at density 1.5 gives 15.
     */
    public static float dpToPx(Context context, double dpValue) {
        double density = context.getResources().getDisplayMetrics().density;
        // Logs several display metrics on every call; the logging has no effect on the result.
        DebugLog.i("DensityUtils", "density:::" + context.getResources().getDisplayMetrics().densityDpi + "---" + context.getResources().getDisplayMetrics().scaledDensity + "---" + context.getResources().getDisplayMetrics().density + "---" + context.getResources().getDisplayMetrics().widthPixels + "---" + context.getResources().getDisplayMetrics().heightPixels + "---" + context.getResources().getDisplayMetrics().xdpi + context.getResources().getDisplayMetrics().ydpi);
        // The int cast truncates after 0.5 is added, and the whole number is returned widened to a
        // float.
        return (int) (density * dpValue + 0.5d);
    }

    /**
     * sp转px
     */

    public static int spToPx(Context context, float spValue) {
        // Uses scaledDensity, so the result follows the user's font-size setting; for example 14sp
        // at scaledDensity 2.0 gives 28px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;

        return (int) (spValue * fontScale + 0.5f);
    }

    public static float pxToDp(Context context, double pxValue) {
        // Uses density rather than scaledDensity, making this the inverse of dpToPx.
        double density = context.getResources().getDisplayMetrics().density;
        // Rounds to whole dp. For example, 30px at density 1.5 gives 20.
        return (int) (pxValue / density + 0.5d);
    }
}
