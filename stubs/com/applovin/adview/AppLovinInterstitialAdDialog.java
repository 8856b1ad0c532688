/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

import standin.FullScreenAd;

/**
 * Shows an interstitial over the Activity: displayed, a click on it as clicked, then hidden.
 */
public class AppLovinInterstitialAdDialog {

    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        FullScreenAd.show((Activity) context, "AppLovin interstitial", () -> displayListener.adDisplayed(ad),
                () -> clickListener.adClicked(ad), null, () -> displayListener.adHidden(ad));
    }
}
