package com.youku.danmaku.data.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/** The data of a prize-draw request made from a danmaku: its business, scene, token and extra. */
public class DanmuDrawRequestRO {
    public String bizId;
    public String scene;
    public String token;
    public String extra;

    public DanmuDrawRequestRO(String bizId, String scene, String token, String extra) {
        this.bizId = bizId;
        this.scene = scene;
        this.token = token;
        this.extra = extra;
    }

    /** A request without business, scene or token cannot be sent. */
    @JSONField(serialize = false)
    public boolean isInValid() {
        return TextUtils.isEmpty(bizId) || TextUtils.isEmpty(scene) || TextUtils.isEmpty(token);
    }
}
