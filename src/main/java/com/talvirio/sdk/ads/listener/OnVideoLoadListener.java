/*
 * Reports a video load's result: the ad, or a failure code.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.VideoAd;

public interface OnVideoLoadListener {
    void onLoadSuccess(VideoAd videoAd);

    void onLoadFailed(int code, String msg);
}
