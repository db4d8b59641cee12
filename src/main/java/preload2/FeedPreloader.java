/*
 * Drives feed video preloading through one shared instance. Setup is lazy. initFlags reads the
 * use_new_preload switch and builds the delay policy, scheduler and small caches. initListeners
 * hooks the player and session listeners and creates the ModeChecker that preload requests go
 * through. schedule and scheduleDelayed post doPreload onto the scheduler. doPreload works out
 * when the entry's url expires, then picks turbo dispatch, a fresh preload through preloadNow, or
 * only a report. Pending work is keyed by the identity hash of the vid string, and cancel and
 * remove pull it from the main/turbo queues or from the scheduler's handler, following
 * FeedSwitchConfig.useMainQueue().
 */
package preload2;

import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;

import app.core.context.holder.AppContextHolder;
import app.base.util.Logger;
import app.common.helpers.MiscUtils;
import app.video.analytics.trace.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.video.common.api.util.diag.DiagnosticUtil;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.video.efficient.preload.manager.download.Downloader;
import app.velveza.cache.PreloadManagerImpl;
import app.video.efficient.preload.manager.impl.VideoCacheImpl;
import feed.preload.ups.FeedUpsRequestManager;
import app.video.efficient.queue.MainQueue;
import app.video.efficient.queue.turbo.TurboQueue;
import app.video.feed.preload.config.FeedSwitchConfig;
import app.video.feed.preload.entry.PreloadEntry;
import app.video.feed.preload.entry.PreloadItem;
import app.video.feed.preload.init.PreloadInitializer;
import app.video.feed.preload.listener.PlayerStateListener;
import app.video.feed.preload.listener.SessionStateListener;
import app.video.feed.preload.sched.DelayPolicy;
import app.video.feed.preload.sched.Scheduler;
import app.player.proxy.PlayerEventHub;
import app.core.player.settings.clarity.PlayerSettings;
import app.video.interaction.report.TLogReporter;
import app.player.freeflow3.BaseFreeFlowController;

