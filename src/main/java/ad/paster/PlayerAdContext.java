/*
 * Holds the shared state of a player's ad layer and routes player, activity and broadcast events
 * to ad plugins. Plugins live in a SparseArray keyed by ad type, and each draws into one of four
 * full-size FrameLayouts owned here. The inner AdEventDispatcher takes player and activity
 * callbacks and forwards them to the plugins. Its onVideoPrepared rebuilds the plugin set from the
 * switches, hands each plugin its ad data and sets adStarted. An onRealVideoStart that arrives
 * before that is held in pendingRealStart and replayed once preparation ends. Layout listeners on
 * two containers record measured sizes into playerState and ask the plugins that depend on them to
 * redraw.
 */
package ad.paster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.ads.AdConfig;
import app.core.service.api.config.DebugConfig;
import app.context.AppContext;

import app.ads.config.AdSwitches;
import app.ads.config.IntHolder;
import app.ad.util2.AdHelper;
import app.ad.log.AdLog;
import app.common.helpers.MiscUtils;
import app.ad.listener.AdCallbackMarker;
import app.ad.listener.AdPlayer;
import app.ad.listener.AdStateListener;
import app.ad.listener.LifecycleAwareListener;
import app.ad.listener.PropertyProvider2;
import app.ad.model2.AdRequestParams;
import app.ad.model2.PlaybackTime;
import app.ad.state.AdPlaybackState;
import app.ad.bid2.PasterPresenter;
import app.ad.halfscreen.HalfScreenAdPresenter;
import app.ad.mid.paster.MidAdController;
import app.ad.pause.PauseAdController;
import app.ad.impression.ImpressionReporter;
import app.ad.bid3.BidPlayback;
import ad.player.state.PlayerState;
import ad.player.state.Size2;
import ad.popup.PopAdController;
import ad.popup.PopAdPresenter;
import ad.popup.PopAdPrefs;
import ad.popup.PopAdViewContract;
import ad.corner.scene.CornerScenePresenter;
import ad.interaction.state.BidInfoCache;
import ad.track.AdTracker;
import ad.track.UtTracker;
import ad.model.AdItem2;
import fenmenix.detail.AdPointProcessor;
import fenmenix.detail.AdPointState;
import fenmenix.detail.BaseAdHolder;
import fenmenix.detail.FenmeNixController;
import fenmenix.cache.TimePointCacheDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.LandingInfo;
import com.alimm.xadsdk.base.model.SeatInfo;
import com.youku.player.goplay.Point;
import com.youku.xadsdk.playerad.model.AdEvent;
import com.youku.xadsdk.playerad.model.VipErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The containers, layout listeners and dispatcher live as long as the instance; only plugin
 * entries and the per-video fields change when a video is prepared.
 */
public class PlayerAdContext {
    public Context context;
    public PropertyProvider2 playerCallback;
    public AdPlayer playerControl;

    public AdEventDispatcher eventDispatcher; // 向ui和数据业务插件分发事件
    public FrameLayout rootContainer;
    public FrameLayout pauseContainer;
    public FrameLayout overlayContainer;
    public FrameLayout popupContainer;
    public AdSwitches adSwitches;
    /**
     * Keys used in this class are 7, 8, 10, 23, 27, 917, 932 and 2008, and onVideoPrepared fills
     * them. SparseArray.append replaces an existing key's value, so each preparation swaps in new
     * instances under the same keys.
     */
    public SparseArray<FenmeNixController> plugins; // 按广告类型保存的插件
    public IntHolder adSettings;

    public PlayerState playerState; // 播放器的状态
    public AdRequestParams playerVideoInfo; // 播放信息
    /* 以下为广告打点相关数据 */
    public List<PlaybackTime> midAdPointList; // mid paster打点
    public AdPointState midAdHandler; // 广告打点逻辑
    public List<Point> pointOffsetList; // 广告偏移量

    /**
     * Set true at the end of plugin setup in onVideoPrepared and false again in onAdReset and
     * onAdStop; while false, onRealVideoStart is deferred.
     */
    public final AtomicBoolean adStarted;
    public VipErrorInfo vipErrorInfo;
    public LoginPayReceiver loginReceiver;
    /**
     * Records an onRealVideoStart that came in while adStarted was false; onVideoPrepared clears
     * it with compareAndSet and replays the call once.
     */
    public final AtomicBoolean pendingRealStart;
    public AdStateListener adStateTracker;
    public AdPlaybackState visibilityTracker;
    public List<BidInfo> bidInfoList;

    /**
     * Tracks the overlay container's measured size in playerState.lastState. A size change
     * refreshes the plugin under 917 through refreshPlugins(2).
     */
    public android.view.ViewTreeObserver.OnGlobalLayoutListener overlayLayoutListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int newWidth = overlayContainer.getMeasuredWidth();
            int newHeight = overlayContainer.getMeasuredHeight();
            Size2 state = PlayerAdContext.this.playerState.lastState;

