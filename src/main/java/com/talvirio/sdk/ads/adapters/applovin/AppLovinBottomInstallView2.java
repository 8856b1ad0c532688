package com.talvirio.sdk.ads.adapters.applovin;

import android.content.Context;

/**
 * Template 5: the install card in the app's colours.
 */
public class AppLovinBottomInstallView2 extends AppLovinTemplateView {

    public AppLovinBottomInstallView2(Context context) {
        super(context);
    }
}