import com.taobao.orange.OrangeConfigImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedPreloader {
    /**
     * Created by initListeners; preloadNow and doPreload call initListeners first when it is null,
     * while turboPreload and the posted runnable in schedule only null-check it.
     */
    public ModeChecker qualityAdapter;
    /**
     * Boxed so that null means not read yet; initFlags reads it once. isEnabled reports false
     * while it is null, but initCaches still builds everything on null and returns early only on
     * false.
     */
    public Boolean useNewPreload;
    public DelayPolicy pages;
    /**
     * Holds weak references, so cancelByKey finds no task once the runnable has been collected;
     * initCaches creates it with capacity 10.
     */
    public Map<String, WeakReference<Runnable>> pendingCallbacks;
    /**
     * LRU of at most 100 vids; preloadNow writes 0 here for a vid whose cached-entry promotion did
     * not succeed.
     */
    public LruCache<String, Integer> preloadFlags;
    public PlayerStateListener playerListener;
    public SessionStateListener sessionListener;
    public Scheduler scheduler;

    /**
     * Runs once, when Holder is first loaded: PreloadInitializer.init() runs, then a
     * PreloadConfigListener for the "feed_preload_config" key is passed to OrangeConfigImpl.a.k.
     */
    private FeedPreloader() {
        PreloadInitializer.init();
        String[] keys = {"feed_preload_config"};
        OrangeConfigImpl.a.k(keys, new PreloadConfigListener(this), true);
    }

    /**
     * schedule and scheduleDelayed drop any entry that is null or has an empty vid.
     */
    public static boolean isValid(PlayInfo2 info) {
        return info != null && !TextUtils.isEmpty(info.vid);
    }

    /**
     * Removes a posted runnable by reference, from MainQueue when the main-queue switch is on,
     * else from the scheduler's handler; with no scheduler it does nothing.
     */
    public void cancel(Runnable msg) {
        if (msg == null) {
            return;
        }
        Scheduler sched = scheduler;
        if (sched != null) {
            if (FeedSwitchConfig.useMainQueue()) {
                MainQueue.getInstance().remove(msg);
            } else {
                if (DebugConfig.isDebug()) {
                    String message = "Remove msg: " + msg;
                    boolean logEnabled = Logger.enabled;
                }
                Handler handler = sched.handler;
                if (handler != null) {
                    handler.removeCallbacks(msg);
                }
            }
        }
    }

    public void schedule(PlayInfo2 info) {
        if (FeedSwitchConfig.isEnabled() && isValid(info)) {
            Scheduler sched = scheduler;
            if (sched != null) {
                // The key is the identity of the vid String object, not its text, so a later
                // removal matches only when it uses the same String instance, as remove does with
                // info.vid.
                final int hash = System.identityHashCode(info.vid);
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = Logger.enabled;
                }
                // Clears any delayed preload already queued under this key before posting the
                // immediate one, so the vid is not also preloaded later by scheduleDelayed's run.
                if (FeedSwitchConfig.useMainQueue()) {
                    MainQueue.getInstance();
                    TurboQueue.getInstance().removeById(hash);
                } else {
                    if (sched.handler != null) {
                        sched.handler.removeMessages(hash);
                    }
                }
                // Posted with no delay and -1 in place of the hash that scheduleDelayed passes.
                scheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        // autoPlay true takes doPreload's short path, which only submits the
                        // cached play url to the downloader.
                        doPreload(info, true);
                        // turbo info
                        if (FeedSwitchConfig.getFlag("enableTurbo", "0") && info != null && FeedSwitchConfig.getFlag("enableCancelTurboPreload", "1") &&
                                (FeedSwitchConfig.getFlag("enable_turbo_with_multi_player", "0") || (!(FeedSwitchConfig.isSinglePlayerMode()
                                        && info.playerType == 0) && !(FeedSwitchConfig.isDualPlayerMode()
                                        && info.playerType == 2)))
                                && qualityAdapter != null) {
                            PreloadItem newPreload = PreloadCache.Holder.instance.getItem(info.vid);
                            if (newPreload != null) {
                                System.currentTimeMillis();
                            }
                            if ((newPreload == null || android.text.TextUtils.isEmpty(null)) && DebugConfig.isDebug()) {
                                Logger.log("FeedPreload", "NewPreloadVideoBean is null! ");
                            }
                        }
                    }
                }, 0, -1);
            }
        }
    }

    /**
     * Builds the scheduler on demand through initFlags; if use_new_preload was read as false,
     * initCaches returns early, the scheduler stays null and the runnable is silently dropped.
     */
    public void post(Runnable msg, int delay) {
        if (msg == null) {
            return;
        }
        if (scheduler == null) {
            initFlags();
        }

        Scheduler sched = scheduler;
        if (sched != null) {
            sched.post(msg, delay, -1);
        }


    }

    /**
     * Synchronized and guarded by null checks, so repeated or concurrent calls register each
     * listener with PlayerEventHub once. It also fills AppContextHolder.appContext from
     * AppContextHolder.context when it is unset.
     */
    public final synchronized void initListeners() {
        if (app.core.context.holder.AppContextHolder.appContext == null) {
            app.core.context.holder.AppContextHolder.appContext = AppContextHolder.context;
        }
        if (playerListener == null) {
            playerListener = new PlayerStateListener();
            PlayerEventHub.InstanceHolder.instance.addPlayerListener(playerListener);
        }
        if (sessionListener == null) {
            sessionListener = new SessionStateListener();
            PlayerEventHub.InstanceHolder.instance.addSessionListener(sessionListener);
        }

        if (qualityAdapter == null) {
            qualityAdapter = new ModeChecker();
        }
    }

    /**
     * Reads use_new_preload (default "1") only on the first call, but calls initCaches every time,
     * which resets an existing delay policy.
     */
    public final void initFlags() {
        if (useNewPreload == null) {
            useNewPreload = FeedSwitchConfig.getFlag("use_new_preload", "1");
        }

        initCaches();
    }

    /**
     * Off when the switch is off. On a mobile network it is on only if continuePlayed is set and
     * "feed_enable_4g_cache" is not "0". For example, mobile with continuePlayed false gives false
     * whatever the config says.
     */
    public boolean isEnabled() {
        if (useNewPreload == null) {
            initFlags();
        }
        if (useNewPreload == null) {
            return false;
        }
        return useNewPreload && !(ModeChecker.isMobileNetwork() && (!BaseFreeFlowController.continuePlayed || "0".equals(OrangeConfigImpl.a.a("feed_play_config", "feed_enable_4g_cache", "1"))));
    }

    /**
     * Asks the manager cache's store to promote the vid with 1. On success the request goes to the
     * ModeChecker with the entry's priority and trace, and the call returns true.
     */
    public boolean preloadFromCache(PlayInfo2 info) {
        boolean ok = PreloadManagerProvider.getInstance().getCache().store.promote(info.vid, 1);
        if (ok) {
            if (qualityAdapter != null) {
                qualityAdapter.addRequest(info.vid, info.priority, info.trace);
            }
            return true;
        }
        // Overwrites the caller's priority. 4 has bit 16 clear, so preloadNow's second promotion
        // attempt, which needs that bit, is skipped after a failure here.
        info.priority = 4;
        ModeChecker checker = qualityAdapter;
        if (checker != null) {
            String vid = info.vid;
            Integer flags = checker.stateFlags.get(vid);
            // clear the 0x10 bit if it is set
            if (flags != null && (flags & 0x10) == 16) {
                checker.stateFlags.put(vid, flags ^ 0x10);
            }
        }
        return false;
    }

    /**
     * Synchronized so that two threads cannot each build a scheduler. Repeated calls keep the
     * existing scheduler, map and LRU, but reset the delay policy and copy useNewPreload into the
     * scheduler's enabled flag.
     */
    public final synchronized void initCaches() {
        if (useNewPreload != null && !useNewPreload) {
            return;
        }

        if (pages == null) {
            pages = new DelayPolicy();
            pages.init(AppContextHolder.context);
        } else {
            pages.reset();
        }

        if (scheduler == null) {
            scheduler = new Scheduler();
            // The scheduler uses the same DelayPolicy that scheduleDelayed reads for its delay.
            scheduler.policy = pages;
        }

        if (pendingCallbacks == null) {
            pendingCallbacks = new HashMap<>(10);
        }

        if (preloadFlags == null) {
            preloadFlags = new LruCache<>(100);
        }

        scheduler.enabled = useNewPreload;
    }

    /**
     * Tries these steps in order: promote a stored entry whose quality matches, then promote a
     * cached vid whose priority has bit 16, then check the ModeChecker state of a known item, then
     * send a cached vid to requestNext, and finally ask the ModeChecker to preload the vid list
     * unless skipUps is set.
     */
    public void preloadNow(PlayInfo2 info) {
        if (TextUtils.isEmpty(info.vid)) {
            return;
        }
        boolean tryPreloadFromOldCache = true;
        if (!TextUtils.isEmpty(info.vid)) {
            PreloadEntry entry = PreloadCache.Holder.instance.getEntry(info.vid);
            // Auto-quality entries pass -1; otherwise the entry must match the default quality
            // from PlayerSettings.
            if (entry != null && entry.matchesQuality(info.autoQuality ? -1 : PlayerSettings.getDefaultQuality())) {
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = Logger.enabled;
                }
                // A successful promotion ends the call; a failure records 0 for the vid in
                // preloadFlags and moves on to the checks below.
                tryPreloadFromOldCache = !preloadFromCache(info);
                if (!tryPreloadFromOldCache) {
                    return;
                }
                if (preloadFlags != null) {
                    preloadFlags.put(info.vid, 0);
                }
            }
            if (PreloadManagerProvider.getInstance().getCache().isCached(info.vid) && (info.priority & 16) == 16) {
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = Logger.enabled;
                }
                tryPreloadFromOldCache = !preloadFromCache(info);
                // Here preloadFlags is written only when the promotion failed; success leaves
                // tryPreloadFromOldCache false and the check below returns.
                if (tryPreloadFromOldCache && preloadFlags != null) {
                    preloadFlags.put(info.vid, 0);
                }
            }
        }

        if (!tryPreloadFromOldCache) {
            return;
        }

        //若没有初始化adapter,则初始化
        if (qualityAdapter == null) {
            this.initListeners();
        }

        String vid = info.vid;
        PreloadItem item = PreloadCache.Holder.instance.getItem(vid);
        if (item != null) {
            ModeChecker checker = qualityAdapter;
            String trace = info.trace;
            boolean useTurbo = false;
            // Bit 1 of the state flags marks turbo. Bit 4 is set here if it is missing, but
            // notifyState receives the flags as read, before that change.
            Integer flags = checker.stateFlags.get(vid);
            if (flags != null) {
                if ((flags & 1) == 1) {
                    useTurbo = true;
                }
                if ((flags & 4) == 0) {
                    checker.stateFlags.put(vid, flags | 4);
                }
                checker.notifyState(null, vid, flags, trace);
            }
            if ((useTurbo || item.state == 1) && (System.currentTimeMillis() - 0) < 1000) {
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = Logger.enabled;
                }
                return;
            }
        }

        // A vid already in the manager's cache goes to requestNext with -1 instead of the list
        // preload below.
        if (PreloadManagerProvider.getInstance().getCache().isCached(info.vid)) {
            qualityAdapter.requestNext(vid, -1, info.trace);
            return;
        }

        if (DebugConfig.isDebug()) {
            boolean logEnabled = Logger.enabled;
        }

        if (info.skipUps) {
            return;
        }
        List<String> idList = MiscUtils.getVidList(vid);
        // A negative index falls back to the default quality, so index -1 becomes
        // PlayerSettings.getDefaultQuality().
        int idx = info.index < 0 ? PlayerSettings.getDefaultQuality() : info.index;
        qualityAdapter.preloadList(idList, idx, info.priority, info.trace);
    }

    /**
     * With turbo off, dispatch still happens when the ModeChecker allows the vid at its priority.
     * With turbo on, moreTurbo entries need enablePreloadMoreTurbo. Unless
     * enable_turbo_with_multi_player is set, playerType 0 in single-player mode and playerType 2
     * in dual-player mode are skipped. Otherwise dispatch runs without the isAllowed check.
     */
    public void turboPreload(PlayInfo2 info) {
        if (info == null) {
            return;
        }

        boolean moreTurbo = info.moreTurbo;
        if (!FeedSwitchConfig.getFlag("enableTurbo", "0")) {
            if (qualityAdapter != null && qualityAdapter.isAllowed(info.vid, info.priority)) {
                qualityAdapter.dispatch(info, info.vid);
            }
            return;
        }
        if (moreTurbo && !FeedSwitchConfig.getFlag("enablePreloadMoreTurbo", "0")) {
            return;
        }
        if (!FeedSwitchConfig.getFlag("enable_turbo_with_multi_player", "0")) {
            if (FeedSwitchConfig.isSinglePlayerMode() && info.playerType == 0) {
                return;
            } else if (FeedSwitchConfig.isDualPlayerMode() && info.playerType == 2) {
                return;
            }
        }

        if (qualityAdapter != null) {
            qualityAdapter.dispatch(info, info.vid);
        }
    }

    /**
     * immediately runs doPreload on the caller's thread. Otherwise the run is posted with the
     * DelayPolicy's delay (0 when there is none) under the vid's identity hash, which remove uses
     * to withdraw it; moreTurbo entries are not recorded in pendingIds.
     */
    public void scheduleDelayed(PlayInfo2 info, boolean immediately) {
        if (!FeedSwitchConfig.isEnabled() || !isValid(info)) {
            return;
        }

        if (immediately) {
            doPreload(info, false);
            return;
        }

        if (scheduler != null) {
            final int hash = System.identityHashCode(info.vid);
            if (!info.moreTurbo) {
                scheduler.pendingIds.put(hash, Boolean.TRUE);
            }
            scheduler.post(new Runnable() {
                @Override
                public void run() {
                    doPreload(info, false);
                }
            }, pages != null ? pages.delayMillis() : 0, hash);
        }
    }

    /**
     * Acts only when use_new_preload has already been read as true, since it never calls
     * initFlags, and the feed switch is on. The boolean picks priority 4 over 0, and Logger2.now()
     * is passed as the trace.
     */
    public void preloadVids(List<String> list, int quality, boolean index) {
        if (list == null || list.size() == 0) {
            return;
        }

        if (useNewPreload != null && useNewPreload && FeedSwitchConfig.isEnabled()) {
            if (qualityAdapter == null) {
                this.initListeners();
            }
            qualityAdapter.preloadList(list, quality, index ? 4 : 0, Logger2.now());
        }
    }

    /**
     * The page argument is always "UnknownPage". The type is "m3u8" or "mp4" by isTurbo when
     * fromOldCache is set, else "vid", and autoPlay becomes "1" or "0".
     */
    public final void reportPreload(PlayInfo2 info, boolean autoPlay, boolean isTurbo, boolean fromOldCache) {
        String page = null;
        if (TextUtils.isEmpty(page)) {
            page = "UnknownPage";
        }
        if (fromOldCache) {
            TLogReporter.report(page, info.vid, info.pageName, isTurbo ? "m3u8" : "mp4", autoPlay ? "1" : "0");
        } else {
            TLogReporter.report(page, info.vid, info.pageName, "vid", autoPlay ? "1" : "0");
        }
    }

    /**
     * Looks up the task stored under key and posts it again with the given delay through post;
     * nothing happens when the key is absent or its runnable has been collected.
     */
    public void cancelByKey(String key, int delay) {
        if (pendingCallbacks != null && pendingCallbacks.get(key) != null) {
            WeakReference<Runnable> ref = pendingCallbacks.get(key);
            final Runnable task = ref != null ? ref.get() : null;
            if (task != null) {
                post(task, delay);
            }
        }
    }

    /**
     * With autoPlay it only submits a known item's play url, resolved through
     * getUpsManager().resolveUrl, to the downloader, and skips items with no url or in state 2.
     * Otherwise it fills expireAt once; while that time lies ahead it may turbo-dispatch, preload
     * through preloadNow, or only report a url the ModeChecker already has; an expired entry is
     * reported and sent to preloadNow.
     */
    public void doPreload(PlayInfo2 info, boolean autoPlay) {
        if (autoPlay) {
            PreloadItem item = PreloadCache.Holder.instance.getItem(info.vid);
            if (item != null && !TextUtils.isEmpty(item.playUrl) && item.state != 2) {
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = Logger.enabled;
                }

                PreloadManagerImpl impl = (PreloadManagerImpl) PreloadManagerProvider.getInstance().getManager();
                String url = PreloadManagerProvider.getInstance().getUpsManager().resolveUrl(item.playUrl);
                Downloader downloader = impl.downloader;
                if (downloader != null) {
                    downloader.submit(info.vid, url, info.trace);
                } else if (DiagnosticUtil.isTraceEnabled()) {
                    DiagnosticUtil.trace();
                }
            } else {
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = Logger.enabled;
                }
            }
            return;
        }

        //若没有初始化adapter,则初始化
        if (qualityAdapter == null) {
            this.initListeners();
        }

        // Computed only while expireAt is 0, so later calls for the same entry reuse the first
        // result.
        if (info.expireAt == 0) {
            long now = System.currentTimeMillis();
            String url = info.url;
            int expiredSeconds;
            if (TextUtils.isEmpty(url)) {
                expiredSeconds = 3600;
            } else {
                // For a url containing "expire=120&sig=x", the value starts one character after
                // "expire" and runs to the next "&", giving 120 seconds and expireAt = now +
                // 120000. With no "&" it runs to the end. A bad number gives 0, so expireAt equals
                // now and the expired branch below runs. An empty url gives 3600 and a url without
                // "expire" gives 360000.
                int off = url.indexOf("expire");
                if (off >= 0) {
                    int end = url.indexOf("&", off);
                    if (end < 0) {
                        end = url.length();
                    }
                    try {
                        String expire = url.substring(off + "expire".length() + 1, end);
                        expiredSeconds = Integer.parseInt(expire);
                    } catch (Exception e) {
                        expiredSeconds = 0;
                    }
                } else {
                    expiredSeconds = 360000;
                }
            }
            // The product is long arithmetic, so large expire values do not wrap before they are
            // added to now.
            info.expireAt = now + expiredSeconds * 1000L;
        }
        if (info.expireAt > System.currentTimeMillis()) {
            PreloadEntry entry = PreloadCache.Holder.instance.getEntry(info.vid);
            if (!autoPlay && entry != null && !entry.matchesQuality(info.autoQuality ? -1 : PlayerSettings.getDefaultQuality())) {
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = Logger.enabled;
                }
                // Turbo runs here when scroll-back turbo is switched on or the ModeChecker allows
                // the vid; either way a quality mismatch ends the call.
                if (FeedSwitchConfig.getFlag("enableFeedTurboScrollBack", "0") || (qualityAdapter != null && qualityAdapter.isAllowed(info.vid, info.priority))) {
                    turboPreload(info);
                }

                return;
            }

            if (entry == null && qualityAdapter != null) {
                boolean local = false;
                if (!TextUtils.isEmpty(info.vid)) {
                    // An entry carrying extra data or its own url counts as local without asking
                    // the manager's cache.
                    if (info.extra != null || !TextUtils.isEmpty(info.url)) {
                        local = true;
                    } else {
                        local = PreloadManagerProvider.getInstance().getCache().isCached(info.vid);
                    }
                }
                if (local && qualityAdapter.isAllowed(info.vid, info.priority)) {
                    turboPreload(info);
                    return;
                }
            }

            if (entry != null && entry.expireAt > System.currentTimeMillis()) {
                reportPreload(info, autoPlay, false, false);
                preloadNow(info);
                return;
            }
            if (qualityAdapter == null) {
                this.initListeners();
            }
            // A url the ModeChecker already has ends the call with only a report, whose autoPlay
            // argument says whether the url contains "m3u8".
            String m3u8 = qualityAdapter.lookupUrl(info);
            boolean fromNew = false;
            if (!TextUtils.isEmpty(m3u8)) {
                fromNew = true;
                reportPreload(info, m3u8.contains("m3u8"), false, fromNew);
                return;
            }
            preloadNow(info);
            return;
        }

        reportPreload(info, autoPlay, false, false);
        preloadNow(info);
    }

    /**
     * Drops the delayed preload scheduleDelayed posted for the entry (keyed by the vid's identity
     * hash), if it has not run yet.
     */
    public void remove(PlayInfo2 info) {
        Scheduler sched = scheduler;
        if (info == null || info.vid == null || sched == null) {
            return;
        }
        final int hash = System.identityHashCode(info.vid);
        sched.pendingIds.remove(hash);
        if (FeedSwitchConfig.useMainQueue()) {
            TurboQueue.getInstance().removeById(hash);
        } else if (sched.handler != null) {
            sched.handler.removeMessages(hash);
        }
    }

    public static class Holder {
        /**
         * Built when Holder is first loaded, which also runs the constructor's initialisation and
         * config registration.
         */
        public static FeedPreloader instance = new FeedPreloader();
    }

    /**
     * Runs task after delay ms on the preload thread; when there is no preload scheduler (or it
     * is switched off) it runs at once on a thread of its own, so the task always runs.
     */
    public void execute(Runnable task, int delay) {
        if (task == null) {
            return;
        }
        if (scheduler == null) {
            initFlags();
        }
        Scheduler sched = scheduler;
        if (sched != null && sched.enabled) {
            sched.post(task, delay, -1);
        } else {
            new Thread(task, "feed-preload-task").start();
        }
    }
}
