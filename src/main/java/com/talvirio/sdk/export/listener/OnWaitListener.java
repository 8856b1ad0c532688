package com.talvirio.sdk.export.listener;

/**
 * Told once, when the placement's ad is loaded.
 */
public interface OnWaitListener {
    void waitBack(String placementId);
}
