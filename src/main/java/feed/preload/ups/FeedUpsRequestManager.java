/*
 * Handles the UPS play-info requests and the CDN URL warm-up that follows them when feed videos
 * are preloaded. requestPlayInfo splits the vids into batches for requestUpsBatch. That method
 * either submits a batch cache task, or asks the player loader and stores each good result in the
 * preload database and memory cache before calling preloadVids(null). preloadVids turns vids that
 * have stored UPS JSON into CDN URLs and keeps the rest in pendingVids for a later pass, and
 * preloadCdnUrls queues those URLs in pendingRequests. requestNextCdnInfo drains that queue with
 * HEAD requests, throttled by remainingRequests, and fills cdnCache, which resolveUrl reads to
 * swap a CDN URL for its redirect target.
 */
package feed.preload.ups;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.core.context.holder.AppContextHolder;
import app.framework.activity.ActivityProvider;
import app.context.AppContext;
import app.video.debug.DebugFlags;
import video.config.TransitionConfig;
import app.video.feed.executor.TaskExecutor;
import app.video.feed.executor.TaskExecutorFactory;
import app.video.feed.preload.cache.MaterialResult;
import app.video.efficient.preload.manager.PreloadManagerProvider;
import app.video.feed.preload.cache.impl.PreloadCacheImpl;
import app.video.feed.preload.cache.ups.UpsInfoCacheRef;
import app.video.feed.preload.db.PreloadDatabase;
import app.core.feed.play.db.store.dao.PlayInfoDao;
import app.video.feed.preload.db.room.dao.PlayInfoDaoImpl;
import playback.model.PlayHistoryData;
import app.video.feed.preload.support.config.ConfigCenter;
import app.video.feed.preload.support.parser.UpsUrlParser;
import app.video.feed.preload.ups.cdn.CdnUrlEntry;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.player2.VideoParams;
import app.video.play.request.ups.ClientCodes;
import app.stream.url.PlayerRequestLoader;
import app.player2.tracking.MelroVikTracker;
import player.ups.cache.CacheHook;
import player.ups.cache.CacheManager;
import app.video.play.util.cache.task.BatchUpsCacheTask;
import app.player.util4.AppUtils2;
import app.video.play.util.device.HotVideoPageView;
import app.player.helpers.PlayerUtils2;
import app.player.util3.PlayerUtils;
import app.video.remote.config.ConfigHolder;
import app.util3.UtdidHelper;
import app.video.ups.ResultListener;
import app.media.ups.callback.DisplayCallback;
import app.ups.model.LiveInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ut.mini.UTAnalytics;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Set;

/**
 * 在视频预加载以及播放前的UPS/CDN请求管理类
 */
public class FeedUpsRequestManager implements MaterialResult {

    /**
     * Sends the non-batch UPS request in requestUpsBatch; the constructor adds play_scene and
     * master_m3u8 to its request params.
     */
    public PlayerRequestLoader playerLoader;
    /**
     * Shared player parameters; requestUpsBatch writes requestSourceSpm into the extras before
     * each batch, so later requests carry the spm of the most recent top page.
     */
    public VideoParams playerConfig;

    /**
     * Resolved CDN entries keyed by CDN URL, each holding the real URL and the time it was
     * fetched; the HEAD worker writes it, and resolveUrl, preloadCdnUrls, preloadVids and
     * MinsetCacheTask read it.
     */
    public Map<String, CdnUrlEntry> cdnCache;
    /**
     * URLs queued for a HEAD request, keyed by URL; while a URL is present, preloadCdnUrls will
     * not queue it again.
     */
    public Map<String, CdnUrlEntry> pendingRequests;
    /**
     * Free HEAD request slots; each started request takes one and gives it back in its finally
     * block.
     */
    public AtomicInteger remainingRequests;
    /**
     * Vids whose UPS data gave no CDN URL yet; preloadVids(null) retries exactly these.
     */
    public Set<String> pendingVids;
    /**
     * Same role as pendingVids for minimal-set vids handled by MinsetCacheTask.
     */
    public Set<String> waitingMinsetVids;
    /**
     * Vid to CDN URL mapping; together with a fresh cdnCache entry it lets preloadVids skip an
     * already resolved vid.
     */
    public Map<String, String> vidToUrl;
    /**
     * Vid to CDN URL mapping for MinsetCacheTask, used the same way as vidToUrl.
     */
    public Map<String, String> minsetVidToUrl;

