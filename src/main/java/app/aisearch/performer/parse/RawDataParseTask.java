/*
 * Runs off the response thread between the network callback and the parser. It parses the raw
 * string with fastjson, descends two levels of "data" objects and passes the inner object to
 * PerformerParser.parseNodes, which checks everything below that.
 */
package app.aisearch.performer.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.aisearch.performer.parse.PerformerParser.ParseCallback;
import app.core.debug.api.config.DebugConfig;

/**
 * raw data 数据解析
 */
public class RawDataParseTask implements Runnable {

    public final PerformerParser parser;

    public final String rawData;

    public final ParseCallback callback;

    public RawDataParseTask(PerformerParser parser, String rawData, ParseCallback callback) {
        this.parser = parser;
        this.rawData = rawData;
        this.callback = callback;
    }

    /**
     * Expects rawData.data.data, and each missing level reports state 2. Malformed JSON is printed
     * only in debug and also reports state 2.
     */
    @Override
    public void run() {
        try {
            JSONObject rawJSON = JSON.parseObject(rawData);
            if (rawJSON == null) {
                ((PerformerErrorHandler)callback).showError(2, "rawData 节点数据为空");
                return;
            }
            JSONObject data = rawJSON.getJSONObject("data");
            if (data == null) {
                ((PerformerErrorHandler)callback).showError(2, "rawData-data 节点数据为空");
                return;
            }
            // A null inner object is not checked here; parseNodes reports it with its own message.
            JSONObject realData = data.getJSONObject("data");
            PerformerParser.parseNodes(parser, realData, callback);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
            // Only this path checks the callback's type before casting; any other callback type
            // gets no report.
            if (callback instanceof PerformerErrorHandler) {
                ((PerformerErrorHandler)callback).showError(2, "rawData 解析失败");
            }
        }
    }

}
