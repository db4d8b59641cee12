/*
 * Turns a server response holding an "evnelorInfoList" array into pop-up configuration, first on a
 * background thread and then on the main thread. doInBackground passes the first argument to
 * formatConfig. formatConfig runs each array entry through parseItemConfig (which calls
 * formatMaterial) to build a typed item. It then flattens that item into a JSON string, using
 * parseParams for its parameters, and files it in the page map or the view map according to its
 * domain. onPostExecute hands the page map to handleConfigResult and writes the view map to
 * ConfigCache. The sourceType field, fixed at construction, decides on every path whether results
 * go to the callback or to ConfigCache.
 */
package app.popview.config;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.evnelor.config.ConfigCache;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.util2.EvneLorMonitor;
import app.xspace.MockConfigManager;

import com.youku.arch.eastenegg.DebugModule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 格式化配置，用于后端下发的结果进行处理
 */
public class FormatConfigTask extends AsyncTask<String, Void, HashMap<String, String>> {
    /**
     * Only the value "5" is ever tested. Any other value, including this default "3", takes the
     * ConfigCache path and passes false as the last argument of cacheXspaceConfig.
     */
    public String sourceType = "3";
    /**
     * Receives the page configuration only when sourceType is "5". If it is null on that path, the
     * result is not delivered and no success stat is sent.
     */
    public YoukuEvnelorXspaceManager.UpdateConfigCallback callback;

    public FormatConfigTask(String sourceType, YoukuEvnelorXspaceManager.UpdateConfigCallback callback) {
        this.sourceType = sourceType;
        this.callback = callback;
    }

    /**
     * Keeps the default sourceType "3", so results from this task are written to ConfigCache and
     * never passed to the callback.
     */
    public FormatConfigTask(YoukuEvnelorXspaceManager.UpdateConfigCallback callback) {
        this.callback = callback;
    }

