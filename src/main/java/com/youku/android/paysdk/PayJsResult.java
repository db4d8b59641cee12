package com.youku.android.paysdk;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of the payment bridge to the web page, sent as JSON: a code, a message, the result type
 * and the result data.
 */
public class PayJsResult {
    public String code;
    public String message;
    public String type;
    public JSONObject res;
}
