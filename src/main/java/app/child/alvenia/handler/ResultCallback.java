/*
 * Receives a JSON object together with its ResultData2 result.
 */
package app.child.alvenia.handler;

import app.result.ResultData2;

import com.alibaba.fastjson.JSONObject;

public interface ResultCallback {
    void onResult(JSONObject child, ResultData2 resultData);
}
