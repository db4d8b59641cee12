package com.youku.uikit.image;

import com.alibaba.fastjson.JSONObject;

/** An image referred to by its URL, as sent to the server ({"url": ...}). */
public class ImageBean {

    public final String url;

    public ImageBean(String url) {
        this.url = url;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("url", url);
        return json;
    }
}
