package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * Templates 2 and 4: icon, title, text and an install button.
 */
public class AdMobBottomInstallView extends AdMobTemplateView {

    public AdMobBottomInstallView(Context context) {
        super(context, false);
    }
}
