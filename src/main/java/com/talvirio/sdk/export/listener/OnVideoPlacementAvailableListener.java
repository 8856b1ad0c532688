/*
 * Reports whether a video placement, named by its id, is available.
 */
package com.talvirio.sdk.export.listener;

public interface OnVideoPlacementAvailableListener {
    void onVideoPlacementAvailableListener(String placementId, boolean available);
}
