package com.talvirio.sdk.crazycache.config;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests and caches each placement's config, and the request config of its last load.
 */
public class ConfigManager {

    private static ConfigManager instance;

    /**
     * Failed attempts in a row, counted by RetryingConfigListener for all placements together.
     */
    int retryCount = 0;

    private final Map<String, Boolean> requesting = new HashMap<>();
    private final Map<String, PlacementEntity> placements = new HashMap<>();
    private final Map<String, ConfigRequestTempEntity> configTemps = new HashMap<>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    static void setRequesting(ConfigManager manager, String placementId, boolean isRequesting) {
        manager.requesting.put(placementId, isRequesting);
    }

    /**
     * One request at a time per placement: a call while one is in flight is dropped. Without a
     * started SDK the callback fails at once.
     */
    public void requestConfig(String placementId, ConfigRequestListener callback) {
        if (Boolean.TRUE.equals(requesting.get(placementId))) {
            return;
        }
        BaseContext defaultContext = ContextProxy.getDefaultContext();
        if (defaultContext == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        setRequesting(this, placementId, true);
        new ConfigRequestContext(defaultContext, defaultContext.getContext()).updateConfig(placementId,
                new RetryingConfigListener(this, placementId, callback, System.currentTimeMillis()));
    }

    public void saveConfig(String placementId, PlacementEntity placement) {
        placements.put(placementId, placement);
    }

    public PlacementEntity getPlacement(String placementId) {
        return placements.get(placementId);
    }

    /**
     * The placement's ad unit whose ad source is the mediation name, or null.
     */
    public AdUnitEntity getAdUnit(String placementId, String mediationName) {
        ArrayList<AdUnitEntity> adUnits = adUnits(placementId);
        if (adUnits != null) {
            for (AdUnitEntity adUnit : adUnits) {
                if (mediationName != null && mediationName.equals(adUnit.getAdSource())) {
                    return adUnit;
                }
            }
        }
        return null;
    }

    /**
     * The ad source of the placement's first ad unit, or null.
     */
    public String getMediationName(String placementId) {
        ArrayList<AdUnitEntity> adUnits = adUnits(placementId);
        if (adUnits == null || adUnits.isEmpty()) {
            return null;
        }
        return adUnits.get(0).getAdSource();
    }

    private ArrayList<AdUnitEntity> adUnits(String placementId) {
        PlacementEntity placement = getPlacement(placementId);
        return placement == null ? null : placement.getAdNetWorkUnits();
    }

    public void saveConfigTemp(String placementId, ConfigRequestTempEntity configTemp) {
        configTemps.put(placementId, configTemp);
    }

    public ConfigRequestTempEntity getConfigTemp(String placementId) {
        return configTemps.get(placementId);
    }
}
