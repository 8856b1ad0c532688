/*
 * Runs one scripted pass through the SDK's mediation helper. It starts the SDK with three
 * placements, then polls on the main looper every 100 ms until each placement has a config, and
 * then loads the interstitial. Every load registers the activity as that placement's wait
 * listener, and waitBack shows whatever just loaded. The interstitial's close starts the rewarded
 * video's load, and that video's close starts the banner's, so the order is fixed. Load failures
 * and show errors only print, which leaves the chain where it stopped. The banner is taken, shown
 * in the content view and destroyed at once, and only then is done set.
 */
package app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.crazycache.config.ConfigManager;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnWaitListener;
import com.talvirio.sdk.mediation.MediationHelper;

/**
 * An app's part, and no more: it starts the SDK, waits for its placements' configs, then loads
 * and shows a MAX interstitial, then a rewarded video, then takes and shows a banner, printing
 * each callback and each AiadMessage it gets.
 */
public class ExampleActivity extends Activity implements OnWaitListener, OnAdCacheStartListener,
        OnInterstitialShowListener, OnRewardedVideoShowListener, OnBannerShowListener {

    /**
     * Placement ids used alike by MainContext.start, the config poll and the dispatch in load. Any
     * other id passed to load or waitBack takes the banner branch.
     */
    static final String INTERSTITIAL = "max_interstitial";
    static final String REWARDED = "max_rewarded";
    static final String BANNER = "max_banner";
    /**
     * Network source name for every mediation call. waitBack appends "Mediation" to it, giving
     * "AppLovinMediation", a name AdUnitManager maps to its mediation adapter.
     */
    private static final String MAX = "AppLovin";

    private final MediationHelper mediation = MediationHelper.getInstance();
    /**
     * Bound to the main looper, so the config poll runs on the UI thread and advances only when
     * that looper's time does.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NoxBannerView bannerView;
    /**
     * Set only after the banner is destroyed; package-private so that ExampleAppRun can poll it.
     */
    boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerView = new NoxBannerView(this);
        setContentView(bannerView);
        // Must come before the poll, because start requests the configs that waitForConfig waits
        // for. It also takes this Activity as the context the ads are shown in.
        MainContext.start(this, "example-app-key", "example-token", INTERSTITIAL, REWARDED, BANNER);
        waitForConfig();
    }

    private void waitForConfig() {
        for (String placementId : new String[]{INTERSTITIAL, REWARDED, BANNER}) {
            // Stops at the first placement without a config and reposts itself, so the whole check
            // repeats from the start with no retry limit.
            if (ConfigManager.getInstance().getPlacement(placementId) == null) {
                handler.postDelayed(this::waitForConfig, 100);
                return;
            }
        }
        print("configs ready: " + AiadMessage.getMsg(this, 0));
        load(INTERSTITIAL);
    }

    private void load(String placementId) {
        // Registered before the load so that waitBack is called for this placement when its ad is
        // ready.
        mediation.setWaitListener(placementId, this);
        if (INTERSTITIAL.equals(placementId)) {
            mediation.loadInterstitial(MAX, placementId, this);
        } else if (REWARDED.equals(placementId)) {
            mediation.loadRewardedVideo(MAX, placementId, this);
        } else {
            mediation.loadBanner(MAX, new com.talvirio.sdk.export.entity.AdSize(1), placementId, this);
        }
    }

    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    @Override
    public void waitBack(String placementId) {
        print("loaded: " + placementId + ", available: " + mediation.isAdAvailable(MAX, placementId));
        if (INTERSTITIAL.equals(placementId)) {
            mediation.showInterstitial(MAX, placementId, this);
        } else if (REWARDED.equals(placementId)) {
            mediation.showRewardedVideo(MAX, placementId, this);
        } else {
            BannerAd bannerAd = mediation.takeBannerAd(placementId);
            // Looked up by name, here "AppLovin" + "Mediation". AdUnitManager makes the adapter on
            // the first request and keeps it.
            AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(MAX + "Mediation");
            adapter.showBannerAd(bannerView, bannerAd, this);
            print("banner shown: " + bannerView.getChildCount() + " view in the banner container");
            // Destroyed right after the child count is printed, so the count reflects the view as
            // showBannerAd left it.
            adapter.destroyBannerAd(bannerAd);
            print("banner closed");
            done = true;
        }
    }

    @Override
    public void startFailed(int code, String msg) {
        print("load failed: " + msg + " (" + AiadMessage.getMsg(this, code) + ")");
    }

    @Override
    public void onInterstitialImpression() {
        print("interstitial shown");
    }

    @Override
    public void onInterstitialClick() {
        print("interstitial clicked");
    }

    @Override
    public void onInterstitialClose() {
        print("interstitial closed");
        // Only a close moves on; an interstitial error leaves the rewarded video unloaded.
        load(REWARDED);
    }

    @Override
    public void onInterstitialError(int code, String msg) {
        print("interstitial error: " + msg + " (" + AiadMessage.getMsg(this, code) + ")");
    }

    @Override
    public void onRewardedVideoStart() {
        print("rewarded video shown");
    }

    @Override
    public void onRewardedVideoFinish() {
        print("rewarded video finished");
    }

    @Override
    public void onRewardedVideoClose() {
        print("rewarded video closed");
        // The same rule holds for the banner: only the rewarded video's close starts it.
        load(BANNER);
    }

    @Override
    public void onRewardedVideoClick() {
        print("rewarded video clicked");
    }

    @Override
    public void onRewarded(String amount, String placementId) {
        print("rewarded: " + amount + " for " + placementId);
    }

    @Override
    public void onRewardedVideoError(int code, String msg) {
        print("rewarded video error: " + msg + " (" + AiadMessage.getMsg(this, code) + ")");
    }

    @Override
    public void onBannerImpression() {
        print("banner impression");
    }

    @Override
    public void onBannerClick() {
        print("banner clicked");
    }

    @Override
    public void onBannerError(int code, String msg) {
        print("banner error: " + msg + " (" + AiadMessage.getMsg(this, code) + ")");
    }
}
