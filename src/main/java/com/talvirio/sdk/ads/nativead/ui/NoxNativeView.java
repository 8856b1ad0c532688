package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The app's container for a native ad. showNativeAd puts the template of the ad's type in it,
 * in the colours and background that the app set here.
 */
public class NoxNativeView extends FrameLayout {

    private int backgroundColor = Color.WHITE;
    private int callToActionBgColor = 0xFF1E88E5;
    private int callToActionTextColor = Color.WHITE;
    /**
     * 0: no background drawable.
     */
    private int backgroundDrawableId = 0;

    public NoxNativeView(Context context) {
        super(context);
    }

    public NoxNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Paints this view too, as View's own setter does.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
        this.backgroundColor = backgroundColor;
    }

    public int getCallToActionBgColor() {
        return callToActionBgColor;
    }

    public void setCallToActionBgColor(int callToActionBgColor) {
        this.callToActionBgColor = callToActionBgColor;
    }

    public int getCallToActionTextColor() {
        return callToActionTextColor;
    }

    public void setCallToActionTextColor(int callToActionTextColor) {
        this.callToActionTextColor = callToActionTextColor;
    }

    public int getBackgroundDrawableId() {
        return backgroundDrawableId;
    }

    public void setBackgroundDrawableId(int backgroundDrawableId) {
        this.backgroundDrawableId = backgroundDrawableId;
    }
}
