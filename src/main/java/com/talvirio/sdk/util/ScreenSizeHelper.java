package com.talvirio.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenSizeHelper {

    /**
     * The display's width and height in pixels, in that order.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
