package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.export.entity.AdSize;

/**
 * The request of a placement's last load, kept so that a later load can repeat it.
 */
public class ConfigRequestTempEntity {

    private final String placementId;
    private final int nativeType;
    private final AdSize adSize;

    public ConfigRequestTempEntity(String placementId, int nativeType, AdSize adSize) {
        this.placementId = placementId;
        this.nativeType = nativeType;
        this.adSize = adSize;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getNativeType() {
        return nativeType;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
