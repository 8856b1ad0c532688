package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * Template 3: a feed card with the ad's media.
 */
public class AdMobSimpleFeedView extends AdMobTemplateView {

    public AdMobSimpleFeedView(Context context) {
        super(context, true);
    }
}
