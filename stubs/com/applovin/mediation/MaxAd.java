/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.mediation;

/**
 * A MAX ad of an ad unit.
 */
public class MaxAd {

    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
