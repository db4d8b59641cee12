package com.youku.danmaku.data.dao;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer to a danmaku's join-circle (mtop.youku.circle.follow.follow) request, read whole by JsonResponseCallback:
 * the server's ret codes and its data object as sent.
 */
public class JoinCircleResult {
    public String[] ret;
    public JSONObject data;
}
