/*
 * Handles a preload response. It reads the preload action URL and the first nested feed item,
 * stores both on the owning PreloadData, and then passes the item data to the preload manager's
 * efficient listener.
 */
package app.discover.preload;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.VelveZaManager;
import t.d.b.e_2;
import t.d.b.i_2;

public class PreloadCallback implements e_2 {

    public final PreloadData owner;

    public PreloadCallback(PreloadData owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(i_2 mtopResult, Object o) {
        // A null result or null response leaves the owner unchanged.
        if (mtopResult == null || mtopResult.a == null) {
            return;
        }
        MtopResponse response = mtopResult.a;
        JSONObject jsonObject = response.getDataJsonObject();
        if (jsonObject != null) {
            try {
                String preloadAction = jsonObject.getString("preloadAction");
                // Tags the URL with the store key and a client cache flag, the same suffix
                // getPreloadUrl appends.
                preloadAction += "&key=" + owner.PRELOAD_DATA_STORE_KEY + "&client_cache_video=true";
                // Takes only the first entry at each level: preloadData.nodes[0].nodes[0].
                JSONArray jsonArray = jsonObject.getJSONObject("preloadData").getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes");
                // Round-trips through a string to turn the org.json object into a fastjson object
                // that can be mapped to FeedItemValue.
                com.alibaba.fastjson.JSONObject data = JSON.parseObject(jsonArray.getJSONObject(0).getJSONObject("data").toString());
                FeedItemValue feedItem = data.toJavaObject(FeedItemValue.class);
                // Keeps the raw JSON on the item alongside the mapped fields.
                feedItem.data = data;
                owner.preloadAction = preloadAction;
                owner.feedItem = feedItem;
                PreloadManagerProvider.getInstance().getEfficientListener().onVideoRefreshed(data);
            } catch (Exception e) {
                // A missing key or a type mismatch lands here. The owner's fields are assigned only
                // after parsing succeeds, so a parse failure leaves both as they were.
                e.printStackTrace();
            }
        }
    }

}