    /**
     * 格式化 xspace 结果
     */
    public final HashMap<String, String> formatConfig(String data) {
        // Returns a two-entry map. "evnelor_config" holds a JSON object of page-domain entries
        // keyed by taskId plus their id list. "evnelor_view_config" holds the same shape for items
        // whose domain is "evnelor_view_config". Any exception, including unparsable data, makes
        // the whole call return null.
        try {
            HashMap<String, String> configMap = new HashMap<>(2);
            JSONObject evnelorConfig = new JSONObject();
            JSONObject evneLorViewConfig = new JSONObject();

            // 数据为空
            JSONObject base = JSON.parseObject(data);
            // A response without the list counts as having no usable data: null is returned and
            // nothing is cached.
            if (!base.containsKey("evnelorInfoList")) {
                Log.e("DemoEvneLor", "FormatConfigTask.formatConfig.evnelorInfoList.null");
                return null;
            }

            StringBuffer configIDs = new StringBuffer();
            StringBuffer viewConfigIDs = new StringBuffer();

            // 存储重新处理过的 item
            HashMap<String, XspaceConfigBaseItem> itemMap = new HashMap<>(16);

            // parseItemConfig adds each accepted item to itemMap keyed by taskId. A later item
            // with the same taskId therefore replaces the earlier one there and in the per-domain
            // JSON, while its id still appears twice in the id list.
            JSONArray itemList = base.getJSONArray("evnelorInfoList");
            for (int i = 0; i < itemList.size(); i++) {
                String item = itemList.getString(i);
                XspaceConfigBaseItem itemConfig = parseItemConfig(item, itemMap);
                // Rejected entries are skipped without stopping the loop. Every item past this
                // point has non-null materialInfo, formatMaterialValue and formatBizExtProperty,
                // which the unchecked dereferences below rely on.
                if (itemConfig == null) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                // For "trumpet" tasks, the page name from the biz properties replaces positionTag
                // before it is written as "uri". The change also applies to the cached item,
                // because the same object sits in itemMap.
                if ("trumpet".equals(itemConfig.taskType) && itemConfig.materialInfo != null) {
                    itemConfig.positionTag = itemConfig.formatBizExtProperty.androidPageName;
                }
                obj.put("uri", itemConfig.positionTag);
                obj.put("times", itemConfig.formatBizExtProperty.times);
                obj.put("type", itemConfig.materialInfo.formatMaterialValue.type);
                obj.put("params", parseParams(itemConfig));
                // uris stays the empty string when positionProperty was absent or its uris array
                // is null or empty; otherwise the array itself is stored.
                Object uris = "";
                if (itemConfig.formatPositionProperty != null) {
                    uris = itemConfig.formatPositionProperty.uris == null || itemConfig.formatPositionProperty.uris.length == 0 ? "" : itemConfig.formatPositionProperty.uris;
                }
                obj.put("uris", uris);
                obj.put("startTime", itemConfig.startTime);
                obj.put("endTime", itemConfig.endTime);
                obj.put("entityId", itemConfig.taskId);
                obj.put("layerType", itemConfig.formatBizExtProperty.layerType);
                obj.put("enqueue", itemConfig.formatBizExtProperty.enqueue);
                obj.put("enableSlidingHide", itemConfig.formatBizExtProperty.enableSlidingHide);
                obj.put("enableHardwareAcceleration", itemConfig.formatBizExtProperty.enableHardwareAcceleration);
                obj.put("priority", itemConfig.formatBizExtProperty.priority);
                obj.put("uuid", getUuid(itemConfig));
                obj.put("modalThreshold", itemConfig.formatBizExtProperty.modalThreshold);
                obj.put("embed", itemConfig.formatBizExtProperty.embed);
                obj.put("appear", isAppear(itemConfig));
                obj.put("forcePopRespectingPriority", itemConfig.formatBizExtProperty.forcePopRespectingPriority);
                obj.put("paramContains", itemConfig.formatBizExtProperty.paramContains);
                obj.put("enableFullScreenInImmersive", itemConfig.formatBizExtProperty.enableFullScreenInImmersive);
                obj.put("enableSpecialViewTouchIntercept", itemConfig.formatBizExtProperty.enableSpecialViewTouchIntercept);
                // View-domain entries also carry their view targeting fields. viewuris here is the
                // list that parseItemConfig parsed from the raw viewuris string, or null when that
                // string was empty.
                if ("evnelor_view_config".equals(itemConfig.formatBizExtProperty.domain)) {
                    obj.put("viewuri", itemConfig.formatBizExtProperty.viewuri);
                    obj.put("viewuris", itemConfig.formatBizExtProperty.formatViewUris);
                    obj.put("continuousSelect", itemConfig.formatBizExtProperty.continuousSelect);
                    obj.put("selectFromCache", itemConfig.formatBizExtProperty.selectFromCache);
                    obj.put("operationName", itemConfig.formatBizExtProperty.operationName);
                }
                // With mocking enabled, descriptive names and an extraInfo object holding the
                // trimmed timesType are added to each entry.
                if (MockConfigManager.getInstance().mockEnabled) {
                    obj.put("positionName", itemConfig.positionName);
                    obj.put("taskName", itemConfig.taskName);
                    obj.put("materialId", itemConfig.materialInfo.materialId);
                    obj.put("materialName", itemConfig.materialInfo.materialName);
                    obj.put("priority", itemConfig.formatBizExtProperty.priority);
                    obj.put("layerType", itemConfig.formatBizExtProperty.layerType);
                    JSONObject extraInfo = new JSONObject();
                    extraInfo.put("timesType", itemConfig.formatBizExtProperty.timesType.trim());
                    obj.put("extraInfo", extraInfo);
                }
                // Each entry is stored as a string, so each per-task value in the outgoing JSON is
                // itself a JSON-encoded string, not a nested object.
                String itemStr = obj.toString();
                if ("evnelor_view_config".equals(itemConfig.formatBizExtProperty.domain)) {
                    // Ids are comma-joined, and the comma after the last array position is left
                    // off only when mocking is enabled. Example: page tasks A and B give "A,B,"
                    // normally and "A,B" with mocking. If the last entry is skipped or belongs to
                    // the other domain, a trailing comma remains either way.
                    if (i == itemList.size() - 1 && MockConfigManager.getInstance().mockEnabled) {
                        viewConfigIDs.append(itemConfig.taskId);
                    } else {
                        viewConfigIDs.append(itemConfig.taskId);
                        viewConfigIDs.append(',');
                    }
                    evneLorViewConfig.put(itemConfig.taskId, itemStr);
                } else {
                    if (i == itemList.size() - 1 && MockConfigManager.getInstance().mockEnabled) {
                        configIDs.append(itemConfig.taskId);
                    } else {
                        configIDs.append(itemConfig.taskId);
                        configIDs.append(',');
                    }
                    evnelorConfig.put(itemConfig.taskId, itemStr);
                }
            }

            // 解析完成配置
            YoukuEvnelorXspaceManager.getInstance().cacheXspaceConfig(itemMap, true, "5".equals(sourceType));
            // The id list shares the object with the per-task entries, under the key that
            // handleConfigResult later reads it from.
            evnelorConfig.put("evnelor_config", configIDs.toString());
            evneLorViewConfig.put("evnelor_view_config", viewConfigIDs.toString());
            configMap.put("evnelor_config", evnelorConfig.toString());
            configMap.put("evnelor_view_config", evneLorViewConfig.toString());

            return configMap;

        } catch (Exception ex) {
            EvneLorUtils.logKvError("FormatConfigTask.formatConfig.fail", ex);
            return null;
        }
    }

