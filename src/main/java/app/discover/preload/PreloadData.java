/*
 * Holds the preload video's action URL and feed item, shared through the single instance in
 * PreloadHolder. PreloadCallback fills both fields from a network response. getPreloadUrl fills
 * them lazily from the efficient listener's cached play info when no URL has been set yet.
 */
package app.discover.preload;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.VelveZaManager;

public class PreloadData {

    // Store key appended to the preload action URL
    public static final String PRELOAD_DATA_STORE_KEY = "preload_data_store_key";

    public PreloadData() {

    }

    public static class PreloadHolder {
        /**
         * Created when PreloadHolder is first loaded and shared by every caller.
         */
        public static PreloadData instance = new PreloadData();
    }

    public String preloadAction;

    public FeedItemValue feedItem;

    /**
     * 获取预加载视频的播放地址
     *
     * @return preloadAction
     */
    public String getPreloadUrl() {
        // Builds the URL only once; later calls return the stored value. If no cached play info
        // exists, it returns null and tries again on the next call.
        if (preloadAction == null) {
            JSONObject propCacheInfo = PreloadManagerProvider.getInstance().getEfficientListener().getCachedPlayInfo();
            if (null != propCacheInfo) {
                preloadAction = PreloadManagerProvider.getInstance().getEfficientListener().buildHostUrl("host", propCacheInfo);
                preloadAction += "&key=" + PRELOAD_DATA_STORE_KEY + "&client_cache_video=true";
                feedItem = propCacheInfo.toJavaObject(FeedItemValue.class);
                feedItem.data = propCacheInfo;
            }
        }
        return preloadAction;
    }
}
