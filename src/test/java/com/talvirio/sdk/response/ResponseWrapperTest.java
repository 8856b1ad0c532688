/*
 * Checks that ResponseWrapper turns a JSON body into a typed KSResponseEntity through a Gson
 * TypeToken. It also checks that a cut-off body gives null instead of throwing.
 */
package com.talvirio.sdk.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.PlacementEntity;

import org.junit.Test;

public class ResponseWrapperTest {

    /**
     * An anonymous subclass keeps the generic argument PlacementEntity at runtime, which a plain
     * class literal would lose to erasure.
     */
    private static final TypeToken<KSResponseEntity<PlacementEntity>> TYPE =
            new TypeToken<KSResponseEntity<PlacementEntity>>() {
            };

    @Test
    public void parsesGoodJsonAndGivesNullForBad() {
        KSResponseEntity<PlacementEntity> response = new ResponseWrapper<PlacementEntity>(0,
                "{\"errNum\":0,\"data\":{\"placementId\":\"p\",\"adType\":5}}").parse(TYPE);
        assertEquals("p", response.getData().getPlacementId());
        assertEquals(5, (int) response.getData().getAdType());
        assertNull(new ResponseWrapper<PlacementEntity>(0, "{\"errNum\":").parse(TYPE));
    }
}
