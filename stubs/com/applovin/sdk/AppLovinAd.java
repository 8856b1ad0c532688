/*
 * Stand-in for the AppLovin SDK (9.x API, MAX included): the served releases lack this API. Only
 * the members that the SDK's AppLovin adapters and templates call; no network.
 */
package com.applovin.sdk;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An ad served for a zone, numbered from 1.
 */
public class AppLovinAd {

    private static final AtomicLong nextId = new AtomicLong(1);

    private final long adIdNumber = nextId.getAndIncrement();

    public long getAdIdNumber() {
        return adIdNumber;
    }
}
