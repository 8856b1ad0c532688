package com.talvirio.sdk.ads.listener;

/**
 * The outcome of opening an ad's click link, by AiadMessage's codes.
 */
public interface OnAdClickOpenListener {
    void onOpenSuccess(int code);

    void onOpenFailed(int code);
}
