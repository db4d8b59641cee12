package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * VIP mark of a feed item.
 */
public class VipMaskDTO implements Serializable {
    public String verifyIcon;

    /** Binds the JSON object; null for null. */
    public static VipMaskDTO format(JSONObject object) {
        return object == null ? null : object.toJavaObject(VipMaskDTO.class);
    }
}