            // A zero measurement means the view has not been laid out yet, so it is ignored rather
            // than stored. If width and height both change in one pass, the refresh runs twice.
            if(newWidth != 0 && newWidth != state.width) {
                state.width = newWidth;
                boolean debug = AdConfig.debug;
                PlayerAdContext.this.refreshPlugins(2);
            }

            if(newHeight != 0 && newHeight != state.height) {
                state.height = newHeight;
                boolean debug = AdConfig.debug;
                PlayerAdContext.this.refreshPlugins(2);
            }
        }
    };

    /**
     * Same pattern for the pause container, stored in playerState.state, with refreshPlugins(1)
     * refreshing the plugins under 23 and 10.
     */
    public android.view.ViewTreeObserver.OnGlobalLayoutListener bannerLayoutListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int newWidth = pauseContainer.getMeasuredWidth();
            int newHeight = pauseContainer.getMeasuredHeight();
            Size2 state = PlayerAdContext.this.playerState.state;

            if(newWidth != 0 && newWidth != state.width) {
                state.width = newWidth;
                boolean debug = AdConfig.debug;
                PlayerAdContext.this.refreshPlugins(1);
            }

            if(newHeight != 0 && newHeight != state.height) {
                state.height = newHeight;
                boolean debug = AdConfig.debug;
                PlayerAdContext.this.refreshPlugins(1);
            }
        }
    };

    /**
     * Builds the four detached containers and the dispatcher and registers the login/pay receiver.
     * The caller then places the containers with attachContainer; plugins are created only later,
     * in onVideoPrepared.
     */
    public PlayerAdContext(Context context, AdPlayer playerControl, PropertyProvider2 playerCallback, IntHolder adSettings) {
        if (AdConfig.debug) {
            String message = "PlayerAdContext: context = " + context + ", playerImpl = " + playerControl;
        }
        this.context = context;
        this.playerControl = playerControl;
        this.playerCallback = playerCallback;
        this.adSettings = adSettings;
        this.adSwitches = new AdSwitches();
        this.plugins = new SparseArray();
        this.playerVideoInfo = new AdRequestParams();
        this.playerState = new PlayerState(playerControl);
        this.visibilityTracker = new AdPlaybackState(playerControl);
        this.adStarted = new AtomicBoolean(false);
        this.pendingRealStart = new AtomicBoolean(false);
        this.rootContainer = new FrameLayout(context);
        this.rootContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.pauseContainer = new FrameLayout(context);
        this.pauseContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.overlayContainer = new FrameLayout(context);
        this.overlayContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.popupContainer = new FrameLayout(context);
        this.popupContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Listeners are added to the observers of views that are not attached yet; Android carries
        // them over to the window's observer once the views are attached, so size tracking starts
        // with the first real layout.
        ViewTreeObserver observer = this.pauseContainer.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(bannerLayoutListener);
        observer = this.overlayContainer.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(overlayLayoutListener);

        this.eventDispatcher = new AdEventDispatcher();
        this.registerLoginReceiver(context);
    }

    /**
     * Type 0 is the root, 1 the pause, 2 the overlay and 3 the popup container; any other value
     * adds nothing. Each container can have only one parent, so calling twice with the same type
     * fails inside addView.
     */
    public void attachContainer(int type, FrameLayout container) {
        if (type == 0) {
            container.addView(this.rootContainer);
        } else if (1 == type) {
            container.addView(this.pauseContainer);
        } else if (2 == type) {
            container.addView(this.overlayContainer);
        } else if (3 == type) {
            container.addView(this.popupContainer);

            // Attaching the popup container is also the moment the pop plugin under 2008 is shown.
            // onVideoPrepared only ever stores a PopAdPresenter under that key, which the cast
            // relies on.
            FenmeNixController controller = this.plugins.get(2008);
            if (controller != null) {
                PopAdPresenter presenter = (PopAdPresenter)controller;
                // While the main video is playing, the pop ad is not shown; instead a loss event
                // with code "120" is reported for its bid.
                if (presenter.host.playerState.isPlaying()) {
                    BidInfo bidInfo = ((BaseAdHolder)presenter.model).bidInfo;
                    ad.weex.util.AdHelper.reportLossEvent(bidInfo, 2008, "120", null, null);
                } else {
                    boolean debug = AdConfig.debug;
                    BaseAdHolder entity = (BaseAdHolder)presenter.model;
                    BidInfo bidinfo = entity.bidInfo;
                    // Without a bid nothing is shown, and the day counter and first-show time stay
                    // untouched.
                    if (bidinfo != null) {
                        PlayerAdContext ad = presenter.host;
                        ViewGroup containver = presenter.container;
                        AdInfo ad_info = entity.adInfo;
                        // The controller is built from the presenter's own host and container and
                        // stored back on the presenter, so later close handling in onAdPluginEvent
                        // finds it through presenter.popView.
                        presenter.popView = new PopAdController(ad, containver, bidinfo, presenter);
                        BidInfoCache.getInstance().add(bidinfo);
                        ((PopAdController)presenter.popView).show();
                        // Only in the middle-video case, whose starts onRealVideoStart counts, are the
                        // cached status and flag reset.
                        if(!presenter.isNotMiddleVideo()) {
                            PopAdPrefs.cachedStatus = 0;
                            PopAdPrefs.cachedFlag = true;
                        }

                        //一天展示的次数
                        PopAdPrefs.cachedDayShowCount = PopAdPrefs.getDayShowCount();
                        try {
                            AppContext.checkContext();
                            Context appContext = AppContext.context;
                            SharedPreferences.Editor editor = appContext.getSharedPreferences("pop_data", 0).edit();
                            ++PopAdPrefs.cachedDayShowCount;
                            editor.putInt("keyPopDayShowCount", PopAdPrefs.cachedDayShowCount);
                            editor.apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //记录首次展示时间
                        PopAdPrefs.cachedFirstShowTime = PopAdPrefs.getFirstShowTime();
                        if (PopAdPrefs.cachedFirstShowTime == 0) {
                            try {
                                AppContext.checkContext();
                                Context appContext = AppContext.context;
                                SharedPreferences.Editor editor = appContext.getSharedPreferences("pop_data", 0).edit();
                                PopAdPrefs.cachedFirstShowTime = System.currentTimeMillis();
                                editor.putLong("keyPopFirstShowTime", PopAdPrefs.cachedFirstShowTime);
                                editor.apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing if no plugin has that key; the entry stays in the map, so later dispatcher
     * calls still reach it.
     */
    public void destroyPlugin(int adType) {
        FenmeNixController plugin = this.plugins.get(adType);
        if (plugin != null) plugin.onDestroyState();
    }

    /**
     * Priority is 6 while the media player reports an ad on screen and 7 otherwise. The caller
     * receives the request with priority already set.
     */
    public AdItem2 createLandingRequest(List<LandingInfo> urls, BidInfo bidInfo) {
        AdItem2 adInfo = new AdItem2(urls, bidInfo);
        int priority = this.playerState.mediaPlayer.isAdShowing() ? 6 : 7;
        boolean debug = AdConfig.debug;
        adInfo.priority = priority;
        return adInfo;
    }

    /**
     * Returns false when no video info is held, as well as when it is not loaded.
     */
    public boolean hasVideoInfo() {
        return this.playerVideoInfo != null ? this.playerVideoInfo.loaded : false;
    }

    /**
     * False both when no plugin has that key and when the plugin says it is hidden.
     */
    public boolean isPluginShowing(int adType) {
        FenmeNixController provider = this.plugins.get(adType);
        return provider != null && provider.isShowing();
    }

    /**
     * Undoes markVisible. The ad type falls into one of three groups, each with its own flag set
     * and player state id: the range check (tested first) uses 0, types 23 and 27 use 1, and 917
     * uses 2. The player hears false only when the group's set becomes empty. For example, with 23
     * and 27 both marked, clearing 23 leaves state 1 true until 27 is cleared too. Types in no
     * group are ignored, as is everything when the tracker has no player.
     */
    public void clearVisibility(int adType) {
        AdPlaybackState tracker = this.visibilityTracker;
        boolean debug = AdConfig.debug;
        if (tracker.player != null) {
            if (tracker.isStatusInRange(adType)) {
                tracker.startedFlags.delete(adType);
                if (debug) {
                    tracker.startedFlags.size();
                }
                if (tracker.startedFlags.size() <= 0) {
                    tracker.player.updateState(0, false);
                }
            } else if(23 == adType ||
                    27 == adType){//Special value [23,27]
                tracker.endedFlags.delete(adType);
                if (debug) {
                    tracker.endedFlags.size();
                }
                if (tracker.endedFlags.size() <= 0) {
                    tracker.player.updateState(1, false);
                }

            } else if(917 == adType){//Special value [917]
                tracker.pendingFlags.delete(adType);
                if (debug) {
                    tracker.pendingFlags.size();
                }
                if (tracker.pendingFlags.size() <= 0) {
                    tracker.player.updateState(2, false);
                }
            }
        }

    }

    /**
     * Adds the type to its group's flag set and reports true for that group's state id each time,
     * even if the flag was already set. Grouping matches clearVisibility, so paired calls keep the
     * sets balanced.
     */
    public void markVisible(int adType) {
        AdPlaybackState tracker = this.visibilityTracker;

        boolean debug = AdConfig.debug;
        if (tracker.player != null) {
            if (tracker.isStatusInRange(adType)) {
                tracker.startedFlags.put(adType, true);
                tracker.player.updateState(0, true);
            } else if ((23 == adType) ||
                    (27 == adType)) {//Special value [23,27]

                tracker.endedFlags.put(adType, true);
                tracker.player.updateState(1, true);
            } else if(917 == adType){//Special value [917]
                tracker.pendingFlags.put(adType, true);
                tracker.player.updateState(2, true);
            }
        }
    }

    /**
     * Flag 1 comes from the pause container's size change and refreshes the corner and pause
     * plugins; flag 2 comes from the overlay change and refreshes the plugin under 917. The
     * instanceof checks also skip missing keys, because null fails them.
     */
    public void refreshPlugins(int flag) {
        boolean debug = AdConfig.debug;
        if (1 == flag) {
            FenmeNixController plugin = this.plugins.get(23);
            if (plugin instanceof CornerScenePresenter) plugin.onAdStart();
            plugin = this.plugins.get(10);
            if (plugin instanceof PauseAdController) plugin.onAdStart();
        }

        if (2 == flag) {
            FenmeNixController plugin = this.plugins.get(917);
            if (plugin instanceof fenmenix.ui.FenmeNixController) plugin.onAdStart();
        }
    }

    /**
     * Registers only while no receiver is held, so repeated calls (the constructor, then event
     * type 3) never register twice. onAdEvent type 4 unregisters and clears the field, which
     * allows a later registration.
     */
    public final void registerLoginReceiver(Context context) {
        if (this.loginReceiver == null) {
            this.loginReceiver = new LoginPayReceiver();
            // The filter covers exactly the login and H5 pay actions that LoginPayReceiver checks
            // again on receipt.
            IntentFilter filter = MiscUtils.createIntentFilter("com.youku.action.LOGIN", "com.youku.action.H5_PAY");
            context.registerReceiver(this.loginReceiver, filter);
        }
    }

    /**
     * Inner class, so it reads and writes the outer plugins, containers and flags directly. Every
     * fan-out loop walks the plugins in ascending key order.
     */
    public class AdEventDispatcher implements AdCallbackMarker, LifecycleAwareListener {

        /**
         * Counts dispatched seconds since the last onAdReset and is passed to plugins with each
         * second.
         */
        public int eventSeq;
        /**
         * Starts at 0, so a position inside the first second (for example 500 ms) right after a
         * reset is not dispatched.
         */
        public int lastSecond; // 避免重复处理进度

        /**
         * Only a PasterPresenter under that key gets the call, as startAd(type); other plugin
         * kinds and missing keys are ignored.
         */
        public void onAdProgress(int adType, int type) {
            boolean debug = AdConfig.debug;
            FenmeNixController plugin = plugins.get(adType);
            if (plugin instanceof PasterPresenter) {
                ((PasterPresenter)plugin).startAd(type);
            }
        }

        /**
         * Event types 3 and 4 control the login/pay receiver and are consumed here; every other
         * type goes only to the plugin registered for adType.
         */
        public void onAdEvent(int adType, AdEvent event) {
            if (AdConfig.debug) {
                String message = "onAdEvent: adType =" + adType + ", event = " + event;
            }
            if (event.getType() == 3) {
                registerLoginReceiver(context);
                return;
            } else if (event.getType() == 4) {
                // Unregisters from the outer context, the same one the constructor registered on;
                // the null check keeps a repeated type 4 from unregistering twice.
                Context context_1 = context;
                if (loginReceiver != null) {
                    context_1.unregisterReceiver(loginReceiver);
                    loginReceiver = null;
                }
                return;
            }
            FenmeNixController plugin = plugins.get(adType);
            if (plugin != null) {
                plugin.onAdEvent(event);
            }
        }

        /**
         * Forwards the value as onPlayProgress, and only to a PasterPresenter under that key.
         */
        public void onAdCountdown(int adType, int type) {

            FenmeNixController plugin = plugins.get(adType);
            if (plugin instanceof PasterPresenter) {
                ((PasterPresenter)plugin).onPlayProgress(type);
            }
        }

        /**
         * Forwards the value as onPlayEnd, and only to a PasterPresenter under that key.
         */
        public void onAdVolume(int adType, int type) {
            boolean debug = AdConfig.debug;
            FenmeNixController plugin = plugins.get(adType);
            if (plugin instanceof PasterPresenter) {
                ((PasterPresenter)plugin).onPlayEnd(type);
            }
        }

        /**
         * A paster plugin gets both values as onError. For the pop plugin, w selects an action and
         * h is its argument; other w values do nothing.
         */
        public void onAdPluginEvent(int adType, int w, int h) {
            boolean debug = AdConfig.debug;
            FenmeNixController plugin = plugins.get(adType);

            if (plugin instanceof PasterPresenter) {
                ((PasterPresenter)plugin).onError(w, h);
            } else if (plugin instanceof PopAdPresenter) {
                PopAdPresenter presenter = (PopAdPresenter)plugin;
                // w == 99 closes the pop ad with h as the reported reason, and only when its main
                // or sub view is currently visible, so a hidden ad is not reported closed.
                if (99 == w) {
                    PopAdViewContract popView = presenter.popView;
                    if (popView != null) {
                        PopAdController controller = (PopAdController)popView;
                        if (controller.mainVisible || controller.subVisible) {
                            presenter.reportClose(String.valueOf(h));
                            presenter.onClose();
                        }
                    }
                } else if (100 == w) {
                    // w == 100 reports a loss for the pop bid: code "121" when h is 1, "122" for
                    // any other h.
                    String code = h == 1 ? "121" : "122";
                    ad.weex.util.AdHelper.reportLossEvent(((BaseAdHolder)presenter.model).bidInfo, 2008, code, null, null);
                }
            }
        }

        /**
         * Every activity callback is passed to all plugins. The size is read once before the loop,
         * so the map must not change while plugins handle the callback.
         */
        @Override
        public void onActivityStart() {
            boolean debug = AdConfig.debug;
            int size = plugins.size();

            for(int i = 0; i < size; ++i) plugins.valueAt(i).onActivityStart();

        }


        @Override
        public void onActivityResume() {
            boolean debug = AdConfig.debug;
            int size = plugins.size();

            for(int i = 0; i < size; ++i) plugins.valueAt(i).onActivityResume();
        }

        @Override
        public void onActivityPause() {
            boolean debug = AdConfig.debug;
            int size = plugins.size();

            for(int i = 0; i < size; ++i) plugins.valueAt(i).onActivityPause();
        }

        @Override
        public void onActivityStop() {
            boolean debug = AdConfig.debug;
            int size = plugins.size();

            for(int i = 0; i < size; ++i) plugins.valueAt(i).onActivityStop();
        }

        /**
         * Plugins exist and have data only after onVideoPrepared, so an earlier call is only
         * recorded, and onVideoPrepared replays it at its end.
         */
        public void onRealVideoStart() {
            boolean debug = AdConfig.debug;
            // onVideoPrepared 尚未执行时, 待其执行完再补发
            if (!adStarted.get()) {
                pendingRealStart.set(true);
                return;
            }

            for(int i = 0; i < plugins.size(); ++i) {
                FenmeNixController plugin = plugins.valueAt(i);
                plugin.onRealVideoStart();
            }
        }

        /**
         * Hides every plugin without removing it or clearing its state.
         */
        public void onAdPlayComplete() {
            boolean debug = AdConfig.debug;
            for(int i = 0; i < plugins.size(); ++i) {
                FenmeNixController plugin = plugins.valueAt(i);
                plugin.onHide();
            }
        }

        /**
         * Positions arrive in milliseconds and are turned into whole seconds with floor: 2999 ms
         * gives 2 and 3000 ms gives 3. Only a change of second reaches the plugins, through
         * onSizeChanged with the second and a rising sequence number.
         */
        public void onPlayerPosition(int currentPosition) {
            int second = (int) Math.floor(currentPosition / 1000D);
            if (lastSecond == second) return;
            lastSecond = second;

            eventSeq++;
            // 播放进度变化，按秒分发
            for(int i = 0; i < plugins.size(); ++i) {
                FenmeNixController plugin = plugins.valueAt(i);
                plugin.onSizeChanged(second, eventSeq);
            }
        }

        /**
         * Resets every plugin and the per-second counters. It also drops the attribute mask that
         * onVideoPrepared stored under key 7 in the shared bid cache, and clears adStarted so a
         * following onRealVideoStart waits for the next preparation.
         */
        public void onAdReset() {
            boolean debug = AdConfig.debug;
            for(int i = 0; i < plugins.size(); ++i) {
                FenmeNixController plugin = plugins.valueAt(i);
                plugin.onReset();
            }
            eventSeq = 0;
            lastSecond = 0;
            BidInfoCache cache = BidInfoCache.getInstance();
            SparseArray<Long> masks = cache.attributeMasks;
            if (masks != null) {
                masks.remove(7);
            }
            PlayerAdContext.this.adStarted.set(false);
        }

        /**
         * Destroys plugin state but keeps the entries, which onVideoPrepared replaces on the next
         * video.
         */
        public void onAdStop() {
            boolean debug = AdConfig.debug;
            for(int i = 0; i < plugins.size(); ++i) {
                FenmeNixController plugin = plugins.valueAt(i);
                plugin.onDestroyState();
            }
            PlayerAdContext.this.adStarted.set(false);
        }

        public void onAdPlay() {
            boolean debug = AdConfig.debug;
            for(int i = 0; i < plugins.size(); i++) plugins.valueAt(i).onAdEnd();
        }

        /**
         * The corner plugin's visibility flag is set before its onAdStart runs, so that call
         * already sees the new value; every plugin gets onAdStart.
         */
        public void onAdPauseChanged(boolean avisible) {
            boolean debug = AdConfig.debug;
            for(int i = 0; i < plugins.size(); i++) {
                if (plugins.valueAt(i) instanceof CornerScenePresenter) {
                    ((CornerScenePresenter)plugins.valueAt(i)).visibleFlag.set(avisible);
                }
                plugins.valueAt(i).onAdStart();
            }
        }


        /**
         * Entry point for a new video. It sets the switches, builds or replaces plugins, stores
         * the video fields and sends traces. It then splits the ad data among plugins, starts time
         * point loading and finally replays a deferred onRealVideoStart.
         */
        public void onVideoPrepared(AdRequestParams playerVideoInfo, AdInfo adInfo,
                                    List<PlaybackTime> midAdPointInfoList, List<Point> pointOffsetList, String splitAdInfo, VipErrorInfo vipErrorInfo) {
            if (AdConfig.debug) {
                String message = "onVideoPrepared: playerVideoInfo = " + playerVideoInfo
                        + ", midAdPointInfoList = " + midAdPointInfoList + "\uff0c pointOffsetList = " + pointOffsetList
                        + ", vipErrorInfo = " + vipErrorInfo;
            }

            // Three modes. Restricted mode turns off the listed switches but does not assign
            // halfScreenEnabled or popupEnabled, so those keep their earlier values. retryCount 1
            // leaves only the half-screen switch on, and any other value turns all switches on.
            AdSwitches switches = adSwitches;
            int playFlag = playerVideoInfo.retryCount;
            boolean debug = AdConfig.debug;
            if (debug) {
                DebugConfig.isRestrictedMode();
            }
            if (DebugConfig.isRestrictedMode()) {
                switches.bidPlaybackEnabled = false;
                switches.pasterEnabled = false;
                switches.floatEnabled = false;
                switches.cornerEnabled = false;
                switches.impressionEnabled = false;
                switches.popAdEnabled = false;
                switches.adPointEnabled = false;
            } else if (1 == playFlag) {
                switches.halfScreenEnabled = false;
                switches.pasterEnabled = false;
                switches.popupEnabled = false;
                switches.cornerEnabled = false;
                switches.floatEnabled = false;
                switches.impressionEnabled = false;
                switches.bidPlaybackEnabled = false;
                switches.popAdEnabled = false;
                switches.adPointEnabled = false;
                switches.halfScreenEnabled = true;
            } else {
                switches.halfScreenEnabled = true;
                switches.pasterEnabled = true;
                switches.popupEnabled = true;
                switches.cornerEnabled = true;
                switches.floatEnabled = true;
                switches.impressionEnabled = true;
                switches.bidPlaybackEnabled = true;
                switches.popAdEnabled = true;
                switches.adPointEnabled = true;
            }
            // Each enabled switch creates a fresh plugin and appends it, replacing any earlier
            // entry under that key. This method makes no call on the replaced instance.
            if (PlayerAdContext.this.adSwitches.halfScreenEnabled) {
                HalfScreenAdPresenter presenter = new HalfScreenAdPresenter(PlayerAdContext.this, rootContainer);
                plugins.append(7, presenter);
            } else plugins.delete(7);

            if (PlayerAdContext.this.adSwitches.pasterEnabled) {
                MidAdController controller = new MidAdController(PlayerAdContext.this, rootContainer);
                plugins.append(8, controller);
            } else {
                plugins.delete(8);
            }

            if (PlayerAdContext.this.adSwitches.bidPlaybackEnabled) {
                BidPlayback presenter = new BidPlayback(PlayerAdContext.this, pauseContainer);
                plugins.append(27, presenter);
            } else {
                plugins.delete(27);
            }
            if (PlayerAdContext.this.adSwitches.popupEnabled) {
                //Need remove before added to disable to receive intent
                FenmeNixController corner = plugins.get(10);
                // The old pause controller's local receiver is removed and nulled before the new
                // controller is created, so that only the new instance keeps receiving those
                // intents.
                if (corner instanceof PauseAdController) {
                    PauseAdController corner_1 = (PauseAdController)corner;
                    LocalBroadcastManager.getInstance(corner_1.host.context).unregisterReceiver(corner_1.resumeReceiver);
                    corner_1.resumeReceiver = null;
                }
                PauseAdController controller = new PauseAdController(PlayerAdContext.this, rootContainer);
                plugins.append(10, controller);
            } else {
                plugins.delete(10);
            }

            if (PlayerAdContext.this.adSwitches.cornerEnabled) {
                CornerScenePresenter presenter = new CornerScenePresenter(PlayerAdContext.this, pauseContainer);
                plugins.append(23, presenter);
            } else {
                plugins.delete(23);
            }

            if (PlayerAdContext.this.adSwitches.floatEnabled) {
                fenmenix.ui.FenmeNixController controller = new fenmenix.ui.FenmeNixController(PlayerAdContext.this, overlayContainer);
                plugins.append(917, controller);
            } else {
                plugins.delete(917);
            }

            if (PlayerAdContext.this.adSwitches.impressionEnabled) {
                ImpressionReporter controller = new ImpressionReporter(PlayerAdContext.this, overlayContainer);
                plugins.append(932, controller);
            } else {
                plugins.delete(932);
            }

            // Unlike the others, the pop plugin is kept when one already exists, so its state
            // (popView in particular) survives across videos.
            if (PlayerAdContext.this.adSwitches.popAdEnabled) {
                FenmeNixController plugin = plugins.get(2008);
                if (plugin == null) {
                    PopAdPresenter controller = new PopAdPresenter(PlayerAdContext.this, popupContainer);
                    plugins.append(2008, controller);
                }
            } else {
                plugins.delete(2008);
            }

            if (PlayerAdContext.this.adSwitches.adPointEnabled) {
                PlayerAdContext.this.midAdHandler = new AdPointState(PlayerAdContext.this);
            } else {
                PlayerAdContext.this.midAdHandler = null;
            }

            // Set after every plugin entry exists, so onRealVideoStart from here on reaches the
            // new set rather than being deferred.
            PlayerAdContext.this.adStarted.set(true);
            {
                PlayerAdContext context = PlayerAdContext.this;
                AdSwitches sw = context.adSwitches;
                if (context.plugins != null) {
                    // Each plugin's enabled state is taken from the switch for its own key, so a
                    // plugin kept from an earlier video follows the current switches.
                    for (int i = 0; i < context.plugins.size(); i++) {
                        int key = context.plugins.keyAt(i);
                        FenmeNixController provider = context.plugins.get(key);
                        boolean debug_each = AdConfig.debug;
                        if (provider != null) {
                            provider.setEnable(sw.isEnabled(key));
                        }
                    }
                }
            }
            // Stored before the traces and data hand-off below, because plugins and midAdHandler
            // read these host fields.
            PlayerAdContext.this.vipErrorInfo = vipErrorInfo;
            midAdPointList = midAdPointInfoList;
            PlayerAdContext.this.playerVideoInfo = playerVideoInfo;

            {
                // Sends one "xad_vv" trace per preparation, with fields from the video info.
                // "politics" is "1" or "0" depending on the helper's check of the video's URLs.
                HashMap<String, String> aggOption = new HashMap<>();
                aggOption.put("vid", playerVideoInfo.format);
                aggOption.put("live_id", playerVideoInfo.source);
                aggOption.put("is_vip", String.valueOf(playerVideoInfo.skippable));
                aggOption.put("vc", String.valueOf(playerVideoInfo.loaded));
                aggOption.put("media_type", String.valueOf(playerVideoInfo.retryCount));
                aggOption.put("politics", AdHelper.containsPoliticsKey(playerVideoInfo.urls) ? "1" : "0");
                UtTracker.getInstance().sendTrace("xad_vv", "8001", playerVideoInfo.tag, aggOption);
            }

            PlayerAdContext.this.pointOffsetList = pointOffsetList;
            // Builds one "r:start-duration-shifted;" entry per point. The values are seconds: the
            // point's c and p divided by 1000, and the shifted start is c plus the durations of
            // earlier points. For example, points (a, c=60000, p=15000) and (b, c=120000, p=30000)
            // give "a:60-15-60;b:120-30-135;". Any exception skips the trace.
            if (pointOffsetList != null && !pointOffsetList.isEmpty()) {
                String vid = playerVideoInfo.format;
                List<Point> p1 = PlayerAdContext.this.pointOffsetList;
                try {
                    HashMap<String, String> ut = new HashMap<>(16);
                    int adTotalDurationMillis = 0;
                    StringBuilder sb = new StringBuilder();

                    for (Point info : p1) {

                        int adDurationSeconds = info.p / 1000;
                        int adToltlaSeconds = info.c / 1000;

                        sb.append(info.r);
                        sb.append(":");
                        sb.append(adToltlaSeconds);
                        sb.append("-");
                        sb.append(adDurationSeconds);
                        sb.append("-");
                        sb.append(adToltlaSeconds + adTotalDurationMillis);
                        sb.append(";");
                        adTotalDurationMillis += adDurationSeconds;
                    }
                    ut.put("vids", sb.toString());
                    ut.put("vid", vid);
                    UtTracker.getInstance().sendTrace("xad_dot_offset", String.valueOf(10000), vid, ut);
                } catch (Exception ignored) {
                }
            }

            // When the video info is not loaded, both parts come from the combined ad info, split
            // under 7 and 27. When it is loaded, mid gets the whole adInfo and the pause part is
            // parsed from splitAdInfo. A JSON parse failure is logged and leaves pauseAdInfo null.
            AdInfo midAdInfo = adInfo;
            AdInfo pauseAdInfo = null;

            if (!playerVideoInfo.loaded) {
                if (adInfo != null) {
                    midAdInfo = adInfo.getSplitAdInfo(7);
                    pauseAdInfo = adInfo.getSplitAdInfo(27);
                } else {
                    midAdInfo = null;
                }
            } else {
                try {
                    pauseAdInfo = JSON.parseObject(splitAdInfo, AdInfo.class);
                } catch (JSONException e) {
                    AdLog.logError("PlayerAdEventDispatcher", "onVideoPrepared: parseAd failed.", e);
                }
            }

            // Mid data with bids is reported and passed to the plugin under 7. A non-zero
            // attribute mask is stored under 7 in the shared bid cache, creating the cache's array
            // on first use; onAdReset removes it.
            if (AdHelper.hasBidInfoList(midAdInfo)) {
                AdTracker.reportNodePrepared(midAdInfo, playerVideoInfo, 7);
                FenmeNixController paster = plugins.get(7);
                if (paster != null) paster.onData(midAdInfo);
                if (midAdInfo.getAttributeMask() != 0L) {
                    BidInfoCache cache = BidInfoCache.getInstance();
                    long attributeMask = midAdInfo.getAttributeMask();
                    if (cache.attributeMasks == null) {
                        cache.attributeMasks = new SparseArray<>();
                    }
                    cache.attributeMasks.put(7, attributeMask);
                }
            }
            // Pause data reaches the plugin under 27 only with its switch on and bids present.
            // Each bid is stamped with the response's request id under "reqid" before the flat bid
            // list is passed on.
            if (PlayerAdContext.this.adSwitches.isEnabled(27) && AdHelper.hasBidInfoList(pauseAdInfo)) {
                FenmeNixController corner = plugins.get(27);
                if (corner != null) {
                    //每个bid中增加requestId
                    if (null != pauseAdInfo && null != pauseAdInfo.getSeatList()) {
                        List<SeatInfo> seatInfoList = pauseAdInfo.getSeatList();
                        for (SeatInfo seat : seatInfoList) {
                            if(null != seat.getBidList()) {
                                for (BidInfo bidInfo : seat.getBidList()) {
                                    bidInfo.putExtend("reqid", pauseAdInfo.getRequestId());
                                }
                            }
                        }
                    }
                    corner.onData(pauseAdInfo.getBidInfoList());
                }
            }

            // The plugin under 8 gets its trigger only when the point list is non-null and its
            // switch is on.
            if (PlayerAdContext.this.midAdPointList != null) {
                if (PlayerAdContext.this.adSwitches.isEnabled(8)) {
                    FenmeNixController sceneplugin = plugins.get(8);
                    if (sceneplugin != null) sceneplugin.onData(null);
                }
            }

            // Time points are reloaded only when retryCount is 0. The check reads
            // host.playerVideoInfo, which already holds the new info. The three ad lists are
            // cleared before a new loader starts, so no entries from the previous video are left.
            if (PlayerAdContext.this.midAdHandler != null) {
                AdPointState state_1 = PlayerAdContext.this.midAdHandler;
                if (state_1.host.playerVideoInfo.retryCount == 0) {
                    state_1.sceneAds.clear();
                    state_1.softAds.clear();
                    state_1.keyframeAds.clear();
                    state_1.loader = new TimePointCacheDao(playerVideoInfo.format, playerVideoInfo.tag);
                    state_1.loader.requestTimePoints(new AdPointProcessor(state_1));
                }
            }
            // These plugins get a null payload as their start signal; the shown code gives them no
            // ad data.
            FenmeNixController plugin = plugins.get(10);
            if (plugin != null) plugin.onData(null);
            plugin = plugins.get(932);
            if (plugin != null) plugin.onData(null);
            plugin = plugins.get(23);
            if (plugin != null) plugin.onData(null);
            plugin = plugins.get(2008);
            if (plugin != null) plugin.onData(null);
            // compareAndSet makes the deferred start replay exactly once and clears the flag for
            // the next video.
            if (PlayerAdContext.this.pendingRealStart.compareAndSet(true, false)) {
                onRealVideoStart();
            }
        }
    }

    /**
     * Registered on the player context by registerLoginReceiver and removed on event type 4 in
     * onAdEvent.
     */
    public class LoginPayReceiver extends BroadcastReceiver {
        public LoginPayReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean receiver = AdConfig.debug;
                String intentName = intent.getAction();
                // Actions are re-checked even though the filter already limits them. Only
                // PasterPresenter plugins are notified, through onUserLogin, for both login and H5
                // pay.
                if (TextUtils.equals(intentName, "com.youku.action.LOGIN") || TextUtils.equals(intentName, "com.youku.action.H5_PAY")) {
                    PlayerAdContext context_1 = PlayerAdContext.this;
                    if (context_1.plugins != null) {

                        for(int i = 0; i < context_1.plugins.size(); ++i) {
                            FenmeNixController plugin = context_1.plugins.valueAt(i);
                            if (plugin instanceof PasterPresenter) ((PasterPresenter)plugin).onUserLogin();
                        }

                    }
                }
            }
        }
    }
}
