/*
 * Records preload entries in insertion order, keyed by the "vid" query parameter of each entry's
 * CDN URL, and holds at most twenty of them. Lookups and insertions run under one static lock, so
 * every instance shares the same monitor.
 */
package app.preload;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.android.smallvideo.preload.PreloadItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class PreloadCache {

    public static Object LOCK = new Object();

    public LinkedHashMap<String, PreloadItem> items;

    public PreloadCache(){
        items = new LinkedHashMap<>();
    }

    /**
     * Returns null when the cache is empty or the URL carries no vid, before the map is read.
     */
    public PreloadItem getItem(String cdnUrl) {
        synchronized (LOCK) {
            if (items.isEmpty())
                return null;

            String vid = parseVid(cdnUrl);
            if (TextUtils.isEmpty(vid))
                return null;

            return items.get(vid);
        }
    }

    /**
     * Null for an empty URL; otherwise the value of the "vid" query parameter, which is null when
     * the parameter is absent.
     */
    public final String parseVid(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        Uri cdnUri = Uri.parse(url);
        return cdnUri.getQueryParameter("vid");
    }


    public void addItem(PreloadItem item) {
        synchronized (LOCK){
            // At twenty entries the oldest insertion is removed before a new key is added; replacing
            // an existing key keeps its original position.
            if (items.size() >= 20 && !items.containsKey(parseVid(item.getCdnUrl()))) {
                Map.Entry<String, PreloadItem> firstEntry;
                synchronized (LOCK) {
                    firstEntry = items.entrySet().iterator().next();
                }
                if (null != firstEntry) {
                    items.remove(firstEntry.getKey());
                }
            }

            String vid = parseVid(item.getCdnUrl());
            items.put(vid, item);
        }
    }
}
