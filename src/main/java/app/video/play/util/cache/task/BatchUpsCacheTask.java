package app.video.play.util.cache.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.stream.url.PlayerRequestLoader;
import app.ups.model.LiveInfo2;
import app.util3.UtdidHelper;
import app.video.efficient.preload.manager.PreloadManagerProvider;
import player.ups.cache.CacheHook;

/**
 * Fetches the video info of a batch of feed videos ahead (each request with params) and keeps
 * the answers in the feed preloader's cache.
 */
public class BatchUpsCacheTask implements Runnable {
    public final Context context;
    public final List<String> vids;
    public final Map<String, String> params;
    public final CacheHook hook;

    public BatchUpsCacheTask(Context context, List<String> vids, Map<String, String> params, CacheHook hook) {
        this.context = context;
        this.vids = new ArrayList<>(vids);
        this.params = params;
        this.hook = hook;
    }

    @Override
    public void run() {
        String base = UtdidHelper.upsUrl;
        if (TextUtils.isEmpty(base)) {
            return;
        }
        for (String vid : vids) {
            if (TextUtils.isEmpty(vid)) {
                continue;
            }
            Uri.Builder builder = Uri.parse(base).buildUpon().appendQueryParameter("vid", vid);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        builder.appendQueryParameter(e.getKey(), e.getValue());
                    }
                }
            }
            try {
                JSONObject answer = JSON.parseObject(PlayerRequestLoader.fetch(builder.build().toString()));
                JSONObject data = answer != null && answer.containsKey("data") ? answer.getJSONObject("data") : answer;
                if (data != null) {
                    LiveInfo2 info = new LiveInfo2();
                    info.vid = vid;
                    info.data = data.toJSONString();
                    PreloadManagerProvider.getInstance().getCache().put(vid, info);
                }
            } catch (java.io.IOException | RuntimeException e) {
                Log.w("BatchUpsCacheTask", "play info of " + vid + " failed: " + e);
            }
        }
    }
}
