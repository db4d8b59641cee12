package com.youku.danmaku.data.dao;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer to a danmaku's like (mtop.youku.like.add) request, read whole by JsonResponseCallback:
 * the server's ret codes and its data object as sent.
 */
public class LikeResult {
    public String[] ret;
    public JSONObject data;
}
