package com.youku.live.livesdk.resource.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.context.AppContext;
import app.youku.prefetch.listener.PrefetchResult;
import live.prefetch.data.PrefetchData;

/**
 * What the live prefetch stored for each resource type: the files' names, extra data and expiry,
 * kept as JSON in preferences (one entry per type); the files themselves are under the prefetch
 * folder.
 */
public class YKLPrefetchManager {
    private static final YKLPrefetchManager INSTANCE = new YKLPrefetchManager();

    public static YKLPrefetchManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("ykl_prefetch", Context.MODE_PRIVATE);
    }

    /** The stored record of the type, or null when nothing was prefetched for it. */
    public PrefetchData getPrefetchData(String resType) {
        String json = prefs().getString(resType, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, PrefetchData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The stored record of one file of the type, or null. */
    public PrefetchResult.PrefetchItem getPrefetchContent(String resType, String name) {
        PrefetchData data = getPrefetchData(resType);
        if (data == null || data.contents == null) {
            return null;
        }
        for (PrefetchResult.PrefetchItem item : data.contents) {
            if (item != null && TextUtils.equals(item.name, name)) {
                return item;
            }
        }
        return null;
    }
}