    /**
     * 解析窗口的参数
     */
    public final String parseParams(XspaceConfigBaseItem itemConfig) {
        // Builds the "params" string for one item. View-domain items get stopSelectAfterSuccess.
        // Mirror view items get their margin and custom parameters whatever their material type.
        // Other items get an encoded url for "webview" or an encoded weexUrl for "weex". Any other
        // type returns "" and drops anything already added, so a non-mirror view item of type
        // "view_type_50" gets "". Exceptions also yield "".
        try {
            String params = "";
            XspaceConfigBaseItem.MaterialInfo.MaterialValue materialValue = itemConfig.materialInfo.formatMaterialValue;
            String type = materialValue.type;
            boolean isViewConfig = "evnelor_view_config".equals(itemConfig.formatBizExtProperty.domain);
            boolean isMirrorWidow = isViewConfig && "mirror".equals(itemConfig.formatBizExtProperty.operationName);

            JSONObject jsonParam = new JSONObject();
            if (isViewConfig) {
                jsonParam.put("stopSelectAfterSuccess", itemConfig.formatBizExtProperty.stopSelectAfterSuccess);
            }
            // mirror 窗口
            if (isMirrorWidow) {
                jsonParam.put("marginMode", itemConfig.formatBizExtProperty.marginMode);
                jsonParam.put("customParams", itemConfig.formatBizExtProperty.customParams);
            }
            // 非 mirror 窗口
            else {
                if ("webview".equals(type)) {
                    String url = materialValue.url;
                    if (!TextUtils.isEmpty(url)) {
                        // URL-encoding turns reserved characters into escapes, e.g. "a b&c"
                        // becomes "a+b%26c". An empty url is left out rather than encoded.
                        jsonParam.put("url", URLEncoder.encode(url, "utf-8").trim());
                    }
                    jsonParam.put("enableHardwareAcceleration", itemConfig.formatBizExtProperty.enableHardwareAcceleration);

                } else if ("weex".equals(type)) {
                    String weexUrl = materialValue.weexUrl;
                    if (!TextUtils.isEmpty(weexUrl)) {
                        jsonParam.put("weexUrl", URLEncoder.encode(weexUrl, "utf-8").trim());
                    }
                } else {
                    return "";
                }
            }
            params = jsonParam.toString();

            return params;

        } catch (Exception ex) {
            EvneLorUtils.logKvError("FormatConfigTask.parseParams.fail", ex);
            return "";
        }
    }

