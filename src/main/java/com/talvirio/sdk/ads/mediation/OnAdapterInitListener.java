package com.talvirio.sdk.ads.mediation;

/**
 * Whether an adapter's ad network is ready to load.
 */
public interface OnAdapterInitListener {
    void onInitSuccess();

    void onInitFailed();
}
