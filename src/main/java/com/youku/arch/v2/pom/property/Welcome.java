package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Welcome block of an item; present when the item carries one.
 */
public class Welcome implements Serializable {
    /** Binds the JSON object; null for null. */
    public static Welcome formatWelcomeInfo(JSONObject object) {
        return object == null ? null : object.toJavaObject(Welcome.class);
    }
}
