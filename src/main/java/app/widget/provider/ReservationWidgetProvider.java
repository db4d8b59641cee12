/*
 * Requests reservation-or-chase content, passing isV2Format() to the request, and parses the JSON
 * reply in one of two layouts chosen by the same flag. The V2 branch yields at most one bean, the
 * first online item it meets, while the other branch takes every item with a data object from one
 * deeper array. Both branches build beans the same way as the channel-based provider. On success
 * they replace this widget id's widgetCache entry and call the refresh helper. Unlike that
 * provider, a request error keeps the previously cached list when one exists. The custom update-UI
 * broadcast re-sends the cached map, and other broadcasts reach the standard dispatch.
 */
package app.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.log4.ViewUtils;
import app.callback.ResultCallback;

import com.youku.osfeature.appwidget.YkWidgetRefreshDataHelper;
import com.youku.osfeature.appwidget.bean.YkWidgetBean;
import com.youku.osfeature.net.OFRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReservationWidgetProvider extends BaseWidgetProvider2 {
    /**
     * Selects both the request variant passed to getWidgetReservationOrChaseData and the parse
     * branch in onSuccess.
     */
    public abstract boolean isV2Format();

    /**
     * Reassigned on each result; the assigned map is the one stored in widgetCache.
     */
    public HashMap<String, Object> widgetData;

    /**
     * Replaces the base version without calling super, so the base's enable check and RemoteViews
     * push do not run here.
     */
    @Override
    public void updateWidget(final Context context) {
        OFRequestUtils.getWidgetReservationOrChaseData(new ResultCallback() {
            @Override
            public void onError(String throwable) {
                // Null when this widget id has no entry. An entry without "key_widget_data", such
                // as the empty map left by an earlier error with no cache, also counts as no
                // cache.
                HashMap<String, Object> map = widgetCache.containsKey(getWidgetId()) ? widgetCache.get(getWidgetId()) : null;
                if (map == null || !map.containsKey("key_widget_data")) {
                    widgetData = new HashMap<String, Object>(1);
                    logMessage("onError msg=" + throwable + " no cache");
                } else {
                    // Shallow copy: a new map holding the same list object, so repeated errors
                    // keep showing the last stored list. A success that stored null under the key
                    // also counts as cache here, and that null is carried along.
                    widgetData = new HashMap<String, Object>(map);
                    logMessage("onError msg=" + throwable + " has cache， use cache data");
                }
                // Both branches replace the entry and refresh, so the widget is redrawn even when
                // no data is available.
                widgetCache.put(getWidgetId(), widgetData);
                YkWidgetRefreshDataHelper.getInstance().refresh(getWidgetId(), widgetData);
            }

            @Override
            public void onSuccess(Object o) {
                JSONObject obj = (JSONObject) o;
                logMessage("updateWidgetView onSuccess ");
                widgetData = new HashMap<String, Object>(1);

                ArrayList<YkWidgetBean> list = null;
                // Both branches start from the same top-level key and its data.nodes array and
                // differ only below it.
                if (isV2Format()) {
                    String source = getSourceName();
                    try {
                        JSONObject resV2 = obj.optJSONObject("2019071900");
                        JSONArray nodes = null;
                        if (resV2 != null) {
                            JSONObject data = resV2.optJSONObject("data");
                            if (data != null) {
                                nodes = data.optJSONArray("nodes");
                            }
                        }

                        // V2 path: nodes[0].nodes[0].nodes is a list of groups, and each group's
                        // own nodes array holds the items.
                        if (nodes != null && nodes.length() != 0) {
                            // getJSONObject throws when the element is not an object, and the
                            // catch below turns that into a null list.
                            JSONObject nodes01 = nodes.getJSONObject(0);
                            JSONArray nodeList = null;
                            if (nodes01 != null) {
                                nodeList = nodes01.optJSONArray("nodes");
                            }
                            if (nodeList != null && nodeList.length() != 0) {
                                // The same two variables are reused for the next level down.
                                // nodeList is reset first, so a missing level leaves it null.
                                nodes01 = nodeList.getJSONObject(0);
                                nodeList = null;
                                if (nodes01 != null) {
                                    nodeList = nodes01.optJSONArray("nodes");
                                }
                                if (nodeList != null && nodeList.length() != 0) {
                                    // Created before the scan, so it ends up empty rather than
                                    // null if no group yields an online item.
                                    list = new ArrayList<>();
                                    items:
                                    for (int i = 0; i < nodeList.length(); i++) {
                                        JSONObject jo = nodeList.optJSONObject(i);
                                        // A non-object group, or one with no items, ends the whole
                                        // scan with a null list. No bean can have been added yet,
                                        // because adding the first bean leaves the outer loop. For
                                        // example, group 0 all offline and group 1 with no items
                                        // give null, not an empty list.
                                        if (jo == null) {
                                            list = null;
                                            break;
                                        }
                                        JSONArray array = jo.optJSONArray("nodes");
                                        if (array == null || array.length() == 0) {
                                            list = null;
                                            break;
                                        }

                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject dataObj = array.optJSONObject(j);
                                            if (dataObj != null) {
                                                JSONObject dataNode = dataObj.optJSONObject("data");
                                                if (dataNode != null) {
                                                    // optBoolean is false when onlineStatus is missing.
                                                    // An offline item ends only this group's inner loop,
                                                    // so later items in the same group are not examined
                                                    // and the scan moves to the next group. For example,
                                                    // groups [offline, online] then [online] yield group
                                                    // 1's item.
                                                    if (!dataNode.optBoolean("onlineStatus")) {
                                                        break;
                                                    }
                                                    YkWidgetBean bean = new YkWidgetBean();
                                                    bean.title = dataNode.optString("title");
                                                    bean.imgUrl = dataNode.optString("img");
                                                    bean.subTitle = dataNode.optString("subtitle");
                                                    String heat = dataNode.optString("heat");
                                                    String summary = dataNode.optString("summary");
                                                    if (TextUtils.isEmpty(heat)) {
                                                        heat = summary;
                                                    }
                                                    bean.desc = heat;
                                                    // Runs after the text fields are filled and before
                                                    // the scheme is assigned, in the same order as the
                                                    // other branch.
                                                    ViewUtils.prepareWidgetBean(bean);
                                                    String showId = "youku://play?source=" + source;
                                                    JSONObject actionObj = dataNode.optJSONObject("action");
                                                    if (actionObj != null) {
                                                        String vid = actionObj.optString("value");
                                                        showId = showId + "&vid=" + vid;
                                                    } else {
                                                        showId = "youku://splash";
                                                    }
                                                    bean.scheme = showId;
                                                    list.add(bean);
                                                    // only the first online item is taken
                                                    break items;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        list = null;
                    }
                } else {
                    // Non-V2 layout: every item with a data object is kept, with no onlineStatus
                    // filter.
                    String source = getSourceName();
                    try {
                        JSONObject resV2 = obj.optJSONObject("2019071900");
                        JSONArray nodes = null;
                        if (resV2 != null) {
                            JSONObject data = resV2.optJSONObject("data");
                            if (data != null) {
                                nodes = data.optJSONArray("nodes");
                            }
                        }

                        if (nodes != null && nodes.length() != 0) {
                            // the last node that has children is used
                            JSONArray nodeList = null;
                            // nodeList is reassigned on every element that has a nodes key.
                            // optJSONArray gives null when that value is not an array.
                            for (int i = 0; i < nodes.length(); i++) {
                                JSONObject object = nodes.optJSONObject(i);
                                if (object.has("nodes")) {
                                    nodeList = object.optJSONArray("nodes");
                                }
                            }

                            if (nodeList != null && nodeList.length() != 0) {
                                JSONArray nodeList2 = null;
                                // When each level has a nodes key, nodeList2 ends as
                                // nodeList[0].nodes[0].nodes.
                                for (int j = 0; j < nodeList.length(); j++) {
                                    JSONObject itemObj = nodeList.optJSONObject(0);
                                    if (itemObj.has("nodes")) {
                                        JSONArray array2 = itemObj.optJSONArray("nodes");
                                        itemObj = array2.optJSONObject(0);
                                        if (itemObj.has("nodes")) {
                                            nodeList2 = itemObj.optJSONArray("nodes");
                                            if (nodeList2 != null) {
                                                int length = nodeList2.length();
                                            }
                                        }
                                    }
                                }

                                // The items come from the nodes array of nodeList2's first
                                // element, so the full path is data.nodes[last
                                // match].nodes[0].nodes[0].nodes[0].nodes.
                                JSONArray array = null;
                                if (nodeList2 != null && nodeList2.length() > 0) {
                                    array = nodeList2.optJSONObject(0).optJSONArray("nodes");
                                }

                                if (array != null && array.length() != 0) {
                                    list = new ArrayList<>();
                                    // Items that are not objects or lack data are skipped, so the
                                    // list can be empty but non-null.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject dataObj = array.optJSONObject(i);
                                        if (dataObj != null) {
                                            JSONObject dataNode = dataObj.optJSONObject("data");
                                            if (dataNode != null) {
                                                YkWidgetBean bean = new YkWidgetBean();
                                                bean.title = dataNode.optString("title");
                                                bean.imgUrl = dataNode.optString("img");
                                                bean.subTitle = dataNode.optString("subtitle");
                                                // A missing heat falls back to summary, since
                                                // optString yields "" for absent keys.
                                                String heat = dataNode.optString("heat");
                                                String summary = dataNode.optString("summary");
                                                if (TextUtils.isEmpty(heat)) {
                                                    heat = summary;
                                                }
                                                bean.desc = heat;
                                                ViewUtils.prepareWidgetBean(bean);
                                                // Same link rule as V2: a play link with source and
                                                // vid when an action object exists, otherwise the
                                                // splash link.
                                                String showId = "youku://play?source=" + source;
                                                JSONObject actionObj = dataNode.optJSONObject("action");
                                                if (actionObj != null) {
                                                    String vid = actionObj.optString("value");
                                                    showId = showId + "&vid=" + vid;
                                                } else {
                                                    showId = "youku://splash";
                                                }
                                                bean.scheme = showId;
                                                list.add(bean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Any Throwable raised during the walk above discards the partial result
                        // and leaves list null.
                        e.printStackTrace();
                        list = null;
                    }
                }

                // A success always overwrites the cache entry, even with a null list, so the error
                // path's fallback keeps only what the latest success stored.
                widgetData.put("key_widget_data", list);
                widgetCache.put(getWidgetId(), widgetData);
                YkWidgetRefreshDataHelper.getInstance().refresh(getWidgetId(), widgetData);
            }
        }, isV2Format());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logMessage("onReceive Action=" + intent.getAction());
        // The custom update-UI action re-sends the cached map without a request. The value is null
        // if nothing has been stored in this process yet.
        if (TextUtils.equals("com.ykwidget.action.APPWIDGET_UPDATE_UI", intent.getAction())) {
            YkWidgetRefreshDataHelper.getInstance().refresh(getWidgetId(), widgetCache.get(getWidgetId()));
        } else {
            // Other actions go to AppWidgetProvider, which dispatches updates to onUpdate and so
            // to updateWidget.
            super.onReceive(context, intent);
        }
    }
}
