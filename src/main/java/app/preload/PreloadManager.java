/*
 * Preloads short-video streams, pre-plays upcoming feed cards and tracks how each preload
 * progresses. preloadVideo skips URLs already preloaded successfully, then posts a job that takes
 * one of three paths: an HLS fs URL preloaded with a fixed 512000 bytes, a vid-list preload when
 * there is no CDN URL, or a CDN preload whose byte count comes from file size and duration. The
 * HLS and CDN paths record a PreloadItem through savePreloadItem. PreloadStatusListener,
 * registered in the constructor, writes status changes back into preloadCache. PrePlayTask
 * pre-plays currentItem after a configured delay and records vids in playedCache, which
 * cancelPreload walks.
 */
package app.preload;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import app.core.context.holder.AppContextHolder;
import app.base.util.Logger;
import core.modules.base.api.task.TaskScheduler;
import app.common.helpers.MiscUtils;
import feed.helper.FeedHelper;
import player.callback.PreloadCallback;
import app.core.global.PlayerGlobals;
import app.player2.VideoParams;
import preload.axp.AxpPreloadManager;
import preload2.FeedPreloader;
import player.preload.ModeChecker;
import app.util3.NetworkUtils;
import app.core.player.settings.clarity.PlayerSettings;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.PreloadManagerImpl;
import video.task.ExecutorProvider;
import video.task.ScheduledTask;

import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SmallVideoUtils;
import app.live.PrePlayData;
import app.live.PrePlayLoader;
import app.live.PrePlayRequest;
import app.player.pip.PipLayoutState;
import app.player.pip.PlayerManager;
import app.player.pip.SmallVideoPlayer;

import com.youku.android.smallvideo.base.BaseShortVideoInfo;
import com.youku.android.smallvideo.preload.PreloadItem;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UpsDomainDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.uplayer.NetCacheSource;

import java.util.ArrayList;

/**
 * 视频预下载
 */
public class PreloadManager {

    /**
     * Shared instance, created on the first getInstance call; PreloadStatusListener reaches the
     * cache through it.
     */
    public static PreloadManager instance;

    /**
     * Registered once with NetCacheSource in the constructor, so status callbacks for preloads
     * reach preloadCache.
     */
    public PreloadStatusListener preloadListener;

    /**
     * Consulted before every preload so that a URL whose vid already has a record is not requested
     * again.
     */
    public PreloadCache preloadCache;

    /**
     * Holds the three most recently used vids handed to pre-play; cancelPreload notifies
     * AxpPreloadManager for each of them.
     */
    public LruCache<String, Boolean> playedCache;

    /**
     * Index of the current card; PrePlayTask compares it with the pause-download threshold and
     * passes it, and the next index, into the play params.
     */
    public int currentPosition;

    /**
     * The card PrePlayTask.run pre-plays, read when the task runs rather than when it is
     * scheduled.
     */
    public FeedItemValue currentItem;

    /**
     * Set by startPrePlay to a live card that is shown outside fullscreen.
     */
    public FeedItemValue lastItem;

    /** State of lastItem when it is a live card whose stream is being preloaded. */
    public core.module.video.smallvideo.playback.LiveState lastLiveState;

    /** Told about the live card being preloaded. */
    public Listener listener;

    public interface Listener {
        /** The live card being preloaded is being slid away. */
        void onLiveItemSlideOut(FeedItemValue item, core.module.video.smallvideo.playback.LiveState liveState);
    }

    /**
     * Holder that goes with lastItem, set at the same point.
     */
    public PipLayoutState lastPlayerHolder;


