package common.app.live.task.manager;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.wedome.nativeplayer.LivePreloader;

import java.util.Map;

/**
 * Starts a live room's requests before its page opens: when the app is started or navigates to a
 * live room link, the room's full info (and, chained from it, its play control) is requested and
 * kept in LivePreloader's info cache under the live id, where the room page picks it up.
 */
public class LiveTaskManager {
    private static final LiveTaskManager INSTANCE = new LiveTaskManager();

    public static LiveTaskManager getInstance() {
        return INSTANCE;
    }

    public void onAppStart(Uri uri) {
        preload(uri);
    }

    public void onNavigate(Intent intent) {
        if (intent != null) {
            preload(intent.getData());
        }
    }

    /**
     * Prepares a navigation to a live room: starts its preload as onNavigate does and returns the
     * extend info the room's play-control preload is tagged with ({"liveId": id}), or null when
     * the link is no live room's.
     */
    public String preprocess(Intent intent) {
        String liveId = intent == null ? null : preload(intent.getData());
        if (liveId == null) {
            return null;
        }
        com.alibaba.fastjson.JSONObject extend = new com.alibaba.fastjson.JSONObject();
        extend.put("liveId", liveId);
        return extend.toJSONString();
    }

    /**
     * A link is a live room's when its host or path names "live" and it carries a live id. Returns
     * that id, or null for another link.
     */
    private String preload(Uri uri) {
        if (uri == null) {
            return null;
        }
        String where = (uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath());
        if (!where.toLowerCase().contains("live")) {
            return null;
        }
        Map<String, String> params = LivePreloader.parseUriParams(uri);
        String liveId = params.get("id");
        if (TextUtils.isEmpty(liveId)) {
            return null;
        }
        LivePreloader.LivePlayerInfo info = new LivePreloader.LivePlayerInfo();
        if (LivePreloader.getInfoCache().putIfAbsent(liveId, info) == null) {
            info.requestFullInfo(liveId);
        }
        return liveId;
    }
}
