package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app's container for a banner; an adapter's showBannerAd puts the banner's view in it.
 */
public class NoxBannerView extends RelativeLayout {

    public NoxBannerView(Context context) {
        super(context);
    }

    public NoxBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
