/*
 * Connects the AppLovin SDK to the mediation layer for native, banner and interstitial ads. Each
 * successful load wraps the AppLovin result in the SDK's own entity (NativeAd, BannerAd or
 * InterstitialAd) and keeps the AppLovin object in an in-memory map keyed by that entity's ad id,
 * so the later show, validity, title and destroy calls can find it again. Load outcomes and show
 * events go to the caller's listener, posted through a main-looper handler, and are also logged to
 * MediationActionLog and FirebaseLog in matching pairs. Requests for rewarded, full-screen and
 * generic video are answered at once with a "not support" failure.
 */
package com.talvirio.sdk.ads.adapters.applovin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinAdapter extends AbstractAdapter {
  private static final String TAG = "AppLovinAdapter";
  /**
   * Gates errorLog: when this is false, no Log.e output is produced anywhere in the adapter.
   */
  private final boolean logable = BuildConfig.LOG_DEBUG;
  /**
   * Native AppLovin ads keyed by placement id, because loadNativeAd saves them under placementId.
   * A second load for the same placement replaces the earlier entry.
   */
  private  Map<String, AppLovinNativeAd> nativeAds = new HashMap<>();
  /**
   * Main-looper handler used to deliver every asynchronous listener callback, so callers receive
   * results on the UI thread whichever thread AppLovin reports on. It is created in init and
   * created again on demand in each callback if still null.
   */
  private Handler appLovinHandler;
  /**
   * Generated banner ad ids that have already been reported as loaded. adReceived checks this map
   * so that onAdLoaded and the success logs fire at most once per ad id.
   */
  private Map<String,Boolean> bannerLoad = new HashMap<>();
  /**
   * Banner views by generated ad id. Entries are added on the first adReceived, read by
   * showBannerAd and removed by destroyBannerAd.
   */
  private Map<String,AppLovinAdView> bannerViews = new HashMap<>();
  /**
   * Loaded interstitials by generated ad id. An entry is removed after its dialog is hidden, or
   * when a show attempt finds it unusable.
   */
  private Map<String, AppLovinAd> interstitialAds = new HashMap<>();

  public AppLovinAdapter(String adnName) {
    super(adnName);
  }
  /**
   * Returns an adapter only when ConfigCheckHelper reports the AppLovin SDK class name as present.
   * Otherwise it returns null, so callers must null-check the result before use.
   */
  public static AppLovinAdapter setupAdapter(String adnName) {
    if (ConfigCheckHelper.checkIfPackageMainClass("com.applovin.sdk.AppLovinSdk")) {
      return new AppLovinAdapter(adnName);
    }else {
      return null;
    }
  }
  /**
   * Left empty: nothing is filled into the media view and noxMediaListener is never called. Native
   * assets are drawn by the template views that showNativeAd creates.
   */
  @Override public void fillNoxMediaView(NoxMediaView noxMediaView, NativeAd nativeAd,
      NoxMediaListener noxMediaListener) {

  }

  /**
   * Runs the base init first, then starts AppLovin only if its SDK instance is not yet enabled, so
   * repeated init calls for other placements do not initialise it again.
   */
  @Override
  public void init(String placementId, BaseContext baseContext, AdUnitEntity adUnitEntity,
      OnVideoPlacementAvailableListener availableListener) {
    super.init(placementId, baseContext, adUnitEntity, availableListener);
    if (!AppLovinSdk.getInstance(baseContext.getContext()).isEnabled()){
      AppLovinSdk.initializeSdk(baseContext.getContext());
    }
    // The handler is created once and reused; later inits leave the existing one in place.
    if (appLovinHandler == null) {
      appLovinHandler = new Handler(Looper.getMainLooper());
    }
  }

  /**
   * Loads one AppLovin native ad and reports it as a single-element list. The request is rejected
   * synchronously, without posting through the handler, when the entities, context, source id or
   * placement id are missing, or when the template type is unsupported.
   */
  @Override
  public void loadNativeAd(AdUnitEntity adUnitEntity, AdSize imageSize, PlacementEntity placementEntity, final int nativeType,
      final OnNativeLoadListener onNativeLoadListener) {
    if(placementEntity==null || adUnitEntity==null){
      if(onNativeLoadListener!=null){
        onNativeLoadListener.onNativeLoadFailed(-1, "params error");
      }
      return;
    }

    final String sourceId = adUnitEntity.getSourceId();
    final String appId = adUnitEntity.getNetworkAppId();
    final String placementId = placementEntity.getPlacementId();
    final String bidRequestId = placementEntity.getBidRequestId();
    final String configSessionId = placementEntity.getConfigSessionId();
    if (getContext() == null || TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(placementId)){
      if(onNativeLoadListener!=null){
        onNativeLoadListener.onNativeLoadFailed(-1, "params error");
      }
      return;
    }
    // Only templates 5 and 7 pass, because these are the only types showNativeAd renders. For
    // example, nativeType 1 fails here with "type error" instead of failing later at show time.
    if (nativeType !=7 && nativeType != 5){
      if(onNativeLoadListener!=null){
        onNativeLoadListener.onNativeLoadFailed(-1, "type error");
      }
      return;
    }
    // The request-start events are logged only after validation passes, so a rejected call is
    // never counted as a request.
    MediationActionLog.getInstance().mediationActionLog(3000, 5, placementId, sourceId, appId,  bidRequestId,  configSessionId);
    FirebaseLog.getInstance().trackMediationAdEvent(5, "mediation_request_start", placementId, sourceId, appId);
    // The native ad service is given no zone or placement id. The placement and source ids are
    // only attached to the wrapper entity for reporting.
    AppLovinSdk.getInstance(getContext()).getNativeAdService().loadNextAd(new AppLovinNativeAdLoadListener() {
      @Override public void onNativeAdsLoaded(final List<AppLovinNativeAd> appLovinNativeAds) {
        if (appLovinNativeAds != null && appLovinNativeAds.size() > 0) {
          // Only the first returned ad is used; any further ads in the list are ignored.
          final AppLovinNativeAd appLovinNativeAd = appLovinNativeAds.get(0);
          final NativeAd noxNativeAd = new NativeAd();
          noxNativeAd.setPlacementId(placementId);
          noxNativeAd.setNetworkSourceName("AppLovin");
          noxNativeAd.setSourceType("AppLovin");
          noxNativeAd.setCreateTime(System.currentTimeMillis());
          noxNativeAd.setTemplateType(nativeType);
          noxNativeAd.setBidRequestId(bidRequestId);
          noxNativeAd.setSessionId(configSessionId);
          noxNativeAd.setSourceId(sourceId);
          noxNativeAd.setAppId(appId);
          // Saving also sets the entity's ad id to the placement id. This is what lets
          // getAppLovinNativeAd, isNativeAdValid and destroyNativeAd find the AppLovin object
          // later through noxNativeAd.getAdId().
          saveNativeAds(placementId,
              noxNativeAd, appLovinNativeAd);
          final List<NativeAd> nativeAdList = new ArrayList<>();
          nativeAdList.add(noxNativeAd);
          if (onNativeLoadListener != null) {
            errorLog(TAG, "load result success report");
            if (appLovinHandler == null) {
              appLovinHandler = new Handler(Looper.getMainLooper());
            }
            appLovinHandler.post(new Runnable() {
              @Override public void run() {
                onNativeLoadListener.onNativeLoadSuccess(nativeAdList);
              }
            });
          }
          MediationActionLog.getInstance().mediationActionLog(3001, 5, placementId, sourceId, appId,  bidRequestId,  configSessionId);
          FirebaseLog.getInstance().trackMediationAdEvent(5,
              "mediation_request_success", placementId,
              sourceId, appId);
        } else {
          // A null or empty list is reported as a failure, but no mediation or Firebase failure
          // event is logged on this path.
          if (onNativeLoadListener != null) {
            if (appLovinHandler == null) {
              appLovinHandler = new Handler(Looper.getMainLooper());
            }
            appLovinHandler.post(new Runnable() {
              @Override public void run() {
                onNativeLoadListener.onNativeLoadFailed(-1, "success but null");
              }
            });
          }
        }
      }

      // AppLovin's error code is passed to the listener unchanged, and the Firebase failure event
      // records it as well.
      @Override public void onNativeAdsFailedToLoad(final int errorCode) {
        if (onNativeLoadListener != null) {
          if (appLovinHandler == null) {
            appLovinHandler = new Handler(Looper.getMainLooper());
          }
          appLovinHandler.post(new Runnable() {
            @Override public void run() {
              onNativeLoadListener.onNativeLoadFailed(errorCode, "load error");
            }
          });
        }

        FirebaseLog.getInstance().trackMediationAdEvent(5, "mediation_request_fail", placementId,
            sourceId, appId, errorCode, "third load fail");
      }
    });
  }

  /**
   * Ignores an empty id or null entity, leaving both the entity and the map untouched.
   */
  private void saveNativeAds(String adId, NativeAd entity, AppLovinNativeAd appLovinNativeAd) {
    if (TextUtils.isEmpty(adId) || entity == null) {
      return;
    }
    entity.setAdId(adId);
    nativeAds.put(adId, appLovinNativeAd);
  }

  /**
   * Returns null for an empty id or for an id with no entry, such as one already destroyed.
   */
  private AppLovinNativeAd getAppLovinNativeAd(String adId){
    if (TextUtils.isEmpty(adId) ) {
      return null;
    }
    if (nativeAds.containsKey(adId)){
      return nativeAds.get(adId);
    }

    return null;
  }

  /**
   * Removing an unknown or empty id does nothing.
   */
  private void removeAppLovinNativeAd(String adId){
    if (TextUtils.isEmpty(adId) ) {
      return;
    }
    if (nativeAds.containsKey(adId)){
      nativeAds.remove(adId);
    }
  }

  /**
   * Chooses a rendering view by the entity's template type. Types 5 and 7 replace the container's
   * children with an AppLovin template view that is given the stored AppLovin ad. The listed types
   * -1, 1 to 4, 6 and 8 report "not support template type". Any other value matches no case and
   * returns without calling the listener.
   */
  @Override
  public void showNativeAd(final NoxNativeView nativeAdContainer, final NativeAd noxNativeAd,
      final OnNativeShowListener onNativeShowListener) {
     if (noxNativeAd == null || nativeAdContainer == null) {
      if (onNativeShowListener != null) {
        onNativeShowListener.onTemplateError(-1, "third params error");
      }
      return;
    }
    // This can be null when the ad was destroyed or never stored; it is passed to the template's
    // show call as it is.
    final AppLovinNativeAd appLovinNativeAd = getAppLovinNativeAd(noxNativeAd.getAdId());

    switch (noxNativeAd.getTemplateType()) {
      case -1:
      if (onNativeShowListener!=null){
        onNativeShowListener.onTemplateError(-1,"not support template type");
      }
        break;
      case 1:
        if (onNativeShowListener!=null){
          onNativeShowListener.onTemplateError(-1,"not support template type");
        }
        break;
      case 2:
        if (onNativeShowListener!=null){
          onNativeShowListener.onTemplateError(-1,"not support template type");
        }
        break;
      case 3:
        if (onNativeShowListener!=null){
          onNativeShowListener.onTemplateError(-1,"not support template type");
        }
        break;
      case 4:
        if (onNativeShowListener!=null){
          onNativeShowListener.onTemplateError(-1,"not support template type");
        }
        break;
      case 5:
        final AppLovinBottomInstallView2 appLovinBottomInstallView = new AppLovinBottomInstallView2(nativeAdContainer.getContext());
        // The template takes its background and call-to-action colours from the container before
        // it is attached.
        appLovinBottomInstallView.setBottomInstallViewBgColor(nativeAdContainer.getBackgroundColor());
        appLovinBottomInstallView.setCallToActionBgColor(nativeAdContainer.getCallToActionBgColor());
        appLovinBottomInstallView.setCallToActionTextColor(nativeAdContainer.getCallToActionTextColor());
        // Clearing the container first leaves the new template as its only child.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(appLovinBottomInstallView);
        appLovinBottomInstallView.show(noxNativeAd,appLovinNativeAd,onNativeShowListener);
        break;
      case 6:
        if (onNativeShowListener!=null){
          onNativeShowListener.onTemplateError(-1,"not support template type");
        }
        break;
      case 7:
        AppLovinMagicFloatView appLovinMagicFloatView = new AppLovinMagicFloatView(nativeAdContainer.getContext());
        // Template 7 takes a background drawable id from the container instead of colours.
        appLovinMagicFloatView.setBottomInstallBackgroundDrawable(nativeAdContainer.getBackgroundDrawableId());
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(appLovinMagicFloatView);
        appLovinMagicFloatView.show(noxNativeAd,appLovinNativeAd,onNativeShowListener);
        break;
      case 8:
        if (onNativeShowListener!=null){
          onNativeShowListener.onTemplateError(-1,"not support template type");
        }
        break;
    }
  }

  /**
   * Only removes the map entry; no AppLovin object is released here.
   */
  @Override public void destroyNativeAd(NativeAd nativeAd) {
    if (nativeAd == null) {
      return;
    }
    removeAppLovinNativeAd(nativeAd.getAdId());
  }

  /**
   * Valid while the AppLovin ad is still mapped and the entity was created less than 3600 s ago.
   * For example, an ad created at t ms stays valid until now − t reaches 3,600,000 ms.
   */
  @Override public boolean isNativeAdValid(NativeAd nativeAd) {
    if (nativeAd != null) {
      AppLovinNativeAd appLovinNativeAd = getAppLovinNativeAd(nativeAd.getAdId());
      long createTime = nativeAd.getCreateTime();
      if (appLovinNativeAd != null && isInPeriodTime(createTime, 3600L)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Loads a 320x50 AppLovin banner into a new AppLovinAdView. The view is kept under a freshly
   * generated ad id only when an ad arrives, and showBannerAd later attaches that stored view.
   */
  @Override
  public void loadBannerAd(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity,
      NoxBannerView noxBannerView, final OnBannerAdListener onBannerAdListener) {
    if(placementEntity==null||adUnitEntity==null){
      if (onBannerAdListener != null) {
        onBannerAdListener.onAdError(-1,"third params error");
      }
      return;
    }
    final String placementId = placementEntity.getPlacementId();
    final String sourceId = adUnitEntity.getSourceId();
    final String appId = adUnitEntity.getNetworkAppId();
    final String bidRequestId = placementEntity.getBidRequestId();
    final String configSessionId = placementEntity.getConfigSessionId();

    // The context is checked here because the AppLovinAdView below is built from it.
    if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(sourceId) || getContext() == null) {
      if (onBannerAdListener != null) {
        onBannerAdListener.onAdError(-1, "params error");
      }
      return;
    }
    errorLog(TAG, "loadBannerAd");
    if (adSize == null ) {
      if (onBannerAdListener != null) {
        onBannerAdListener.onAdError(-1, "size error");
      }
      return;
    }

    // Only 320x50 is accepted, which matches AppLovinAdSize.BANNER used below. For example, a
    // 300x250 request fails with "banner size not support".
    if (adSize.getWidth() == 320 && adSize.getHeight() == 50) {

    } else {
      if (onBannerAdListener != null) {
        onBannerAdListener.onAdError(-1, "banner size not support");
      }
      return;
    }
    MediationActionLog.getInstance().mediationActionLog(3000, 5, placementId, sourceId, appId,  bidRequestId,  configSessionId);
    FirebaseLog.getInstance().trackMediationAdEvent(5, "mediation_request_start", placementId,
        sourceId, appId);
    // Generated before loading so that the listener, bannerLoad and bannerViews all share the same
    // key.
    final String adId = generateAdId(placementId);
    // The view is created before the load and captured by the listener, so adReceived can store
    // the same instance that performed the load.
    final AppLovinAdView appLovinAdView = new AppLovinAdView(AppLovinAdSize.BANNER,getContext());
    AppLovinAdLoadListener appLovinAdLoadListener = new AppLovinAdLoadListener() {
      @Override public void adReceived(final AppLovinAd appLovinAd) {
        // Putting the id into bannerLoad before reporting means a second adReceived for this id,
        // for example after the view loads again, does nothing.
        if(!bannerLoad.containsKey(adId)){
          bannerLoad.put(adId,true);
          final BannerAd bannerAd = new BannerAd();
          bannerAd.setPlacementId(placementId);
          bannerAd.setNetworkSourceName("AppLovin");
          bannerAd.setSourceType("AppLovin");
          bannerAd.setCreateTime(System.currentTimeMillis());
          bannerAd.setBidRequestId(bidRequestId);
          bannerAd.setSessionId(configSessionId);
          bannerAd.setAdId(adId);
          bannerAd.setSourceId(sourceId);
          bannerAd.setAppId(appId);
          // The view is stored only on success; after a failed load showBannerAd finds nothing and
          // reports "third source error".
          saveAppLovinBannerViewByAdId(adId,appLovinAdView);
          if (onBannerAdListener != null) {
            if (appLovinHandler == null) {
              appLovinHandler = new Handler(Looper.getMainLooper());
            }
            appLovinHandler.post(new Runnable() {
              @Override public void run() {
                onBannerAdListener.onAdLoaded(bannerAd);
              }
            });
          }
          MediationActionLog.getInstance().mediationActionLog(3001, 5, placementId, sourceId, appId, bidRequestId,  configSessionId);
          FirebaseLog.getInstance().trackMediationAdEvent(5,
              "mediation_request_success", placementId,
              sourceId, appId);
        }
      }

      // On failure nothing is stored, so bannerLoad and bannerViews stay unchanged for this ad id.
      @Override public void failedToReceiveAd(final int errorCode) {
        if (onBannerAdListener != null) {
          if (appLovinHandler == null) {
            appLovinHandler = new Handler(Looper.getMainLooper());
          }
          appLovinHandler.post(new Runnable() {
            @Override public void run() {
              onBannerAdListener.onAdError(errorCode, "third load fail");
            }
          });
        }
        errorLog(TAG, "banner onError");
        FirebaseLog.getInstance()
            .trackMediationAdEvent(5, "mediation_request_fail",
                placementId, sourceId, appId, errorCode, "third load fail");
      }
    };
    // The listener is attached before loadNextAd so that the load result is delivered to it.
    appLovinAdView.setAdLoadListener(appLovinAdLoadListener);
    appLovinAdView.loadNextAd();
  }

  private void saveAppLovinBannerViewByAdId(String adId , AppLovinAdView appLovinAdView) {
    if (TextUtils.isEmpty(adId)) {
      return;
    }
    bannerViews.put(adId,appLovinAdView);
  }

  private AppLovinAdView getAppLovinBannerView(String adId){
    if (TextUtils.isEmpty(adId) ) {
      return null;
    }
    if (bannerViews.containsKey(adId)){
      return bannerViews.get(adId);
    }
    return null;
  }

 private void removeAppLovinBannerView(String adId){
   if (TextUtils.isEmpty(adId)) {
     return;
   }
   if (bannerViews.containsKey(adId)) {
     bannerViews.remove(adId);
   }
  }

  /**
   * Returns false unconditionally; it does not look at bannerViews.
   */
  @Override
  public boolean isBannerAvailable() {
    return false;
  }

  /**
   * Attaches the stored AppLovin view to the banner container. Display and click listeners are
   * installed first, because bannerShowListener is known only at show time.
   */
  @Override public void showBannerAd(NoxBannerView noxBannerView, final BannerAd bannerAd,
      final OnBannerShowListener bannerShowListener) {
    if(bannerAd==null || noxBannerView==null){
      if (bannerShowListener != null) {
        bannerShowListener.onBannerError(-1,"third params error");
      }
      return;
    }
    final AppLovinAdView appLovinAdView = getAppLovinBannerView(bannerAd.getAdId());
    if (appLovinAdView!=null){
      appLovinAdView.setAdDisplayListener(new AppLovinAdDisplayListener() {
        @Override public void adDisplayed(AppLovinAd appLovinAd) {
          //上报展示
          final String sourceId = bannerAd.getSourceId();
          final String placementId = bannerAd.getPlacementId();
          final String appId = bannerAd.getAppId();
          // The impression is logged from the BannerAd's own fields, which were copied from the
          // placement during the load.
          MediationActionLog.getInstance()
                  .mediationActionLog(3002, 5, placementId, sourceId, appId, bannerAd.getBidRequestId(),  bannerAd.getSessionId());
          FirebaseLog.getInstance().trackMediationAdEvent(5,
                  "mediation_ad_event_impression", placementId,
                  sourceId,appId);
          if (bannerShowListener!=null){
            if (appLovinHandler == null) {
              appLovinHandler = new Handler(Looper.getMainLooper());
            }
            appLovinHandler.post(new Runnable() {
              @Override public void run() {
                bannerShowListener.onBannerImpression();
              }
            });
          }
        }

        // Left empty: hiding a banner triggers neither a callback nor a log.
        @Override public void adHidden(AppLovinAd appLovinAd) {

        }
      });
      appLovinAdView.setAdClickListener(new AppLovinAdClickListener() {
        @Override public void adClicked(AppLovinAd appLovinAd) {
          if (bannerShowListener != null) {
            if (appLovinHandler == null) {
              appLovinHandler = new Handler(Looper.getMainLooper());
            }
            appLovinHandler.post(new Runnable() {
              @Override public void run() {
                bannerShowListener.onBannerClick();
              }
            });
          }
          final String sourceId = bannerAd.getSourceId();
          final String placementId = bannerAd.getPlacementId();
          final String bidRequestId = bannerAd.getBidRequestId();
          final String configSessionId = bannerAd.getSessionId();
          final String appId = bannerAd.getAppId();
          MediationActionLog.getInstance()
              .mediationActionLog(3003, 5, placementId, sourceId, appId, bidRequestId,  configSessionId);
          FirebaseLog.getInstance().trackMediationAdEvent(5,
              "mediation_ad_event_click", placementId,
              sourceId,appId);
        }
      });
      // The container is cleared so that the AppLovin view becomes its only child.
      noxBannerView.removeAllViews();
      noxBannerView.addView(appLovinAdView);
    }else {
      if (bannerShowListener != null) {
        bannerShowListener.onBannerError(-1, "third source error");
      }
    }
  }

  /**
   * Destroys the AppLovin view, if one is found, before removing its entry, so a later show for
   * this ad id reports an error.
   */
  @Override public void destroyBannerAd(BannerAd bannerAd) {
    if (bannerAd == null) {
      return;
    }
    String adId = bannerAd.getAdId();
    AppLovinAdView appLovinAdView = getAppLovinBannerView(adId);
    if (appLovinAdView != null){
      appLovinAdView.destroy();
    }
    removeAppLovinBannerView(adId);
  }

  /**
   * Loads an interstitial for the AppLovin zone given by the source id and stores it under a
   * generated ad id. That id is returned on the InterstitialAd for the later availability check
   * and show.
   */
  @Override
  public void loadInterstitialAd(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity,final OnInterstitialLoadListener onInterstitialLoadListener) {
    if(placementEntity==null||adUnitEntity==null){
      if(onInterstitialLoadListener!=null){
        onInterstitialLoadListener.onInterstitialLoadFailed(-1,"params error");
      }
      return;
    }
    final String placementId = placementEntity.getPlacementId();
    final String sourceId = adUnitEntity.getSourceId();
    final String appId = adUnitEntity.getNetworkAppId();
    final String bidRequestId = placementEntity.getBidRequestId();
    final String configSessionId = placementEntity.getConfigSessionId();
    // Generated before the load so that the stored ad and the returned entity share one key.
    final String adId = generateAdId(placementId);
    // Unlike the native and banner paths, the request-start events are logged before the source id
    // and context are checked. A call with an empty source id is therefore counted as started and
    // then fails synchronously.
    MediationActionLog.getInstance().mediationActionLog(3000, 5, placementId, sourceId, appId,  bidRequestId,  configSessionId);
    FirebaseLog.getInstance().trackMediationAdEvent(5, "mediation_request_start", placementId,
        sourceId, appId);
    if (TextUtils.isEmpty(sourceId)||getContext()==null){
      if(onInterstitialLoadListener!=null){
        onInterstitialLoadListener.onInterstitialLoadFailed(-1,"params error");
      }
      return;
    }
    // The source id serves as the AppLovin zone id.
    AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(sourceId,  new AppLovinAdLoadListener()
    {
      @Override
      public void adReceived(final AppLovinAd ad)
      {
        // Stored before the listener is notified, so an availability check made from
        // onInterstitialLoadSuccess already finds the ad.
        interstitialAds.put(adId,ad);
        final InterstitialAd noxInterstitialAd = new InterstitialAd();
        noxInterstitialAd.setPlacementId(placementId);
        noxInterstitialAd.setSourceType("AppLovin");
        noxInterstitialAd.setBidRequestId(bidRequestId);
        noxInterstitialAd.setSessionId(configSessionId);
        noxInterstitialAd.setAdId(adId);
        noxInterstitialAd.setNetworkSourceName("AppLovin");
        noxInterstitialAd.setSourceId(sourceId);
        noxInterstitialAd.setAppId(appId);
        if (onInterstitialLoadListener != null) {
          if (appLovinHandler == null) {
            appLovinHandler = new Handler(Looper.getMainLooper());
          }
          appLovinHandler.post(new Runnable() {
            @Override
            public void run() {
              onInterstitialLoadListener.onInterstitialLoadSuccess(noxInterstitialAd);
            }
          });
        }
        errorLog(TAG, "rewarded loaded sourceId:" + sourceId);
        MediationActionLog.getInstance().mediationActionLog(3001, 5, placementId, sourceId, appId,  bidRequestId,  configSessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(5,
            "mediation_request_success", placementId,
            sourceId, appId);
      }

      // On failure nothing is stored, so isInterstitialAvailable returns false for this ad id.
      @Override
      public void failedToReceiveAd(final int errorCode)
      {
        if(onInterstitialLoadListener!=null){
          if (appLovinHandler == null) {
            appLovinHandler = new Handler(Looper.getMainLooper());
          }
          appLovinHandler.post(new Runnable() {
            @Override public void run() {
              onInterstitialLoadListener.onInterstitialLoadFailed(errorCode, "third load failed");
            }
          });
        }
        FirebaseLog.getInstance().trackMediationAdEvent(5, "mediation_request_fail", placementId,
            sourceId, appId, errorCode, "third load failed");
      }
    });
  }

  /**
   * Looks up interstitialAds, whose keys are the generated ad ids. An ad whose getAdIdNumber()
   * is 0 counts as unavailable.
   */
  @Override
  public boolean isInterstitialAvailable(String adId) {
    // An empty or unknown ad id yields false.
    boolean flag = false;
    if (!TextUtils.isEmpty(adId)) {
      AppLovinAd appLovinAd = getAppLovinInterstitial(adId);
      if (appLovinAd!=null&&appLovinAd.getAdIdNumber()!=0){
        flag = true;
      }
    }
    return flag;
  }
  /**
   * Returns null for an empty id or for an id with no entry.
   */
  private AppLovinAd getAppLovinInterstitial(String adId) {
    AppLovinAd tempAd = null;
    if (!TextUtils.isEmpty(adId)) {
      if (interstitialAds.containsKey(adId)) {
        tempAd = interstitialAds.get(adId);
      }
    }
    return tempAd;
  }

  /**
   * Used both after a successful show is hidden and when a show fails because the ad or context is
   * missing.
   */
  private void clearShowedAppLovinInterstitial(String adId) {
    if (!TextUtils.isEmpty(adId)) {
      if (interstitialAds.containsKey(adId)) {
        interstitialAds.remove(adId);
      }
    }
  }
  /**
   * Fails synchronously on the caller's thread instead of posting through the handler, as do the
   * other video entry points below.
   */
  @Override public void loadFullScreenVideo(AdSize adSize, PlacementEntity placementEntity, OnVideoLoadListener onVideoLoadListener) {
    if (onVideoLoadListener != null) {
      onVideoLoadListener.onLoadFailed(-1, "not support");
    }
  }

  /**
   * Returns false unconditionally, since this adapter never loads video.
   */
  @Override public boolean isVideoAvailable(String placementId) {
    return false;
  }

  @Override
  public void loadRewardedVideo(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity,final OnRewardedVideoLoadListener onRewardedVideoLoadListener) {
    if (onRewardedVideoLoadListener != null) {
      onRewardedVideoLoadListener.onLoadFailed(-1,"not support");
    }
  }

  @Override public void loadVideo(AdSize adSize, PlacementEntity placementEntity, OnVideoRequestListener onVideoRequestListener) {
    if (onVideoRequestListener != null) {
      onVideoRequestListener.onRequestFailed(-1, "not support");
    }
  }

  @Override public boolean isRewardedVideoAvailable(String adId) {
    return false;
  }

  @Override
  public void showRewardedVideo(RewardedVideoAd rewardedVideoAd, final OnAdapterVideoShowListener onAdapterVideoShowListener) {
    if (onAdapterVideoShowListener != null) {
      onAdapterVideoShowListener.onVideoError(-1,"not support");
    }
  }

  /**
   * Shows the stored interstitial in a new AppLovin dialog. Impression, close and click are
   * forwarded on the main thread, and impression and click are also logged.
   */
  @Override public void showInterstitialAd(final InterstitialAd interstitialAd, final OnInterstitialShowListener onInterstitialShowListener) {
    if(interstitialAd==null){
      if (onInterstitialShowListener != null) {
        onInterstitialShowListener.onInterstitialError(-1, "third params error");
      }
      return;
    }
    // The ad id is the map key. The placement id is used only for reporting.
    final String adId = interstitialAd.getAdId();
    final String placementId = interstitialAd.getPlacementId();
    if(TextUtils.isEmpty(adId)||TextUtils.isEmpty(placementId)){
      if (onInterstitialShowListener != null) {
        onInterstitialShowListener.onInterstitialError(-1, "third params error");
      }
      return;
    }
    final String sourceId = interstitialAd.getSourceId();
    final String appId = interstitialAd.getAppId();
    final String bidRequestId = interstitialAd.getBidRequestId();
    final String sessionId = interstitialAd.getSessionId();
    AppLovinAd appLovinAd = getAppLovinInterstitial(adId);
    // When the ad or context is missing, the entry is also cleared so that the ad id is no longer
    // reported as available.
    if(appLovinAd==null ||getContext() ==null){
      if (onInterstitialShowListener != null) {
        onInterstitialShowListener.onInterstitialError(-1,"third params error");
      }
      clearShowedAppLovinInterstitial(adId);
      return;
    }

    // A new dialog is created for each show; the listeners below belong only to this show.
    AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());
    adDialog.setAdDisplayListener(new AppLovinAdDisplayListener(){
      @Override
      public void adDisplayed(final AppLovinAd appLovinAd)
      {
        if (onInterstitialShowListener != null) {
          if (appLovinHandler == null) {
            appLovinHandler = new Handler(Looper.getMainLooper());
          }
          appLovinHandler.post(new Runnable() {
            @Override
            public void run() {
              onInterstitialShowListener.onInterstitialImpression();
            }
          });
        }
        // The impression is logged from the InterstitialAd's fields, which were copied from the
        // placement during the load.
        MediationActionLog.getInstance().mediationActionLog(3002, 5, placementId, sourceId, appId,  bidRequestId,  sessionId);
        FirebaseLog.getInstance()
            .trackMediationAdEvent(5, "mediation_ad_event_impression",
                placementId, sourceId, appId);
      }

      @Override
      public void adHidden(final AppLovinAd appLovinAd)
      {
        errorLog(TAG, "showInterstitialAd onInterstitialDismissed");
        if (onInterstitialShowListener != null) {
          if (appLovinHandler == null) {
            appLovinHandler = new Handler(Looper.getMainLooper());
          }
          appLovinHandler.post(new Runnable() {
            @Override
            public void run() {
              onInterstitialShowListener.onInterstitialClose();
            }
          });
        }
        // Removing the entry on hide means the same ad id cannot be shown twice, and
        // isInterstitialAvailable returns false afterwards.
        clearShowedAppLovinInterstitial(adId);
      }
    });
    adDialog.setAdClickListener(new AppLovinAdClickListener() {
      @Override public void adClicked(AppLovinAd appLovinAd) {
        if (onInterstitialShowListener != null) {
          if (appLovinHandler==null){
            appLovinHandler = new Handler(Looper.getMainLooper());
          }
          appLovinHandler.post(new Runnable() {
            @Override public void run() {
              onInterstitialShowListener.onInterstitialClick();
            }
          });
        }
        MediationActionLog.getInstance().mediationActionLog(3003, 5, placementId, sourceId, appId, bidRequestId,  sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(5, "mediation_ad_event_click",
            placementId, sourceId, appId);
      }
    });
    // The entry stays in the map until adHidden runs, so an availability check made while the
    // dialog is open still returns true.
    adDialog.showAndRender(appLovinAd);
  }

  /**
   * Fails synchronously because this adapter has no full-screen video support.
   */
  @Override
  public void showFullScreenVideo(String placementId, OnAdapterVideoShowListener onAdapterVideoShowListener) {
    if (onAdapterVideoShowListener != null) {
      onAdapterVideoShowListener.onVideoError(-1,"not support");
    }
  }

  /**
   * Returns null when the entity is null or its ad id has no stored native ad.
   */
  @Override public String getNativeAdTitle(NativeAd noxNativeAd) {
    if (noxNativeAd != null) {
      AppLovinNativeAd appLovinNativeAd = getAppLovinNativeAd(noxNativeAd.getAdId());
      if (appLovinNativeAd!=null){
        return appLovinNativeAd.getTitle();
      }
    }
    return null;
  }

  /**
   * Writes at error level only when logable is set; otherwise the message is dropped.
   */
  private void errorLog(String tag, String msg) {
    if (logable) {
      Log.e(tag, msg);
    }
  }


  /**
   * timePeriod is in seconds and is converted to milliseconds. The comparison is strict, so with
   * 3600 an age of exactly 3,600,000 ms already counts as outside the period.
   */
  private boolean isInPeriodTime(long createTime, long timePeriod) {
    if (System.currentTimeMillis() - createTime < timePeriod * 1000L) {
      return true;
    } else {
      return false;
    }
  }

}
