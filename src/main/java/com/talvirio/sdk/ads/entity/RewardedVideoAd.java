package com.talvirio.sdk.ads.entity;

/**
 * A rewarded video ad.
 */
public class RewardedVideoAd extends NoxAd {
}
