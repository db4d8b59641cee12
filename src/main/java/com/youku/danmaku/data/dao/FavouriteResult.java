package com.youku.danmaku.data.dao;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer to a danmaku's favourite (mtop.youku.subscribe.service.subscribe.favourite.create) request, read whole by JsonResponseCallback:
 * the server's ret codes and its data object as sent.
 */
public class FavouriteResult {
    public String[] ret;
    public JSONObject data;
}
