/*
 * Stand-in for the Google Mobile Ads SDK (19.x API), which serves ads only from Google's ad
 * servers. Only the members that the SDK's AdMob adapter and templates call; no network.
 */
package com.google.android.gms.ads;

/**
 * Banner sizes in dp; the smart banner's -1 and -2 stand for the screen's full width and an
 * automatic height.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
