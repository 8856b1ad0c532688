/*
 * Reports a video request's result: the ad, or a code and message.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.VideoAd;

public interface OnVideoRequestListener {
    void onRequestSuccess(VideoAd videoAd);

    void onRequestFailed(int code, String msg);
}