    public FeedUpsRequestManager() {
        playerConfig = PlayerUtils2.createVideoParams(AppContext.getAppContext());
        playerConfig.cdnHost = UtdidHelper.cdnHost;
        playerConfig.drmKey = UtdidHelper.drmKey;
        playerConfig.upsUrl = UtdidHelper.upsUrl;
        playerConfig.sourceType = 1;

        playerConfig.extras.putString("playerSource", "3.1");
        MelroVikTracker tracker = new MelroVikTracker();
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("play_scene", "1");
        // The null value for master_m3u8 is copied into the loader's request params by the putAll
        // below.
        extraParams.put("master_m3u8", null);

        playerLoader = new PlayerRequestLoader(AppContext.getAppContext(), playerConfig, tracker);
        playerLoader.requestParams.putAll(extraParams);

        // Concurrent collections are used because these structures are changed from IO tasks,
        // executor runnables and the loader callback at the same time.
        cdnCache = new ConcurrentHashMap<>();
        pendingRequests = new ConcurrentHashMap<>();
        TransitionConfig config = ConfigCenter.getConfig();
        // The starting slot count comes from the config key cdnRequestCount, default 2. With 2
        // slots, two preloadCdnUrls calls each start a chain and bring the count to 0, so a third
        // call only queues its URLs for a running chain to pick up.
        remainingRequests = new AtomicInteger(config.getInt(config.getNamespace(), "cdnRequestCount", 2));
        pendingVids = new CopyOnWriteArraySet<>();
        waitingMinsetVids = new CopyOnWriteArraySet<>();
        vidToUrl = new ConcurrentHashMap<>();
        minsetVidToUrl = new ConcurrentHashMap<>();
    }

    /**
     * 获取真实请求URL
     * @param url 缓存中的url
     * @return 可用的url
     */
    public String resolveUrl(String url) {
        // Empty input gives null rather than the input string.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Get cdn url has been cached or not
        CdnUrlEntry cdnUrlEntry = cdnCache.get(url);
        // A URL that was never preloaded is returned unchanged.
        if (cdnUrlEntry == null) {
            return url;
        }
        // have request, check real url Whether exist or not
        if (cdnUrlEntry.hasRealUrl()) {
            // Has real url
            // check real url expired or not
            if (cdnUrlEntry.isFresh()) {
                if (DebugFlags.enabled) {
                    DebugFlags.log("FeedUPSRequestManager", "Preload for url: " + url + " and real url is " + cdnUrlEntry.realUrl);
                }
                // Fresh entry: the redirect target is returned, so playback skips the 302 hop.
                return cdnUrlEntry.realUrl;
            } else {
                // Not fresh, remove
                if (!TextUtils.isEmpty(url)) {
                    // A stale entry is dropped, so a later preloadCdnUrls call can queue the URL
                    // again; the original URL is used meanwhile.
                    cdnCache.remove(url);
                }
                return url;
            }
        }
        // has request, waiting for resolve
        return url;
    }

