package com.talvirio.sdk.ads.mediation;

/**
 * Events of a video shown by an adapter.
 */
public interface OnAdapterVideoShowListener {
    void onVideoStart();

    void onVideoFinish();

    void onVideoClose();

    void onVideoClick();

    void onVideoRewarded(String amount, String placementId);

    void onVideoError(int code, String msg);
}
