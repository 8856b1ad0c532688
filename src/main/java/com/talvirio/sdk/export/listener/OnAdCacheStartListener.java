package com.talvirio.sdk.export.listener;

/**
 * Told when a load cannot start or gives up.
 */
public interface OnAdCacheStartListener {
    void startFailed(int code, String msg);
}
