/*
 * Holds the configuration of one ad placement: its identity and keys, ad type, reward, banner
 * refresh rate, cache size and state. It also carries the ad units in the list exposed by
 * getAdNetWorkUnits, plus two mediation config objects. Everything is read and written through
 * plain getters and setters with no checks, so any value may be stored, including null for the
 * object fields.
 */
package com.talvirio.sdk.entity;

import com.talvirio.sdk.crazycache.entity.SSPNoxmobiMediationAdConfigEntity;
import com.talvirio.sdk.crazycache.entity.SSPThirdMediationAdConfigEntity;

import java.util.ArrayList;

public class PlacementEntity extends KSBaseEntity {

    private String token;
    private String appkey;
    private String placementName;           //POSID 名称
    private String placementId;          //POSID ID
    /**
     * Boxed Integer fields default to 0 here, except isNoxmobi, which stays null until it is set,
     * so unboxing its getter's result before then throws.
     */
    private Integer adType = 0;
    private String frequency;
    private String configSessionId;
    private String bidRequestId;                            //竞价
    /**
     * A primitive int, so it reads 0 until setState is called.
     */
    private int state;

    /**
     * Null until setAdNetWorkUnits is called. The getter hands back this same list, so adding to
     * or removing from it changes the placement's units directly.
     */
    private ArrayList<AdUnitEntity> adNetWorkUnits;

    private Integer rewardAmount = 0;
    private String rewardItem;
    private Integer isNoxmobi;
    private Integer bannerRefreshFrequency = 0;

    private SSPNoxmobiMediationAdConfigEntity noxmobiMediationConfig;
    private SSPThirdMediationAdConfigEntity thirdMediationConfig;
    private Integer cacheSize = 0;

    public ArrayList<AdUnitEntity> getAdNetWorkUnits() {
        return adNetWorkUnits;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getAppkey() {
        return appkey;
    }

    public Integer getBannerRefreshFrequency() {
        return bannerRefreshFrequency;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public Integer getCacheSize() {
        return cacheSize;
    }

    public String getConfigSessionId() {
        return configSessionId;
    }

    public String getFrequency() {
        return frequency;
    }

    public Integer getIsNoxmobi() {
        return isNoxmobi;
    }

    public SSPNoxmobiMediationAdConfigEntity getNoxmobiMediationConfig() {
        return noxmobiMediationConfig;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementName() {
        return placementName;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardItem() {
        return rewardItem;
    }

    public int getState() {
        return state;
    }

    public SSPThirdMediationAdConfigEntity getThirdMediationConfig() {
        return thirdMediationConfig;
    }

    public String getToken() {
        return token;
    }

    public void setAdNetWorkUnits(ArrayList<AdUnitEntity> adNetWorkUnits) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes to that
        // list show up here.
        this.adNetWorkUnits = adNetWorkUnits;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setBannerRefreshFrequency(Integer bannerRefreshFrequency) {
        this.bannerRefreshFrequency = bannerRefreshFrequency;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public void setCacheSize(Integer cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setConfigSessionId(String configSessionId) {
        this.configSessionId = configSessionId;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setIsNoxmobi(Integer isNoxmobi) {
        this.isNoxmobi = isNoxmobi;
    }

    public void setNoxmobiMediationConfig(SSPNoxmobiMediationAdConfigEntity noxmobiMediationConfig) {
        this.noxmobiMediationConfig = noxmobiMediationConfig;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardItem(String rewardItem) {
        this.rewardItem = rewardItem;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThirdMediationConfig(SSPThirdMediationAdConfigEntity thirdMediationConfig) {
        this.thirdMediationConfig = thirdMediationConfig;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
