package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * Template 5: the install card in the app's colours.
 */
public class AdMobBottomInstallView2 extends AdMobTemplateView {

    public AdMobBottomInstallView2(Context context) {
        super(context, false);
    }
}