    /**
     * Takes one queued URL and resolves it with a HEAD request on the IO pool; the recursive call
     * in finally keeps the chain going until the queue is empty. The method does not check
     * remainingRequests itself, so callers must do that before starting a chain.
     */
    public final void requestNextCdnInfo() {
        if (pendingRequests.size() <= 0) {
            if (DebugFlags.enabled) {
                DebugFlags.log("FeedUPSRequestManager", "No ups need request!");
            }
            return;
        }

        // The slot is taken before a key is picked. It is given back below if no key is found,
        // because another chain may have emptied the map between the size check and the iterator.
        remainingRequests.decrementAndGet();

        Iterator<String> keys = pendingRequests.keySet().iterator();
        // The first key of a ConcurrentHashMap iterator follows no insertion order, so URLs are
        // not resolved in the order they were queued. Although the variable is named vid, it holds
        // a queued CDN URL.
        final String vid = keys.hasNext() ? keys.next() : null;
        if (TextUtils.isEmpty(vid)) {
            remainingRequests.incrementAndGet();
            if (DebugFlags.enabled) {
                DebugFlags.log("FeedUPSRequestManager", "No ups need request!");
            }
            return;
        }

        final CdnUrlEntry entry = pendingRequests.remove(vid);
        // The network call runs as an IO task, so the caller's thread does not wait on it.
        TaskScheduler.execute("FeedUPSRequestManager", "RequestCdnInfo", TaskType.IO, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {

                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(entry.url).openConnection();
                    conn.setRequestProperty("User-Agent", "YKPreloadHead");
                    // Redirects are not followed, so a 302 comes back as a response and its
                    // Location header can be read as the real URL.
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestMethod("HEAD");

                    // Only 302 is treated as a redirect; any other code, e.g. 200 or 404, stores
                    // the URL itself as its real URL. A 302 with an empty Location caches nothing,
                    // so the URL can be queued again later.
                    if (conn.getResponseCode() == 302) {
                        String realUrl = conn.getHeaderField("Location");
                        if (!TextUtils.isEmpty(realUrl)) {
                            entry.realUrl = realUrl;
                            // The timestamp is what isFresh later judges, so it is set at
                            // resolution time.
                            entry.timestamp = System.currentTimeMillis();
                            cdnCache.put(vid, entry);
                        }
                    } else {
                        entry.realUrl = entry.url;
                        entry.timestamp = System.currentTimeMillis();
                        cdnCache.put(vid, entry);
                    }

                    if (DebugFlags.enabled) {
                        DebugFlags.log("FeedUPSRequestManager", "Response code:" + conn.getResponseCode() + " url:"
                                + entry.url + " real url:" + entry.realUrl);
                    }
                } catch (Exception e) {
                    if (DebugFlags.enabled) {
                        e.printStackTrace();
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // The slot is returned before recursing, and the next call takes it again.
                    // While URLs remain, this chain keeps one slot; when the queue is empty the
                    // call returns and the slot stays free.
                    remainingRequests.incrementAndGet();
                    requestNextCdnInfo();
                }
            }
        });
    }

    /**
     * Queues each URL that has no usable cdnCache entry and no pending request, then starts a HEAD
     * chain if a slot is free.
     */
    public void preloadCdnUrls(List<String> urls) {
        if (DebugFlags.enabled) {
            DebugFlags.log("FeedUPSRequestManager", "CDN Preload url: " + urls);
        }

        if (urls == null || urls.size() == 0) {
            return;
        }

        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            CdnUrlEntry entry = cdnCache.get(url);
            if (entry != null) {
                // An existing entry that is still waiting for a real URL, or whose real URL is
                // fresh, is skipped. Only a stale resolved entry is removed and requested again.
                if (!entry.hasRealUrl() || entry.isFresh()) {
                    continue;
                } else {
                    // Real url expired, remove corresponding CDN url
                    // and request new CDN and real url again
                    if (!TextUtils.isEmpty(url)) {
                        cdnCache.remove(url);
                    }
                }
            }
            entry = pendingRequests.get(url);
            if (entry != null) {
                // has pending request, skip
                continue;
            }

            entry = new CdnUrlEntry(url);
            pendingRequests.put(url, entry);
        }

        // start request
        if (remainingRequests.get() > 0) {
            requestNextCdnInfo();
        }
    }

    /**
     * Turns vids into CDN URLs on the executor, using UPS JSON from the memory cache and then the
     * database, and passes the URLs to preloadCdnUrls. Vids that yield no URL are kept in
     * pendingVids.
     */
    public void preloadVids(final List<String> vids) {
        if (DebugFlags.enabled) {
            DebugFlags.log("FeedUPSRequestManager", "CDN Preload vid: " + vids);
        }

        List<String> preVids = vids;
        // A null or empty list means retry the pendingVids left by earlier calls; requestUpsBatch
        // does this after storing new UPS data.
        if (preVids == null || preVids.size() == 0) {
            if (pendingVids.size() == 0) {
                return;
            } else {
                preVids = new ArrayList<String>();
                preVids.addAll(pendingVids);
            }
        }
        // Working copy: vids are removed as they are handled, and whatever remains is added to
        // pendingVids at the end.
        final List<String> waiting = new ArrayList<>();
        waiting.addAll(preVids);

        if (DebugFlags.enabled) {
            DebugFlags.log("FeedUPSRequestManager", "CDN final Preload vid: " + preVids);
        }

        // 将vid转换为url
        TaskExecutor taskExecutor = TaskExecutorFactory.getInstance();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                List<String> urls = new ArrayList<>();
                List<String> list = waiting;
                UpsInfoCacheRef updInfoCache = PreloadManagerProvider.get().getPreloadCache().upsCache;
                Objects.requireNonNull(updInfoCache);

                Map<String, JSONObject> upsInfos = null;

                List<PlayHistoryData> infos = null;

                if (list != null && list.size() > 0) {
                    List<String> noCacheData = new ArrayList<String>();

                    infos = new ArrayList<PlayHistoryData>();
                    for (String vid : list) {
                        // The memory cache is checked first; all misses are then fetched from the
                        // database in a single query.
                        PlayHistoryData info = updInfoCache.playInfos.get(vid);
                        if(info != null) {
                            infos.add(info);
                        } else {
                            noCacheData.add(vid);

                        }
                    }
                    // A database failure is swallowed, so the pass continues with memory-cache
                    // hits only.
                    try {
                        try {
                            infos.addAll(((PlayInfoDaoImpl) PreloadDatabase.getInstance().playInfoDao).queryByVids(noCacheData));
                        }

                        catch (Exception e) {
                            if (DebugFlags.enabled) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Throwable t) {

                    }
                }

                if (infos != null && infos.size() > 0) {
                    upsInfos = new HashMap<String, JSONObject>();
                    for (PlayHistoryData info : infos) {
                        // Only records with a format string are parsed; if two records share a
                        // videoId, the later one overwrites the earlier.
                        if (info.format != null) {
                            upsInfos.put(info.videoId, JSON.parseObject(info.format));
                        }
                    }
                }

                if (upsInfos != null && upsInfos.size() > 0) {
                    for (Map.Entry<String, JSONObject> item : upsInfos.entrySet()) {
                        String cdnUrl = UpsUrlParser.parseCdnUrl(item.getValue());
                        final CdnUrlEntry entry = cdnUrl != null ? cdnCache.get(cdnUrl) : null;

                        // A vid that is already mapped and whose CDN URL has a fresh real URL is
                        // only dropped from the waiting lists; no new request is made.
                        if(vidToUrl.get(item.getKey()) != null
                                && entry!= null && entry.hasRealUrl() && entry.isFresh()) {
                            waiting.remove(item.getKey());
                            pendingVids.remove(item.getKey());
                        } else if(!TextUtils.isEmpty(cdnUrl)) {
                            urls.add(cdnUrl);
                            vidToUrl.put(item.getKey(), cdnUrl);
                            waiting.remove(item.getKey());
                            pendingVids.remove(item.getKey());
                        }
                    }
                }
                // pendingVids is a set, so vids that fail many times are not stored twice.
                pendingVids.addAll(waiting);
                if(DebugFlags.enabled) {
                    DebugFlags.log("FeedUPSRequestManager", "Need wait ups vids: " + pendingVids);
                }

                // This call is made on the executor thread; an empty list returns at once.
                preloadCdnUrls(urls);
            }
        };
        ((TaskExecutorFactory) taskExecutor).execute(run, 2, 0);
    }

    /**
     * Splits the vids into batches of at most 10. For 23 vids the batches are subList(0,10), then
     * (10,20) with 13 left, then (20,23) with 3 left, after which remain is -7 and the loop ends.
     * An empty list sends nothing.
     */
    public void requestPlayInfo(List<String> videoId, int videoResolution, ResultListener callback) {
        if (videoId.size() > 0) {
            // request in batches of 10 vids
            if (videoId.size() > 10) {
                requestUpsBatch(videoId.subList(0, 10), videoResolution, callback);
                int remain = videoId.size() - 10;
                int begin = 10;
                while (remain > 0) {
                    List<String> handle = videoId.subList(begin, begin + (remain > 10 ? 10 : remain));
                    requestUpsBatch(handle, videoResolution, callback);
                    begin += 10;
                    remain = remain - 10;
                }
            } else {
                requestUpsBatch(videoId, videoResolution, callback);
            }
        }
    }

    /**
     * Sends one batch of vids. Depending on the enableCMUps flag, it either submits a batch cache
     * task or requests through playerLoader and saves each good result.
     */
    public final void requestUpsBatch(List<String> list, int videoResolution, final ResultListener callback) {
        if(list.size() > 0) {

            try {
                if (playerConfig != null ) {
                    // Adding the spm is best effort; any exception from the activity or the
                    // tracker is ignored so the request still goes out.
                    Activity activity = ActivityProvider.getTopActivity();
                    if (activity != null) {
                        Map<String, String> properties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(activity);
                        String spm = properties.get("spm-cnt");
                        playerConfig.extras.putString("requestSourceSpm", spm);
                    }
                }
            }catch (Exception e){

            }

            TransitionConfig config = ConfigCenter.getConfig();
            // The flag defaults to "0", which selects the playerLoader branch below.
            if(config.getBoolean(config.getNamespace(), "enableCMUps", "0")) {
                ArrayMap<String, String> param = new ArrayMap<>();
                param.put("requestQuality", videoResolution + "");
                param.put("playerSource", "3.1");

                param.put("last_clarity", String.valueOf(PlayerUtils.getLastQuality(DebugConfig.getContext()).getCode()));
                param.put("clarity_chg_ts", String.valueOf(PlayerUtils.getLastQualityChangeTime(DebugConfig.getContext())));

                DebugConfig.getContext();
                param.put("h265", HotVideoPageView.supportsH265() ? "1" : "0");

                TransitionConfig h266Config;
                // h266 is reported as "1" only when the device supports it and enableMultiget266
                // (default "1") is on; the && skips reading the config on devices without support.
                boolean open = HotVideoPageView.supportsH266(DebugConfig.getContext())
                        && (h266Config = ConfigHolder.getConfig()).getBoolean(h266Config.getNamespace(), "enableMultiget266", "1");
                param.put("h266", open ? "1" : "0");
                TransitionConfig hlsConfig = ConfigHolder.getConfig();
                // HLS is requested only when enableMultigetHls is on; its default is "0".
                param.put("hls", hlsConfig.getBoolean(hlsConfig.getNamespace(), "enableMultigetHls", "0") ? "1" : "0");

                param.put("ccode", ClientCodes.ccode);
                DebugConfig.getContext();
                param.put("chipset", AppUtils2.getPlatform());
                param.put("brand", android.os.Build.BRAND);

                param.put("extag", "EXT-X-PRIVINF");

                CacheManager cacheManager = CacheManager.getInstance();
                Context context = AppContextHolder.context;

                // An anonymous CacheHook that overrides nothing, passed to the batch task.
                CacheHook cacheHook = new CacheHook() {
                };
                Objects.requireNonNull(cacheManager);
                if (list.size() != 0) {
                    // The batch is handed to the cache manager's executor, and callback is never
                    // called on this branch.
                    BatchUpsCacheTask cacheTask = new BatchUpsCacheTask(context, list, param, cacheHook);
                    cacheManager.executor.submit(cacheTask);
                }
            } else {
                // This map has no requestQuality, playerSource or ccode; instead, the quality is
                // passed to requestPlayInfo directly.
                Map<String, String> param = new HashMap<>();
                param.put("last_clarity", String.valueOf(PlayerUtils.getLastQuality(DebugConfig.getContext()).getCode()));
                param.put("clarity_chg_ts", String.valueOf(PlayerUtils.getLastQualityChangeTime(DebugConfig.getContext())));
                TransitionConfig h266Config;
                boolean open = HotVideoPageView.supportsH266(DebugConfig.getContext())
                        && (h266Config = ConfigHolder.getConfig()).getBoolean(h266Config.getNamespace(), "enableMultiget266", "1");
                param.put("h266", open ? "1" : "0");
                DebugConfig.getContext();
                param.put("h265", HotVideoPageView.supportsH265() ? "1" : "0");
                TransitionConfig hlsConfig = ConfigHolder.getConfig();
                param.put("hls", hlsConfig.getBoolean(hlsConfig.getNamespace(), "enableMultigetHls", "0") ? "1" : "0");
                DebugConfig.getContext();
                param.put("chipset", AppUtils2.getPlatform());
                param.put("extag", "EXT-X-PRIVINF");
                param.put("brand", android.os.Build.BRAND);
                playerLoader.requestPlayInfo(list, videoResolution, new ResultListener() {
                    @Override
                    public void onResult(List<LiveInfo2> result, DisplayCallback callback2) {
                        // A null result is forwarded unchanged, and preloadVids is not retried.
                        if (result == null) {
                            if(callback != null) {
                                callback.onResult(result, callback2);
                            }
                            return;
                        }

                        // Only infos that have no error info and do have video info are saved and
                        // passed on; failed ones are left out of what callback receives.
                        List<LiveInfo2> dbResult = new ArrayList<LiveInfo2>(result.size());
                        for(LiveInfo2 info : result) {
                            if(info.getErrorInfo() == null && info.getVideoInfo() != null) {
                                PreloadCacheImpl preloadCache = PreloadManagerProvider.get().getPreloadCache();
                                Objects.requireNonNull(preloadCache);
                                if (DebugFlags.enabled) {
                                    DebugFlags.log("FeedPreloadCacheInfo", "SaveVideoUPSInfo: " + info.getUpsJson());
                                }

                                UpsInfoCacheRef playInfos = preloadCache.upsCache;

                                String vid = info.getVid();
                                String format = info.getUpsJson();
                                long now = System.currentTimeMillis();
                                TransitionConfig expireConfig = ConfigCenter.getConfig();
                                // The expiry is stored in durationMs as an absolute time. With now
                                // = 1,000 and the default upsExpiredTime of 300*60*1000 =
                                // 18,000,000 ms (5 hours), expireTime is 18,001,000.
                                long expireTime = now + expireConfig.getInt(expireConfig.getNamespace(), "upsExpiredTime", 300*60*1000);
                                Objects.requireNonNull(playInfos);

                                boolean insert = false;

                                try {
                                    // Whether to insert or update is decided by the memory cache
                                    // alone.
                                    PlayHistoryData data = playInfos.getPlayInfo(vid);
                                    if(data == null) {
                                        insert = true;
                                        data = new PlayHistoryData(vid);
                                    }
                                    data.updateTime = System.currentTimeMillis();
                                    data.durationMs = expireTime;
                                    data.format = format;

                                    if(insert) {
                                        PlayInfoDaoImpl playInfoDao = (PlayInfoDaoImpl) PreloadDatabase.getInstance().playInfoDao;
                                        // The insert runs in a transaction, and endTransaction in
                                        // finally rolls it back if insert throws.
                                        playInfoDao.database.beginTransaction();
                                        try {
                                            playInfoDao.insertionAdapter.insert(data);
                                            playInfoDao.database.setTransactionSuccessful();
                                        } finally {
                                            playInfoDao.database.endTransaction();
                                        }
                                    } else {
                                        PlayInfoDao playInfoDao = PreloadDatabase.getInstance().playInfoDao;
                                        ((PlayInfoDaoImpl)playInfoDao).updateInfo(vid, format, expireTime, System.currentTimeMillis());
                                    }

                                    // The memory cache is updated only after the database write
                                    // succeeds, because an exception skips straight to the catch.
                                    playInfos.playInfos.put(vid, data);

                                    if(!TextUtils.isEmpty(format)) {
                                        // State 2 is set when there is UPS JSON; an empty format
                                        // clears the state.
                                        playInfos.setState(vid, 2);
                                    } else {
                                        playInfos.states.remove(vid);
                                    }
                                } catch (Exception e) {
                                    // A failed save is only printed; the info is still added to
                                    // dbResult and reaches callback.
                                    e.printStackTrace();
                                }
                                dbResult.add(info);
                            }

                        }
                        if(callback != null) {
                            callback.onResult(dbResult, callback2);
                        }

                        // After each non-null result, preloadVids(null) retries the pendingVids,
                        // since their UPS JSON may now be in the memory cache.
                        preloadVids(null);
                    }
                }, param);
            }

        }

    }

}
