/*
 * Request body whose fields have only setters, so their values leave the object only through
 * ConfigRequestSender's JSON serialisation.
 */
package com.talvirio.sdk.entity;

/**
 * Body of one placement's config request.
 */
public class SDKConfigRequestEntity extends SDKBaseEntity {

    private String appKey;
    private String token;
    private String placementId;
    private String geo;
    /**
     * Stays 0 until setM is called.
     */
    private int m;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setM(int m) {
        this.m = m;
    }
}
