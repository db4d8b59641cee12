package com.youku.danmaku.data.dao;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer to a danmaku's reservation (mtop.youku.rooster.reservationservice.rerserver) request, read whole by JsonResponseCallback:
 * the server's ret codes and its data object as sent.
 */
public class RerserverResult {
    public String[] ret;
    public JSONObject data;
}
