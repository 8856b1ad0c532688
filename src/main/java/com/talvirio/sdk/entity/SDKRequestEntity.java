/*
 * Builds the body of an SDK request from the app key, token, placement ID or IDs, screen size and
 * native ad styles. Each initRequestEntity overload fills the request fields and sets the platform
 * and version. It then fills screen size, device, user and app info only where they are still
 * unset, so values set beforehand, or by an earlier call, are kept. The base class holds the
 * version, device, user and app info, which are reached through its setters and getters.
 */
package com.talvirio.sdk.entity;

import android.content.Context;

import com.talvirio.sdk.util.ScreenSizeHelper;
import com.talvirio.sdk.utils.AppInfoHelper;
import com.talvirio.sdk.utils.DeviceInfoHelper;
import com.talvirio.sdk.utils.UserInfoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKRequestEntity extends SDKBaseEntity {

    private String appKey;                                      //Key
    private String token;
    private String platform;
    private String geo;
    private List<String> placementIds;                     //广告位ID
    private String placementId;
    /**
     * Compared with 0 inside initRequestEntity, which unboxes it, so calling setW(null) or
     * setH(null) first makes that check throw a NullPointerException.
     */
    private Integer w = 0;                                        //屏幕宽度
    private Integer h = 0;                                        //屏幕高度

    /**
     * Starts as an empty map, so the styled overload can add to it without setNativeStyle being
     * called first.
     */
    private Map<String, Integer> nativeStyle = new HashMap<>();    //原生广告页面样式

    public String getAppKey() {
        return appKey;
    }

    public String getGeo() {
        return geo;
    }

    public Integer getH() {
        return h;
    }

    public Map<String, Integer> getNativeStyle() {
        return nativeStyle;
    }

    public String getPlacementId() {
        return placementId;
    }

    public List<String> getPlacementIds() {
        return placementIds;
    }

    public String getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    public Integer getW() {
        return w;
    }

    /**
     * SDK 初始化单个广告位方式：单个广告位只需要传应用游戏的 appKey 和广告位 ID
     *
     * @param appKey
     * @param placementId
     */
    public void initRequestEntity(Context context, String appKey, String placementId, String token) {
        // Only placementId is set here. A placementIds list stored earlier is left in place, so
        // both fields can be set at once.
        this.appKey = appKey;
        this.placementId = placementId;
        platform = "android";
        this.token = token;
        setVer("2.5.8");

        // The screen size is fetched only while either side is still 0, so a size set through setW
        // and setH survives. Index 0 of the returned array is the width and index 1 the height.
        if (w == 0 || h == 0) {
            w = ScreenSizeHelper.getScreenSize(context)[0];
            h = ScreenSizeHelper.getScreenSize(context)[1];
        }

        //设备信息
        if (getDevice() == null) {
            // Fetched only when the field is null, so repeated init calls reuse the first result.
            setDevice(DeviceInfoHelper.getDeviceInfo(context));
        }

        //用户信息
        if (getUserInfo() == null) {
            setUserInfo(UserInfoHelper.getUserInfo(context));
        }

        //APP信息
        if (getAppInfo() == null) {
            setAppInfo(AppInfoHelper.getAppInfo(context));
        }
    }

    /**
     * SDK 初始化多广告位方式
     *
     * @param appKey
     * @param placementIds
     */
    public void initRequestEntity(Context context, String appKey, List<String> placementIds, String token) {
        this.appKey = appKey;
        this.placementIds = placementIds;
        platform = "android";
        this.token = token;
        setVer("2.5.8");

        if (w == 0 || h == 0) {
            w = ScreenSizeHelper.getScreenSize(context)[0];
            h = ScreenSizeHelper.getScreenSize(context)[1];
        }

        //设备信息
        if (getDevice() == null) {
            setDevice(DeviceInfoHelper.getDeviceInfo(context));
        }

        //用户信息
        if (getUserInfo() == null) {
            setUserInfo(UserInfoHelper.getUserInfo(context));
        }

        //APP信息
        if (getAppInfo() == null) {
            setAppInfo(AppInfoHelper.getAppInfo(context));
        }
    }

    /**
     * 单/多广告位初始时指定原生广告样式
     *
     * @param appKey
     * @param placementIds
     * @param style
     */
    public void initRequestEntity(Context context, String appKey, List<String> placementIds, String token, int style) {
        this.appKey = appKey;
        this.placementIds = placementIds;
        // Gives every listed ID the same style; for example, IDs "a" and "b" with style 2 give
        // {"a":2,"b":2}. A repeated ID just writes the same value again. A null list, or a map set
        // to null by setNativeStyle, throws here.
        for (String placeId : placementIds) {
            nativeStyle.put(placeId, style);
        }
        platform = "android";
        this.token = token;
        setVer("2.5.8");

        if (w == 0 || h == 0) {
            w = ScreenSizeHelper.getScreenSize(context)[0];
            h = ScreenSizeHelper.getScreenSize(context)[1];
        }

        //设备信息
        if (getDevice() == null) {
            setDevice(DeviceInfoHelper.getDeviceInfo(context));
        }

        //用户信息
        if (getUserInfo() == null) {
            setUserInfo(UserInfoHelper.getUserInfo(context));
        }

        //APP信息
        if (getAppInfo() == null) {
            setAppInfo(AppInfoHelper.getAppInfo(context));
        }
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public void setNativeStyle(Map<String, Integer> nativeStyle) {
        this.nativeStyle = nativeStyle;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementIds(List<String> placementIds) {
        this.placementIds = placementIds;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setW(Integer w) {
        this.w = w;
    }
}
