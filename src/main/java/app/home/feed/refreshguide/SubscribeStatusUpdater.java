/*
 * Reads a home response, walks its JSON down to the first-screen tree and picks the node marked
 * isSelection. It then searches two levels beneath that node for a card with one of three type
 * codes and writes the card's hasSubscribeItem flag to the widget service as "true" or "false".
 * Each stage passes a possibly null object to the next, so for a non-null response any missing
 * piece of JSON ends with "false" being written. The service is created on first use and cached in
 * the static proxy field that WidgetUpdateRunnable also uses.
 */
package app.home.feed.refreshguide;

import app.log3.Logger2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

import app.home.util.HomeUtils;
import app.common.helpers.MiscUtils;
import middleware.provider.widget.WidgetService;
import middleware.provider.widget.WidgetServiceProxy;
import util.reflect.ServiceLoader2;

import java.util.Collection;
import java.util.Map;

/**
 * 从首屏数据中查找订阅卡片，把 hasSubscribeItem 写入小组件服务。
 */
public final class SubscribeStatusUpdater implements Runnable {

    public final IResponse response;

    public SubscribeStatusUpdater(IResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        IResponse response = this.response;
        if (response != null) {
            JSONObject jsonObject = response.getJsonObject();
            JSONObject subscribeData = null;
            boolean hasSubscribeItem = false;

            // 逐层向下查找 data，直到出现 level
            JSONObject screenData;
            // A direct "data" key is followed. Otherwise the first child object in map order that
            // has a "data" key is entered. Descent stops on null, on an empty object, or on one
            // containing "level".
            if (jsonObject != null) {
                screenData = jsonObject.getJSONObject("data");
                while (screenData != null) {
                    if (!screenData.containsKey("data")) {
                        // Example: for {data:{page:{data:{level:1,nodes:[..]}}}} the first object
                        // has no direct data key, so the child page is entered, and its data,
                        // holding level, ends the walk.
                        Map<String, Object> innerMap = screenData.getInnerMap();
                        Collection<Object> values;
                        if (innerMap == null) {
                            values = null;
                        } else {
                            values = innerMap.values();
                        }
                        if (values == null) {
                            break;
                        }
                        boolean found = false;
                        for (Object value : values) {
                            if (value instanceof JSONObject) {
                                JSONObject child = (JSONObject) value;
                                if (child.containsKey("data")) {
                                    screenData = child.getJSONObject("data");
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            break;
                        }
                    } else {
                        screenData = screenData.getJSONObject("data");
                    }
                    if (screenData == null || screenData.size() == 0 || screenData.containsKey("level")) {
                        break;
                    }
                }
                // Only an object carrying "nodes" is usable; anything else is set to null.
                if (screenData == null || !screenData.containsKey("nodes")) {
                    Logger2.logErrorWithTag("PreloadDataManager", "getFirstScreenData: data is null.");
                    screenData = null;
                }
            } else {
                screenData = null;
            }

            // 找到 isSelection 的节点
            JSONObject selectedNode;
            // Labeled block: break close leaves with selectedNode set, while every other path
            // falls through to the null assignment at its end.
            close:
            {
                if (screenData == null) {
                    Logger2.logErrorWithTag("PreloadDataManager", "getFirstScreenData: data is null.");
                } else {
                    try {
                        int level = -1;
                        JSONArray nodes = null;
                        // Descends through first children. Each pass reads the nodes list, moves
                        // to its first element and reads that element's level, starting from -1 so
                        // at least one pass runs. It stops once the level is 0, leaving nodes as
                        // the list that holds that element. A missing key throws and is caught
                        // below.
                        for (; level != 0 && screenData.size() > 0; screenData = nodes.getJSONObject(0), level = screenData.getInteger("level")) {
                            nodes = screenData.getJSONArray("nodes");
                        }
                        if (nodes != null) {
                            int length = nodes.size();
                            for (int i = 0; i < length; i++) {
                                selectedNode = nodes.getJSONObject(i);
                                // The first node whose data has isSelection true wins; a node
                                // without data throws and ends the search.
                                if (selectedNode.getJSONObject("data").getBooleanValue("isSelection")) {
                                    break close;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure during the walk is logged and leaves selectedNode null.
                        Logger2.logException(e,
                                MiscUtils.appendMessage(e, MiscUtils.newStringBuilder("PreloadDataManager.getFirstScreenData: error = ")));
                    }
                }
                selectedNode = null;
            }

            // 查找订阅卡片
            JSONArray jsonArray = HomeUtils.getOptJsonArray(selectedNode, "nodes");
            // A missing nodes list gives size -1, so the loop is skipped and item stays null.
            int size = jsonArray == null ? -1 : jsonArray.size();
            JSONObject item = null;
            for (int i = 0; i < size; i++) {
                JSONArray itemArray = HomeUtils.getOptJsonArray(HomeUtils.getJsonObjectAt(jsonArray, i), "nodes");
                int caSize = itemArray == null ? -1 : itemArray.size();
                item = null;
                for (int j = 0; j < caSize; j++) {
                    item = HomeUtils.getJsonObjectAt(itemArray, j);
                    // The type is normalized to an int: numbers are truncated, numeric strings are
                    // parsed, booleans become 1 or 0, and anything else or a parse failure becomes
                    // -1. For example, both "14027" and 14027.9 end up as 14027.
                    int type;
                    if (item != null) {
                        Object value = item.get("type");
                        if (value instanceof Number) {
                            type = ((Number) value).intValue();
                        } else if (value instanceof String) {
                            try {
                                type = Integer.parseInt((String) value);
                            } catch (Exception e) {
                                type = -1;
                            }
                        } else if (value instanceof Boolean) {
                            type = ((Boolean) value).booleanValue() ? 1 : 0;
                        } else {
                            type = -1;
                        }
                    } else {
                        type = -1;
                    }
                    if (type == 14027 || type == 14918 || type == 14197) {
                        break;
                    }
                    // Cleared on every mismatch, so item is non-null only after a match, which
                    // lets the outer loop stop.
                    item = null;
                }
                if (item != null) {
                    break;
                }
            }

            if (item != null) {
                Object value = item.get("data");
                if (value instanceof JSONObject) {
                    subscribeData = (JSONObject) value;
                }
            }
            // Accepts Boolean true, the string "true" in any case or "1", or a number whose int
            // value is 1. For example, "TRUE" and 1.0 count, while "yes" and 2 do not.
            if (subscribeData != null) {
                Object value = subscribeData.get("hasSubscribeItem");
                if (value instanceof Boolean) {
                    hasSubscribeItem = (Boolean) value;
                } else if (value instanceof String) {
                    String text = (String) value;
                    if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                        hasSubscribeItem = true;
                    }
                } else if (value instanceof Number && ((Number) value).intValue() == 1) {
                    hasSubscribeItem = true;
                }
            }
            String hasSubscribe = String.valueOf(hasSubscribeItem);

            try {
                if (WidgetServiceProxy.instance == null) {
                    WidgetServiceProxy.instance = (WidgetService) ServiceLoader2.forClass("com.youku.middlewareservice_impl.provider.widget.YKWidgetServiceProviderImpl")
                            .newInstance().target;
                }
                WidgetServiceProxy.instance.putLeaveYoukuData("has_subscribe_item", hasSubscribe);
            } catch (Throwable e) {
                MiscUtils.logThrowable(e,
                        MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.widget.YKWidgetServiceProviderImpl  Throwable: "),
                        "OneService");
            }
        }
    }

}
