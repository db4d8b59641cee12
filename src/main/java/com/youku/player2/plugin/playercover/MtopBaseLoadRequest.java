package com.youku.player2.plugin.playercover;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;

import t.d.b.e_2;

/**
 * Base of the player's mtop requests: a subclass sets the API name and version in its constructor
 * and builds the request from them in doMtopRequest.
 */
public abstract class MtopBaseLoadRequest {
    public String API_NAME;
    public String VERSION;
    public boolean NEED_ECODE;
    public HashMap<String, Object> ParamsMap = new HashMap<>();

    public abstract ApiID doMtopRequest(HashMap<String, Object> map, e_2 mtopCallback);
}
