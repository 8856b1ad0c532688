package com.talvirio.sdk.ads.entity;

/**
 * A banner ad; its view stays with the adapter that loaded it.
 */
public class BannerAd extends NoxAd {
}
