package com.talvirio.sdk.ads.listener;

/**
 * Passed along when a native ad's media is put into a NoxMediaView; no adapter reports through
 * it.
 */
public interface NoxMediaListener {
}
