package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * Template 6: a card with media on the app's background drawable.
 */
public class AdMobNativeCardView extends AdMobTemplateView {

    public AdMobNativeCardView(Context context) {
        super(context, true);
    }
}
