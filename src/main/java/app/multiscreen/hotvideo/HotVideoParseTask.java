/*
 * Parses the raw response text on the thread that runs it and hands the nested node data to
 * HotVideoDataLoader.applyData.
 */
package app.multiscreen.hotvideo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.core.debug.api.config.DebugConfig;

/**
 * 解析数据线程
 *
 */
public class HotVideoParseTask implements Runnable {

    public final String json;
    public final HotVideoDataLoader loader;

    public HotVideoParseTask(HotVideoDataLoader host, String json) {
        this.loader = host;
        this.json = json;
    }

    @Override
    public void run() {
        // The path walked is root, then data, then a fixed node key, then data. Any missing level
        // ends the task silently, and parse or apply errors are caught and printed only in debug.
        try {
            JSONObject obj = JSON.parseObject(json);
            if (obj == null) {
                return;
            }

            JSONObject data = obj.getJSONObject("data");
            if (data == null) {
                return;
            }

            JSONObject nodeRes = data.getJSONObject("2019030100");
            if (nodeRes == null) {
                return;
            }

            JSONObject nodeData = nodeRes.getJSONObject("data");
            HotVideoDataLoader.applyData(loader, nodeData);
        } catch (Exception e) {
            if (DebugConfig.isDebug())
                e.printStackTrace();
        }
    }
}
