package com.youku.phone.child.guide.dto;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The extra JSON a popup config carries (texts and tracking of the dialog it opens), parsed.
 */
public class ChildPopupExtra implements Serializable {
    /** the whole parsed extra */
    public JSONObject data;

    /** An empty or unparsable string gives null. */
    public static ChildPopupExtra parse(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(extra);
            if (json == null) {
                return null;
            }
            ChildPopupExtra result = new ChildPopupExtra();
            result.data = json;
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
