package com.youku.service.push.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.service.push.PushMsg;

/**
 * A push message shown as a floating window (msgStyle 6): the message, the json it came as (the
 * floating template renders it), when the window may show (epoch seconds) and its button color.
 */
public class FloatingBean extends PushMsg {
    private static final long serialVersionUID = 1L;

    public String jsonStr;
    public long startTime;
    public long endTime;
    public String buttonColor;

    /** Reads the bean from the push json (keys are the field names); null when it is not valid json. */
    public static FloatingBean parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            FloatingBean bean = JSON.parseObject(json, FloatingBean.class);
            if (bean != null) {
                bean.jsonStr = json;
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /** When the window may no longer show (epoch seconds). */
    public long getEntTime() {
        return endTime;
    }

    public String getButtonColor() {
        return buttonColor;
    }
}
