package app.live.preload.cache;

import android.net.Uri;
import android.text.TextUtils;

import app.live.preload.abr.AbrCacheInfo;
import app.live.preload.abr.ResourceInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The live rooms preloaded from pages, by room id: their play info, ABR master list and stream
 * resources, and the helpers that fill a room link from them.
 */
public class LivePreloadCacheManager {
    private static final LivePreloadCacheManager INSTANCE = new LivePreloadCacheManager();

    public final ConcurrentHashMap<String, PreloadRoomInfo> rooms = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, AbrCacheInfo> abrInfos = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, ResourceInfo> resources = new ConcurrentHashMap<>();

    public static LivePreloadCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the play info a page's items carried (live id to URL-encoded play info) as preloaded
     * rooms of that page.
     */
    public void putPageData(java.util.Map<String, String> pageData, String pageName) {
        for (java.util.Map.Entry<String, String> entry : pageData.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            PreloadRoomInfo info = new PreloadRoomInfo();
            info.playInfo = entry.getValue();
            info.pageName = pageName;
            rooms.put(entry.getKey(), info);
        }
    }

    /** The preloaded room a link names by its roomId or liveId parameter, or null. */
    public String getRoomIdFromUri(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        for (String key : new String[]{"roomId", "liveId"}) {
            String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value) && rooms.containsKey(value)) {
                return value;
            }
        }
        return null;
    }

    public boolean isShowRoomUri(String uriString) {
        String lower = uriString == null ? "" : uriString.toLowerCase();
        return lower.startsWith("http://v.showroom.example") || lower.startsWith("https://v.showroom.example")
                || lower.startsWith("showroom://room") || lower.startsWith("showsdk://room");
    }

    public boolean isIlpRoomUri(String uriString) {
        String lower = uriString == null ? "" : uriString.toLowerCase();
        return lower.startsWith("http://live.videoapp.example/live/ilproom")
                || lower.startsWith("https://live.videoapp.example/live/ilproom")
                || lower.startsWith("videoapp://ilproom");
    }

    public PreloadRoomInfo getRoomInfo(String roomId) {
        return TextUtils.isEmpty(roomId) ? null : rooms.get(roomId);
    }

    public AbrCacheInfo getAbrCacheInfo(String roomId) {
        return TextUtils.isEmpty(roomId) ? null : abrInfos.get(roomId);
    }

    public ResourceInfo getResourceInfo(String roomId) {
        return TextUtils.isEmpty(roomId) ? null : resources.get(roomId);
    }

    /** The link with the parameter key set to value (replacing its earlier values). */
    public Uri replaceQueryParameter(Uri uri, String key, String value) {
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        builder.appendQueryParameter(key, value);
        return builder.build();
    }

    /**
     * The link with its play info parameter replaced by the cached one, marked for a refetch of
     * the play info on the page it was preloaded on.
     */
    public Uri replacePlayInfo(Uri uri, String key, String playInfo, String pageName) {
        Uri replaced = replaceQueryParameter(uri, key, playInfo);
        replaced = replaceQueryParameter(replaced, "playinfo_refetch", "1");
        return replaceQueryParameter(replaced, "playinfo_refetch_pagename", pageName);
    }
}
