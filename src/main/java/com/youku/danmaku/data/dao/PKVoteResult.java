package com.youku.danmaku.data.dao;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer to a danmaku's PK vote (mtop.youku.play.voteservice.vote) request, read whole by JsonResponseCallback:
 * the server's ret codes and its data object as sent.
 */
public class PKVoteResult {
    public String[] ret;
    public JSONObject data;
}