    /**
     * 格式化 material 内容
     */
    public final void formatMaterial(XspaceConfigBaseItem itemConfig) {
        // Overrides the parsed material type by materialType: 50, 53 and any value of 58 or more
        // become "view_type_" plus the number, e.g. 60 gives "view_type_60". Every other value
        // keeps the type read from materialValue.
        switch (itemConfig.materialInfo.materialType) {
            case 50:
                itemConfig.materialInfo.formatMaterialValue.type = "view_type_" + itemConfig.materialInfo.materialType;
                break;
            case 53:
                itemConfig.materialInfo.formatMaterialValue.type = "view_type_" + itemConfig.materialInfo.materialType;
                // For 53, the raw materialValue is parsed a second time and its halfScreenZip and
                // cornerZip values are added, in that order, to a new preload list. Both adds run
                // even when the key is absent.
                itemConfig.materialInfo.formatMaterialValue.preLoadZipList = new ArrayList<>();

                JSONObject jsonObject = JSON.parseObject(itemConfig.materialInfo.materialValue);
                String halfScreenZip = jsonObject.getString("halfScreenZip");
                String cornerZip = jsonObject.getString("cornerZip");

                itemConfig.materialInfo.formatMaterialValue.preLoadZipList.add(halfScreenZip);
                itemConfig.materialInfo.formatMaterialValue.preLoadZipList.add(cornerZip);
                break;
            default:
                if (itemConfig.materialInfo.materialType >= 58) {
                    itemConfig.materialInfo.formatMaterialValue.type = "view_type_" + itemConfig.materialInfo.materialType;
                }
                break;
        }
    }

    @Override
    public void onPostExecute(HashMap<String, String> configJson) {
        // Runs on the main thread with doInBackground's result. A null or empty map does nothing,
        // so neither the callback nor ConfigCache hears about a failed format.
        try {
            // 配置不为空
            if (configJson != null && !configJson.isEmpty()) {
                handleConfigResult(configJson.get("evnelor_config"));
                String viewConfig = configJson.get("evnelor_view_config");
                // An empty view config is replaced by a placeholder string, so the cache never
                // receives an empty value.
                if (TextUtils.isEmpty(viewConfig)) {
                    viewConfig = "view config null";
                }

                // With sourceType "5" the view config is stored nowhere; only the page config
                // reaches the callback. On other paths, the follow-up call runs only when
                // updateConfig returns true.
                if (!"5".equals(sourceType)) { // 非实时
                    boolean tem = ConfigCache.ConfigCacheHolder.INSTANCE.updateConfig("youku_evnelor_view", viewConfig, "xspace");
                    if (tem) {
                        PopLayer.a.j(3);
                    }
                }
            }
        } catch (Exception ex) {
            EvneLorUtils.logKvError("FormatConfigTask.onPostExecute.error", ex);
        }
    }

    @Override
    public HashMap<String, String> doInBackground(String[] configJsonArray) {
        HashMap<String, String> configMap = null;
        try {
            // Only the first argument is used. An empty argument array throws, is logged here and
            // gives a null result, which onPostExecute ignores.
            configMap = formatConfig(configJsonArray[0]);
        } catch (Exception ex) {
            EvneLorUtils.logKvError("FormatConfigTask.doInBackground.fail." + ex.toString(), ex);
        }
        return configMap;
    }

    /**
     * isAppear and getUuid are the only per-item reads made through non-final methods, so a
     * subclass can change these two values in every entry.
     */
    public boolean isAppear(XspaceConfigBaseItem itemConfig) {
        return itemConfig.formatBizExtProperty.appear;
    }

    public String getUuid(XspaceConfigBaseItem itemConfig) {
        return itemConfig.formatBizExtProperty.uuid;
    }

