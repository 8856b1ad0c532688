package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;

/**
 * Events of a native ad shown in a template: impression and click, or the error that kept it
 * from showing.
 */
public interface OnNativeShowListener extends OnNativeTemplateStateListener {
    void onTemplateError(int code, String msg);
}
