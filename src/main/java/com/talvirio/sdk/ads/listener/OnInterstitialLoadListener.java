/*
 * Reports an adapter's interstitial load: the ad entity, or an error code and message.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.InterstitialAd;

public interface OnInterstitialLoadListener {
    void onInterstitialLoadSuccess(InterstitialAd interstitialAd);

    void onInterstitialLoadFailed(int code, String msg);
}
