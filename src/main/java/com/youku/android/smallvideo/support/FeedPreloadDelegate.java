/*
 * Warms up upcoming feed videos in four ways: it preloads data for items ahead of the one playing,
 * preplays the next item into a cached view container, prepares a neighbouring video on the
 * current player, and queues segment downloads for a cached efficient-play entry. The flags
 * videoStarted and dataLoaded are set through onStageReady by onRealVideoStart and
 * onLoadDataSuccess, and only when both are set is the delayed PreloadMoreTask posted; the task
 * clears both flags and preloads one item from the latest loaded page. onUserVisibleHint records
 * visibility, which gates preplay, and it swaps a static bitmap config and the channel's cache
 * priority when visibility changes. Most handlers return early while preloadHelper is null, so
 * init must run before events arrive; release drops the channel's preloads and cancels the pending
 * task.
 */
package com.youku.android.smallvideo.support;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.feed.util2.SmallVideoUtils;
import app.core.debug.api.config.DebugConfig;
import core.app.home.feed.FeedJsonUtils;
import app.interact.engine.InteractiveEngine;
import shared.app.arch.core.page.args.ConfigReader;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.player2.Player;
import app.player.PreloadController;
import preload2.FeedPreloader;
import core.app.ui.window.base.util.ContextUtils;
import core.app.video.efficient.base.config.PlayEfficientSwitch;
import core.app.video.efficient.base.util.PlayEfficientUtils;
import playback.model.PlayInfoData;
import app.config.ConfigCenter;
import core.app.video.efficient.download.queue.DownloadQueue;
import app.core.feed.play.download.task.DownloadTask2;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.VelveZaManager;
import app.velveza.cache.PreloadManagerImpl;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.PreloadHelper;
import core.app.video.feed.helper.QualityMapper;
import app.shortvideo.util.ShortVideoUtils;
import app.player.pip.PipLayoutState;
import app.player.pip.PlayerManager;
import app.preload.PreloadManager;
import app.preload.SmallVideoPreloadConfig;
import app.preload.ViewCache;
import shared.app.feed.support.report.PlayStatsReporter;
import app.feed.util2.ConfigHolder;
import app.core.device.api.util.DeviceUtils;
import shared.app.log.core.AppLog;
import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SeriesUtils;
import pay.util.PayUtils;
import app.main.service.api.task.TaskScheduler;
import core.helper.text.builder.StringHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.pexode.PexodeOptions;
import com.youku.android.smallvideo.base.BaseShortVideoInfo;
import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.InteractiveGuideComponentButton;
import com.youku.arch.v2.pom.feed.property.InteractiveGuideNode;
import com.youku.arch.v2.pom.feed.property.InteractiveGuideRelationDTO;
import com.youku.arch.v2.pom.feed.property.InteractiveVideoInfo;
import com.youku.arch.v2.pom.feed.property.OptionDTO;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.playerservice.PlayVideoInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Members used here but not declared in this class, such as fragment, getItemNodes, getChannelId
 * and getEventBus4, come from the superclass chain.
 */
