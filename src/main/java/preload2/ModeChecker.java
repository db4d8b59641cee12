package preload2;

import android.text.TextUtils;
import android.util.Log;

import app.login.media.feature.preload.PreloadManagerProvider;
import app.util3.NetworkUtils;
import app.velveza.cache.PreloadManagerImpl;
import app.video.efficient.preload.manager.download.Downloader;
import feed.preload.ups.FeedUpsRequestManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The feed preloader's request adapter. It keeps per vid the state bits of its preloads (1: the
 * stream head was downloaded directly, "turbo"; 4: the play info was requested; 16: requested at
 * the high priority) and the stream url it learnt, and sends the requests: play infos through the
 * feed's UPS manager, stream heads through the preload downloader.
 */
public class ModeChecker {
    private static final String TAG = "FeedPreload";

    public final Map<String, Integer> stateFlags = new ConcurrentHashMap<>();
    private final Map<String, String> urls = new ConcurrentHashMap<>();

    /** On a cellular connection (connected, not Wi-Fi). */
    public static boolean isMobileNetwork() {
        try {
            return NetworkUtils.isConnected() && !NetworkUtils.isWifi();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static FeedUpsRequestManager ups() {
        return PreloadManagerProvider.getInstance().getUpsManager();
    }

    private void mark(String vid, int bits) {
        Integer flags = stateFlags.get(vid);
        stateFlags.put(vid, (flags == null ? 0 : flags) | bits);
    }

    /**
     * A vid not yet requested may be preloaded; one already requested only again at the high
     * priority (bit 16).
     */
    public boolean isAllowed(String vid, int priority) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        Integer flags = stateFlags.get(vid);
        return flags == null || (flags & 4) == 0 || (priority & 16) == 16;
    }

    /** Records that vid's play info is ready from the cache for a request of that priority. */
    public void addRequest(String vid, int priority, String trace) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        mark(vid, 4 | (priority & 16));
        Log.d(TAG, "cached vid=" + vid + " priority=" + priority + " trace=" + trace);
    }

    /** Logs the state bits of a vid asked for again. */
    public void notifyState(PlayInfo2 info, String vid, int flags, String trace) {
        Log.d(TAG, "state vid=" + vid + " flags=" + flags + " trace=" + trace
                + (info != null ? " page=" + info.pageName : ""));
    }

    /** vid's info is cached: moves the UPS manager on to the next pending CDN request. */
    public void requestNext(String vid, int quality, String trace) {
        FeedUpsRequestManager ups = ups();
        if (ups != null) {
            ups.requestNextCdnInfo();
        }
    }

    /** Requests the play infos (and then the stream heads) of the vids. */
    public void preloadList(List<String> ids, int quality, int priority, String trace) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                mark(id, 4 | (priority & 16));
            }
        }
        FeedUpsRequestManager ups = ups();
        if (ups != null) {
            ups.preloadVids(ids);
        }
        Log.d(TAG, "preload " + ids.size() + " vids quality=" + quality + " trace=" + trace);
    }

    /**
     * Downloads the stream head of info directly when its url is known (its m3u8, its url, or the
     * one learnt before); else requests its play info.
     */
    public void dispatch(PlayInfo2 info, String vid) {
        if (info == null || TextUtils.isEmpty(vid)) {
            return;
        }
        String url = !TextUtils.isEmpty(info.m3u8Url) ? info.m3u8Url : info.url;
        if (TextUtils.isEmpty(url)) {
            url = urls.get(vid);
        }
        if (TextUtils.isEmpty(url)) {
            preloadList(Collections.singletonList(vid), info.index, info.priority, info.trace);
            return;
        }
        urls.put(vid, url);
        mark(vid, 1 | 4);
        Downloader downloader = ((PreloadManagerImpl) PreloadManagerProvider.getInstance().getManager()).downloader;
        downloader.submit(vid, url, info.trace);
    }

    /** The stream url already learnt for info's vid, or null. */
    public String lookupUrl(PlayInfo2 info) {
        return info == null || TextUtils.isEmpty(info.vid) ? null : urls.get(info.vid);
    }
}
