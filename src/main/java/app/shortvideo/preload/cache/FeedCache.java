package app.shortvideo.preload.cache;

import android.util.LruCache;

import com.alibaba.fastjson.JSONObject;

/**
 * Feed item JSON prefetched for videos opened from outside the feed, by video id; the oldest
 * entries go first.
 */
public class FeedCache extends LruCache<String, JSONObject> {

    public FeedCache() {
        super(20);
    }
}
