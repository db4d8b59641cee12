package app.core.feed.play.efficient;

import com.alibaba.fastjson.JSONObject;

import playback.model.PlayInfoData;

/**
 * The play-efficiency cache seen by the feed pages: it keeps the video infos of feed items shown
 * first, so a later start can show and play one at once.
 */
public interface PlayEfficientListener {

    /** Keeps the item JSON under key (a row key), for pages allowed to cache. */
    void cacheVideoInfo(String key, JSONObject obj);

    /** The first cached row matching key, or null. */
    PlayInfoData findEntryByKey(String key);

    /** A refreshed feed item to keep as the refresh row. */
    void onVideoRefreshed(JSONObject obj);

    /** Whether the page with this spm a.b may cache its items. */
    boolean isPageSupported(String spmAB);

    /** The best cached item JSON, with the local stream merged in, or null. */
    JSONObject getCachedPlayInfo();

    /** The address that opens the cached item, or null. */
    String buildHostUrl(String mode, JSONObject sourceJson);

    /** Drops the row of a played video. */
    void removeCache(String vid);
}
