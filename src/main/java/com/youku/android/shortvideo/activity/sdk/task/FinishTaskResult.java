package com.youku.android.shortvideo.activity.sdk.task;

import com.alibaba.fastjson.JSONObject;

/**
 * The server's answer to a finished task round: the data object of the finishTask response.
 */
public class FinishTaskResult {
    public final JSONObject data;

    public FinishTaskResult(JSONObject data) {
        this.data = data;
    }
}
