// Stand-in for the on-device AI SDK's voice search output (com.youku.ai.sdk.common.biz.entity):
// the recognized text, the server's search data (JSON), tips, the error code / message and the
// voice volume of a volume event.
package com.youku.ai.sdk.common.biz.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBizOutputParams {
    private String result;
    private String dataJson;
    private Object tipsEntity;
    private String code;
    private String msg;
    private int volume;

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }

    /** The search data as JSON; null when there is none or it does not parse. */
    public JSONObject getDataJsonObject() {
        if (dataJson == null || dataJson.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(dataJson);
        } catch (JSONException e) {
            return null;
        }
    }
    public void setDataJson(String dataJson) { this.dataJson = dataJson; }

    public Object getTipsEntity() { return tipsEntity; }
    public void setTipsEntity(Object tipsEntity) { this.tipsEntity = tipsEntity; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getVolume() { return volume; }
    public void setVolume(int volume) { this.volume = volume; }
}
