/*
 * Tags action objects inside a component's JSON with an "extra.cache_crm" flag of 1 or 0.
 * markCrmCache first gathers actions through collectActions, which recurses only through values
 * stored under the keys in nestedKeys. It then writes the flag into each action's "extra" object,
 * creating that object when it is missing.
 */
package app.core.vip.ui.home.main.page.presenter;

import app.common.helpers.MiscUtils;

import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrmCacheHelper {
    /**
     * Keys through which collectActions descends; nested objects under other keys are not
     * searched. The list is static, mutable and shared.
     */
    public static List<String> nestedKeys = new ArrayList<>();

    static {
        nestedKeys.add("name");
        nestedKeys.add("login");
        nestedKeys.add("button");
    }

    /**
     * 收集所有的action，用于添加cache_crm标记
     *
     * @param data 组件层级树形json
     * @param list action集合
     */
    public static void collectActions(JSONObject data, List<JSONObject> list) {
        // An empty object returns at once; markCrmCache screens out null before calling in.
        if (data.size() == 0) {
            return;
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            if ("action".equals(key)) {
                if (value instanceof JSONObject) {
                    list.add((JSONObject) value);
                }
            } else {
                // Example: {"login":{"action":{...}}} collects the inner action, while
                // {"other":{"action":{...}}} collects nothing.
                if (value instanceof JSONObject && nestedKeys.contains(key)) {
                    collectActions((JSONObject) value, list);
                }
            }
        }
    }


    /**
     * crm敏感业务数据，添加cache_crm标记
     *
     * @param useCache   crm缓存数据
     * @param jsonObject 组件层级树形json
     */
    public static void markCrmCache(boolean useCache, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        List<JSONObject> actionList = new ArrayList<>();
        collectActions(jsonObject, actionList);
        for (JSONObject actionJson : actionList) {
            JSONObject extraJson = JsonUtil.getJSONObject(actionJson, "extra");
            if (extraJson == null) {
                extraJson = MiscUtils.createJSONObject(actionJson, "extra");
            }
            // useCache true writes 1 and false writes 0.
            JsonUtil.put(extraJson, "cache_crm", (useCache ? 1 : 0));
        }
    }

}
