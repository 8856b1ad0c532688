package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * Template 8: media with the install card, in the app's colours and background.
 */
public class AdMobAutoFillBottomView extends AdMobTemplateView {

    public AdMobAutoFillBottomView(Context context) {
        super(context, true);
    }
}
