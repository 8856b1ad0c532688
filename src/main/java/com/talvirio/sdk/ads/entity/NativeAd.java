package com.talvirio.sdk.ads.entity;

/**
 * A native ad, with the template type (-1 for the app's own layout) that it is shown in.
 */
public class NativeAd extends NoxAd {

    private int templateType;

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }
}
