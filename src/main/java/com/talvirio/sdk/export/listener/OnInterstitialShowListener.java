/*
 * Callbacks for a shown interstitial: impression, click, close, or error with code and message.
 */
package com.talvirio.sdk.export.listener;

public interface OnInterstitialShowListener {
    void onInterstitialImpression();

    void onInterstitialClick();

    void onInterstitialClose();

    void onInterstitialError(int code, String msg);
}
