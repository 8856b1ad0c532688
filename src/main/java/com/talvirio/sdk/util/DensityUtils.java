package com.talvirio.sdk.util;

import android.content.Context;

/**
 * 密度转换工具类
 */
public class DensityUtils {


    /**
     * Adds 0.5 but returns a float, so the fraction is kept. For example, 10dp at density 2.0
     * gives 20.5, not 20.
     */
    public static float dpToPx(Context context, double dpValue) {
        double density = context.getResources().getDisplayMetrics().density;
        DebugLog.i("DensityUtils", "density:::" + context.getResources().getDisplayMetrics().densityDpi + "---" + context.getResources().getDisplayMetrics().scaledDensity + "---" + context.getResources().getDisplayMetrics().density + "---" + context.getResources().getDisplayMetrics().widthPixels + "---" + context.getResources().getDisplayMetrics().heightPixels + "---" + context.getResources().getDisplayMetrics().xdpi + context.getResources().getDisplayMetrics().ydpi);
        return Float.parseFloat(density * dpValue + 0.5d + "");
    }

    /**
     * sp转px
     */

    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;

        // The int cast truncates after adding 0.5, rounding positive values to nearest. For
        // example, 15sp at scale 1.5 gives 22.5 + 0.5, which becomes 23.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static float pxToDp(Context context, double pxValue) {
        double density = context.getResources().getDisplayMetrics().density;
        // The 0.5 is added without truncation. For example, 30px at density 2.0 gives 15.5.
        return Float.parseFloat(pxValue / density + 0.5d + "");
    }
}
