package com.talvirio.sdk.crazycache.entity;

import java.io.Serializable;

/**
 * Config of a third-party mediation for a placement. Nothing reads it yet; like its Noxmobi
 * sibling, it is kept fixed so stored placements stay readable.
 */
public class SSPThirdMediationAdConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
