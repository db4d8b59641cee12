package com.youku.vip.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer of a welfare (flash-sale) claim: the gateway's result code and message, and the
 * claimed welfare's data.
 */
public class WelfareEntity {
    public String code;
    public String msg;
    public JSONObject data;
}
