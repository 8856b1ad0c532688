package com.talvirio.sdk.ads.configration;

import com.talvirio.sdk.ads.adapters.admob.AdMobAdapter;
import com.talvirio.sdk.ads.adapters.applovin.AppLovinAdapter;
import com.talvirio.sdk.ads.adapters.applovinmediation.AppLovinMediationAdapter;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes each ad network's adapter once, by the source name that the adapter writes on its ads.
 */
public class AdUnitManager {

    private static AdUnitManager instance;

    private final Map<String, AbstractAdapter> adapters = new HashMap<>();

    public static AdUnitManager getInstance() {
        if (instance == null) {
            instance = new AdUnitManager();
        }
        return instance;
    }

    /**
     * Null for an unknown name, or when the network's SDK is not in the app.
     */
    public AbstractAdapter getAvailableAdapter(String name) {
        AbstractAdapter adapter = adapters.get(name);
        if (adapter == null) {
            if ("AdMob".equals(name)) {
                adapter = AdMobAdapter.setupAdapter(name);
            } else if ("AppLovin".equals(name)) {
                adapter = AppLovinAdapter.setupAdapter(name);
            } else if ("AppLovinMediation".equals(name)) {
                adapter = AppLovinMediationAdapter.setupAdapter(name);
            }
            if (adapter != null) {
                adapters.put(name, adapter);
            }
        }
        return adapter;
    }

    public void resetAllAdapterState(String placementId) {
        for (AbstractAdapter adapter : adapters.values()) {
            adapter.resetState(placementId);
        }
    }
}
