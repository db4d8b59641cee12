/*
 * Requests widget content for getChannelId(), walks a fixed chain of nested node arrays in the
 * JSON reply, and turns each item that has a data object into a YkWidgetBean. The resulting list
 * is stored under "key_widget_data" in a new map. That map replaces this widget id's entry in the
 * shared widgetCache and is passed to the refresh helper. A request error stores an empty map,
 * which drops whatever was cached. The custom update-UI broadcast re-sends the cached map without
 * a request, while other broadcasts go through the normal AppWidgetProvider dispatch that leads to
 * onUpdate and this updateWidget.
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

public abstract class DataWidgetProvider extends BaseWidgetProvider2 {
    public abstract String getChannelId();
    /**
     * Overwritten with a new map on every result; the same object is the one placed in
     * widgetCache.
     */
    public HashMap<String, Object> widgetData;

    /**
     * Replaces the base version without calling super, so the base's enable check and bare
     * RemoteViews push are not run. Content reaches the widget only through the refresh helper in
     * the callbacks.
     */
    @Override
    public void updateWidget(final Context context) {
        OFRequestUtils.getWidgetData(new ResultCallback() {
            @Override
            public void onError(String throwable) {
                logMessage("onError msg=" + throwable);
                // An empty map with no "key_widget_data" key, so the earlier list for this widget
                // is discarded rather than kept.
                widgetData = new HashMap<String, Object>(1);
                widgetCache.put(getWidgetId(), widgetData);
                YkWidgetRefreshDataHelper.getInstance().refresh(getWidgetId(), widgetData);
            }

            @Override
            public void onSuccess(Object o) {
                // The result is cast to JSONObject before the try block below.
                JSONObject obj = (JSONObject) o;
                logMessage("updateWidgetView onSuccess ");
                widgetData = new HashMap<String, Object>(1);

                // Stays null unless every level of the path exists and the innermost array is
                // non-empty. Even a null list is still stored under the key.
                ArrayList<YkWidgetBean> list = null;
                String source = getSourceName();
                try {
                    // Path walked: this top-level key, then data, nodes[0], its nodes[0], its
                    // nodes[0], and finally that node's nodes array, whose elements are the items.
                    JSONObject resV2 = obj.optJSONObject("2021022600");
                    if (resV2 != null) {
                        JSONObject data = resV2.optJSONObject("data");
                        if (data != null) {
                            JSONArray nodes = data.optJSONArray("nodes");
                            if (nodes != null && nodes.length() != 0) {
                                // getJSONObject throws JSONException when the element is not an
                                // object, and the catch below turns that into a null list.
                                JSONObject oddNode = nodes.getJSONObject(0);
                                if (oddNode != null) {
                                    JSONArray nodes2 = oddNode.optJSONArray("nodes");
                                    if (nodes2 != null && nodes2.length() != 0) {
                                        JSONObject jo = nodes2.getJSONObject(0);
                                        if (jo != null) {
                                            JSONArray nodes3 = jo.optJSONArray("nodes");
                                            if (nodes3 != null && nodes3.length() != 0) {
                                                // optJSONObject returns null instead of throwing,
                                                // which the check below handles.
                                                JSONObject jo3 = nodes3.optJSONObject(0);
                                                if (jo3 != null) {
                                                    JSONArray array = jo3.optJSONArray("nodes");
                                                    if (array != null && array.length() != 0) {
                                                        list = new ArrayList<>();
                                                        for (int j = 0; j < array.length(); j++) {
                                                            // Elements that are not objects or lack a data
                                                            // object are skipped, so three items that all miss
                                                            // data give an empty, non-null list.
                                                            JSONObject dataObj = array.optJSONObject(j);
                                                            if (dataObj != null) {
                                                                JSONObject dataNode = dataObj.optJSONObject("data");
                                                                if (dataNode != null) {
                                                                    YkWidgetBean bean = new YkWidgetBean();
                                                                    bean.title = dataNode.optString("title");
                                                                    bean.imgUrl = dataNode.optString("img");
                                                                    bean.subTitle = dataNode.optString("subtitle");
                                                                    // optString gives "" for a missing key, so an absent
                                                                    // heat falls back to summary; with both absent, desc
                                                                    // is "".
                                                                    String heat = dataNode.optString("heat");
                                                                    String summary = dataNode.optString("summary");
                                                                    if (TextUtils.isEmpty(heat)) {
                                                                        heat = summary;
                                                                    }
                                                                    bean.desc = heat;
                                                                    // Runs after the text and image fields are filled
                                                                    // and before scheme is set.
                                                                    ViewUtils.prepareWidgetBean(bean);
                                                                    // With an action object, the play link carries the
                                                                    // source plus the action's value as vid, and an
                                                                    // absent value yields an empty vid. Without one, the
                                                                    // bean points at the splash link and the source is
                                                                    // dropped.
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable, even one raised after some items were built, discards the
                    // partial list and leaves null.
                    e.printStackTrace();
                    list = null;
                }

                // The entry is replaced and refreshed whether the list is full, empty or null.
                widgetData.put("key_widget_data", list);
                widgetCache.put(getWidgetId(), widgetData);
                YkWidgetRefreshDataHelper.getInstance().refresh(getWidgetId(), widgetData);
            }
        }, getChannelId());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals tolerates a null action, which is logged as "null".
        logMessage("onReceive Action=" + intent.getAction());
        if (TextUtils.equals("com.ykwidget.action.APPWIDGET_UPDATE_UI", intent.getAction())) {
            // Sends whatever is cached without a new request. The value is null when no result has
            // arrived yet in this process.
            YkWidgetRefreshDataHelper.getInstance().refresh(getWidgetId(), widgetCache.get(getWidgetId()));
        } else {
            // Other actions use the standard dispatch, which calls onUpdate and through it this
            // updateWidget.
            super.onReceive(context, intent);
        }
    }
}
