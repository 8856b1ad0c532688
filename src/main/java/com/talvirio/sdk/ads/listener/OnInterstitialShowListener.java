package com.talvirio.sdk.ads.listener;

/**
 * Events of an interstitial shown by an adapter.
 */
public interface OnInterstitialShowListener {
    void onInterstitialImpression();

    void onInterstitialClick();

    void onInterstitialClose();

    void onInterstitialError(int code, String msg);
}
