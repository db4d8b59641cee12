/*
 * Keeps a database-backed cache of video play info under keys sharing one prefix, and can hand the
 * info back with its stream pointed at locally downloaded segments. The constructor loads the
 * stored rows into two maps, key to vid and vid to key, and may refresh the UPS stream of a
 * refresh entry. cacheVideoInfo and onVideoRefreshed store new entries, the download callbacks
 * record segment progress in an entry's playUrl JSON, getCachedPlayInfo picks the best entry and
 * rewrites its stream, and removeCache drops entries. Most map updates and database writes run as
 * tasks posted to the TaskRunner queue or TaskScheduler, so callers see them later.
 */
package app.velveza.cache;

import android.text.TextUtils;
import android.util.LruCache;

import app.core.config.ConfigCenter;
import app.context.AppContext;
import app.core.feed.play.config.parser.PlayDataParser;
import core.app.video.efficient.base.config.PlayEfficientSwitch;
import app.core.feed.play.db.PlayInfoDbManager;
import app.core.feed.play.db.store.dao.PlayInfoDao;
import playback.model.PlayInfoData;
import app.core.feed.play.download.material.MaterialLoader;
import app.core.feed.play.download.task.DownloadTask2;
import app.core.feed.play.efficient.PlayEfficientListener;
import app.login.media.feature.preload.PreloadManagerProvider;
import feed.preload.ups.FeedUpsRequestManager;
import app.core.feed.task.TaskQueue;
import app.core.feed.task.TaskRunner;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.video.ups.ResultListener;
import app.media.ups.callback.DisplayCallback;
import app.ups.model.LiveInfo2;
import lib.player.ups.model.UpsStream;
import app.main.feed.common.util.FeedUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class VelveZaManager implements PlayEfficientListener, MaterialLoader.Listener {

    /**
     * Every stored key starts with this prefix, and the database is queried by it to find all
     * entries.
     */
    private static final String KEY_PREFIX = "PlayEfficint_0608";
    /**
     * Key of the entry saved from a feed refresh.
     */
    private static final String KEY_REFRESHED = KEY_PREFIX + "Refresh";
    /**
     * Prefetch keys; in selectBestEntry only entries with one of these two keys can replace the
     * first entry.
     */
    public static final String KEY_PREFETCHED_A = KEY_PREFIX + "A";
    public static final String KEY_PREFETCHED_B = KEY_PREFIX + "B";

    /**
     * Maps a cache key to its vid, and vidToKey holds the reverse. Both are filled from an entry's
     * videoId field (the key) and format field (the vid).
     */
    public Map<String, String> keyToVid;
    public Map<String, String> vidToKey;
    /**
     * Refresh entry taken at start-up when no stored entry had downloaded segments;
     * getCachedPlayInfo serves it instead of querying the database.
     */
    public PlayInfoData freshEntry;
    /**
     * Set by cleanStaleVideoInfo so that the clean task is submitted only once.
     */
    public boolean destroyed;
    /**
     * Per-vid count of pending downloads, lowered by releaseDownloadCount; the LruCache is sized
     * 1, so it keeps one vid at a time.
     */
    public LruCache<String, AtomicInteger> downloadCounters;
    public MaterialLoader loader;
    /**
     * Config value read in the constructor; it picks the disabled flags and is written into each
     * saved entry's statistics JSON.
     */
    public String entranceKind;
    /**
     * When globallyDisabled is true, the constructor skips the database and most public methods
     * return at once.
     */
    public boolean reserved, globallyDisabled, partiallyDisabled;
    /** The queue of the segment downloads of the cached videos, made on the first download. */
    public core.app.video.efficient.download.queue.DownloadQueue downloadQueue;
    /** Set once a cached entry whose video is already downloaded was found: nothing more is downloaded. */
    public boolean hasLocalData;

    /** Drops a cached entry whose play info has nothing to download. */
    public void discardEntry(PlayInfoData entry) {
        if (entry != null) {
            // Goes through removeCache with the entry's format as the vid, so the removal is
            // queued and the same switch checks apply.
            removeCache(entry.format);
        }
    }

    public VelveZaManager() {
        keyToVid = new HashMap<>();
        vidToKey = new HashMap<>();

        // Entrance kind from the app config; its value decides the disabled flags below.
        entranceKind = ConfigCenter.getConfig().entrances.get("1975");

        // When the feed is bypassed, both flags stay false whatever the config says.
        if (FeedUtils.isBypassed()) {
            globallyDisabled = false;
            partiallyDisabled = false;
        } else {
            globallyDisabled = "4819".equals(entranceKind);
            partiallyDisabled = "4820".equals(entranceKind);
        }

        downloadCounters = new LruCache<>(1);

        // Globally disabled: the database is neither opened nor loaded, and both maps stay empty.
        if (globallyDisabled) {
            if (Logger2.enabled)
                Logger2.log("VelveZa", "All VideoPlayEff Close");
            return;
        }

        // An init failure is only printed; the load below has its own try, so start-up continues
        // either way.
        try {
            PlayInfoDbManager.init(AppContext.getAppContext());
        } catch (Exception e) {
            if (Logger2.enabled) {
                e.printStackTrace();
            }
        }
        // load from database
        try {
            boolean refreshed = false;
            PlayInfoData refreshData = null;

            // The LIKE pattern on the prefix loads every stored entry, and each one fills both
            // maps.
            ArrayList<PlayInfoData> list = PlayInfoDbManager.getInstance().dao.queryLike(KEY_PREFIX + "%");
            if (list.size() > 0) {

                for (PlayInfoData item : list) {
                    keyToVid.put(item.videoId, item.format);
                    vidToKey.put(item.format, item.videoId);
                    // playUrl is set only once onDownloadSuccess has recorded at least one
                    // finished segment.
                    if (item.playUrl != null) {
                        refreshed = true;
                    } else if (KEY_REFRESHED.equals(item.videoId)) {
                        refreshData = item;
                    }
                    if (Logger2.enabled) {
                        Logger2.log("VelveZa", "Current db cache: " + item.format + PlayDataParser.describe(JSON.parseObject(item.title)));
                    }
                }
            }

            // The refresh entry becomes freshEntry only when no entry has downloaded segments, and
            // its UPS info is then refreshed in the background.
            if (!refreshed && refreshData != null) {

                freshEntry = refreshData;
                final PlayInfoData refresh = refreshData;
                TaskScheduler.submit("VelveZa", "RefreshVideoInfo", TaskType.CPU, Priority.NORMAL, new Runnable() {
                    @Override
                    public void run() {

                        // showId holds the stored UPS stream JSON; a new UPS request is made when
                        // it is absent or lists no CDN URLs.
                        JSONObject showObj = JSON.parseObject(refresh.showId);
                        if (showObj != null) {
                            List<String> cdnUrls = PlayDataParser.extractCdnUrls(showObj);
                            if (cdnUrls == null || cdnUrls.size() == 0) {
                                requestUpsInfo(refresh);
                            }
                        } else {
                            requestUpsInfo(refresh);
                        }
                    }
                });
            }

        } catch (Exception e) {
        }

    }


    /**
     * Lowers the pending-download counter of the task's vid and drops the counter at zero; a null
     * task or an unknown vid does nothing.
     */
    public final void releaseDownloadCount(DownloadTask2 downloadTask) {
        if (downloadTask != null) {
            AtomicInteger count = downloadCounters.get(downloadTask.videoId);
            if (count != null && count.decrementAndGet() == 0) {
                downloadCounters.remove(downloadTask.videoId);
            }
        }
    }

    /**
     * Releases the counter at once, then, on the task queue, records the finished segment in the
     * entry's playUrl JSON and saves the entry.
     */
    @Override
    public void onDownloadSuccess(DownloadTask2 task, String url) {

        releaseDownloadCount(task);

        final DownloadTask2 downloadTask = task;

        TaskQueue queue = TaskRunner.getQueue();
        ((TaskRunner) queue).post(new Runnable() {
            @Override
            public void run() {
                PlayInfoData playInfoData = findEntryByKey(downloadTask.key);
                if (playInfoData != null) {
                    try {
                        JSONObject joDownSuccess = JSON.parseObject(playInfoData.playUrl);
                        // On the first success for an entry, a new JSON is made with "total" set
                        // to the segment count; later successes keep the existing total.
                        if (joDownSuccess == null) {
                            joDownSuccess = new JSONObject();
                            joDownSuccess.put("total", downloadTask.segmentCount);
                        }
                        // Each segment index maps to "completed/totalSize", e.g. segment 2 with
                        // 512 of 1024 gives "2": "512/1024".
                        String segIndex = String.valueOf(downloadTask.segmentIndex);
                        String reachProgress = downloadTask.completed + "" + "/" + downloadTask.totalSize;
                        joDownSuccess.put(segIndex, reachProgress);
                        playInfoData.playUrl = joDownSuccess.toString();

                        // startMs is reset to now on success, while onDownloadFailed lowers it, so
                        // it also marks failures.
                        playInfoData.startMs = System.currentTimeMillis();

                        PlayInfoDbManager.getInstance().dao.save(playInfoData);
                        if (Logger2.enabled) {
                            Logger2.log("VelveZa", "DownSuccess " + downloadTask.segmentCount + "-" + (downloadTask.segmentIndex + 1) + playInfoData.format + playInfoData.playUrl);
                        }
                    } catch (Exception e) {
                        if (Logger2.enabled) {
                            Logger2.log("VelveZa", MiscUtils.newBuilder("DownSuccess ").append(downloadTask.videoId).toString());
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (Logger2.enabled) {
                        MiscUtils.logWithSuffix(MiscUtils.newBuilder("DownSuccess with no entity!"), downloadTask.videoId, "VelveZa");
                    }
                }
            }
        }, 2, 0);
    }

    /**
     * Releases the counter, then marks the failure on the queue: startMs becomes -1 when unset and
     * is otherwise lowered by one, and the entry is saved. Any exception is only logged.
     */
    @Override
    public void onDownloadFailed(DownloadTask2 task, String reason) {

        releaseDownloadCount(task);

        final DownloadTask2 downloadTask = task;
        final String errorReason = reason;
        TaskQueue queue = TaskRunner.getQueue();
        ((TaskRunner) queue).post(new Runnable() {
            @Override
            public void run() {
                try {
                    PlayInfoData data = findEntryByKey(downloadTask.key);
                    if (data.startMs == null) {
                        data.startMs = -1l;
                    } else {
                        data.startMs--;
                    }
                    PlayInfoDbManager.getInstance().dao.save(data);
                    if (Logger2.enabled) {
                        Logger2.log("VelveZa", "DownFailed " + data.format + errorReason);
                    }
                } catch (Exception e) {
                    if (Logger2.enabled) {
                        Logger2.log("VelveZa", "DownFailed ");
                        e.printStackTrace();
                    }
                }
            }
        }, 2, 0);
    }

    // prefers entries with downloaded segments, then the newest one
    public final PlayInfoData selectBestEntry(List<PlayInfoData> dataList) {
        // The first element is the starting choice whatever its key. A candidate with playUrl
        // beats one without, and between two of the same kind the larger durationMs (the save
        // time) wins. E.g. first a refresh entry without playUrl, then A with playUrl: A wins, and
        // a later B without playUrl cannot replace it. An empty list gives null.
        PlayInfoData bestData = null;
        if (dataList.size() > 0) {
            bestData = dataList.get(0);
            if (dataList.size() > 1) {
                for (int index = 1; index < dataList.size(); index++) {
                    PlayInfoData dataInList = dataList.get(index);
                    if (dataInList != null && (KEY_PREFETCHED_A.equals(dataInList.videoId) || KEY_PREFETCHED_B.equals(dataInList.videoId))) {
                        if (bestData == null) {
                            bestData = dataInList;
                        } else {
                            if (dataInList.playUrl != null) {
                                if (bestData.playUrl == null || bestData.durationMs < dataInList.durationMs) {
                                    bestData = dataInList;
                                }
                            } else if (bestData.playUrl == null) {
                                if (bestData.durationMs < dataInList.durationMs) {
                                    bestData = dataInList;
                                }
                            }
                        }
                    }
                }
            }
        }
        return bestData;
    }

    /**
     * Asks the UPS manager for fresh play info for this entry's vid alone; UpsFetchCallback saves
     * the answer back into the entry.
     */
    public final void requestUpsInfo(PlayInfoData playInfo) {
        ArrayList<String> list = new ArrayList<>();
        list.add(playInfo.format);
        FeedUpsRequestManager preloadManager = PreloadManagerProvider.getInstance().getUpsManager();

        int batchSize = ServiceFacade.getShortVideoPreloadUPSClarity();
        UpsFetchCallback callback = new UpsFetchCallback(this, playInfo);
        preloadManager.requestPlayInfo(list, batchSize, callback);
    }


    /**
     * Stores a video's info under key in two steps. A queue task records the key/vid mapping, and
     * a background task saves a database entry, but only for pages whose spmAB passes the
     * isPageSupportCache flag. Info without a vid is ignored.
     */
    public final void cacheVideoInfo(final String key, final JSONObject obj) {
        final String vid = PlayDataParser.getVideoId(obj);
        if (vid == null) {
            return;
        }
        TaskQueue queue = TaskRunner.getQueue();
        ((TaskRunner) queue).post(new Runnable() {
            @Override
            public void run() {
                // An existing mapping for the key is never replaced here.
                if (keyToVid.get(key) == null) {
                    keyToVid.put(key, vid);
                    vidToKey.put(vid, key);
                }
            }
        }, 2, 0);
        TaskScheduler.submit("VelveZa", "refreshBackUpData", TaskType.CPU, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                String spmAB = PlayDataParser.getValue(obj, String.class, new String[]{"action", "report", "spmAB"});
                if (!TextUtils.isEmpty(spmAB)) {
                    boolean suportCache = PlayEfficientSwitch.getInstance().checkFlag("isPageSupportCache", spmAB, "discover.tuijian");
                    if (suportCache) {


                        String key2 = key;
                        JSONObject mergeObj = obj;

                        if (mergeObj != null) {
                            // A null key is tagged as a refresh entry in the statistics.
                            if (key2 == null) {
                                key2 = KEY_REFRESHED;
                            }
                            JSONObject statObject = new JSONObject();
                            statObject.put("entranceKind", entranceKind);
                            String key3 = key2;

                            // Entrance tags: prefetch key A gives "B", prefetch key B gives "C",
                            // the refresh key gives "A", and any other key gives "default".
                            String entranceTag = "default";
                            switch (key3) {
                                case KEY_PREFETCHED_A:
                                    entranceTag = "B";
                                    break;
                                case KEY_PREFETCHED_B:
                                    entranceTag = "C";
                                    break;
                                case KEY_REFRESHED:
                                    entranceTag = "A";
                                    break;
                                default:
                                    break;
                            }
                            statObject.put("entranceTag", entranceTag);
                            // The statistics go into obj itself, so the caller's JSON gains
                            // velveZaVPMInfo and the stored title includes it.
                            mergeObj.put("velveZaVPMInfo", statObject);
                        }

                        if (Logger2.enabled) {
                            obj.toString();
                            boolean enabled = Logger2.enabled;
                        }

                        // The entry is built with the key as passed; title keeps the whole video
                        // JSON, format the vid, and showId the UPS stream string if there is one.
                        PlayInfoData playInfoData = new PlayInfoData(key);
                        playInfoData.title = obj.toString();
                        playInfoData.format = vid;
                        // add ups stream info
                        String upsStr = PlayDataParser.getValue(obj, String.class, new String[]{"player", "upsStream"});
                        if (!TextUtils.isEmpty(upsStr)) {
                            playInfoData.showId = upsStr;
                        }
                        // durationMs holds the save time that selectBestEntry compares, and
                        // startMs starts at the same time. Save errors are ignored.
                        playInfoData.durationMs = System.currentTimeMillis();
                        playInfoData.startMs = System.currentTimeMillis();
                        try {
                            PlayInfoDbManager.getInstance().dao.save(playInfoData);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * key is used as a LIKE pattern. The first match is returned, or null when nothing matches or
     * the query throws.
     */
    public final PlayInfoData findEntryByKey(String key) {
        List<PlayInfoData> data = null;
        try {
            data = PlayInfoDbManager.getInstance().dao.queryLike(key);
        } catch (Exception e) {
        }
        return data != null && data.size() > 0 ? data.get(0) : null;
    }

    /**
     * Copies local-cache data from targetJson into sourceJson: the velveZaLocalUPS flag together
     * with the player object, and the velveZaVPMInfo statistics, which are also flattened into
     * action.report.trackInfo. A null argument does nothing.
     */
    public static void mergeLocalUpsInfo(JSONObject sourceJson, JSONObject targetJson) {
        if (sourceJson == null || targetJson == null) {
            return;
        }
        if (targetJson.getBoolean("velveZaLocalUPS") != null) {
            sourceJson.put("velveZaLocalUPS", targetJson.getBoolean("velveZaLocalUPS"));
            JSONObject p = PlayDataParser.getValue(targetJson, JSONObject.class, new String[]{"player"});
            if (p != null) {
                sourceJson.put("player", p);
            }
        }

        JSONObject sourceVPMInfoObj = targetJson.getJSONObject("velveZaVPMInfo");
        if (sourceVPMInfoObj != null) {
            sourceJson.put("velveZaVPMInfo", sourceVPMInfoObj);
            JSONObject trackInfoJson = PlayDataParser.getValue(sourceJson, JSONObject.class, new String[]{"action", "report", "trackInfo"});
            // trackInfo may be stored as an object or as a JSON string. The string form is parsed,
            // and a parse error is rethrown only in debug builds.
            if (trackInfoJson == null) {
                try {
                    String oldTrackStr = PlayDataParser.getValue(sourceJson, String.class, new String[]{"action", "report", "trackInfo"});
                    if (!TextUtils.isEmpty(oldTrackStr)) {
                        trackInfoJson = JSON.parseObject(oldTrackStr);
                    }
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        throw e;
                    }
                }
            }

            if (trackInfoJson != null) {
                // Each statistics key goes through joinWithSeparator with "#", its value is
                // appended, and a "|" follows each pair, in keySet order; the string is stored
                // under velveZaVPMInfo in trackInfo.
                Set<String> keySet = sourceVPMInfoObj.keySet();
                StringBuilder vpmKeysBuilder = new StringBuilder();
                for (String key : keySet) {
                    vpmKeysBuilder.append(
                            MiscUtils.joinWithSeparator(key, "#").append(sourceVPMInfoObj.getString(key)).
                                    toString());
                    vpmKeysBuilder.append("|");
                }
                trackInfoJson.put("velveZaVPMInfo", vpmKeysBuilder.toString());
                try {
                    // The object form is written back under action.report; a missing action or
                    // report throws and is only logged.
                    sourceJson.getJSONObject("action").getJSONObject("report").put("trackInfo", trackInfoJson);
                } catch (Exception e) {
                    if (Logger2.enabled) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Only the "host" argument gives a result: a discovery-tab deep link carrying the source
     * JSON's vid as both dataId and vid. Other arguments, a missing vid or global disabling give
     * null.
     */
    public String buildHostUrl(String deprecated, JSONObject sourceJson) {
        if (globallyDisabled) {
            return null;
        }
        if ("host".equals(deprecated)) {
            String format = PlayDataParser.getVideoId(sourceJson);
            if (TextUtils.isEmpty(format)) {
                return null;
            }
            return "videoapp://root/tab/discovery?dataType=video&tabTag=home&dataId=" + format + "&vid=" + format;
        }
        return null;
    }

    /**
     * Returns the best cached entry's video JSON, with its UPS stream pointed at downloaded
     * segments when there are any. It returns null when disabled, when no entry exists, or on any
     * exception.
     */
    public JSONObject getCachedPlayInfo() {
        if (globallyDisabled) {
            return null;
        }
        if (!PlayEfficientSwitch.getInstance().isEnabled()) {
            return null;
        }
        try {
            List<PlayInfoData> dataList = null;
            // fresh data is selected only once
            if (freshEntry != null) {
                if (Logger2.enabled) {
                    Logger2.log("VelveZa", "Get from fresh!");
                }
                dataList = new ArrayList<>();
                dataList.add(freshEntry);
                freshEntry = null;
            } else {
                // Otherwise every entry with the prefix is read from the database.
                dataList = PlayInfoDbManager.getInstance().dao.queryByPrefix(VelveZaManager.KEY_PREFIX);
            }

            PlayInfoData bestData = selectBestEntry(dataList);
            if (bestData != null) {
                if (Logger2.enabled) {
                    Logger2.log("VelveZa", "Get " + bestData.videoId + bestData.format + bestData.title);
                }
                JSONObject videoInfoObject = JSON.parseObject(bestData.title);

                // playUrl is the progress JSON written by onDownloadSuccess, with "total" and one
                // key per finished segment index; a missing or zero total leaves the JSON
                // unchanged.
                if (bestData.playUrl != null) {
                    JSONObject downSegObj = JSON.parseObject(bestData.playUrl);
                    int segSize = downSegObj.getIntValue("total");
                    if (segSize > 0) {
                        // With one segment, the value under "0" becomes upsStream.cdnUrl and the
                        // video is flagged velveZaLocalUPS.
                        if (segSize == 1) {
                            if (downSegObj.getString(String.valueOf(0)) != null) {
                                JSONObject p = videoInfoObject.getJSONObject("player");
                                if (p != null) {
                                    JSONObject ups = p.getJSONObject("upsStream");
                                    if (ups != null) {
                                        ups.put("cdnUrl", downSegObj.getString(String.valueOf(0)));
                                        videoInfoObject.put("velveZaLocalUPS", true);
                                    }
                                }
                            }
                        } else {
                            JSONArray segUrls = new JSONArray();
                            // With several segments, the stored stream (showId) must list exactly
                            // total segments, and each finished index then adds its URL and that
                            // segment's video duration. E.g. total 3 with keys "0" and "2" gives
                            // two segUrls entries; a count mismatch gives none, and the JSON is
                            // left unflagged.
                            UpsStream streamInfo = PlayDataParser.parseStreamInfo(JSON.parseObject(bestData.showId));
                            if (streamInfo != null && streamInfo.segs != null && streamInfo.segs.length == segSize) {
                                for (int segmentIndex = 0; segmentIndex < segSize; segmentIndex++) {
                                    String findUrl = downSegObj.getString(String.valueOf(segmentIndex));
                                    if (findUrl != null) {
                                        JSONObject segJson = new JSONObject();
                                        segJson.put("segCdnUrl", findUrl);
                                        segJson.put("segMilliseconds", streamInfo.segs[segmentIndex].total_milliseconds_video);
                                        segUrls.add(segJson);
                                    }
                                }
                            }
                            if (segUrls.size() > 0) {
                                JSONObject p = videoInfoObject.getJSONObject("player");
                                if (p != null) {
                                    JSONObject ups = p.getJSONObject("upsStream");
                                    if (ups != null) {
                                        ups.put("segUrls", segUrls);
                                        videoInfoObject.put("velveZaLocalUPS", true);
                                    }
                                }
                            }
                        }
                    }
                }
                return videoInfoObject;
            } else {
                if (Logger2.enabled) {
                    Logger2.log("VelveZa", "Get none!");
                }
            }
        } catch (Exception e) {
            if (Logger2.enabled) {
                Logger2.log("VelveZa", "Get Failed!");
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same page check that cacheVideoInfo applies before saving; an empty spmAB or global
     * disabling gives false.
     */
    public boolean isPageSupported(String spmAB) {
        if (globallyDisabled) {
            return false;
        }
        boolean supported = !TextUtils.isEmpty(spmAB)
                && PlayEfficientSwitch.getInstance().checkFlag("isPageSupportCache",
                spmAB, "discover.tuijian");
        return supported;
    }

    /**
     * Receives the UPS answer for one entry. Only the first result is looked at, and it is used
     * only when its vid equals the entry's vid, with the update posted to the task queue.
     */
    public static class UpsFetchCallback implements ResultListener {

        public final VelveZaManager manager;
        public final PlayInfoData playInfo;

        public UpsFetchCallback(VelveZaManager manager, PlayInfoData playInfo) {
            this.manager = manager;
            this.playInfo = playInfo;
        }

        @Override
        public void onResult(List<LiveInfo2> upsInfos, DisplayCallback upsInfosCallback) {
            if (upsInfos == null || upsInfos.size() == 0) {
                return;
            }
            LiveInfo2 info2 = upsInfos.get(0);
            if (info2.getVid() == null) {
                return;
            }

            if (info2.getVid().equals(playInfo.format)) {
                TaskQueue queue = TaskRunner.getQueue();
                ((TaskRunner) queue).post(new UpsUpdateTask(this, info2), 2, 0);
            }
        }
    }

    /**
     * Re-reads the entry by its key instead of using the held copy, stores the UPS data as showId
     * and saves it; failures are only logged.
     */
    public static class UpsUpdateTask implements Runnable {

        public final UpsFetchCallback callback;
        public final LiveInfo2 info2;

        public UpsUpdateTask(UpsFetchCallback callback, LiveInfo2 info2) {
            this.callback = callback;
            this.info2 = info2;
        }

        @Override
        public void run() {
            try {
                if (Logger2.enabled)
                    Logger2.log("VelveZa", "UpdateUPS " + callback.playInfo.format + info2.getData());
                PlayInfoData data = callback.manager.findEntryByKey(callback.playInfo.videoId);
                data.showId = info2.getData();
                PlayInfoDbManager.getInstance().dao.save(data);
            } catch (Exception e) {
                if (Logger2.enabled) {
                    Logger2.log("VelveZa", "UpdateUPS ");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes a vid's entry: on the task queue, the reverse map gives its key, both mappings are
     * dropped and the row is deleted. The log is written before the switch check, and an unmapped
     * vid does nothing.
     */
    public void removeCache(String vid) {
        if (globallyDisabled) {
            return;
        }
        if (Logger2.enabled) {
            MiscUtils.logPrefixed("PlayVideo ", vid, "VelveZa");
        }
        if (!PlayEfficientSwitch.getInstance().isEnabled()) {
            return;
        }
        TaskQueue queue = TaskRunner.getQueue();
        ((TaskRunner) queue).post(new Runnable() {
            @Override
            public void run() {
                String key = vidToKey.get(vid);
                if (key != null) {
                    vidToKey.remove(vid);
                    keyToVid.remove(key);

                    try {
                        if (Logger2.enabled) {
                            Logger2.log("VelveZa", "Delete " + vid);
                        }
                        PlayInfoDbManager.getInstance().dao.deleteByKey(key);
                    } catch (Exception e) {
                        if (Logger2.enabled) {
                            Logger2.log("VelveZa", MiscUtils.newBuilder("Delete Error ").append(vid).toString());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 2, 0);
    }

    /**
     * Caches a refreshed video under the refresh key when the switch is on and FeedUtils accepts
     * the JSON.
     */
    public void onVideoRefreshed(JSONObject obj) {
        if (globallyDisabled) {
            return;
        }
        if (PlayEfficientSwitch.getInstance().isEnabled()) {
            if (!FeedUtils.isRefreshable(obj)) {
                return;
            }
            cacheVideoInfo(KEY_REFRESHED, obj);
        }
    }

    /**
     * Starts the file clean once per manager. The active vids are copied into a new set, so map
     * changes made later don't reach the running task.
     */
    public void cleanStaleVideoInfo() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        String dirPath = MaterialLoader.getCacheDir();
        HashSet<String> activeVids = new HashSet<>();
        activeVids.addAll(vidToKey.keySet());

        TaskScheduler.submit("VelveZa", "cleanLastDayVideoInfo", TaskType.IO, Priority.NORMAL, new CleanTask(this, dirPath, activeVids));
    }


}
