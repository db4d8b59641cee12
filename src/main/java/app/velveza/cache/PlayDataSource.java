package app.velveza.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.login.media.feature.preload.PreloadManagerProvider;
import app.ups.model.LiveInfo2;
import util.collection.BoundedMap;

/**
 * The video details and play infos (video-info answers) known ahead of a play, by video id: put
 * here by the pages that have them; a play info not put here is looked up in the preloaded video
 * infos.
 */
public class PlayDataSource {
    private final BoundedMap<String, JSONObject> details = new BoundedMap<>(50);
    private final BoundedMap<String, JSONObject> playInfos = new BoundedMap<>(50);

    public synchronized void putVideoDetail(String vid, JSONObject detail) {
        if (!TextUtils.isEmpty(vid) && detail != null) {
            details.put(vid, detail);
        }
    }

    public synchronized void putPlayInfo(String vid, JSONObject playInfo) {
        if (!TextUtils.isEmpty(vid) && playInfo != null) {
            playInfos.put(vid, playInfo);
        }
    }

    /** The video's detail; null when not known. */
    public synchronized JSONObject getVideoDetail(String vid) {
        return vid == null ? null : details.get(vid);
    }

    /** The video's play info; null when neither put here nor preloaded. */
    public JSONObject getPlayInfo(String vid) {
        if (vid == null) {
            return null;
        }
        synchronized (this) {
            JSONObject playInfo = playInfos.get(vid);
            if (playInfo != null) {
                return playInfo;
            }
        }
        LiveInfo2 cached = PreloadManagerProvider.getInstance().getCache().lookup(vid);
        if (cached == null || TextUtils.isEmpty(cached.data)) {
            return null;
        }
        try {
            return JSON.parseObject(cached.data);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized void remove(String vid) {
        details.remove(vid);
        playInfos.remove(vid);
    }
}
