/*
 * Serializable data holder pairing a list of ad unit settings with two integer counts; it has no
 * logic, and every getter and setter reads or replaces a field directly without validation.
 */
package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.entity.AdUnitEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class SSPMediationAdRequestPoolEntity implements Serializable {
    private static final long serialVersionUID = -6136229692888150964L;

    /**
     * The getter returns this same list, so callers that add to it change the entity, and a setter
     * call may replace it with null.
     */
    private ArrayList<AdUnitEntity> adRequestSettings = new ArrayList<>();
    private Integer cacheSize = 0;
    private Integer concurrentNum = 0;

    public ArrayList<AdUnitEntity> getAdRequestSettings() {
        return this.adRequestSettings;
    }

    public Integer getCacheSize() {
        return this.cacheSize;
    }

    public Integer getConcurrentNum() {
        return this.concurrentNum;
    }

    public void setAdRequestSettings(ArrayList<AdUnitEntity> adRequestSettings) {
        this.adRequestSettings = adRequestSettings;
    }

    public void setCacheSize(Integer cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setConcurrentNum(Integer concurrentNum) {
        this.concurrentNum = concurrentNum;
    }
}