    /**
     * 解析 item 的每个配置项
     */
    public final XspaceConfigBaseItem parseItemConfig(String data, HashMap<String, XspaceConfigBaseItem> itemMap) {
        // Returns a fully parsed item, or null for empty input, unparsable JSON, missing
        // bizExtProperty, materialInfo or materialValue, or nested JSON that parses to null. Only
        // items returned non-null go into itemMap. Each nested field arrives as a JSON string and
        // is parsed into the format counterpart that formatConfig and parseParams read.
        try {
            // 非法字符串
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            XspaceConfigBaseItem itemConfig = JSON.parseObject(data, XspaceConfigBaseItem.class);

            // 如果是无效的，需要被废弃
            if (itemConfig == null || TextUtils.isEmpty(itemConfig.bizExtProperty)
                    || itemConfig.materialInfo == null || TextUtils.isEmpty(itemConfig.materialInfo.materialValue)) {
                return null;
            }

            // 解析 materialValue 的值
            itemConfig.materialInfo.formatMaterialValue = JSON.parseObject(itemConfig.materialInfo.materialValue, XspaceConfigBaseItem.MaterialInfo.MaterialValue.class);
            // 失败
            if (itemConfig.materialInfo.formatMaterialValue == null) {
                return null;
            }

            // Runs before the empty-type default below, so the numeric material types set here are
            // never replaced by "webview".
            formatMaterial(itemConfig);

            // 如果 type为 空，默认用 webview
            if (TextUtils.isEmpty(itemConfig.materialInfo.formatMaterialValue.type)) {
                itemConfig.materialInfo.formatMaterialValue.type = "webview";
            }

            // 解析 bizExtProperty
            itemConfig.formatBizExtProperty = JSON.parseObject(itemConfig.bizExtProperty, XspaceConfigBaseItem.BizExtProperty.class);
            // 为空，解析失败的垃圾数据，需要废弃
            if (itemConfig.formatBizExtProperty == null) {
                return null;
            }
            // formatBizExtProperty.viewuris 格式化 可能是多个 uri
            if (!TextUtils.isEmpty(itemConfig.formatBizExtProperty.viewuris)) {
                // viewuris holds a JSON array of strings, e.g. "[\"a\",\"b\"]" becomes the list
                // [a, b]. A value that does not parse this way throws, and the whole item is
                // rejected through the catch below.
                itemConfig.formatBizExtProperty.formatViewUris = JSON.parseArray(itemConfig.formatBizExtProperty.viewuris, String.class);
            }

            // positionProperty is optional. When it is empty it is not parsed here, and
            // formatConfig checks formatPositionProperty for null before reading uris.
            if (!TextUtils.isEmpty(itemConfig.positionProperty)) {
                itemConfig.formatPositionProperty = JSON.parseObject(itemConfig.positionProperty, XspaceConfigBaseItem.PositionProperty.class);
            }

            itemMap.put(itemConfig.taskId, itemConfig);

            return itemConfig;
        } catch (Exception ex) {
            EvneLorUtils.logKvError("FormatConfigTask.parseXspaceItemConfig.fail", ex);
            return null;
        }
    }

    /**
     * 处理页面配置结果
     */
    public final void handleConfigResult(String taskConfigMap) {
        // Reads the comma-joined page id list that formatConfig stored under "evnelor_config"; it
        // is used only for monitoring.
        JSONObject xspaceTaskIdMap = JSON.parseObject(taskConfigMap);
        // An absent id list gives "", which leaves taskIds empty without calling trimEnd.
        String tem = DebugModule.optString(xspaceTaskIdMap, "evnelor_config", "");
        String taskIds = "";
        if (tem.length() > 0) {
            taskIds = MiscUtils.trimEnd(tem, -1, 0);
        }

        // An empty page config is reported as a failure stat and then replaced by a placeholder,
        // so the callback or cache still gets a non-empty string.
        if (TextUtils.isEmpty(taskConfigMap)) {

            EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
            parameter.clientCode = "2002";
            parameter.clientMsg = "页面配置为空";
            parameter.state = "fail";
            parameter.taskIds = taskIds;
            parameter.scene = "evnelorUpdatexspace";
            EvneLorMonitor.commitStat(parameter); //打点

            taskConfigMap = "page config null";
        }

        // 如果是实时请求
        if ("5".equals(sourceType)) {
            // The success stat is sent only when a callback exists; without one, nothing is
            // delivered or reported.
            if (callback != null) {
                callback.onSuccess(taskConfigMap);
                EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                parameter.state = "success";
                parameter.clientMsg = "实时请求的结果处理完毕，本地广播发送成功";
                parameter.scene = "evnelorUpdatexspace";
                parameter.taskIds = taskIds;
                EvneLorMonitor.commitStat(parameter); //打点
            }
        } else {
            // For other source types the page config goes to ConfigCache. The success stat and the
            // follow-up call happen only when updateConfig returns true.
            boolean tem2 = ConfigCache.ConfigCacheHolder.INSTANCE.updateConfig("youku_evnelor_page", taskConfigMap, "xspace");
            if (tem2) {
                EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                parameter.state = "success";
                parameter.clientMsg = "非实时请求的结果处理完毕，更新本地配置成功";
                parameter.scene = "evnelorUpdatexspace";
                parameter.taskIds = taskIds;
                EvneLorMonitor.commitStat(parameter); //打点

                PopLayer.a.j(2);
            }
        }
    }
}
