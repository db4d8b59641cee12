/*
 * Works out where the classify and detect gesture models live on disk and whether both are
 * present. Model settings come from the "gesture_sdk_config" entry of the config centre, with a
 * built-in JSON default as fallback. Each model path is the private "gesture" directory plus the
 * model name and version. The constructor also initialises the shared DownloadManager2, and
 * buildDownloadRequest prepares requests that save into that same directory.
 */
package app.gesture.recognizer;

import android.content.Context;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import app.downloader.core.DownloadManager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.downloader.api.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GestureModelManager {

    public static final String TAG = "c.q0.t1.c.f";

    public final Context context;

    public Request classifyRequest;

    public Request detectRequest;

    public GestureModelManager(Context context) {
        this.context = context;
        DownloadManager2 downloader = DownloadManager2.Holder.INSTANCE;
        c.i0.k.d.b_2 config = new c.i0.k.d.b_2(null);
        config.c_4 = "";
        config.d = Request.Network.MOBILE;
        config.b = true;
        downloader.init(context, config);
    }

    /**
     * Turns a JSON object string into a map. Arrays of objects become lists of recursively parsed
     * maps, so {"a":[{"b":1}]} gives a -> [{b=1}], and array elements that are not objects are
     * dropped. Nested objects outside arrays stay as fastjson JSONObject values, which are Map
     * instances, so the instanceof Map checks in getModelConfig still pass. Null or empty input
     * returns null.
     */
    public static Map<String, Object> parseConfig(String from) {
        Map<String, Object> map = new HashMap<>();
        if (from == null || "".equals(from)) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(from);
        Set<Entry<String, Object>> entries = jsonObject.entrySet();
        for (Entry<String, Object> entry : entries) {
            // 如果内嵌的是数组
            if (entry.getValue() instanceof JSONArray) {
                List<Map<String, Object>> list = new ArrayList<>();
                JSONArray array = (JSONArray) entry.getValue();
                for (Object object : array) {
                    if (object instanceof JSONObject) {
                        list.add(parseConfig(object.toString()));
                    }
                }
                map.put(entry.getKey(), list);
            } else {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /**
     * 获取分类模型路径
     */
    public String getClassifyModelPath() {
        Map modelMap = this.getModelConfig("model_classify");
        String url = "", version = "";
        if (modelMap != null) {
            Object o_u = modelMap.get("url");
            Object o_v = modelMap.get("version");
            if (o_u instanceof String && o_v instanceof String) {
                url = (String) o_u;
                version = (String) o_v;
            }
        }
        // Only the version feeds the path: if the config lacks a string url and a string version,
        // version stays empty and the path ends in "model_classify_".
        return buildModelPath("model_classify", version);
    }

    public final Map getModelConfig(String name) {
        // Lookup order is the config-centre map, then its "model" entry if that is a Map, else the
        // built-in default; the named entry is returned only when it is itself a Map.
        Map map = AppConfig.configCenter.getConfig("gesture_sdk_config");
        Map modelMap = null;
        if (map != null) {
            Object o = map.get("model");
            if (o instanceof Map) {
                modelMap = (Map) o;
            }
        }
        if (modelMap == null) {
            Log.e(TAG, "config map is null, using default");
            modelMap = parseConfig("{\"model_classify\":{\"url\":\"https://cdn.example/models/classify.zip\",\"version\":\"1\"},\"model_detect\":{\"url\":\"https://cdn.example/models/detect.zip\",\"version\":\"1\"}}");
        }
        if (modelMap != null) {
            Object classifyModel = modelMap.get(name);
            if (classifyModel instanceof Map) {
                return (Map) classifyModel;
            } else {
                Log.e(TAG, "get config model fail, model is not instance of map");
            }
        } else {
            Log.e(TAG, "config map is null");
        }
        return null;
    }

    /**
     * 获取探测模型路径
     */
    public String getDetectModelPath() {
        Map modelMap = this.getModelConfig("model_detect");
        String url = "", version = "";
        if (modelMap != null) {
            Object o_u = modelMap.get("url");
            Object o_v = modelMap.get("version");
            if (o_u instanceof String && o_v instanceof String) {
                url = (String) o_u;
                version = (String) o_v;
            }
        }
        // As with the classify path, a missing or non-string version gives a path ending in
        // "model_detect_".
        return buildModelPath("model_detect", version);
    }

    /**
     * The request saves into the private "gesture" directory, the same directory buildModelPath
     * uses.
     */
    public Request buildDownloadRequest(String url, String bizCode) {
        Request task = new Request();
        task.c_4 = url;
        task.m = bizCode;
        task.r = "gesture_model_download_tag";
        task.q = context.getDir("gesture", Context.MODE_PRIVATE).getAbsolutePath();
        task.A = Request.Network.MOBILE;
        task.v = true;
        return task;
    }

    public final String buildModelPath(String model, String version) {
        // For example, with version "1" the classify model path is <gesture dir>/model_classify_1.
        return String.format("%s/%s_%s", context.getDir("gesture", Context.MODE_PRIVATE).getAbsolutePath(), model, version);
    }

    /**
     * Ready only when files exist at both model paths; each path method is called twice here and
     * reads the config again each time.
     */
    public boolean isModelReady() {
        if (getClassifyModelPath() == null || !isFileExist(getClassifyModelPath())
                || getDetectModelPath() == null || !isFileExist(getDetectModelPath())) {
            Log.e(TAG, "model has not ready yet!");
            return false;
        }
        return true;
    }

    public final boolean isFileExist(String path) {
        return MiscUtils.fileExists(path);
    }
}
