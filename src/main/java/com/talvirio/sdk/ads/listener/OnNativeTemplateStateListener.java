package com.talvirio.sdk.ads.listener;

/**
 * Events of a native ad shown in a template.
 */
public interface OnNativeTemplateStateListener {
    void onTemplateImpression();

    void onTemplateClick();
}
