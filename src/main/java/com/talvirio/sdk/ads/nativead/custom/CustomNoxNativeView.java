/*
 * Holds references to views the app has already added to its own native ad layout, so that code
 * filling a custom native ad can find the view for each part. Nothing here adds, lays out or
 * checks these views; colours and the background drawable come from NoxNativeView.
 */
package com.talvirio.sdk.ads.nativead.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;

/**
 * A native ad in the app's own layout (template -1): the app adds its views and names here which
 * of them shows the title, text, icon, call-to-action and media.
 */
public class CustomNoxNativeView extends NoxNativeView {

    /**
     * Each role stays null until its setter is called, and the setters only store the reference;
     * they do not add the view to this layout.
     */
    private TextView titleView;
    private TextView descView;
    private ImageView iconView;
    private TextView callToActionView;
    private NoxMediaView mediaView;

    /**
     * Both constructors keep NoxNativeView's default colours and leave the background drawable id
     * at 0.
     */
    public CustomNoxNativeView(Context context) {
        super(context);
    }

    public CustomNoxNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    public void setDescView(TextView descView) {
        this.descView = descView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public TextView getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(TextView callToActionView) {
        this.callToActionView = callToActionView;
    }

    /**
     * The media slot takes a NoxMediaView container rather than any view, so it has a frame that
     * media can be placed into.
     */
    public NoxMediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(NoxMediaView mediaView) {
        this.mediaView = mediaView;
    }
}
