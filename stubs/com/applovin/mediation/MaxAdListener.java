/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, int errorCode);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, int errorCode);
}
