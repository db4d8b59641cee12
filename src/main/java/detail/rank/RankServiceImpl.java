package detail.rank;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.detail.rank.RankService;
import detail.util.DetailUtil;

/**
 * Re-ranking of one detail page's related feed. It remembers the cards (by the video their first
 * item plays) already delivered to the page, so that a later page can drop repeats, or have them
 * shown again when the re-exposure check allows it.
 */
public class RankServiceImpl implements RankService {
    public final String pageId;
    public final Set<String> exposedKeys = new HashSet<>();

    public RankServiceImpl(String pageId) {
        this.pageId = pageId;
    }

    /** Records the cards of a first-page response as delivered; the order is kept. */
    @Override
    public void handleResponse(IResponse response) {
        if (response == null || !response.isSuccess()) {
            return;
        }
        JSONObject data = DetailUtil.getBusinessData(response.getJsonObject());
        JSONArray nodes = data != null ? data.getJSONArray("nodes") : null;
        if (nodes == null) {
            return;
        }
        for (int i = 0; i < nodes.size(); i++) {
            String key = getKey(nodes.getJSONObject(i));
            if (key != null) {
                exposedKeys.add(key);
            }
        }
    }

    /**
     * True when the card repeats one already delivered: it is then kept in ssMMKeys and listed in
     * reExposureJSON (key to its type) for the re-exposure check. Otherwise it is recorded as
     * delivered and false is returned.
     */
    public synchronized boolean dedupe(Map<String, JSONObject> ssMMKeys, JSONObject reExposureJSON, JSONObject node) {
        String key = getKey(node);
        if (key == null) {
            return false;
        }
        if (exposedKeys.add(key) && !ssMMKeys.containsKey(key)) {
            return false;
        }
        ssMMKeys.put(key, node);
        reExposureJSON.put(key, node.getIntValue("type"));
        return true;
    }

    /** The video of the card's first item (its action value), else the card's id. */
    public static String getKey(JSONObject node) {
        if (node == null) {
            return null;
        }
        JSONArray items = node.getJSONArray("nodes");
        JSONObject item = items != null && !items.isEmpty() ? items.getJSONObject(0) : null;
        JSONObject itemData = item != null ? item.getJSONObject("data") : null;
        JSONObject action = itemData != null ? itemData.getJSONObject("action") : null;
        String value = action != null ? action.getString("value") : null;
        return value != null ? value : node.getString("id");
    }
}
