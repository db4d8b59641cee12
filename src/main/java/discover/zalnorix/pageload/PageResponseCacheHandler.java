/*
 * Feed loader that stores a trimmed copy of each processed response in ResponseCacheManager under
 * the page's cache key. processResponse lets the base class run, parses the raw data, fetches the
 * child node list through AppUtils2, and, if a qualifying "10004" node exists, rewrites that list
 * in place before storing. Nothing is stored when pageInfo is null or cacheSaveEnabled is false.
 * getLocalResponse passes every key to the base implementation.
 */
package discover.zalnorix.pageload;

import app.feed.PageCacheInfo;
import app.feed.pageload.BaseFeedLoader;
import app.feed.pageload.LocalResponse;
import c.q0.g4.util.AppUtils2;
import app.service.ServiceLocator;
import app.core.arch.page.PageHost;
import app.arch.cache.ResponseCacheManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.discover.presentation.sub.onearch.cache.Page_2_0CacheUtil$1;

import java.util.ArrayList;
import java.util.List;

public class PageResponseCacheHandler extends BaseFeedLoader {

    public PageResponseCacheHandler(PageHost mHost, boolean cacheable) {
        super(mHost, cacheable);
    }

    @Override
    public void processResponse(IResponse response) {
        super.processResponse(response);
        PageCacheInfo pageInfo = this.pageInfo;
        if (pageInfo == null || !cacheSaveEnabled) {
            return;
        }
        final long pageCacheKey = pageInfo.getPageCacheKey();
        // When parsing yields null, no trimming happens and the store below still runs with a null
        // JSON object.
        JSONObject jsonObject = JSON.parseObject(response.getRawData());
        String userStateHashCode = String.valueOf(pageCacheKey);
        if (jsonObject != null) {
            JSONArray liveNodes = AppUtils2.getChildNodesByKey("", jsonObject);
            // Only the first "10004" node with children decides; it needs at least two of them
            boolean dynamicVideoCardExist = false;
            if (liveNodes != null && liveNodes.size() >= 1) {
                int nodeCount = liveNodes.size();
                // Example: if the first "10004" node with children has only one child, the search
                // stops and nothing is trimmed, even if a later "10004" node has more.
                for (int j = 0; j < nodeCount; j++) {
                    JSONObject node = liveNodes.getJSONObject(j);
                    if (node != null && "10004".equals(node.getString("type"))) {
                        JSONArray children = node.getJSONArray("nodes");
                        if (children != null) {
                            int size = children.size();
                            int i = 0;
                            // The loop only counts, so i ends equal to size.
                            for (int x = 0; x < size; x++) {
                                i++;
                            }
                            if (i >= 2) {
                                dynamicVideoCardExist = true;
                                break;
                            }
                            // A "10004" node whose "nodes" is null does not end the search; the
                            // next node is tried.
                            break;
                        }
                    }
                }
            }
            // The cached page keeps just the last "10004" node, cut down to one card, one video and three items
            if (dynamicVideoCardExist) {
                int dynamicNodeIndex = 0;
                int nodeCount2 = liveNodes.size();
                // Every "10004" node is trimmed in place, while dynamicNodeIndex moves to each
                // match in turn.
                for (int i1 = 0; i1 < nodeCount2; i1++) {
                    JSONObject node2 = liveNodes.getJSONObject(i1);
                    boolean readyDynamicVideo = node2 != null ? "10004".equals(node2.getString("type")) : false;
                    if (readyDynamicVideo) {
                        dynamicNodeIndex = i1;
                        if (node2 != null) {
                            JSONArray children2 = node2.getJSONArray("nodes");
                            List<JSONObject> newNodes = new ArrayList<>();
                            int count = 0;
                            if (children2 != null) {
                                for (int i2 = 0; i2 < children2.size(); i2++) {
                                    JSONObject card = children2.getJSONObject(i2);
                                    // count allows one card, so the first card is kept even when
                                    // it is null, and later cards are dropped when children2 is
                                    // rebuilt.
                                    if (count < 1) {
                                        if (card != null) {
                                            card.put("isLocal", true);
                                            // Card and kept video are marked with type 31959, and
                                            // the card also gets "isLocal" true.
                                            card.put("type", 31959);
                                            JSONArray videoNodes = card.getJSONArray("nodes");
                                            List<JSONObject> newVideoNodes = new ArrayList<>();
                                            if (videoNodes != null) {
                                                for (int i3 = 0; i3 < videoNodes.size(); i3++) {
                                                    // Only index 0 of the video list is processed and
                                                    // kept.
                                                    if (i3 >= 1) {
                                                        break;
                                                    }
                                                    JSONObject video = videoNodes.getJSONObject(i3);
                                                    if (video != null && video.containsKey("data")) {
                                                        video.put("type", 31959);
                                                        // "data" must be a JSON object here; extend is
                                                        // created when missing, so autoplay is always set to
                                                        // "0".
                                                        JSONObject extend = video.getJSONObject("data")
                                                                .getJSONObject("extend");
                                                        if (extend == null) {
                                                            extend = new JSONObject();
                                                        }
                                                        extend.put("enableAutoPlay", "0");
                                                        video.getJSONObject("data").put("extend", extend);
                                                    }
                                                    if (video != null && video.containsKey("nodes")) {
                                                        JSONArray items = video.getJSONArray("nodes");
                                                        if (items != null) {
                                                            int i4 = 0;
                                                            List<JSONObject> newItems = new ArrayList<>();
                                                            // Keeps at most the first three items, so five items
                                                            // become items 0 to 2, and shorter lists stay as
                                                            // they are.
                                                            while (i4 < items.size() && i4 < 3) {
                                                                newItems.add(items.getJSONObject(i4));
                                                                i4++;
                                                            }
                                                            // Clearing and re-adding mutates the arrays inside
                                                            // jsonObject, so the trimmed tree is the one that
                                                            // gets stored.
                                                            items.clear();
                                                            items.addAll(newItems);
                                                        }
                                                    }
                                                    newVideoNodes.add(video);
                                                }
                                                videoNodes.clear();
                                                videoNodes.addAll(newVideoNodes);
                                            }
                                        }
                                        count++;
                                        newNodes.add(card);
                                    }
                                }
                                children2.clear();
                                children2.addAll(newNodes);
                            }
                        }
                    }
                }
                // dynamicVideoCardExist guarantees a "10004" node was found, so this index points
                // at one.
                JSONObject dynamicVideoNode = liveNodes.getJSONObject(dynamicNodeIndex);
                liveNodes.clear();
                liveNodes.add(dynamicVideoNode);
            }
        }
        // Stores the original response together with the possibly trimmed JSON, under
        // pageCacheKey.
        ResponseCacheManager.getInstance(ServiceLocator.engine).store(new Page_2_0CacheUtil$1(pageCacheKey, response, jsonObject), -1L);
    }

    @Override
    public LocalResponse getLocalResponse(long param1) {
        // All three branches make the same call, so positive, zero and negative keys all reach the
        // base implementation.
        if (0L < param1) {
            return super.getLocalResponse(param1);
        }
        if (0L == param1) {
            return super.getLocalResponse(param1);
        }
        return super.getLocalResponse(param1);
    }

}
