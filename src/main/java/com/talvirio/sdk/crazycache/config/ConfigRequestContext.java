/*
 * Builds and sends the ad-placement configuration request for one placement and handles its
 * result. updateConfig fills an SDKConfigRequestEntity with app key, token, device, user and app
 * data. It then passes the entity, with a ConfigResponseHandler built from this context, the
 * placement id and the callback, to the ConfigRequestSender created in the constructor. onSuccess
 * stores a usable entity in ConfigManager and PlacementConfigStore and saves capping data before
 * notifying the caller; any other outcome goes through onFailed.
 */
package com.talvirio.sdk.crazycache.config;

import android.content.Context;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.PlacementConfigStore;
import com.talvirio.sdk.base.api.ApiResponse;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.log.Logger;
import com.talvirio.sdk.utils.AppInfoHelper;
import com.talvirio.sdk.utils.DeviceInfoHelper;
import com.talvirio.sdk.utils.UserInfoHelper;

public class ConfigRequestContext extends BaseContext {
    private static final String TAG = "[ConfigRequestContext]";
    private ConfigRequestSender configRequestSender = null;

    public ConfigRequestContext(BaseContext parent, Context context) {
        super(parent, context);
        configRequestSender = new ConfigRequestSender(this);
    }

    /**
     * Logs and forwards the failure; with a null callback it only logs.
     */
    final void onFailed(ConfigRequestListener callback) {
        Logger.log(TAG + "get ad config failed, callback");
        if (callback != null) {
            callback.onFailed();
        }
    }

    final void onSuccess(String placementId, ApiResponse<PlacementEntity> apiResponse, ConfigRequestListener callback) {

        // Success needs both error number 0 and a non-null entity; a zero error number with no
        // entity still falls through to onFailed.
        if (apiResponse.getErrNum() == 0) {
            PlacementEntity placementEntity = apiResponse.getEntity();
            if (placementEntity != null) {
                //缓存配置
                ConfigManager.getInstance().saveConfig(placementId, placementEntity);

                // Both stores and the capping data are written before the callback fires, so a
                // caller reacting to onSuccess finds the config already saved.
                PlacementConfigStore.getInstance().savePlacement(placementId, placementEntity);
                AdPlacementManager.getInstance().saveCappingData(this.getContext(), placementId);

                //执行回调
                Logger.log(TAG + "get ad config success");
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
        }

        //执行回调
        onFailed(callback);
    }

    public void updateConfig(String placementId, final ConfigRequestListener callback) {

        // The constructor sets the sender, so this guard only matters if it is null; in that case
        // failure is reported at once and nothing is sent.
        if (configRequestSender == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        final SDKConfigRequestEntity sdkConfigRequestEntity = new SDKConfigRequestEntity();
        sdkConfigRequestEntity.setAppKey(getAppInfo().getAppkey());
        sdkConfigRequestEntity.setToken(getAppInfo().getToken());
        sdkConfigRequestEntity.setVer("2.5.8");
        sdkConfigRequestEntity.setDevice(DeviceInfoHelper.getDeviceInfo(getContext()));
        sdkConfigRequestEntity.setUserInfo(UserInfoHelper.getUserInfo(getContext()));
        sdkConfigRequestEntity.setAppInfo(AppInfoHelper.getAppInfo(getContext()));
        sdkConfigRequestEntity.setPlacementId(placementId);
        // Geo and the m field are fixed values here, not read from the device.
        sdkConfigRequestEntity.setGeo("US");
        sdkConfigRequestEntity.setM(111);

        ConfigResponseHandler configResponseHandler = new ConfigResponseHandler(this, placementId, callback);

        configRequestSender.send(sdkConfigRequestEntity, configResponseHandler);
    }
}
