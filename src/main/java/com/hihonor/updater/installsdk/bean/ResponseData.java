/*
 * Parses the update engine's JSON reply into a code, a message and a data string kept in public
 * fields.
 */
package com.hihonor.updater.installsdk.bean;

import com.hihonor.updater.installsdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 自升级引擎返回的结果封装
*/
public class ResponseData {

    /**
     * 返回码
     */
    public int code;

    /**
     * 返回消息
     */
    public String msg;

    /**
     * 具体结果数据
     */
    public String data;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Malformed JSON makes the JSONObject constructor throw, and that is swallowed, so every field
     * keeps its previous value (0 and null on a new object).
     */
    public void readFromJSON(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            this.code = JsonUtils.getInt(json, "code");
            this.msg = JsonUtils.getString(json, "msg");
            this.data = JsonUtils.getString(json, "data");
        } catch (JSONException e) {
            //ignore
        }
    }
}
