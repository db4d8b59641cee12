package com.youku.planet.input.plugin.multimediapanel;

import com.alibaba.fastjson.JSONObject;

import app.unic.util.CollectionUtils;

import java.io.Serializable;

/**
 * A picture of the comment input: a local image the user picked or a gif/emoji from the server
 * (id of the collection entry, url, size, gif flag and its extra properties).
 */
public class ImageVo implements Serializable {
    public long id;
    public String url;
    /** The picture is a file on the device (not yet uploaded). */
    public boolean local;
    public boolean isGif;
    public int width;
    public int height;
    /** Extra properties of a server picture (JSON text), or null. */
    public String ext;

    public ImageVo() {
    }

    public ImageVo(String url, boolean local) {
        this.url = url;
        this.local = local;
    }

    public String getUrl() {
        return url;
    }

    /** The picture as the emoji collection takes it: ext, url, isGif, width and length (height). */
    public JSONObject toJson() {
        return CollectionUtils.buildGifJson(ext, url, isGif, width, height);
    }
}
