/*
 * Plain carrier of an ad's identifiers and metadata between the adapters and the SDK. It has ten
 * fields with getters and setters, plus a clone that copies them all.
 */
package com.talvirio.sdk.ads.entity;

/**
 * An ad loaded by an adapter, as the SDK hands it out. The adId is the adapter's key for the ad
 * network's own ad; clickUrl is the ad's click link.
 */
public class NoxAd implements Cloneable {

    private String adId;
    private String placementId;
    private String networkSourceName;
    private String sourceType;
    private String bidRequestId;
    private String sessionId;
    private String sourceId;
    private String appId;
    /**
     * 0 until setCreateTime is called, as for any unset long field.
     */
    private long createTime;
    private String clickUrl;

    /**
     * A shallow copy; every field is a String or a long.
     */
    @Override
    public Object clone() {
        // Object.clone copies every field as it is. Strings are immutable, so the copy and the
        // original can't affect each other through them.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, since NoxAd implements Cloneable. Wrapping the exception keeps clone
            // free of a checked throws clause, so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Setters store the value as given, null included, with no checks.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getNetworkSourceName() {
        return networkSourceName;
    }

    public void setNetworkSourceName(String networkSourceName) {
        this.networkSourceName = networkSourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
