package app.live.preload.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.live.preload.LivePrefetchConfig;
import app.live.preload.cache.LivePreloadCacheManager;
import app.live.preload.cache.PreloadRoomInfo;
import app.live.preload.data.LivePreloadInfo;
import app.live.preload.data.LivePreloadRegistry;
import app.preload.util.PreloadResultUtils;
import preload2.callback.PreloadResultCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Quality;
import com.youku.feed2.preload.onearch.livepreload.business.cache.LivePlayInfo;
import com.youku.wedome.nativeplayer.LivePreloader;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Preloads the play info of the live rooms a feed page shows: the rooms are found in the page's
 * items, each room's play control is requested (as the room page does), and the stream it names
 * is kept in the preload cache for the room link and handed to the registered preload handler,
 * which fetches its play list.
 */
public class LivePreloadManager {
    private static final String TAG = "LivePreloadManager";
    private static final LivePreloadManager INSTANCE = new LivePreloadManager();
    private static final Set<String> preloadedPages = ConcurrentHashMap.newKeySet();

    /** Listeners of the running requests; the requests hold them only weakly. */
    private final Set<LivePreloader.PlayControlListener> running = ConcurrentHashMap.newKeySet();

    public static LivePreloadManager getInstance() {
        return INSTANCE;
    }

    /** Records that the page's rooms were preloaded. */
    public static void onPagePreloaded(String pageName) {
        if (pageName != null) {
            preloadedPages.add(pageName);
        }
    }

    /**
     * Takes the live room of one feed item: its data's liveId (or a JUMP_TO_LIVE action's value)
     * goes to liveIds, together with the play info the item carries (into pageData); a room only
     * linked from the item's action (an ilproom link) goes to extraIds.
     */
    public void parseItem(JSONObject item, ArrayList<String> liveIds, ArrayList<String> extraIds,
            HashMap<String, String> pageData) {
        if (item == null) {
            return;
        }
        JSONObject data = item.get("data") instanceof JSONObject ? item.getJSONObject("data") : null;
        JSONObject action = item.get("action") instanceof JSONObject ? item.getJSONObject("action") : null;
        String liveId = data != null ? data.getString("liveId") : null;
        if (TextUtils.isEmpty(liveId) && action != null && "JUMP_TO_LIVE".equals(action.getString("type"))) {
            liveId = action.getString("value");
        }
        if (!TextUtils.isEmpty(liveId)) {
            if (!liveIds.contains(liveId)) {
                liveIds.add(liveId);
            }
            JSONObject playInfo = data != null && data.get("playInfo") instanceof JSONObject ? data.getJSONObject("playInfo") : null;
            if (playInfo != null && !TextUtils.isEmpty(playInfo.getString("url"))) {
                pageData.put(liveId, encodePlayInfo(playInfo));
            }
            return;
        }
        String link = action != null ? action.getString("value") : null;
        if (!TextUtils.isEmpty(link) && link.toLowerCase().contains("ilproom")) {
            String id = Uri.parse(link).getQueryParameter("id");
            if (!TextUtils.isEmpty(id) && !extraIds.contains(id)) {
                extraIds.add(id);
            }
        }
    }

    /**
     * Requests the play control of every room not blacklisted and finishes the callback once all
     * have answered (at once when there is none). client names the requesting app in the log.
     */
    public void preloadLivePlayInfo(List<String> liveIds, List<String> extraIds, String client, final String pageName,
            final PreloadResultCallback callback) {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (List<String> list : new List[]{liveIds, extraIds}) {
            if (list == null) {
                continue;
            }
            for (String id : list) {
                if (!TextUtils.isEmpty(id) && !LivePrefetchConfig.getInstance().isLiveIdInBlacklist(id)) {
                    ids.add(id);
                }
            }
        }
        Log.i(TAG, client + " preloads " + ids.size() + " rooms of " + pageName);
        if (ids.isEmpty()) {
            PreloadResultUtils.notifyResult(callback, "preloadLivePlayInfo no room");
            return;
        }
        final AtomicInteger pending = new AtomicInteger(ids.size());
        for (final String liveId : ids) {
            LivePreloader.PlayControlListener listener = new LivePreloader.PlayControlListener() {
                @Override
                public void onTsData(LivePreloader.TsData tsData) {
                    // only the answer matters to a preload, not its timing
                }

                @Override
                public void onPlayControl(org.json.JSONObject response) {
                    running.remove(this);
                    try {
                        onRoomPlayControl(liveId, pageName, response);
                    } catch (Exception e) {
                        Log.e(TAG, "play control of " + liveId + ": " + e);
                    }
                    if (pending.decrementAndGet() == 0) {
                        PreloadResultUtils.notifyResult(callback, "preloadLivePlayInfo finished");
                    }
                }
            };
            running.add(listener);
            LivePreloader.LivePlayerInfo info = new LivePreloader.LivePlayerInfo();
            info.setPlayControlListener(new WeakReference<>(listener));
            info.requestPlayControl(liveId);
        }
    }

    /** Keeps the stream of the room's default quality and hands it to the preload handler. */
    private void onRoomPlayControl(String liveId, String pageName, org.json.JSONObject response) throws Exception {
        if (response == null || response.optJSONObject("data") == null) {
            return;
        }
        LivePlayControl control = JSON.parseObject(response.getJSONObject("data").toString(), LivePlayControl.class);
        Quality quality = null;
        if (control != null && control.qualities != null) {
            for (Quality q : control.qualities) {
                if (quality == null || q.quality == control.dq) {
                    quality = q;
                }
                if (q.quality == control.dq) {
                    break;
                }
            }
        }
        if (quality == null) {
            return;
        }
        String url = quality.h265 == 1 && !TextUtils.isEmpty(quality.h265PlayUrl) ? quality.h265PlayUrl : quality.h264PlayUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LivePlayInfo playInfo = new LivePlayInfo();
        playInfo.playInfo = new LivePlayInfo.PlayInfoModel();
        playInfo.playInfo.url = url;
        playInfo.playInfo.format = quality.playType;

        JSONObject playInfoJson = new JSONObject();
        playInfoJson.put("url", url);
        playInfoJson.put("format", quality.playType);
        PreloadRoomInfo roomInfo = new PreloadRoomInfo();
        roomInfo.playInfo = encodePlayInfo(playInfoJson);
        roomInfo.pageName = pageName;
        LivePreloadCacheManager.getInstance().rooms.put(liveId, roomInfo);

        LivePreloadRegistry.PreloadHandler handler = LivePreloadRegistry.preloadHandler;
        if (handler != null) {
            LivePreloadInfo preloadInfo = new LivePreloadInfo();
            preloadInfo.key = pageName + ":" + liveId;
            preloadInfo.liveId = liveId;
            preloadInfo.livePlayInfo = playInfo;
            preloadInfo.preloadStream = true;
            handler.handlePreloadInfo(preloadInfo);
        }
    }

    /** The play info as the room link's play_info parameter carries it (URL-encoded, status "1"). */
    private static String encodePlayInfo(JSONObject playInfo) {
        JSONObject root = new JSONObject();
        root.put("status", "1");
        root.put("playInfo", playInfo);
        try {
            return URLEncoder.encode(root.toJSONString(), "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
