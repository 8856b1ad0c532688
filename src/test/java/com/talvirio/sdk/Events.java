/*
 * Records everything an SDK or adapter reports during a test in one object that implements every
 * listener the tests need. Events are added as strings to the list itself, so a test can compare
 * it directly with Arrays.asList; loaded ads go to the separate ads list, which clear() leaves
 * alone. Several interfaces write the same words, so the list shows what happened but not which
 * interface reported it.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's listeners, as one: each event is added as a word ("click", "error:msg", ...), and
 * each loaded ad to ads.
 */
public class Events extends ArrayList<String> implements OnInterstitialShowListener,
        com.talvirio.sdk.ads.listener.OnInterstitialShowListener, OnRewardedVideoShowListener,
        OnAdapterVideoShowListener, OnNativeShowListener, OnBannerShowListener, OnAdCacheStartListener,
        OnAdClickOpenListener, OnInterstitialLoadListener, OnRewardedVideoLoadListener, OnVideoLoadListener,
        OnVideoRequestListener, OnNativeLoadListener, OnBannerAdListener {

    /**
     * Filled only by load-success callbacks, in the order they arrive; a native load adds every ad
     * in its list.
     */
    public final List<NoxAd> ads = new ArrayList<>();

    /**
     * The cast is unchecked and follows the type the caller assigns to; a wrong type fails with
     * ClassCastException at that assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends NoxAd> T ad(int index) {
        return (T) ads.get(index);
    }

    /**
     * This one method serves both interstitial show listeners, because the two interfaces declare
     * the same method name.
     */
    @Override
    public void onInterstitialImpression() {
        add("impression");
    }

    @Override
    public void onInterstitialClick() {
        add("click");
    }

    @Override
    public void onInterstitialClose() {
        add("close");
    }

    @Override
    public void onInterstitialError(int code, String msg) {
        // Error words keep only the message, as in "error:third source error"; the code is
        // dropped, as it is in every error and load-failure word.
        add("error:" + msg);
    }

    @Override
    public void onRewardedVideoStart() {
        add("start");
    }

    @Override
    public void onRewardedVideoFinish() {
        add("finish");
    }

    @Override
    public void onRewardedVideoClose() {
        add("close");
    }

    @Override
    public void onRewardedVideoClick() {
        add("click");
    }

    @Override
    public void onRewarded(String amount, String placementId) {
        // For amount "1" and placement admob_pid this gives "rewarded:1:admob_pid".
        add("rewarded:" + amount + ":" + placementId);
    }

    @Override
    public void onRewardedVideoError(int code, String msg) {
        add("error:" + msg);
    }

    /**
     * The adapter-level video listener writes the same words as the app-level rewarded listener
     * above.
     */
    @Override
    public void onVideoStart() {
        add("start");
    }

    @Override
    public void onVideoFinish() {
        add("finish");
    }

    @Override
    public void onVideoClose() {
        add("close");
    }

    @Override
    public void onVideoClick() {
        add("click");
    }

    @Override
    public void onVideoRewarded(String amount, String placementId) {
        add("rewarded:" + amount + ":" + placementId);
    }

    @Override
    public void onVideoError(int code, String msg) {
        add("error:" + msg);
    }

    @Override
    public void onTemplateImpression() {
        add("impression");
    }

    @Override
    public void onTemplateClick() {
        add("click");
    }

    @Override
    public void onTemplateError(int code, String msg) {
        add("error:" + msg);
    }

    @Override
    public void onBannerImpression() {
        add("impression");
    }

    @Override
    public void onBannerClick() {
        add("click");
    }

    @Override
    public void onBannerError(int code, String msg) {
        add("error:" + msg);
    }

    /**
     * startFailed keeps its own prefix, so a failed cache start cannot be mistaken for a load
     * failure.
     */
    @Override
    public void startFailed(int code, String msg) {
        add("startFailed:" + msg);
    }

    @Override
    public void onOpenSuccess(int code) {
        // Unlike the error words, the code is kept here, as in "opened:2021".
        add("opened:" + code);
    }

    @Override
    public void onOpenFailed(int code) {
        add("openFailed:" + code);
    }

    @Override
    public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
        ads.add(interstitialAd);
    }

    @Override
    public void onInterstitialLoadFailed(int code, String msg) {
        add("loadFailed:" + msg);
    }

    @Override
    public void onLoadSuccess(RewardedVideoAd rewardedVideoAd) {
        ads.add(rewardedVideoAd);
    }

    /**
     * Overloaded by ad type: rewarded video and plain video successes both go to ads.
     */
    @Override
    public void onLoadSuccess(VideoAd videoAd) {
        ads.add(videoAd);
    }

    /**
     * Serves each implemented interface that declares onLoadFailed(int, String), such as
     * OnRewardedVideoLoadListener.
     */
    @Override
    public void onLoadFailed(int code, String msg) {
        add("loadFailed:" + msg);
    }

    @Override
    public void onRequestSuccess(VideoAd videoAd) {
        ads.add(videoAd);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        add("loadFailed:" + msg);
    }

    @Override
    public void onNativeLoadSuccess(List<NativeAd> nativeAds) {
        // addAll keeps the order in which the adapter returned the ads.
        ads.addAll(nativeAds);
    }

    @Override
    public void onNativeLoadFailed(int code, String msg) {
        add("loadFailed:" + msg);
    }

    @Override
    public void onAdLoaded(BannerAd bannerAd) {
        ads.add(bannerAd);
    }

    @Override
    public void onAdError(int code, String msg) {
        add("loadFailed:" + msg);
    }

    /**
     * The banner load listener's impression and click get a "load" prefix, which tells them apart
     * from the show listener's "impression" and "click".
     */
    @Override
    public void onAdImpression() {
        add("loadImpression");
    }

    @Override
    public void onAdClick() {
        add("loadClick");
    }
}
