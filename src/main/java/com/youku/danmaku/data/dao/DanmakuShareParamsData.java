package com.youku.danmaku.data.dao;

import java.io.Serializable;

/**
 * The share texts of a video as the server gives them for a danmaku share: title, description,
 * the link a shared card opens and its thumbnail.
 */
public class DanmakuShareParamsData implements Serializable {
    public String title;
    public String description;
    public String url;
    public String imageUrl;
}
