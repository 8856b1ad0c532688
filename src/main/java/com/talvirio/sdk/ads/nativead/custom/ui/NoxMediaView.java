package com.talvirio.sdk.ads.nativead.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The app's container for a native ad's media; an adapter's fillNoxMediaView puts the ad
 * network's media view in it.
 */
public class NoxMediaView extends FrameLayout {

    public NoxMediaView(Context context) {
        super(context);
    }

    public NoxMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
