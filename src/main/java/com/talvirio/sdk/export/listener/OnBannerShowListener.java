/*
 * Callbacks for a shown banner: impression, click, or an error code with message.
 */
package com.talvirio.sdk.export.listener;

public interface OnBannerShowListener {
    void onBannerImpression();

    void onBannerClick();

    void onBannerError(int code, String msg);
}
