package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * Template 7: a floating card in the app's colours.
 */
public class AdMobMagicFloatView extends AdMobTemplateView {

    public AdMobMagicFloatView(Context context) {
        super(context, false);
    }
}