    public static PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    /**
     * Any exception during setup is caught and printed, so fields initialised after the failing
     * step can stay null.
     */
    public PreloadManager() {
        try {
            preloadCache = new PreloadCache();
            playedCache = new LruCache<>(3);
            // Fills the global context only when nothing has set it yet.
            if (PlayerGlobals.appContext == null) {
                PlayerGlobals.appContext = AppContextHolder.context;
            }
            if (preloadListener == null) {
                preloadListener = new PreloadStatusListener();
                NetCacheSource.getInstance().addOnPreLoadExtraListener(preloadListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets any pending pre-play task so it drops its holder, tells AxpPreloadManager that the
     * source changed for every vid in playedCache, then cancels the preload for currentId. The
     * loop walks a snapshot copy of the LruCache.
     */
    public void cancelPreload(String currentId) {
        if (null != prePlayTask)
            prePlayTask.reset();

        for (String key : playedCache.snapshot().keySet()) {
            ((AxpPreloadManager) AxpPreloadManager.getInstance()).onSourceChanged(key, true);
        }

        ((AxpPreloadManager) AxpPreloadManager.getInstance()).cancelPreload(currentId);
    }

    /**
     * An empty logo becomes "none"; the wifi and cellular domains are set only when domainDTO is
     * non-null.
     */
    public BaseShortVideoInfo buildVideoInfo(
                                             String vid
            , String cdnUrl
            , long duration
            , String streamType
            , String logo
            , boolean is256
            , long size
            , int distance
            , UpsDomainDTO domainDTO
            , int clarity
            , String owner) {
        BaseShortVideoInfo videoInfo = new BaseShortVideoInfo();
        videoInfo.setVid(vid);
        videoInfo.setCdnUrl(cdnUrl);
        videoInfo.setDuration(duration);
        videoInfo.setStreamType(streamType);
        videoInfo.setVisiableDistance(distance);
        if (!TextUtils.isEmpty(logo)) {
            videoInfo.setLogo(logo);
        } else {
            videoInfo.setLogo("none");
        }
        videoInfo.setIs256(is256);
        videoInfo.setSize(size);
        if (null != domainDTO) {
            videoInfo.setWifiDomain(domainDTO.wifi);
            videoInfo.setCellularDomain(domainDTO.cellular);
        }
        videoInfo.setClarity(clarity);
        videoInfo.setOwner(owner);
        return videoInfo;
    }

    public BaseShortVideoInfo buildDefaultVideoInfo(String vid, String cdnUrl, long duration, String streamType, String logo, boolean is256, long size, String userId) {
        // Uses the widest visible distance, no domains and clarity 0.
        return buildVideoInfo(vid, cdnUrl, duration, streamType, logo, is256, size, Integer.MAX_VALUE, null, 0, userId);
    }

    /**
     * Marks the info as HLS and sets only an fs URL; size is fixed at 1 and logo at "none".
     */
    public BaseShortVideoInfo buildHlsVideoInfo(String vid, String fsUrl, int distance, int clarity, String userId) {
        BaseShortVideoInfo videoInfo = new BaseShortVideoInfo();
        videoInfo.setVid(vid);
        videoInfo.setHLS(true);
        videoInfo.setFsUrl(fsUrl);
        videoInfo.setVisiableDistance(distance);
        videoInfo.setLogo("none");
        videoInfo.setIs256(false);
        videoInfo.setSize(1);
        videoInfo.setClarity(clarity);
        videoInfo.setOwner(userId);
        return videoInfo;
    }

    /**
     * Returns the cached record for the card's stream CDN URL, or a new placeholder with status 0,
     * size "0" and that URL (possibly empty). The placeholder is not added to the cache.
     */
    public PreloadItem getPreloadItem(FeedItemValue itemValue) {
        String cdnUrl = "";

        UpsStreamDTO upsStreamDTO = FeedUtils.getUpsStream(itemValue);
        PreloadItem item = null;
        if (upsStreamDTO != null && !TextUtils.isEmpty(upsStreamDTO.cdnUrl)) {
            cdnUrl = upsStreamDTO.cdnUrl;
            item = this.preloadCache.getItem(cdnUrl);
        }

        if (null == item) {
            item = new PreloadItem();
            item.setStatus(0);
            item.setSize("0");
            item.setCdnUrl(cdnUrl);
        }
        return item;
    }

    /**
     * Runs synchronously up to the post: it drops null input, returns early when the CDN URL's
     * record already succeeded or the clarity is not compatible, and fills in a missing duration.
     * The chosen preload itself runs in the posted job.
     */
    public final void preloadVideo(final BaseShortVideoInfo videoInfo) {
        if (null == videoInfo)
            return;

        PreloadItem item = null;
        String cdnUrl = videoInfo.getCdnUrl();

        if (!TextUtils.isEmpty(cdnUrl) && null != preloadCache) {
            item = preloadCache.getItem(cdnUrl);
        }

        if (null != item && item.isSuccess()) {
            return;
        }

        if (Logger.enabled) {
            Logger.log("PreloadVideoManager", "Begin preload video witch leave " + videoInfo.getVisiableDistance() + " card to me");
        }

        if (!SmallVideoUtils.isCompatibleCount(videoInfo.getClarity())) {
            return;
        }

        long duration = videoInfo.getDuration();
        //直到数据ready之前，duration为空,尝试从cdnUrl获取duration
        if (0 == duration && !TextUtils.isEmpty(videoInfo.getCdnUrl())) {
            Uri cdnUri = Uri.parse(videoInfo.getCdnUrl());
            try {
                duration = Long.valueOf(cdnUri.getQueryParameter("duration"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            videoInfo.setDuration(duration);
        }

        // The last argument of the post comes from the "preloadDelay" setting, which defaults to
        // 0.
        ExecutorProvider.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // HLS path, taken only when HLS preload is enabled and the info is HLS with a
                // non-empty fs URL. The cache check keys on the fs URL's vid parameter, so an fs
                // URL without one never matches and is always requested.
                if (SmallVideoPreloadConfig.Holder.INSTANCE.isHlsPreloadEnabled() && null != videoInfo && videoInfo.isHLS() && !TextUtils.isEmpty(videoInfo.getFsUrl())) {
                    if (null != videoInfo && SmallVideoPreloadConfig.Holder.INSTANCE.isHlsPreloadEnabled() && null == preloadCache.getItem(videoInfo.getFsUrl())) {
                        ((PreloadManagerImpl) PreloadManagerProvider.getInstance().getManager()).preload(videoInfo.getVid(), videoInfo.getFsUrl(), videoInfo.getOwner(), "preload_size=512000", null);
                        savePreloadItem(videoInfo.getFsUrl(), "512000", String.valueOf(videoInfo.getSize()));
                    }
                } else if (null != videoInfo && TextUtils.isEmpty(videoInfo.getCdnUrl())) {
                    //启用预加载 preloadVidNetCache，根据vid到 vid-info预加载
                    String vid = videoInfo.getVid();
                    // Path for infos without a CDN URL: the vid is expanded into a list and
                    // preloaded at the default quality, only when the preloadVidNetCache switch is
                    // on.
                    if (!TextUtils.isEmpty(vid) && SmallVideoPreloadConfig.Holder.INSTANCE.getBoolean(SmallVideoPreloadConfig.Holder.INSTANCE.getGroupName(), "preloadVidNetCache", "0")) {
                        ArrayList vidList = MiscUtils.getVidList(vid);
                        FeedPreloader.Holder.instance.preloadVids(vidList, PlayerSettings.getDefaultQuality(), true);
                    }
                } else if (null != videoInfo) {
                    // 使用预加载CDN
                    if (SmallVideoPreloadConfig.Holder.INSTANCE.getBoolean(SmallVideoPreloadConfig.Holder.INSTANCE.getGroupName(), "enablePreloadUseP2P", "0")) {
                        // 使用P2P_URL
                        videoInfo.setCdnUrl(FeedHelper.getP2pUrl(videoInfo.getVid(), videoInfo.getClarity(), videoInfo.getCdnUrl(), null));
                    }

                    String vid = videoInfo.getVid();
                    String url = videoInfo.getCdnUrl();
                    // The ModeChecker rewrite needs the mode enabled and a non-empty URL, but the
                    // domain rewrite below is applied on every CDN path.
                    if (ModeChecker.isEnabled() && !TextUtils.isEmpty(url)) {
                        url = ModeChecker.buildUrl(url, vid, null, 0);
                    }
                    videoInfo.setCdnUrl(url);

                    url = videoInfo.getCdnUrl();
                    url = ModeChecker.applyDomain(url, videoInfo.getWifiDomain(), videoInfo.getCellularDomain());
                    videoInfo.setCdnUrl(url);

                    // Looked up after all rewrites, so the cache keys on the final URL's vid.
                    PreloadItem item = preloadCache.getItem(videoInfo.getCdnUrl());
                    if (null == item) {
                        //preload时长
                        int preloadTimeLengh;
                        // A positive customized time takes priority; otherwise
                        // "preloadDurationSecond", default 3, sets the number of seconds to
                        // preload.
                        int customizePreloadTime = videoInfo.getCustomizePreloadTime();
                        if (customizePreloadTime > 0) {
                            preloadTimeLengh = customizePreloadTime;
                        } else {
                            preloadTimeLengh = SmallVideoPreloadConfig.Holder.INSTANCE.getInt(SmallVideoPreloadConfig.Holder.INSTANCE.getGroupName(), "preloadDurationSecond", 3);
                        }

                        //计算preload size
                        int size = 1048576;
                        if (videoInfo.getSize() > 0 && videoInfo.getDuration() > 0) {
                            float durationSecond = videoInfo.getDuration() / 1000f;
                            // For a 10000 ms video, durationSecond is 10 and pos is 0.77 * 10 *
                            // 1024 = 7884.8; size minus pos goes to calcPreloadSize.
                            float pos = 0.77f * durationSecond * 1024;
                            size = (int) MiscUtils.calcPreloadSize(videoInfo.getSize() - pos, preloadTimeLengh, durationSecond, pos);

                            //size 按64对齐
                            final int SLICE_SIZE = 64;
                            // Always moves up to the next multiple of 64, even when already
                            // aligned: 200000 gives 3125 + 1 = 3126 slices, that is 200064 bytes,
                            // and so does 200001.
                            int sliceCount = size / SLICE_SIZE + 1;
                            size = sliceCount * SLICE_SIZE;

                            //最小值不能小于131072
                            size = size >= 131072 ? size : 131072;
                        }

                        ((PreloadManagerImpl) PreloadManagerProvider.getInstance().getManager()).preload(videoInfo.getVid(), videoInfo.getCdnUrl(), videoInfo.getOwner(), MiscUtils.formatKey("preload_size=", size), null);
                        savePreloadItem(videoInfo.getCdnUrl(), String.valueOf(size), String.valueOf(videoInfo.getSize()));
                    }
                }
            }
        }, 2, SmallVideoPreloadConfig.Holder.INSTANCE.getInt(SmallVideoPreloadConfig.Holder.INSTANCE.getGroupName(), "preloadDelay", 0));
    }

    /**
     * Reuses an existing record as is (size, status and file size unchanged) or creates one with
     * status 0. createTime is restamped on every call, so intervals reported by the status
     * listener run from the latest save. Re-adding an existing vid keeps its eviction position.
     */
    public final void savePreloadItem(String cdnUrl, String preloadSize, String fileSize) {
        PreloadItem preloadItem = preloadCache.getItem(cdnUrl);
        if (preloadItem == null) {
            preloadItem = new PreloadItem();
            preloadItem.setCdnUrl(cdnUrl);
            preloadItem.setSize(preloadSize);
            preloadItem.setStatus(0);
            preloadItem.setFileSize(fileSize);
        }
        preloadItem.setCreateTime(System.currentTimeMillis());
        preloadCache.addItem(preloadItem);
    }


    /**
     * Pending pre-play task; cancelPreload resets it when it is set.
     */
    public PrePlayTask prePlayTask;
    public class PrePlayTask extends ScheduledTask {

        /**
         * Cleared by reset; startPrePlay returns at once without it.
         */
        public PipLayoutState playerHolder;
        /**
         * Sent as the "preloadGroupId" entry when set; the entry is removed when null.
         */
        public String groupId;

        @Override
        public int getDelay() {
            // Delay comes from "prePlayDelay", default 300.
            return SmallVideoPreloadConfig.Holder.INSTANCE.getInt(SmallVideoPreloadConfig.Holder.INSTANCE.getGroupName(), "prePlayDelay", 300);
        }

        @Override
        public void run() {
            super.run();
            // Uses the outer currentItem as it stands at run time.
            startPrePlay(currentItem, playerHolder);
        }

        @Override
        public String getName() {
            return "SMALL_VIDEO_PRE_PLAY";
        }

        @Override
        public void reset() {
            this.playerHolder = null;
            super.reset();
        }

        /**
         * Returns without work unless a player host, item and holder all exist and the play info
         * has a non-empty j. That j is recorded in playedCache before any live handling, so
         * cancelPreload notifies it even when no pre-play follows.
         */
        public final void startPrePlay(FeedItemValue item, PipLayoutState playerHolder) {
            PlayerManager pm = PlayerManager.instance;
            if (null == pm || null == pm.getHost())
                return;
            if (null == item || null == playerHolder)
                return;

            // Missing extras give FALSE; a missing key gives null, which later turns into false.
            Boolean retain = item.extraExtend != null ? (Boolean) item.extraExtend.get("feedVpmisSameStyle") : Boolean.FALSE;
            PlayVideoInfo videoInfo = PlayerUtils.toPlayVideoInfo(item);
            if (null != videoInfo && !TextUtils.isEmpty(videoInfo.j)) {
                playedCache.put(videoInfo.j, true);
                // A live card outside fullscreen only becomes lastItem, with at most a live
                // pre-request when t is empty, r is 4 and S is non-empty, and then the method
                // returns. In fullscreen a live card continues only when t is non-empty.
                if (FeedUtils.hasLive(item)) {
                    if (!playerHolder.fullScreen) {
                        lastItem = item;
                        lastPlayerHolder = playerHolder;
                        if (TextUtils.isEmpty(videoInfo.t)) {
                            PrePlayData data = new PrePlayData(lastItem);
                            // 直播预请求
                            if (videoInfo.r == 4 && !TextUtils.isEmpty(videoInfo.S)) {
                                PrePlayLoader loader = new PrePlayLoader(data);
                                String url = videoInfo.S;
                                if (!TextUtils.isEmpty(url)) {
                                    TaskScheduler.execute(new PrePlayRequest(loader, url, ""));
                                }
                            }
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(videoInfo.t)) {
                        return;
                    }
                }
                // Only cards at or before "preplayPauseDownLoadIndex" (default 2) get a pause
                // limit, taken from "preplayPauseDownLoadTime" (default 10) and set only when
                // positive. With the defaults, position 2 gets 10 and position 3 gets none.
                if (currentPosition <= SmallVideoPreloadConfig.Holder.INSTANCE.getInt("SmallVideoPrePlay", "preplayPauseDownLoadIndex", 2)) {
                    int pauseLimitTime = SmallVideoPreloadConfig.Holder.INSTANCE.getInt("SmallVideoPrePlay", "preplayPauseDownLoadTime", 10);
                    if (pauseLimitTime > 0) {
                        String value = String.valueOf(pauseLimitTime);
                        if (value != null) {
                            videoInfo.h.put("pause limit time",value);
                        } else {
                            videoInfo.h.remove("pause limit time");
                        }
                    }
                }
                // Auto-play is decided from currentItem, while the request below carries
                // item.data.
                boolean autoPlay = FeedHelper.shouldAutoPlay(currentItem);
                // The request is sent whether or not pre-play is enabled; only the preplay call
                // below depends on the switch.
                NetworkUtils.request(videoInfo, PlayerUtils.buildPlayParams(videoInfo, false, autoPlay, true, currentPosition + 1, currentPosition, null != retain ? retain : false, "0", item.data));
                videoInfo.f.put("isPreplay", true);
                if (SmallVideoPreloadConfig.Holder.INSTANCE.isPreplayEnabled()) {
                    if (null != pm.getHost()) {
                        PlayerUtils.applyActivity(videoInfo, pm.getHost().getActivity());
                        PlayerUtils.applyHost(videoInfo, pm.getHost().getActivity());
                        PlayerUtils.applyPage(videoInfo, pm.getHost().getActivity());
                    }
                    boolean isHorizontalVideo = PlayerUtils.isHorizontalVideo(currentItem);
                    videoInfo.f.put("isHorizontalVideo", isHorizontalVideo);
                    // Uses the host's player config; the builder is the fallback when the host has
                    // gone since the check above.
                    VideoParams source = (null != pm.getHost()) ? pm.getHost().getPlayerConfig() : SmallVideoPlayer.createSourceBuilder(AppContextHolder.context, true);
                    if (groupId != null) {
                        videoInfo.h.put("preloadGroupId", groupId);
                    } else {
                        videoInfo.h.remove("preloadGroupId");
                    }
                    ((AxpPreloadManager) AxpPreloadManager.getInstance()).preplay(source, videoInfo, playerHolder.container, null);
                }
            }
        }
    }


    /**
     * Looks up the record for each status change by the cache key's vid, through the singleton. It
     * sets the new status and the time since createTime, then re-adds the record. Keys with no
     * record are ignored.
     */
    public static class PreloadStatusListener implements PreloadCallback {

        @Override
        public void onStatusChanged(int newStatus, String cacheKey) {
            PreloadManager manager = PreloadManager.getInstance();
            PreloadItem preloadItem = manager.preloadCache.getItem(cacheKey);
            if (preloadItem != null) {
                preloadItem.setStatus(newStatus);
                long intervalTime = System.currentTimeMillis() - preloadItem.getCreateTime();
                preloadItem.setIntervalTime(intervalTime);
                manager.preloadCache.addItem(preloadItem);
            }
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public String getCacheKey() {
            return null;
        }
    }
}
