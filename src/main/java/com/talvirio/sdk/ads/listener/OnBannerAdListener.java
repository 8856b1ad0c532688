package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.BannerAd;

/**
 * Events of a banner from its load on.
 */
public interface OnBannerAdListener {
    void onAdLoaded(BannerAd bannerAd);

    void onAdError(int code, String msg);

    void onAdImpression();

    void onAdClick();
}
