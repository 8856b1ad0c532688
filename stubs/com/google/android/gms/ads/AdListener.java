/*
 * Stand-in for the Google Mobile Ads SDK (19.x API), which serves ads only from Google's ad
 * servers. Only the members that the SDK's AdMob adapter and templates call; no network.
 */
package com.google.android.gms.ads;

/**
 * An ad's events; each does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
