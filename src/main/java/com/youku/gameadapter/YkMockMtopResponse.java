package com.youku.gameadapter;

/**
 * The response a game gets for a failed mtop request that brought no body: the api, its version,
 * the ret codes ("CODE::message") and empty data, shaped like a real mtop response.
 */
public class YkMockMtopResponse {
    public String api;
    public String v;
    public String[] ret;
    public Object data;
}
