/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Serves full-screen ads: a load gives the listener a new ad on the main thread.
 */
public class AppLovinAdService {

    public void loadNextAdForZoneId(String zoneId, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(new AppLovinAd()));
    }
}
