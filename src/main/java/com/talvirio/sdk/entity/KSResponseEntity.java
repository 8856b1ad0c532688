package com.talvirio.sdk.entity;

/**
 * A server answer: errNum 0 with the entity in data, or another errNum with errMsg.
 */
public class KSResponseEntity<V extends KSBaseEntity> extends KSBaseEntity {

    private int errNum;
    private String errMsg;
    private V data;

    public int getErrNum() {
        return errNum;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public V getData() {
        return data;
    }
}
