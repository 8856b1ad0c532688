/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    /**
     * A dialog that shows over the context, which must be an Activity.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog(context);
    }
}
