package com.talvirio.sdk.export.listener;

/**
 * Told when a load cannot start because a check fails. A started load that fails is retried,
 * and when the retries give up this is not told.
 */
public interface OnAdCacheStartListener {
    void startFailed(int code, String msg);
}
