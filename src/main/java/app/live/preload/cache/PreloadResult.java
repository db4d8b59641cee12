package app.live.preload.cache;

import android.net.Uri;
import android.util.Log;

import app.live.preload.abr.ResourceInfo;
import app.media.playback.core.manager.preload.api.callback.PrePlayCallback;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;

/**
 * What the navigation to a live room takes from the preload cache: the (rewritten) room link, the
 * ABR master list and the stream resources, and the play info the room's pre-play then found
 * (URL-encoded, as the link's play_info parameter carries it).
 */
public class PreloadResult implements PrePlayCallback {
    public Uri uri;
    public String abrAddress;
    public String abrContent;
    public long abrCost;
    public String resourceData;
    public ResourceInfo.TsCacheInfo tsInfo;
    public volatile String playInfoString;

    @Override
    public void onPrePlayInfo(String liveId, JSONObject playInfo) {
        JSONObject root = new JSONObject();
        root.put("status", "1");
        root.put("playInfo", playInfo);
        try {
            playInfoString = URLEncoder.encode(root.toJSONString(), "utf-8");
        } catch (Exception e) {
            playInfoString = null;
        }
    }

    @Override
    public void onPrePlayFailed(String liveId, String reason) {
        Log.i("LivePreLoadCacheManager", "pre-play of " + liveId + " failed: " + reason);
    }
}
