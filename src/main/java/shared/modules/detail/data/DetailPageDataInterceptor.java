package shared.modules.detail.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.base.util.Logger;
import detail.util.DetailUtil;

/**
 * For PUGV detail pages: remembers which nodes a page showed from its cached data, and marks the
 * same nodes in the page's live answer ("local_value_from_cache"), so the page keeps the cards it
 * already drew instead of drawing them again.
 */
public class DetailPageDataInterceptor {
    private static final String TAG = "detail.DataInterceptor";

    private final Map<String, Set<String>> cachedNodeIds = new HashMap<>();

    /** Remembers the ids of the nodes of the cached data shown on the page. */
    public synchronized void interceptCacheData(JSONObject json, String pageId) {
        JSONObject modelJson = DetailUtil.getBusinessData(json);
        if (modelJson == null) {
            return;
        }
        Set<String> ids = new HashSet<>();
        collectIds(modelJson, ids);
        cachedNodeIds.put(pageId, ids);
    }

    /** Marks in the live answer the nodes the page showed from its cache; then forgets the page. */
    public synchronized void interceptResponse(IResponse response, String pageId, String videoId) {
        Set<String> ids = cachedNodeIds.remove(pageId);
        if (ids == null || ids.isEmpty() || response == null) {
            return;
        }
        JSONObject modelJson = DetailUtil.getBusinessData(response.getJsonObject());
        if (modelJson == null) {
            return;
        }
        int marked = mark(modelJson, ids);
        Logger.d(TAG, "interceptResponse() - video:" + videoId + " reused nodes:" + marked);
    }

    private static void collectIds(JSONObject parent, Set<String> ids) {
        JSONArray nodes = parent.getJSONArray("nodes");
        if (nodes == null) {
            return;
        }
        for (Object item : nodes) {
            if (item instanceof JSONObject) {
                JSONObject node = (JSONObject) item;
                String id = node.getString("id");
                if (id != null) {
                    ids.add(id);
                }
                collectIds(node, ids);
            }
        }
    }

    private static int mark(JSONObject parent, Set<String> ids) {
        JSONArray nodes = parent.getJSONArray("nodes");
        if (nodes == null) {
            return 0;
        }
        int marked = 0;
        for (Object item : nodes) {
            if (item instanceof JSONObject) {
                JSONObject node = (JSONObject) item;
                JSONObject data = node.getJSONObject("data");
                if (data != null && ids.contains(node.getString("id"))) {
                    data.put("local_value_from_cache", true);
                    marked++;
                }
                marked += mark(node, ids);
            }
        }
        return marked;
    }
}
