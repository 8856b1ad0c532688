/*
 * Receives the outcome of a native ad load: the loaded ads, or an error code and message.
 */
package com.talvirio.sdk.ads.mediation;

import com.talvirio.sdk.ads.entity.NativeAd;

import java.util.List;

public interface OnNativeLoadListener {
    void onNativeLoadSuccess(List<NativeAd> nativeAds);

    void onNativeLoadFailed(int code, String msg);
}
