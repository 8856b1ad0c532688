package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.sdk.util.DensityUtils;

/**
 * Base of the native ad templates: a card with the ad's icon, title and text in a row, then the
 * call-to-action button, in the colours and background that the app gave its NoxNativeView.
 * Templates with room for media add it above the button.
 */
public abstract class NativeTemplateView extends FrameLayout {

    protected final LinearLayout content;
    protected final ImageView iconView;
    protected final TextView titleView;
    protected final TextView descView;
    protected final Button callToActionView;
    private boolean hasBackgroundDrawable;

    protected NativeTemplateView(Context context) {
        super(context);
        int iconSize = (int) DensityUtils.dpToPx(context, 48);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        iconView = new ImageView(context);
        header.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF212121);
        descView = new TextView(context);
        descView.setTextColor(0xFF616161);
        texts.addView(titleView);
        texts.addView(descView);
        header.addView(texts);
        content.addView(header);
        callToActionView = new Button(context);
        content.addView(callToActionView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(content);
    }

    /**
     * Adds media above the call-to-action, filling the width.
     */
    protected void addMediaView(FrameLayout mediaView) {
        content.addView(mediaView, content.getChildCount() - 1, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) DensityUtils.dpToPx(getContext(), 150)));
    }

    /**
     * Kept out once a background drawable is set, so that the drawable shows.
     */
    public void setBottomInstallViewBgColor(int color) {
        if (!hasBackgroundDrawable) {
            content.setBackgroundColor(color);
        }
    }

    public void setCallToActionBgColor(int color) {
        callToActionView.setBackgroundColor(color);
    }

    public void setCallToActionTextColor(int color) {
        callToActionView.setTextColor(color);
    }

    /**
     * 0 keeps the background colour.
     */
    public void setBottomInstallBackgroundDrawable(int drawableId) {
        if (drawableId != 0) {
            content.setBackgroundResource(drawableId);
            hasBackgroundDrawable = true;
        }
    }
}
