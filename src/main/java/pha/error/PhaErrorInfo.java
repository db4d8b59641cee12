package pha.error;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.error.PHAErrorType;

/**
 * A PHA error: its type and message. toString() is the JSON form sent to JS.
 */
public class PhaErrorInfo {
    public final PHAErrorType errorType;
    public final String message;

    public PhaErrorInfo(PHAErrorType errorType, String message) {
        this.errorType = errorType == null ? PHAErrorType.UNKNOWN_ERROR : errorType;
        this.message = message;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("error", errorType.toString());
        json.put("message", message);
        return json;
    }

    @Override
    public String toString() {
        return toJSONObject().toJSONString();
    }
}
