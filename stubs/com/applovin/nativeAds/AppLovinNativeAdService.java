/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Serves native ads: a load gives the listener one ad on the main thread.
 */
public class AppLovinNativeAdService {

    private final String packageName;

    public AppLovinNativeAdService(String packageName) {
        this.packageName = packageName;
    }

    public void loadNextAd(final AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onNativeAdsLoaded(Collections.singletonList(new AppLovinNativeAd(packageName))));
    }
}
