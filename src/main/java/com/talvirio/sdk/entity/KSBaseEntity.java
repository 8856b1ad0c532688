package com.talvirio.sdk.entity;

import java.io.Serializable;

/**
 * Base of the entities exchanged with the server. Serializable, so subclasses can be stored and
 * cloned along with their fields.
 */
public class KSBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
