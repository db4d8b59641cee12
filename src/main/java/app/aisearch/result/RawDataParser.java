/*
 * Runnable, scheduled by ResponseCallback through TaskScheduler, that parses the raw text of an AI
 * search response and hands the inner payload to MaterialResult.parseResponse. It expects a
 * top-level object whose data field holds another data field. A missing outer object or missing
 * data field is reported as error code 2, and so is any exception when the callback is an
 * AiSearchResultCallback. Stack traces print only in debug builds.
 */
package app.aisearch.result;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.core.debug.api.config.DebugConfig;

public class RawDataParser implements Runnable {


    public final MaterialResult dataSource;
    public final String rawData;
    public final MaterialResult.ParseCallback callback;

    public RawDataParser(MaterialResult aiSearchResultParser, String rawData, MaterialResult.ParseCallback callback) {
        this.dataSource = aiSearchResultParser;
        this.rawData = rawData;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            JSONObject response = JSON.parseObject(rawData);
            if (response == null) {
                ((AiSearchResultCallback) callback).showError(2, "rawData 节点数据为空");
                return;
            }
            JSONObject data = response.getJSONObject("data");
            if (data == null) {
                ((AiSearchResultCallback) callback).showError(2, "rawData-data 节点数据为空");
                return;
            }
            // Only the second-level data object reaches parseResponse, and it is passed even when
            // absent.
            JSONObject parseResult = data.getJSONObject("data");
            MaterialResult.parseResponse(dataSource, parseResult, callback);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
            if (callback instanceof AiSearchResultCallback) {
                ((AiSearchResultCallback) callback).showError(2, "rawData 解析失败");
            }
        }
    }
}
