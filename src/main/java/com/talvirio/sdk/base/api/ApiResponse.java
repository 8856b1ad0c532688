package com.talvirio.sdk.base.api;

/**
 * A server answer as the SDK reads it: errNum 0 means success, with the entity.
 */
public class ApiResponse<T> {

    private final int errNum;
    private final T entity;

    public ApiResponse(int errNum, T entity) {
        this.errNum = errNum;
        this.entity = entity;
    }

    public int getErrNum() {
        return errNum;
    }

    public T getEntity() {
        return entity;
    }
}
