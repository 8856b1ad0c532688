/*
 * Holds the settings of one ad unit as a plain data holder: its IDs, its source and key, sort
 * position, request counts, timeout and flags, all reached through getters and setters. Its clone
 * method makes a field-by-field copy, so a caller can change the copy without touching the
 * original.
 */
package com.talvirio.sdk.entity;

public class AdUnitEntity extends KSBaseEntity implements Cloneable {

    private String sourceId;                //来源广告ID
    private String adUnitId;                //广告单元ID
    private int sortPosition = 0;           //广告单元排序
    private String adSource;                //广告源
    /**
     * Boxed, so a setter may store null; a caller that unboxes the getter's result would then get
     * a NullPointerException.
     */
    private Integer adUnitType = 0;
    private String apiKey;                  //广告API key
    private Integer loopTime = 1;           //单广告源请求次数。默认为1
    private Integer timeout = 0;
    private Integer totalLoopTime = 1;      //所有广告源请求次数。默认为1
    /**
     * Starts at 1, unlike the other int flags, which start at 0.
     */
    private int cachePoolFlag = 1;
    private int concurrentNum = 0;          //广告单元并发数
    private String networkAppId;          //广告源APPID

    private int type = 0;



    @Override
    public Object clone() {
        AdUnitEntity o = null;
        try {
            o = (AdUnitEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Integer getAdUnitType() {
        return adUnitType;
    }

    public String getApiKey() {
        return apiKey;
    }

    public int getCachePoolFlag() {
        return cachePoolFlag;
    }

    public int getConcurrentNum() {
        return concurrentNum;
    }

    public Integer getLoopTime() {
        return loopTime;
    }

    public String getNetworkAppId() {
        return networkAppId;
    }

    public int getSortPosition() {
        return sortPosition;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public Integer getTotalLoopTime() {
        return totalLoopTime;
    }

    public int getType() {
        return type;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdUnitType(Integer adUnitType) {
        this.adUnitType = adUnitType;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setCachePoolFlag(int cachePoolFlag) {
        this.cachePoolFlag = cachePoolFlag;
    }

    public void setConcurrentNum(int concurrentNum) {
        this.concurrentNum = concurrentNum;
    }

    public void setLoopTime(Integer loopTime) {
        this.loopTime = loopTime;
    }

    public void setNetworkAppId(String networkAppId) {
        this.networkAppId = networkAppId;
    }

    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setTotalLoopTime(Integer totalLoopTime) {
        this.totalLoopTime = totalLoopTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
