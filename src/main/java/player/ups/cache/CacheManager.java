package player.ups.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.context.AppContext;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;

import com.youku.alixplayer.misc.Preloader;
import com.youku.playerservice.axp.PlayerConfig;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.cache.CachePreloadParams;
import com.youku.playerservice.axp.cache.CachePreloadResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The player's preload cache: it downloads the head of a video's media (its first slice or
 * segment) into a cache folder ahead of playing, so that the player starts from the disk. Preloads
 * run on a small pool and are grouped (by request id or group id) so a group can be cancelled at
 * once; each preload's state is kept in {@link Preloader} under its vid, and its end is told to
 * the group's {@link PreloadCallback}.
 */
public class CacheManager {
    private static final String TAG = "PlayerPreloadCache";
    /** Bytes fetched from the start of a media url when the request does not say. */
    private static final int DEFAULT_PRELOAD_BYTES = 512 * 1024;

    private static volatile CacheManager instance;

    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    /** The callback of each request id. */
    public final ConcurrentHashMap<String, PreloadCallback> callbackMap = new ConcurrentHashMap<>();
    /** The running preloads of each request (or group) id. */
    public final Map<String, List<Future<?>>> requestMap = new HashMap<>();
    /** The vids each request (or group) id preloads. */
    public final Map<String, List<String>> requestVidMap = new HashMap<>();
    /** Groups registered by their owners, so a whole group can be cleared. */
    private final Map<String, Boolean> groups = new ConcurrentHashMap<>();
    private final AtomicInteger requestSeq = new AtomicInteger();

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /** A new id for a preload request, unique in this process. */
    public String newRequestId() {
        return "preload_" + System.currentTimeMillis() + "_" + requestSeq.incrementAndGet();
    }

