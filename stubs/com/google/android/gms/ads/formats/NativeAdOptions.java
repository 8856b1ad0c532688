/*
 * Stand-in for the Google Mobile Ads SDK (19.x API), which serves ads only from Google's ad
 * servers. Only the members that the SDK's AdMob adapter and templates call; no network.
 */
package com.google.android.gms.ads.formats;

/**
 * Options of a native ad request; the stand-in serves one image whatever they say.
 */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {
        public Builder setImageOrientation(int imageOrientation) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