public class FeedPreloadDelegate extends BaseSmallVideoDelegate{
    /***
     * view是否可见
     */
    public boolean userVisible;
    /***
     * 视频是否播放
     */
    public boolean videoStarted;
    /***
     * 数据是否加载完成
     */
    public boolean dataLoaded;
    /**
     * Set once in init from the fragment argument enableAutoPlayNext; only the exact string "1"
     * turns it on. onPlayerPrePlay checks it before it also prepares the item after the visible
     * one.
     */
    public boolean autoPlayNext;
    /**
     * Created in init and bound to the fragment; it carries the last prepared key (cachedKey) and
     * the window task, and most handlers return at once while it is null.
     */
    public PreloadHelper preloadHelper;
    /**
     * Written and read inside tasks run by TaskScheduler; it is volatile so each run sees the
     * latest write. Together with cachedKey it suppresses a second prepare of the same vid within
     * 500 ms.
     */
    private volatile long lastPrepareTime;
    /**
     * One reusable instance; onStageReady cancels and reposts this same object, and
     * onLoadDataSuccess writes its childrenSize before marking data ready.
     */
    public PreloadMoreTask preloadTask = new PreloadMoreTask();
    /**
     * Stage 1 marks video start and stage 2 marks data ready; the flags are not cleared here, only
     * by PreloadMoreTask when it runs, so the two stages can arrive in either order and a repeat
     * of one stage re-triggers the post while the other flag is still set.
     */
    public void onStageReady(int stage) {
        // Returns before touching the flags, so while the fragment is null neither stage is
        // recorded.
        if(this.preloadTask == null || this.isPreloadDisabled()) return;
        if(stage == 1) { //VideoStart
            this.videoStarted = true;
        } else if(stage == 2) { //DataReady
            this.dataLoaded = true;
        }
        // Both flags must be set; for example, data ready followed later by video start posts the
        // task on the second call.
        if(this.videoStarted && this.dataLoaded) {
            int delay;
            // In play mode 6 the configured value (default 30) is used unscaled; otherwise
            // preloadDurationSecond is multiplied by 1000, so its default 3 gives a delay of 3000.
            if (PlayerManager.PlayerRegistry.getPlayMode() == 6) {
                SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
                delay = config.getInt(config.getNamespace(), "downloadDelayTime", 30);
            } else {
                SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
                delay = config.getInt(config.getNamespace(), "preloadDurationSecond", 3) * 1000;
            }
            if(AppLog.DEBUG) {
                AppLog.d("FeedPreloadDelegateTAG", "Trigger preload delay time: "+delay);
            }
            // Cancelling before posting means repeated triggers reschedule the single shared task
            // instance instead of being added next to an earlier post.
            FeedPreloader.Holder.instance.cancel(this.preloadTask);
            FeedPreloader.Holder.instance.post(this.preloadTask, delay);
        }
    }
    /**
     * Returns -1 when the recycler view is missing, when it has no attached children, when the
     * layout manager is not a LinearLayoutManager, or when the lookup throws; every caller treats
     * a negative value as a reason to stop.
     */
    public final int getFirstVisiblePosition(){
        if(this.fragment.getRecyclerView()==null){
            return -1;
        }
        RecyclerView.LayoutManager layoutManager = this.fragment.getRecyclerView().getLayoutManager();
        int mViewIndex = -1;
        // The instanceof test also rules out a null manager, so any other layout manager type
        // leaves mViewIndex at -1.
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            if(layoutManager.getChildCount()==0){
                return -1;
            }
            try {
                mViewIndex = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
            } catch (Exception ignored) {
            }
        }
        // findFirstVisibleItemPosition itself can return RecyclerView.NO_POSITION, which is also
        // -1, so that case reaches callers the same way.
        return mViewIndex;
    }

    /**
     * Schedules, after the prePlayDelay config value (default 300), a task that prepares the item
     * at position plus offset on the current player. For example, position 5 with offset -1
     * prepares index 4 and offset 1 prepares index 6; nothing happens if the target is outside the
     * list.
     */
    public final void scheduleVideoPrepare(final List items, final int position, final int offset){
        TaskScheduler scheduler = TaskScheduler.getExecutor();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // preloadHelper is read when the task runs, not when it is scheduled, so a helper
                // replaced in between is the one used.
                PreloadHelper helper = preloadHelper;
                if(!helper.isNotEmpty(items)) return;
                int playPos = position;
                int preplayPos = playPos + offset;
                int size =  items.size();
                // Bounds check on the target index: with 5 items, position 4 and offset 1 gives 5,
                // which is not below 5, so the task does nothing.
                if(preplayPos < size && preplayPos >= 0) {
                    FeedItemValue feedItem = helper.getFeedItem(items, preplayPos);
                    if(feedItem == null) return;
                    Player player = PlayerManager.PlayerRegistry.getCurrentPlayer();
                    if(player == null) return;
                    String preplayVid = FeedUtils.getVid(feedItem);
                    // This is a substring test on the last prepared key, not equality; the skip
                    // applies only if that check passes and the previous prepare happened less
                    // than 500 ms ago.
                    String currKey = helper.cachedKey;
                    if (currKey != null && currKey.contains(preplayVid)
                            && System.currentTimeMillis() - lastPrepareTime < 500L) {
                        if(AppLog.DEBUG) {
                            StringHelper.logConcat("Has prepared video for ", preplayVid, "FeedPreloadHelperTAG");
                        }
                    } else {
                        if(AppLog.DEBUG) {
                            StringHelper.logConcat("Try prepared video for ", preplayVid, "FeedPreloadHelperTAG");
                        }

                        PlayVideoInfo playVideoInfo = PlayerUtils.buildPlayVideoInfo(feedItem);
                        String feedData = playVideoInfo.feedData;
                        // Returns before cachedKey and lastPrepareTime are updated, so an item
                        // without feed data or a vid does not block a later retry.
                        if(playVideoInfo.feedData == null || TextUtils.isEmpty(preplayVid)) return;
                        // The key and time are recorded before calling the player, so even if
                        // restart or preloadFeedDataSource throws, the same vid is skipped for the
                        // next 500 ms.
                        helper.cachedKey = preplayVid;
                        lastPrepareTime = System.currentTimeMillis();
                        try {
                            // The player is restarted before the data source is preloaded into it;
                            // any exception from either call is swallowed and ends the task.
                            player.restart();
                            PreloadController.preloadFeedDataSource(player, preplayVid, feedData, new QualityMapper(helper, preplayVid));
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                }
            }
        };
        SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
        int delay = config.getInt(config.getNamespace(), "prePlayDelay", 300);
        // The delay comes from the prePlayDelay config value with 300 as default; onPlayerPrePlay
        // and onPlayerPrepare call this once per offset.
        scheduler.schedule(task, 2, delay);
    }

    /**
     * Other handlers check preloadHelper for null, so until this runs they do nothing.
     */
    @Override
    public void init() {
        this.preloadHelper = new PreloadHelper();
        this.preloadHelper.fragment = this.fragment;
        // Fails fast with a NullPointerException if the PreloadManager singleton is not available.
        Objects.requireNonNull(PreloadManager.getInstance());
        // Absent or any other value than "1" leaves autoPlayNext false.
        this.autoPlayNext = "1".equals(ConfigReader.getArgString(this.fragment, "enableAutoPlayNext"));
    }

    /**
     * Removes this channel's preloads only when a helper exists; the channel key is derived from
     * the helper's fragment, the same key onUserVisibleHint uses for cache priority.
     */
    @Override
    public void release() {
        PreloadHelper helper = this.preloadHelper;
        if(helper != null) {
            // The cast to PreloadManagerImpl requires the provider's manager to be that class; any
            // other implementation throws ClassCastException here.
            app.melrovik.ups.PreloadManager preloadManager = PreloadManagerProvider.getInstance().getManager();
            String channelKey = PreloadHelper.getPreloadKey(helper.fragment);
            ((PreloadManagerImpl) preloadManager).removePreloads(channelKey);
        }
        Objects.requireNonNull(PreloadManager.getInstance());
        // Cancels a PreloadMoreTask still waiting on its delay so it does not run after release.
        FeedPreloader.Holder.instance.cancel(this.preloadTask);
    }

    /**
     * Takes the number of items in the newly loaded page, reports it, stores it in preloadTask and
     * marks the data-ready stage. The count comes from the event's childrenSize entry, or else
     * from the size of the nodes array in the level-1 node of the response's data object; for
     * example a level-1 node with 10 nodes gives 10.
     */
    @Subscribe(eventType = {"kubus://pgc_one_arch_message_on_load_data_success"})
    public void onLoadDataSuccess(Event event) {
        Integer childrenSize = null;
        if(event != null && event.data != null && event.data instanceof HashMap && this.preloadHelper != null) {
            childrenSize = (Integer)((HashMap)event.data).get("childrenSize");
            if(childrenSize == null) {
                // With neither childrenSize nor an IResponse in the event, 0 is reported and the
                // method returns without calling onStageReady(2), so this event cannot trigger
                // PreloadMoreTask.
                if(((HashMap)event.data).get("response") == null || !(((HashMap)event.data).get("response") instanceof IResponse)) {
                    PlayStatsReporter.reportChildrenCount(ConfigReader.getArgString(this.fragment, "pageUserTrackId"), true, 0);
                    return;
                }
                IResponse response = (IResponse)((HashMap)event.data).get("response");
                boolean debug = AppLog.DEBUG;
                JSONObject levelNode;
                JSONArray nodes;
                int size;
                // Any missing link in this chain (no JSON, no data, no level-1 node, no nodes
                // array) yields a count of 0 instead of an error.
                if (response != null && response.getJsonObject() != null
                        && response.getJsonObject().getJSONObject("data") != null
                        && (levelNode = SmallVideoUtils.getLevelNode(response.getJsonObject().getJSONObject("data"), 1)) != null
                        && (nodes = levelNode.getJSONArray("nodes")) != null) {
                    size = nodes.size();
                } else {
                    size = 0;
                }
                childrenSize = size;
            }
            PlayStatsReporter.reportChildrenCount(ConfigReader.getArgString(this.fragment, "pageUserTrackId"), true, childrenSize.intValue());
            // PreloadMoreTask subtracts this count from the list size to find the first item of
            // the latest page.
            if(this.preloadTask != null) {
                this.preloadTask.childrenSize = childrenSize.intValue();
            }
            // Runs even when the count is 0; PreloadMoreTask then starts at the end of the list
            // and finds nothing to preload.
            this.onStageReady(2);
        } else {
            // A missing, non-HashMap event payload or a null helper still reports a count of 0,
            // but data readiness is not marked.
            PlayStatsReporter.reportChildrenCount(ConfigReader.getArgString(this.fragment, "pageUserTrackId"), true, 0);
        }

    }


    /*
    ** 视频循环播放事件
     */
    @Subscribe(eventType = {"kubus://smallvideo/video/on_loop_play_start"}, threadMode = ThreadMode.BACKGROUND)
    public void onLoopPlayStart(Event event) {
        // Runs on a background thread when a video loops. Unless the isFreePreload config is off
        // (default "1"), it preloads the items three and four places after the playing one.
        if(this.isPreloadDisabled()) return;
        SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
        if(!config.getBoolean(config.getNamespace(), "isFreePreload", "1")) return;
        if(this.preloadHelper == null) return;
        // Only a missing playVideoPos entry stops here; the payload is cast to HashMap without a
        // check.
        Integer position = (Integer)((HashMap)event.data).get("playVideoPos");
        if(position == null) return;
        PreloadHelper helper = this.preloadHelper;
        List<ComponentItem> items = getItemNodes();
        int playPos = position;
        if(helper.isNotEmpty(items)) {
            int size = items.size();
            // Each offset is checked against the list size on its own: with 8 items and playPos 4,
            // index 7 is preloaded (8 > 7) but index 8 is not (8 > 8 is false).
            if(size > playPos + 3) {
                FeedItemValue feedItem = helper.getFeedItem(items, playPos + 3);
                BaseShortVideoInfo videoInfo = helper.toVideoInfo(feedItem, 3);
                PreloadManager.getInstance().preloadVideo(videoInfo);
            }

            if(size > playPos + 4) {
                FeedItemValue feedItem = helper.getFeedItem(items, playPos + 4);
                BaseShortVideoInfo videoInfo = helper.toVideoInfo(feedItem, 4);
                PreloadManager.getInstance().preloadVideo(videoInfo);
            }
        }

    }

    /**
     * Does two independent things. First it schedules the efficient-play download task after 2000.
     * Then it preplays the item after the first visible one, optionally prepares neighbouring
     * videos, and updates the preload window. The download task is scheduled before any of the
     * guards below, so it runs even when preplay is skipped.
     */
    @Subscribe(eventType = {"kubus://smallvideo/trigger_preplay_video"}, threadMode = ThreadMode.MAIN)
    public void onPlayerPrePlay(Event event){

        TaskScheduler scheduler = TaskScheduler.getExecutor();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The download step runs only while the efficient-play manager is neither
                // destroyed nor globally disabled, has no download counters in progress, and has
                // no local data yet.
                VelveZaManager manager = PreloadManagerProvider.getInstance().getEfficientListener();
                if (!manager.destroyed && !manager.globallyDisabled) {
                    if (manager.downloadCounters.size() <= 0) {
                        if (manager.hasLocalData) {
                            if (AppLog.DEBUG) {
                                AppLog.d("VelveZa", "Has local data!");
                            }
                        } else {
                            if (AppLog.DEBUG) {
                                AppLog.d("VelveZa", "tryCacheVideoData!");
                            }
                            // Entry A is tried first; entry B is used when A is missing or already
                            // has a playUrl.
                            PlayInfoData entry = manager.findEntryByKey("PlayEfficint_0608A");
                            // If A has a playUrl and B is missing, entry ends up null and nothing
                            // is downloaded.
                            if (entry == null || entry.playUrl != null) {
                                entry = manager.findEntryByKey("PlayEfficint_0608B");
                            }
                            // An entry that already has a playUrl counts as local data, and
                            // hasLocalData stops later calls from trying again.
                            if (entry != null) {
                                if (entry.playUrl == null) {
                                    Long expireTime = entry.expireTime;
                                    // An entry whose expireTime is non-null and below -3 is
                                    // removed from the cache by its format, with no download.
                                    if (expireTime != null && expireTime < -3L) {
                                        manager.removeCache(entry.format);
                                    } else {
                                        // The download URLs are parsed from the JSON stored in the
                                        // entry's showId field; an unparseable value or an empty
                                        // URL list discards the entry instead.
                                        JSONObject content = JSON.parseObject(entry.showId);
                                        if (content != null) {
                                            List<String> urls = PlayEfficientUtils.getDownloadUrls(content);
                                            if (urls != null && urls.size() > 0) {
                                                if (manager.downloadQueue == null) {
                                                    manager.downloadQueue = new DownloadQueue();
                                                }
                                                // The counter starts at the number of segments; the
                                                // manager is set as each task's listener, and while
                                                // any counter exists this method skips downloading.
                                                manager.downloadCounters.put(entry.format, new AtomicInteger(urls.size()));
                                                for (int i = 0; i < urls.size(); i++) {
                                                    DownloadTask2 downloadTask = new DownloadTask2(entry.format);
                                                    downloadTask.url = urls.get(i);
                                                    // Task ids are built from the "efficient-" prefix,
                                                    // the entry format, a dash and the segment index;
                                                    // for format F with three URLs they are
                                                    // efficient-F-0, efficient-F-1 and efficient-F-2.
                                                    downloadTask.taskId = StringHelper.appendAll(StringHelper.newBuilder("efficient-"), entry.format, "-", i);
                                                    downloadTask.type = 1;
                                                    downloadTask.segmentIndex = i;
                                                    downloadTask.key = entry.videoId;
                                                    downloadTask.segmentCount = urls.size();
                                                    downloadTask.listener = manager;
                                                    if (AppLog.DEBUG) {
                                                        StringHelper.appendAndLog(StringHelper.newBuilder("DownLoad ").append(downloadTask.videoId)
                                                                .append(PlayEfficientUtils.getTitle(JSON.parseObject(entry.title)))
                                                                .append(downloadTask.url), downloadTask.savePath, "VelveZa");
                                                    }
                                                    DownloadQueue queue = manager.downloadQueue;
                                                    // While the queue is stopped, tasks are neither
                                                    // added nor started, though the counter above was
                                                    // already created.
                                                    if (!queue.stopped) {
                                                        CopyOnWriteArrayList<DownloadTask2> pendingTasks = queue.pendingTasks;
                                                        if (pendingTasks != null) {
                                                            pendingTasks.add(downloadTask);
                                                        }
                                                        queue.tryStart();
                                                    }
                                                }
                                            } else {
                                                manager.discardEntry(entry);
                                            }
                                        } else {
                                            manager.discardEntry(entry);
                                        }
                                    }
                                } else {
                                    manager.hasLocalData = true;
                                }
                            } else if (AppLog.DEBUG) {
                                AppLog.d("VelveZa", "No Video need download");
                            }
                        }
                    }
                } else if (AppLog.DEBUG) {
                    AppLog.d("VelveZa", "Download VideoPlayEff Close");
                }
            }
        };
        // The preplay part below starts right away, without waiting for this scheduled task.
        scheduler.schedule(task, 2, 2000);

        // The preplay part needs a helper, a fragment with a page context and bundle, visibility
        // to the user and a first visible position of 0 or more.
        if(this.preloadHelper == null) return;
        if(this.isPreloadDisabled())return;
        if(this.fragment == null || this.fragment.getPageContext() == null || this.fragment.getPageContext().getBundle() == null) return;
        // Records nothing; a hidden page simply does not preplay.
        if(!this.userVisible){
            boolean debug = AppLog.DEBUG;
            return;
        };

        // The first visible item is taken as the one playing; the next index is the one preplayed.
        int position = getFirstVisiblePosition();
        if(position<0){
            return;
        }

        // An itemList supplied in the event takes precedence over the fragment's own item nodes.
        List<ComponentItem> items=null;
        if(event!=null && event.data != null&&event.data instanceof HashMap&&((HashMap)event.data).get("itemList") != null){
            items=(List)((HashMap)event.data).get("itemList");
        }else{
            items=getItemNodes();
        }
        // Without screen args both sizes stay 0 and are still passed to computeRight.
        ScreenArgsData targetScreen = PayUtils.getScreenArgs(this.fragment);

        int targetWidth = 0;
        int targetHeight = 0;
        if(targetScreen!=null){
            targetWidth = targetScreen.getWidth(this.fragment);
            targetHeight = targetScreen.getHeight(this.fragment);
        }
        // Only the width and this computed value feed the PipLayoutState below; the height is used
        // just to compute it.
        int targetLeft = DeviceUtils.computeRight(this.fragment.getContext(), targetWidth, targetHeight);
        SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
        // Preplay requires this config switch; it is checked again just before scheduling.
        boolean preplayFvv = config.isPreplayEnabled();
        if (preplayFvv) {
            PreloadHelper preloadHelper1 = this.preloadHelper;
            if (preloadHelper1.isNotEmpty(items)) {
                int size =  items.size();
                int preplayPosition = position + 1;
                if (preplayPosition < size && position < size && position >= 0) {
                    FeedItemValue itemValue = preloadHelper1.getFeedItem(items, position);
                    FeedItemValue nextValue = preloadHelper1.getFeedItem(items, preplayPosition);
                    // The next item must have a playable source; when enablePreplayForFVV is on
                    // (default "1") and both the current and next items are FVV items, preplay is
                    // skipped.
                    if (FeedUtils.hasPlayableSource(nextValue)) {
                        if(config.getBoolean(config.getNamespace(), "enablePreplayForFVV", "1") &&
                                PlayerUtils.isFvvItem(nextValue) && PlayerUtils.isFvvItem(itemValue)) {
                            if(AppLog.DEBUG) {
                                AppLog.d("FeedPreloadHelperTAG", "Don't preplay with two fvv");
                            }
                        } else if(nextValue != null) {
                            String preplayVid = FeedUtils.getVid(nextValue);
                            if(!TextUtils.isEmpty(preplayVid)) {
                                // The holder carries the layout values for the preplayed view; its
                                // bottom and container come from the ViewCache entry found below.
                                PipLayoutState holder = new PipLayoutState();
                                holder.right = targetLeft;
                                holder.top = 0;
                                holder.left = targetWidth;
                                ViewCache viewCache = ViewCache.instance;
                                // The key joins the next item's vid with its index, so a cached
                                // view matches only the same video at that slot.
                                String cacheKey = StringHelper.concat(preplayVid, preplayPosition);
                                ViewCache.CacheEntry var8;
                                // An empty cache skips the lookup and leaves no entry, which ends
                                // preplay for this event.
                                if(viewCache.cache.isEmpty()) {
                                    var8 = null;
                                } else {
                                    var8 = viewCache.cache.get(cacheKey);
                                }
                                // Preplay goes ahead only when a view for the next item is already
                                // in the cache.
                                if(var8 != null) {
                                    holder.bottom = var8.index;
                                    holder.container = var8.container;
                                    if(AppLog.DEBUG) {
                                        Log.e("FeedPreloadHelperTAG", "prePlay start....");
                                    }
                                    PreloadManager preloadManager = PreloadManager.getInstance();
                                    String channelKey = PreloadHelper.getPreloadKey(preloadHelper1.fragment);
                                    AppLog.log("PreloadVideoManager start preplay");
                                    // Besides the config switch, the host context must not block
                                    // preplay, and the next item must differ from the last live
                                    // item preplayed.
                                    if (config.isPreplayEnabled() && !ContextUtils.isPreplayBlocked(PlayerManager.PlayerRegistry.getHostContext())
                                            && preloadManager.lastItem != nextValue) {
                                        preloadManager.currentItem = nextValue;
                                        preloadManager.currentPosition = holder.bottom;
                                        boolean isLive = app.main.feed.common.util.FeedUtils.hasLive(nextValue);
                                        // a live item is only preplayed while its live status is 1
                                        if (!isLive || nextValue.liveInfo.liveStatus == 1) {
                                            if (isLive) {
                                                preloadManager.lastItem = nextValue;
                                                preloadManager.lastPlayerHolder = holder;
                                            }
                                            // The PrePlayTask is created once and reused; reset
                                            // clears its earlier state before the new holder and
                                            // channel key are set and it is scheduled.
                                            if (preloadManager.prePlayTask == null) {
                                                preloadManager.prePlayTask = preloadManager.new PrePlayTask();
                                            }
                                            preloadManager.prePlayTask.reset();
                                            PreloadManager.PrePlayTask preplayTask = preloadManager.prePlayTask;
                                            preplayTask.playerHolder = holder;
                                            preplayTask.groupId = channelKey;
                                            preplayTask.schedule();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // enablePreparedLastVideo defaults to "0"; when on, the previous item (offset -1) is
        // prepared on the player. The next item (offset 1) is also prepared only with
        // autoPlayNext, full screen, series video enabled and auto play next allowed for the
        // fragment.
        if (config.getBoolean(config.getNamespace(), "enablePreparedLastVideo", "0")) {
            this.scheduleVideoPrepare(items, position, -1);
            if(this.autoPlayNext && ModeManager.isFullScreen(PlayerManager.PlayerRegistry.getHostContext()) &&
                    SeriesUtils.isSeriesVideoEnabled(this.fragment) && FeedUtils.shouldAutoPlayNext(this.fragment)) {
                this.scheduleVideoPrepare(items, position, 1);
            }
        }

        // With enablePreloadIndexOpt on (default "1"), the preload window is updated here, sliding
        // down from the first visible position; onRealVideoStart does the same update only when
        // this switch is off.
        if (config.getBoolean(config.getNamespace(), "enablePreloadIndexOpt", "1")) {
            PreloadHelper preloadHelper = this.preloadHelper;
            if(preloadHelper != null) {
                preloadHelper.updateWindow(items, true, position);
            }
        }

    }


    /**
     * Prepares one neighbouring video on the current player when enablePreparedLastVideo is on.
     * The offset comes from the event's videoIndex; without it the default -1 prepares the
     * previous item, and a value of 1 prepares the next.
     */
    @Subscribe(eventType = {"kubus://smallvideo/trigger_prepare_video"}, threadMode = ThreadMode.MAIN)
    public void onPlayerPrepare(Event event){
        if(this.preloadHelper == null) return;
        if(this.isPreloadDisabled()) return;
        if(this.fragment == null || this.fragment.getPageContext() == null || this.fragment.getPageContext().getBundle() == null) return;
        int position = getFirstVisiblePosition();
        if(position<0){
            return;
        }
        List<ComponentItem> items=null;
        // Any exception while reading the payload is swallowed; values read before it are kept and
        // the rest keep their defaults.
        int type = -1;
        try {
            if(event != null && event.data != null && event.data instanceof HashMap) {
                if(((HashMap)event.data).get("itemList") != null) {
                    items = (List)((HashMap)event.data).get("itemList");
                }

                if(((HashMap)event.data).get("videoIndex") != null) {
                    type = (Integer)((HashMap)event.data).get("videoIndex");
                }
            }
        }catch (Exception e){}

        // Falls back to the fragment's item nodes when the event carries no list.
        if(items == null) {
            items = getItemNodes();
        }

        // The guards above run even when this switch is off, so nothing is prepared in that case.
        SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
        if (config.getBoolean(config.getNamespace(), "enablePreparedLastVideo", "0")) {
            this.scheduleVideoPrepare(items, position, type);
        }

    }

    /**
     * Runs on a background thread when a video really starts. It marks the video-start stage,
     * moves the preload window to the new position and direction, and, only when
     * enablePreloadIndexOpt is off, posts a delayed update plus preload of the interactive engine
     * for interactive videos.
     */
    @Subscribe(eventType = {"kubus://smallvideo/video/on_real_video_start"}, threadMode = ThreadMode.BACKGROUND)
    public void onRealVideoStart(Event event) {
        if(event == null || event.data == null || !(event.data instanceof HashMap) || this.preloadHelper == null || this.isPreloadDisabled()) return;
        // A missing isSlideDown entry counts as sliding down.
        boolean slideDown = true;
        // The stage is recorded before the fragment, bundle and position checks, so video start
        // counts even if the rest of the method returns early.
        this.onStageReady(1);
        if(this.fragment == null || this.fragment.getPageContext() == null || this.fragment.getPageContext().getBundle() == null) return;
        final Integer position = (Integer)((HashMap)event.data).get("playVideoPos");
        if(position == null) return;
        Boolean isSlideDown = (Boolean)((HashMap)event.data).get("isSlideDown");
        if(isSlideDown != null) {
            slideDown = isSlideDown;
        }
        // Items are read once here and kept by the window task and the delayed runnable, so later
        // list changes are not seen by them.
        final List<ComponentItem> items = getItemNodes();
        PreloadHelper helper = this.preloadHelper;
        int playPos = position;
        // The window task is created once per helper and reused; reset comes after its fields are
        // set and before commit.
        if(helper.windowTask == null) {
            helper.windowTask = helper.new WindowTask();
        }
        PreloadHelper.WindowTask windowTask = helper.windowTask;
        windowTask.items = items;
        windowTask.slideDown = slideDown;
        windowTask.position = playPos;
        windowTask.reset();
        helper.windowTask.commit();
        // Posted on each real video start handled here, before the config check.
        LikeEventSender.postEvent(getEventBus4());
        SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
        // enablePreloadIndexOpt defaults to "1", so by default the delayed block is skipped and
        // onPlayerPrePlay updates the window instead.
        if(!config.getBoolean(config.getNamespace(), "enablePreloadIndexOpt", "1")) {
            final boolean slide = slideDown;
            // The delay comes from preloadMoreDelayTime, default 800, the same key PreloadMoreTask
            // uses.
            FeedPreloader.Holder.instance.post(new Runnable() {
                @Override
                public void run() {
                    // The helper is read again when the runnable runs, so a release in between
                    // leaves it null and the window update is skipped.
                    PreloadHelper preloadHelper = FeedPreloadDelegate.this.preloadHelper;
                    if(preloadHelper != null) {
                        preloadHelper.updateWindow(items, slide, position);
                    }
                    FeedPreloadDelegate delegate = FeedPreloadDelegate.this;
                    // register spm values for the interactive video's nodes
                    try {
                        // The interactive part uses the current feed item and position when the
                        // runnable runs, not the position from the event.
                        FeedItemValue feedItem = delegate.getCurrentFeedItem();
                        if(feedItem != null) {
                            InteractiveVideoInfo interactiveVideoInfo = feedItem.interactiveVideoInfo;
                            if(interactiveVideoInfo != null && interactiveVideoInfo.isInteractive) {
                                InteractiveGuideRelationDTO relation = interactiveVideoInfo.interactiveGuideRelation;
                                if(relation != null) {
                                    androidx.collection.ArrayMap spmMap = new androidx.collection.ArrayMap<>();
                                    int currentPosition = delegate.getCurrentPosition2();
                                    // For channel id C and current position 2 the prefix is
                                    // "C.feed_3.", because the position is shown 1-based.
                                    String spmPrefix = new StringBuffer().append(delegate.getChannelId()).append(".feed_")
                                            .append(currentPosition + 1).append(".").toString();
                                    // The end node maps to the watch-more suffix only when it has
                                    // a non-empty node id.
                                    InteractiveGuideComponentButton endNode = relation.endNode;
                                    if(endNode != null && !TextUtils.isEmpty(endNode.nodeId)) {
                                        spmMap.put(relation.endNode.nodeId, spmPrefix + "interactivefilm_watchmore");
                                    }
                                    List<InteractiveGuideNode> guideNodeList = relation.guideNodeList;
                                    if(guideNodeList != null && guideNodeList.size() > 0) {
                                        InteractiveGuideNode node = relation.guideNodeList.get(0);
                                        List<OptionDTO> branches = node.branches;
                                        if(branches != null && branches.size() > 0) {
                                            // Only the first guide node's branches are used:
                                            // branch 0 gets the option-a suffix and every later
                                            // branch the option-b suffix, so three branches give
                                            // a, b, b.
                                            for(int i = 0; i < node.branches.size(); i++) {
                                                OptionDTO option = node.branches.get(i);
                                                if(option != null && !TextUtils.isEmpty(option.nodeId)) {
                                                    if(i == 0) {
                                                        spmMap.put(option.nodeId, spmPrefix + "interactivefilm_optiona");
                                                    } else {
                                                        spmMap.put(option.nodeId, spmPrefix + "interactivefilm_optionb");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The relation's own node id and, below, any nodeId in the
                                    // guide action URI both map to the default suffix.
                                    if(!TextUtils.isEmpty(feedItem.interactiveVideoInfo.interactiveGuideRelation.nodeId)) {
                                        spmMap.put(feedItem.interactiveVideoInfo.interactiveGuideRelation.nodeId,
                                                spmPrefix + "interactivefilm_default");
                                    }
                                    // The vid comes from the guide action URI's vid query
                                    // parameter, which is null when absent, or from chapterId when
                                    // there is no action value.
                                    String vid = "";
                                    ActionDTO guideAction = feedItem.interactiveVideoInfo.interactiveGuideRelation.guideAction;
                                    if(guideAction != null && !TextUtils.isEmpty(guideAction.value)) {
                                        Uri uri = Uri.parse(guideAction.value);
                                        if(uri != null) {
                                            vid = uri.getQueryParameter("vid");
                                            String nodeId = uri.getQueryParameter("nodeId");
                                            if(!TextUtils.isEmpty(nodeId)) {
                                                spmMap.put(nodeId, spmPrefix + "interactivefilm_default");
                                            }
                                        }
                                    } else {
                                        vid = feedItem.interactiveVideoInfo.interactiveGuideRelation.chapterId;
                                    }
                                    // The interactive engine is given the vid, the default spm and
                                    // the map built above.
                                    InteractiveEngine.getInstance(delegate.fragment.getContext())
                                            .preload(vid, spmPrefix + "interactivefilm_default", spmMap, true);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Exceptions in the interactive part are printed and swallowed; the window
                        // update above has already run.
                        ex.printStackTrace();
                    }
                }
            }, config.getInt(config.getNamespace(), "preloadMoreDelayTime", 800));
        }
    }

    /**
     * Stores the new visibility, then handles the two directions: hiding restores the saved bitmap
     * config and picks efficient-play candidates; showing may switch the bitmap config to RGB_565
     * and cleans stale cached entries. Both paths end by setting the channel's cache priority.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_user_visible_hint"})
    public void onUserVisibleHint(Event event) {
        if(event != null) {
            // The payload must hold a Boolean isVisibleToUser; it is unboxed and also stored in
            // userVisible, which gates preplay.
            boolean visible = this.userVisible = (Boolean)((Map)event.data).get("isVisibleToUser");
            JSONObject targetJSON = null;
            if(!visible) {
                // Restoring happens only when a config was saved on a previous show, and only if
                // the current value is still a Bitmap.Config.
                if(this.savedConfig != null) {
                    try {
                        Field item = PexodeOptions.class.getDeclaredField("CONFIG");
                        if(item != null) {
                            Object origin = item.get(null);
                            if(origin != null && origin instanceof Bitmap.Config) {
                                setStaticField(item, this.savedConfig);
                            }
                        }

                        if(AppLog.DEBUG) {
                            AppLog.d("FeedPreloadDelegateTAG", "Recovery Config: " + (item == null? "null":item.get(null)));
                        }
                    } catch (NoSuchFieldException ex) {
                        if(AppLog.DEBUG) {
                            AppLog.d("FeedPreloadDelegateTAG", "Recovery Config NoSuchFieldException!");
                        }
                    } catch (IllegalAccessException ex) {
                        if(AppLog.DEBUG) {
                            AppLog.d("FeedPreloadDelegateTAG", "Reset Config IllegalAccessException!");
                        }
                    } catch (Exception ex) {
                        if(AppLog.DEBUG) {
                            AppLog.d("FeedPreloadDelegateTAG", "Reset Config Exception!");
                        }
                    } finally {
                        // savedConfig is cleared in finally whether or not the restore worked, so
                        // a failed restore is not retried.
                        this.savedConfig = null;
                    }
                }

                // The candidate search runs only for pages the efficient-play manager supports.
                final VelveZaManager tmpFeedPreloadListener2 = PreloadManagerProvider.getInstance().getEfficientListener();
                String vidPageId = getChannelId();
                // The channel id is the page id checked here.
                if (tmpFeedPreloadListener2.isPageSupported(vidPageId)) {
                    final List<ComponentItem> items = getItemNodes();

                    int firstVisibleIndex = getFirstVisiblePosition();

                    ArrayList<JSONObject> jsonObjects = new ArrayList<>();
                    // Candidates start after the first visible item; with first visible 3 and 10
                    // items, indices 4 to 9 are checked, and a -1 position makes the scan start at
                    // 0.
                    for (int i = firstVisibleIndex + 1; i < items.size(); i++) {

                        FeedItemValue feedItemValue = FeedUtils.getFeedValue(items.get(i));
                        if(feedItemValue == null || feedItemValue.getData() == null){
                            continue;
                        }
                        JSONObject itemObj = feedItemValue.getData();
                        boolean isPayContent = false;
                        // An item whose paid object has needPaid true is left out, as is any item
                        // with an ad.
                        if (itemObj.containsKey("paid")) {
                            JSONObject paidJsonObject = itemObj.getJSONObject("paid");
                            if (paidJsonObject.containsKey("needPaid")) {
                                isPayContent = paidJsonObject.getBooleanValue("needPaid");
                            }
                        }
                        // Collected items keep list order, which the last-item check below depends
                        // on.
                        if (FeedUtils.hasAd(feedItemValue) || isPayContent) {
                            continue;
                        }
                        jsonObjects.add(feedItemValue.getData());
                    }

                    VelveZaManager tmpFeedPreloadListener3 = (PreloadManagerProvider.getInstance().getEfficientListener());
                    // The selection also needs the PlayEfficientSwitch to be on.
                    if(!tmpFeedPreloadListener3.destroyed && !tmpFeedPreloadListener3.globallyDisabled){
                        if(PlayEfficientSwitch.getInstance().isEnabled()){
                            // The first collected item whose action string has publishType
                            // "preload" becomes the target; the action string is the first value
                            // present among action, report, trackInfo and alginfo.
                            for(JSONObject item: jsonObjects){
                                String[] vecKeys = {"action","report","trackInfo","alginfo"};
                                String actionStr = PlayEfficientUtils.getFirstPresentValue(item, String.class, vecKeys);
                                if (TextUtils.isEmpty(actionStr)){
                                    continue;
                                }
                                if(TextUtils.equals("preload", PlayEfficientUtils.getJsonField(actionStr, "publishType"))){
                                    targetJSON = item;
                                    break;
                                }
                            }
                            if(null== targetJSON){
                                if(AppLog.DEBUG) {
                                    AppLog.d("VelveZa", "TraversalVideoData None!");
                                }
                            }else{
                                // The target is cached only if it is eligible for preload and
                                // yields a format.
                                if(FeedJsonUtils.isPreloadEligible(targetJSON)){
                                    String targetVid = PlayEfficientUtils.getFormat(targetJSON);
                                    if(targetVid!=null){
                                        PlayInfoData videoInfoData = tmpFeedPreloadListener3.findEntryByKey("PlayEfficint_0608A");
                                        // Slot A is filled first when empty.
                                        if(videoInfoData==null){
                                            tmpFeedPreloadListener3.cacheVideoInfo("PlayEfficint_0608A", targetJSON);
                                        }else{
                                            // When A holds a different format the target goes to
                                            // slot B if B is empty; a target matching A's format,
                                            // or arriving when both slots are full, is not cached.
                                            boolean duplicateFlag = (!targetVid.equals(videoInfoData.format));
                                            if (duplicateFlag) {//B
                                                PlayInfoData videoInfoDataB = tmpFeedPreloadListener3.findEntryByKey("PlayEfficint_0608B");
                                                if(videoInfoDataB==null){
                                                    tmpFeedPreloadListener3.cacheVideoInfo("PlayEfficint_0608B", targetJSON);
                                                }else{
                                                    duplicateFlag = (!targetVid.equals(videoInfoDataB.format));
                                                }
                                            }
                                        }

                                    }
                                }

                                // This backward scan runs only when the target is the last of at
                                // least two collected items; with 5 collected and the target at
                                // index 4, indices 3, 2, 1 and 0 are tried in that order.
                                int finalTargetIndex = jsonObjects.size();
                                if(finalTargetIndex>1 && jsonObjects.get(finalTargetIndex - 1) == targetJSON) {
                                    for(int j = finalTargetIndex - 2 ; j >=0 ; j--) {
                                        try {
                                            JSONObject itemJSON = jsonObjects.get(j);
                                            // Ad items, live items, items not eligible for preload
                                            // and, below, interactive items or items without a
                                            // preview vid are skipped.
                                            if(itemJSON.getJSONObject("ucad") != null || itemJSON.getJSONObject("liveInfo") != null || !FeedJsonUtils.isPreloadEligible(itemJSON)) {
                                                continue;
                                            }

                                            JSONObject interactiveVideoInfo = itemJSON.getJSONObject("interactiveVideoInfo");
                                            boolean isInteractive = interactiveVideoInfo != null && interactiveVideoInfo.getBooleanValue("isInteractive");
                                            if(isInteractive) {
                                                continue;
                                            }
                                            JSONObject preview = itemJSON.getJSONObject("preview");
                                            String vid = preview != null? preview.getString("vid") : null;
                                            if(TextUtils.isEmpty(vid)) {
                                                continue;
                                            }

                                            // Only the nearest suitable item before the target is
                                            // handed to the manager; the scan stops there.
                                            tmpFeedPreloadListener3.onVideoRefreshed(itemJSON);
                                            break;
                                        } catch (Exception ex) {
                                            // Debug builds rethrow the error; other builds stop
                                            // the scan quietly.
                                            if(DebugConfig.isDebugEnabled()) {
                                                throw ex;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else if(AppLog.DEBUG) {
                        AppLog.d("VelveZa", "Download VideoPlayEff data Close");
                    }
                }
            } else {
                // The remote config is refreshed before enableBitmapOpt is read, so the value
                // reflects the latest fetch.
                ConfigStore remote = ConfigHolder.INSTANCE.remote;
                remote.refresh();
                String reset = remote.values.get("enableBitmapOpt");
                // The switch happens only when the flag is "1" and no earlier config is still
                // waiting to be restored.
                if("1".equals(reset) && savedConfig == null) {
                    try {
                        Field field = PexodeOptions.class.getDeclaredField("CONFIG");
                        if(field != null) {
                            Object origin = field.get(null);
                            if(origin != null && origin instanceof Bitmap.Config) {
                                Bitmap.Config rgb565 = Bitmap.Config.RGB_565;
                                // If the current value is already RGB_565 nothing is saved, so
                                // hiding later has nothing to restore.
                                if(origin != rgb565) {
                                    // The old value is saved before the write, so each catch below
                                    // clears it and a failed write leaves nothing to restore.
                                    savedConfig = (Bitmap.Config)origin;
                                    setStaticField(field, rgb565);
                                }
                            }
                        }

                        // This log is written even in release builds, unlike the others in this
                        // method.
                        if(savedConfig != null) {
                            AppLog.d("FeedPreloadDelegateTAG", "Reset Config: " + field.get(null));
                        }
                    } catch (NoSuchFieldException ex) {
                        this.savedConfig = null;
                        if(AppLog.DEBUG) {
                            AppLog.d("FeedPreloadDelegateTAG", "Reset Config NoSuchFieldException!");
                        }
                    } catch (IllegalAccessException ex) {
                        this.savedConfig = null;
                        if(AppLog.DEBUG) {
                            AppLog.d("FeedPreloadDelegateTAG", "Reset Config IllegalAccessException!");
                        }
                    } catch (Exception ex) {
                        this.savedConfig = null;
                        if(AppLog.DEBUG) {
                            AppLog.d("FeedPreloadDelegateTAG", "Reset Config Exception!");
                        }
                    }
                }
                // Fails fast with a NullPointerException if ConfigCenter is not available.
                Objects.requireNonNull(ConfigCenter.getInstance());

                VelveZaManager tmpFeedPreloadListener = PreloadManagerProvider.getInstance().getEfficientListener();
                // While the switch is off the stored efficient-play key is cleared; stale entries
                // are then cleaned, and any exception is swallowed.
                if(!tmpFeedPreloadListener.destroyed){
                    try{
                        if(!PlayEfficientSwitch.getInstance().isEnabled()) {
                            app.core.feed.play.db.PlayInfoDbManager.getInstance().dao.clearKey("PlayEfficint_0608");
                        }
                        tmpFeedPreloadListener.cleanStaleVideoInfo();
                    }catch (Exception e){
                    }
                }
            }

            // Visible pages get priority 2 and hidden pages 3 for the channel key used in release.
            PreloadHelper preloadHelper = this.preloadHelper;
            if(preloadHelper != null) {
                boolean visibleNow = this.userVisible;
                app.melrovik.ups.PreloadManager preloadManager = PreloadManagerProvider.getInstance().getManager();
                String channelKey = PreloadHelper.getPreloadKey(preloadHelper.fragment);
                // The cast requires the provider's manager to be a PreloadManagerImpl.
                int priority = visibleNow ? 2 : 3;
                ((PreloadManagerImpl) preloadManager).cache.setPriority(channelKey, priority);
            }
        }
    }

    // clears the final flag so the static field can be overwritten
    public final void setStaticField(Field origin, Bitmap.Config config) throws NoSuchFieldException, IllegalAccessException {
        // Throws NoSuchFieldException where Field has no accessFlags member; the callers in
        // onUserVisibleHint catch it.
        Field modifiers = Field.class.getDeclaredField("accessFlags");
        modifiers.setAccessible(true);
        // -17 is the complement of 16, the Modifier.FINAL bit, so only that bit is cleared; for
        // example flags 0x19 (public static final) become 0x09.
        modifiers.setInt(origin, origin.getModifiers() & -17);
        origin.set(null, config);
    }

    /**
     * Returns true only when the fragment is null; every preload and preplay entry point checks
     * it.
     */
    public final boolean isPreloadDisabled() {
        if(this.fragment != null) {

            if(AppLog.DEBUG) {
                AppLog.d("FeedPreloadDelegateTAG", "Can preload or preplay!");
            }
            return false;
        } else {
            if(AppLog.DEBUG) {
                AppLog.d("FeedPreloadDelegateTAG", "Don\'t need preload or preplay!");
            }
            return true;
        }
    }

    /**
     * Holds the bitmap config that was in place before onUserVisibleHint switched it to RGB_565;
     * null means nothing is waiting to be restored.
     */
    public Bitmap.Config savedConfig;

    /**
     * Posted by onStageReady once both stages are seen; preloads the first real item of the latest
     * loaded page.
     */
    public class PreloadMoreTask implements Runnable {
        /**
         * Number of items in the latest load, written by onLoadDataSuccess; 0 makes the start
         * index equal to the list size.
         */
        public int childrenSize;

        /**
         * Both flags are checked again and then cleared, so one pair of stage events yields at
         * most one preload round.
         */
        @Override
        public void run() {
            if(FeedPreloadDelegate.this.videoStarted && FeedPreloadDelegate.this.dataLoaded) {
                if(FeedPreloadDelegate.this.isPreloadDisabled()) return;
                FeedPreloadDelegate.this.videoStarted = false;
                FeedPreloadDelegate.this.dataLoaded = false;
                // With more than one cached view the preload is scheduled at once; otherwise it
                // waits 500 first.
                if(ViewCache.instance.cache.size() > 1) {
                    this.scheduleMorePreload();
                } else {
                    FeedPreloader.Holder.instance.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    scheduleMorePreload();
                                }
                            }, 500);
                }
            }
        }

        /**
         * Posts the like event, then after preloadMoreDelayTime (default 800) preloads at most one
         * item: the first item at or after the start index that is neither fake-updated nor
         * fake-play.
         */
        public final void scheduleMorePreload() {
            LikeEventSender.postEvent(getEventBus4());

            FeedPreloader handler = FeedPreloader.Holder.instance;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    ArrayList items;
                    try {
                        // The list is copied so the loop works on a snapshot; any exception while
                        // reading it ends the task.
                        List<ComponentItem> itemList = getItemNodes();
                        items = new ArrayList<>(itemList.size());
                        items.addAll(itemList);
                    } catch (Exception ex) {
                        return;
                    }
                    if(items.isEmpty()) {
                        return;
                    }
                    // For 20 items with childrenSize 10 the start index is 10; a childrenSize
                    // larger than the list gives a negative start and stops here.
                    int startIndex = items.size() - PreloadMoreTask.this.childrenSize;
                    if(startIndex < 0) {
                        return;
                    }
                    // If the preloader's current position is exactly one past the start, the start
                    // moves past that position: start 10 with current position 11 becomes 12.
                    if(PreloadManager.getInstance().currentPosition - startIndex == 1){
                        startIndex = PreloadManager.getInstance().currentPosition + 1;
                    }

                    // The target is one past the start (and 1 when the start is 0), and count
                    // begins at the start, so one successful preload reaches the target and ends
                    // the loop.
                    int targetIndex = 1;
                    if(startIndex > 0) {
                        targetIndex = startIndex + 1;
                    }
                    int len = items.size();
                    int count = startIndex;

                    // A start beyond the list end simply skips the loop.
                    for(int i = startIndex; i < len; ++i) {
                        ComponentItem componentItem = (ComponentItem) items.get(i);
                        // A null item ends the loop.
                        if(count >= targetIndex || componentItem == null) {
                            break;
                        }
                        FeedItemValue feedValue = FeedUtils.getFeedValue(componentItem);
                        boolean fakeUpdate = false;
                        if(feedValue != null) {
                            Map<String, String> extend = feedValue.extend;
                            if(extend != null && !extend.isEmpty()) {
                                Object flag = extend.get("fakeUpdate");
                                // Only the string "1" under fakeUpdate marks an item as fake;
                                // skipped items do not raise count, so the loop moves on to the
                                // next item.
                                if(flag != null && flag instanceof String) {
                                    fakeUpdate = "1".equals(flag);
                                }
                            }
                        }
                        // Each preloaded item increases count, which ends the loop after the first
                        // one.
                        if(!fakeUpdate && !ShortVideoUtils.isFakePlay(feedValue)) {
                            BaseShortVideoInfo videoInfo = PreloadHelper.buildVideoInfo(feedValue, FeedPreloadDelegate.this.fragment);
                            PreloadManager.getInstance().preloadVideo(videoInfo);
                            count++;
                        }
                    }
                }
            };
            SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
            // The delay uses the same preloadMoreDelayTime key as the delayed block in
            // onRealVideoStart.
            handler.post(task, config.getInt(config.getNamespace(), "preloadMoreDelayTime", 800));
        }
    }

}
