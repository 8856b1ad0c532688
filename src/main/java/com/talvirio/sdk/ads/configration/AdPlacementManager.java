/*
 * Reads placements from PlacementConfigStore and writes two per-placement values to the
 * preferences: the configured show frequency and a running show count.
 */
package com.talvirio.sdk.ads.configration;

import android.content.Context;

import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.utils.PrefsUtils;

/**
 * Gives the placements that the loads read, and keeps each placement's show frequency and count
 * in the SDK's preferences.
 */
public class AdPlacementManager {

    /**
     * Prefixes joined with the placement id, for example "frequency_max_banner" and
     * "show_count_max_banner".
     */
    public static final String FREQUENCY_KEY = "frequency_";
    public static final String SHOW_COUNT_KEY = "show_count_";

    private static AdPlacementManager instance;

    public static AdPlacementManager getInstance() {
        if (instance == null) {
            instance = new AdPlacementManager();
        }
        return instance;
    }

    public PlacementEntity getPlacement(String placementId) {
        return PlacementConfigStore.getInstance().getPlacement(placementId);
    }

    public void saveCappingData(Context context, String placementId) {
        PlacementEntity placement = getPlacement(placementId);
        // Does nothing without a context or a stored placement, so a frequency is saved only once
        // the placement's config is in the store.
        if (context != null && placement != null) {
            PrefsUtils.putString(context, FREQUENCY_KEY + placementId, placement.getFrequency());
        }
    }

    public void increaseFrequency(Context context, String placementId) {
        if (context != null) {
            String key = SHOW_COUNT_KEY + placementId;
            // Reads the count, adds one and writes it back, so a stored 2 becomes 3.
            PrefsUtils.putInt(context, key, PrefsUtils.getInt(context, key) + 1);
        }
    }
}
