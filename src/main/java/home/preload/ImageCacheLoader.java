/*
 * Reads the cached list of home cover images from app storage and starts preloading them through
 * HomePreloadImageManager. The file holds a JSON array of objects with srcUrl and urlWithSize.
 * Valid pairs replace coverUrlMap and set totalCount, and each pair gets a cacheCoverImageWithSize
 * fetch whose completion counts toward readiness. readyCount is reset to zero before any fetch is
 * started.
 */
package home.preload;

import android.text.TextUtils;
import android.util.Log;

import lib.app.homenav.file.FileUtils;
import app.context.AppContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageCacheLoader implements Runnable {
    @Override
    public void run() {
        Log.e("PRELOAD-TY", "HomePreloadImageManager readCache list  start read");
        final String cacheContent = FileUtils.readAsString(AppContext.getAppContext(), "homepage/stripped_fragment_cache_images.json");
        final AtomicInteger mTotalCount = HomePreloadImageManager.getInstance().totalCount;
        final AtomicInteger mReadyCount = HomePreloadImageManager.getInstance().readyCount;
        JSONArray jsonArray = null;
        // A missing or unparseable file leaves jsonArray null; the parse error is ignored,
        // totalCount becomes 0, and the manager counts as ready at once.
        if (!TextUtils.isEmpty(cacheContent)) {
            try {
                Log.e("PRELOAD-TY", "HomePreloadImageManager:  readCache list   start parse");
                jsonArray = JSON.parseArray(cacheContent);
                Log.e("PRELOAD-TY", "HomePreloadImageManager:  readCache  list  end parse");
            } catch (Throwable tr) {
            }
        }
        int totalCount = 0;
        if (jsonArray != null) {
            totalCount = jsonArray.size();
        }
        // First set to the raw array size and corrected below to the usable count, with both
        // counters written before any fetch can report back.
        mTotalCount.set(totalCount);
        mReadyCount.set(0);
        if (totalCount > 0 && jsonArray != null && jsonArray.size() > 0) {
            try {
                HomePreloadImageManager.getInstance().coverUrlMap.clear();
                // Valid pairs are collected here so totalCount matches the fetches started. For
                // example, 5 entries where one lacks urlWithSize and two share a srcUrl give
                // totalCount 3, and a repeated srcUrl keeps its last urlWithSize.
                ConcurrentHashMap<String, String> readyMap = new ConcurrentHashMap<>();
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    final String srcUrl;
                    final String urlWithSize;
                    JSONObject jsonObject;
                    try {
                        jsonObject = jsonArray.getJSONObject(i);
                        srcUrl = jsonObject.getString("srcUrl");
                        urlWithSize = jsonObject.getString("urlWithSize");
                    } catch (Throwable e) {
                        e.printStackTrace();
                        continue;
                    }
                    if (!TextUtils.isEmpty(srcUrl) && !TextUtils.isEmpty(urlWithSize)) {
                        HomePreloadImageManager.getInstance().coverUrlMap.put(srcUrl, urlWithSize);
                        readyMap.put(srcUrl, urlWithSize);
                    }
                }
                mTotalCount.set(readyMap.size());
                if (readyMap.size() > 0) {
                    Set<String> keySet = readyMap.keySet();
                    for (String srcUrl : keySet) {
                        try {
                            String urlWithSize = readyMap.get(srcUrl);
                            if (!TextUtils.isEmpty(srcUrl) && !TextUtils.isEmpty(urlWithSize)) {
                                HomePreloadImageManager.cacheCoverImageWithSize(srcUrl, urlWithSize);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }
}
