/*
 * Holds placement configs in memory by placement id, in one lazily made instance.
 */
package com.talvirio.sdk.ads.configration;

import com.talvirio.sdk.entity.PlacementEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The placements' configs as the loads read them, through AdPlacementManager.
 */
public class PlacementConfigStore {

    private static PlacementConfigStore instance;

    private final Map<String, PlacementEntity> placements = new HashMap<>();

    public static PlacementConfigStore getInstance() {
        if (instance == null) {
            instance = new PlacementConfigStore();
        }
        return instance;
    }

    public void savePlacement(String placementId, PlacementEntity placement) {
        // Saving the same id again replaces the earlier config.
        placements.put(placementId, placement);
    }

    public PlacementEntity getPlacement(String placementId) {
        // Null for an id that was never saved; callers such as saveCappingData check for that.
        return placements.get(placementId);
    }
}
