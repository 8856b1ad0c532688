package com.talvirio.sdk.ads.entity;

/**
 * A full-screen or plain video ad.
 */
public class VideoAd extends NoxAd {
}
