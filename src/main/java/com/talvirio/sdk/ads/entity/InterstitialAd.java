package com.talvirio.sdk.ads.entity;

/**
 * An interstitial ad.
 */
public class InterstitialAd extends NoxAd {
}
