/*
 * A mutable single-slot box for one KSBaseEntity value, which stays null until setValue is called.
 */
package com.talvirio.sdk.response;

import com.talvirio.sdk.entity.KSBaseEntity;

/**
 * 数据实体封装包装类
 */
public class ValueHolder<T extends KSBaseEntity> {

    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
