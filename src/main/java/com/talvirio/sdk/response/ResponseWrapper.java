/*
 * Holds the error number and raw JSON text of a network reply, and on request parses the JSON
 * through Gson into a KSResponseEntity of the given generic type.
 */
package com.talvirio.sdk.response;

import com.talvirio.sdk.util.GsonUtils;
import com.talvirio.sdk.entity.KSBaseEntity;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.google.gson.reflect.TypeToken;

/**
 * 网络应答数据实体
 */
public class ResponseWrapper<V extends KSBaseEntity> {
    private int errNum;
    private String json;

    public ResponseWrapper(int errNum, String json) {
        this.errNum = errNum;
        this.json = json;
    }

    public KSResponseEntity<V> parse(TypeToken<KSResponseEntity<V>> typeofT) {
        KSResponseEntity<V> response = null;
        try {
            // Any parse exception is printed and swallowed, so malformed JSON yields null and
            // callers must null-check the result.
            response = GsonUtils.fromJson(json, typeofT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }


    public String getJson() {
        return json;
    }

    public int getErrNum() {
        return errNum;
    }
}
