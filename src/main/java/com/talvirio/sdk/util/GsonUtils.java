/*
 * One shared Gson does all conversion; fromJson takes a TypeToken so generic targets such as a
 * List of entities keep their element type.
 */
package com.talvirio.sdk.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Throws JsonSyntaxException for malformed JSON.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }
}
