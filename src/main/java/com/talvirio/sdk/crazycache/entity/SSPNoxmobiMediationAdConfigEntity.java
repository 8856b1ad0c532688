/*
 * Serializable configuration holder that groups two request pools, a policy code and four integer
 * settings; fields are read and replaced through plain getters and setters with no checks or
 * derived values.
 */
package com.talvirio.sdk.crazycache.entity;

import java.io.Serializable;

public class SSPNoxmobiMediationAdConfigEntity implements Serializable {
    /**
     * Fixed so Java serialization can match stored instances to this class; changing it makes
     * earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 8681620352556944951L;

    /**
     * Both pools start as null, unlike the list inside each pool, so code reading them must handle
     * a missing pool.
     */
    private SSPMediationAdRequestPoolEntity highRequestPool;
    private SSPMediationAdRequestPoolEntity lowRequestPool;
    private String policyCode;
    /**
     * The Integer settings start at 0, but setters accept null, and unboxing a null value to int
     * throws NullPointerException.
     */
    private Integer requestTiming = 0;
    private Integer retryInterval = 0;
    private Integer retryTime = 0;
    private Integer maxConcurrent = 0;

    public SSPMediationAdRequestPoolEntity getHighRequestPool() {
        return this.highRequestPool;
    }

    public SSPMediationAdRequestPoolEntity getLowRequestPool() {
        return this.lowRequestPool;
    }

    public Integer getMaxConcurrent() {
        return this.maxConcurrent;
    }

    public String getPolicyCode() {
        return this.policyCode;
    }

    public Integer getRequestTiming() {
        return this.requestTiming;
    }

    public Integer getRetryInterval() {
        return this.retryInterval;
    }

    public Integer getRetryTime() {
        return this.retryTime;
    }

    public void setHighRequestPool(SSPMediationAdRequestPoolEntity highRequestPool) {
        this.highRequestPool = highRequestPool;
    }

    public void setLowRequestPool(SSPMediationAdRequestPoolEntity lowRequestPool) {
        this.lowRequestPool = lowRequestPool;
    }

    public void setMaxConcurrent(Integer maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    public void setPolicyCode(String policyCode) {
        this.policyCode = policyCode;
    }

    public void setRequestTiming(Integer requestTiming) {
        this.requestTiming = requestTiming;
    }

    public void setRetryInterval(Integer retryInterval) {
        this.retryInterval = retryInterval;
    }

    public void setRetryTime(Integer retryTime) {
        this.retryTime = retryTime;
    }
}
