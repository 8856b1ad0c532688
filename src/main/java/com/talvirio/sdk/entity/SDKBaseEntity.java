/*
 * Plain serialisable holder of the fields shared by SDK request bodies. ConfigRequestSender
 * serialises subclasses such as SDKConfigRequestEntity with GsonUtils.toJson.
 */
package com.talvirio.sdk.entity;

import java.util.Map;

/**
 * What every SDK request carries: the SDK version and the device, user and app info.
 */
public class SDKBaseEntity extends KSBaseEntity {

    private String ver;
    /**
     * Each map and the version stay null until their setter is called.
     */
    private Map<String, String> device;
    private Map<String, String> userInfo;
    private Map<String, String> appInfo;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public Map<String, String> getDevice() {
        return device;
    }

    public void setDevice(Map<String, String> device) {
        this.device = device;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }

    public Map<String, String> getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(Map<String, String> appInfo) {
        this.appInfo = appInfo;
    }
}
