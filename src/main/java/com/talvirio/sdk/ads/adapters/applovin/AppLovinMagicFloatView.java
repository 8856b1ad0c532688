package com.talvirio.sdk.ads.adapters.applovin;

import android.content.Context;

/**
 * Template 7: a floating card on the app's background drawable.
 */
public class AppLovinMagicFloatView extends AppLovinTemplateView {

    public AppLovinMagicFloatView(Context context) {
        super(context);
    }
}