    /** The folder the preloaded media heads are kept in; made when missing. */
    public String getCacheDir() {
        Context context = AppContext.appContext != null ? AppContext.appContext : AppContext.context;
        File dir = context != null ? new File(context.getCacheDir(), "player_preload")
                : new File(System.getProperty("java.io.tmpdir"), "player_preload");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot make " + dir);
        }
        return dir.getAbsolutePath();
    }

    public void registerGroup(Context context, String groupId) {
        if (groupId != null) {
            groups.put(groupId, Boolean.TRUE);
        }
    }

    /**
     * Downloads the head of each url into cacheDir (params "preloadSize": bytes, 512 KiB by
     * default); the callback, when given, hears of each url's end with the url as vid.
     */
    public void preloadUrls(final String cacheDir, Context context, List<String> urls, Map<String, String> params,
                            final PreloadCallback callback) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final int bytes = parseInt(params != null ? params.get("preloadSize") : null, DEFAULT_PRELOAD_BYTES);
        final String dir = TextUtils.isEmpty(cacheDir) ? getCacheDir() : cacheDir;
        for (final String url : new ArrayList<>(urls)) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            Preloader.setPreloadStatus(url, Preloader.PreloadStatus.WAITING);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    CachePreloadResult result = download(url, url, dir, bytes);
                    if (callback != null) {
                        callback.onPreloaded(null, statusOf(result), result);
                    }
                }
            });
        }
    }

    /**
     * Preloads each vid of the list under the request id: extraParams are the play request's
     * parameters ("playerSource", "ccode" ...), a "url_&lt;vid&gt;" entry names the media of that
     * vid. The callback hears of each vid's end.
     */
    public void preload(String requestId, Context context, List<String> vids, Map<String, String> extraParams,
                        PreloadCallback callback) {
        if (TextUtils.isEmpty(requestId) || vids == null) {
            return;
        }
        if (callback != null) {
            callbackMap.put(requestId, callback);
        }
        String source = extraParams != null ? extraParams.get("playerSource") : null;
        for (String vid : vids) {
            PlayRequestParams requestParams = new PlayRequestParams(vid, extraParams != null ? extraParams.get("ccode") : null);
            if (extraParams != null) {
                requestParams.params.putAll(extraParams);
                requestParams.url = extraParams.get("url_" + vid);
            }
            CachePreloadParams params = new CachePreloadParams();
            params.action = CachePreloadParams.AXPCacheAction.AXPCACHEACTION_PLAYER;
            params.groupId = requestId;
            params.playParams = new PlayParams(PlayDefinition.PlayType.VOD, PlayDefinition.PlayScene.SHORT_VIDEO, requestParams);
            params.playerConfig = context != null ? PlayerConfig.create(context, source) : null;
            preload(requestId, params, callback);
        }
    }

    /**
     * Preloads one video into the group: the media of its request url is fetched ahead; a video
     * with no media url fails.
     */
    public void preload(final String groupId, final CachePreloadParams params, final PreloadCallback callback) {
        final PlayRequestParams request = params != null && params.playParams != null ? params.playParams.requestParams : null;
        final String vid = request != null ? request.videoId : null;
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(vid)) {
            return;
        }
        Preloader.setPreloadStatus(vid, Preloader.PreloadStatus.WAITING);
        final String dir = getCacheDir();
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                CachePreloadResult result;
                if (request.url != null && !request.url.isEmpty()) {
                    result = download(vid, request.url, dir,
                            parseInt(request.params.get("preloadSize"), DEFAULT_PRELOAD_BYTES));
                } else {
                    Preloader.setPreloadStatus(vid, Preloader.PreloadStatus.FAILED);
                    result = failure(vid, -1, "no media url");
                }
                finish(groupId, vid);
                if (callback != null) {
                    callback.onPreloaded(params, statusOf(result), result);
                }
            }
        });
        synchronized (this) {
            List<Future<?>> futures = requestMap.get(groupId);
            if (futures == null) {
                futures = new ArrayList<>();
                requestMap.put(groupId, futures);
            }
            futures.add(future);
            List<String> groupVids = requestVidMap.get(groupId);
            if (groupVids == null) {
                groupVids = new ArrayList<>();
                requestVidMap.put(groupId, groupVids);
            }
            groupVids.add(vid);
        }
    }

    /** Cancels the preloads of the request id that have not ended. */
    public void cancel(String requestId) {
        if (requestId == null) {
            return;
        }
        List<Future<?>> futures;
        List<String> vids;
        synchronized (this) {
            futures = requestMap.remove(requestId);
            vids = requestVidMap.remove(requestId);
        }
        if (futures != null) {
            for (Future<?> future : futures) {
                future.cancel(true);
            }
        }
        if (vids != null) {
            for (String vid : vids) {
                if (Preloader.checkPreloadStatus(vid) != Preloader.PreloadStatus.COMPLETED) {
                    Preloader.setPreloadStatus(vid, null);
                }
            }
        }
    }

    /** Cancels the preloads of the group. */
    public void cancel(Context context, String groupId) {
        cancel(groupId);
    }

    /** Cancels the group's preloads and forgets the group. */
    public void clearGroup(Context context, String groupId) {
        cancel(groupId);
        if (groupId != null) {
            groups.remove(groupId);
            callbackMap.remove(groupId);
        }
    }

    /** The preload state of the video, looked up by its preload key and then by its vid. */
    public Preloader.PreloadStatus getPreloadStatus(String key, String vid) {
        Preloader.PreloadStatus status = Preloader.checkPreloadStatus(key);
        return status != null ? status : Preloader.checkPreloadStatus(vid);
    }

    private synchronized void finish(String groupId, String vid) {
        List<String> vids = requestVidMap.get(groupId);
        if (vids != null) {
            vids.remove(vid);
        }
    }

    /** Fetches the first bytes of url into dir, recording the state under id. */
    private CachePreloadResult download(String id, String url, String dir, int bytes) {
        Preloader.setPreloadStatus(id, Preloader.PreloadStatus.STARTED);
        HttpURLConnection connection = null;
        File target = new File(dir, md5(url));
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Range", "bytes=0-" + (bytes - 1));
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                Preloader.setPreloadStatus(id, Preloader.PreloadStatus.FAILED);
                return failure(id, code, "http " + code);
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[16 * 1024];
                int total = 0;
                int n;
                while (total < bytes && (n = in.read(buffer, 0, Math.min(buffer.length, bytes - total))) > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            } finally {
                out.close();
                in.close();
            }
            Preloader.setPreloadStatus(id, Preloader.PreloadStatus.COMPLETED);
            CachePreloadResult result = new CachePreloadResult();
            result.vid = id;
            return result;
        } catch (Exception e) {
            Log.w(TAG, "preload failed: " + url, e);
            target.delete();
            Preloader.setPreloadStatus(id, Preloader.PreloadStatus.FAILED);
            return failure(id, -1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static CachePreloadResult failure(String vid, int code, String message) {
        CachePreloadResult result = new CachePreloadResult();
        result.vid = vid;
        result.error = new CachePreloadResult.ErrorInfo();
        result.error.errorCode = code;
        result.error.errorMsg = message;
        return result;
    }

    private static CachePreloadResult.AXPCachePreloadStatus statusOf(CachePreloadResult result) {
        return result.error == null
                ? CachePreloadResult.AXPCachePreloadStatus.AXPCACHEPRELOADSTATUS_SUCCESS_MEDIASOURCE
                : CachePreloadResult.AXPCachePreloadStatus.AXPCACHEPRELOADSTATUS_FAIL_MEDIASOURCE;
    }

    private static int parseInt(String value, int def) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
