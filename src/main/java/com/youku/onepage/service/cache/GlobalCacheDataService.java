package com.youku.onepage.service.cache;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The app-wide cache of detail page responses, kept by a key made of the video, the show and the
 * play mode. Other keys (an episode's, the show's) can be linked to a cached page, so any of them
 * finds it.
 */
public interface GlobalCacheDataService {

    /** The cache key of a page: "videoId_showId_playMode", with an empty part for a missing id. */
    String makeDetailKey(String videoId, String showId, String playMode);

    /** Reads the page cached under the key off the calling thread; the callback hears only of a hit. */
    void getDetailData(String key, DetailDataCallback callback);

    /** The page cached under the key (or a key linked to it), or null. */
    String getCacheData(String key);

    void saveDetailData(String key, String data);

    void removeDetailData(String key);

    /** Links the keys to the page cached under mainKey. */
    void addKeysForDetailData(String mainKey, List<String> keys);

    /** Whether the episodes of this category share one page, so their keys may be linked. */
    boolean isCategoryPageDataSimilar(int categoryId);

    /** Adds a filter that trims the pages of this play mode before they are cached or used. */
    void addCacheFilterForPlayMode(String playMode, CacheFilter filter);

    /** Runs the play mode's filters over the page response, in place. */
    void filterDetailData(String playMode, JSONObject data);

    interface DetailDataCallback {
        /** isRead: the page was read from storage rather than held in memory. */
        void onGetResponseBytes2(String key, String responseBytes2, boolean isRead);
    }

    interface CacheFilter {
        void filter(JSONObject data);
    }
}
