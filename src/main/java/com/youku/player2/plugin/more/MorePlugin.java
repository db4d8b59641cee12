/*
 * Drives a player's full-screen "more" panel. The plugin creates a MoreOverlayView, binds itself
 * to it, and then serves as the panel's back end, turning panel actions into event-bus posts,
 * persisted preferences and analytics records. Bus subscriptions registered in the constructor
 * keep the panel in step with the player: screen-mode changes, gestures, volume keys, new requests
 * and player release hide it, while config, video-start and binge-watching events refresh it.
 * Shared state includes the screen_mode preference, which changeCanvas writes, onRealVideoStart
 * re-applies and onScroll checks, plus the background flag, reopen counter and current tip that
 * drive the auto picture-in-picture prompts. Nearly every method first asks InstrumentAPI.support
 * whether its key is handled by $surgeonFlag, and if so hands the whole call there instead of
 * running its own body.
 */
package com.youku.player2.plugin.more;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.phone.freeflow.FreeFlowTryOutStatus;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.phone.lifecycle.app.OnAppBackground;
import com.youku.phone.lifecycle.app.OnAppForeground;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.resource.widget.YKCommonDialog;

import app.format.PlanetUtils;
import app.util3.NetworkUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.util3.PlayerPreferences;
import app.remoteconfig.RemoteConfig;
import app.core.service.lookup.TLogReporter;
import app.detail.data.DetailVideoInfo;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import core.modules.middleware.api.gesture.GestureProvider;
import app.player.more2.ActionHandlerImpl;
import app.base.api.config.LoginHelper;
import app.plugin3.BasePlugin2;
import app.video.playback.base.config.feature.FeatureInfoParser;
import app.player.helpers.ActionCallback;
import app.player.view.util.PlayerViewUtils;
import app.player.helpers.PlayerUtils2;
import app.player.util.PlayerControlUtils;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerStateUtils;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerHelper;
import app.player.helpers.TipsBuilder;
import app.player.helpers.PlayerUtils;
import app.components.player.plugin.more.AutoPipReopenListener;
import app.components.player.plugin.more.AutoPipTipsListener;
import app.player.more2.CacheStatusLoader;
import app.pluginframework.view.InflateListener;
import app.components.player.plugin.more.MoreOverlayView;
import app.player.tips.TipsViewBase;
import app.player.core.plugin.overlay.AdHost;
import app.plugin.config.PluginConfig;
import app.player2.Player;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import app.detail.log.DetailLog;
import app.common.helpers.MiscUtils;
import util.reflect.ServiceLoader2;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the panel's presenter and as its inflate listener, so the panel's inflated root becomes
 * this plugin's holder view once layout inflation finishes.
 */
public class MorePlugin extends BasePlugin2 implements InflateListener {

    /**
     * Built once in the constructor and never reassigned. Many handlers call it without a null
     * check, so it has to stay set for the plugin's whole life.
     */
    public MoreOverlayView overlayView;

    /**
     * Captured from the player context at construction and never refreshed; later code reads media
     * and video info through this reference.
     */
    public Player player;

    /**
     * Context for the report dialog, its resources and the gesture guide dialog; like player, it
     * is taken once from the context.
     */
    public Activity activity;

    /**
     * Set by the pointer-count start event and cleared at the end of every onScroll call, so only
     * the first two-finger scroll event after a start sends the 1024 position click.
     */
    public boolean scrollPointerStarted = false;

    /**
     * Replaced each time the report-dialog event arrives; it is kept in a field so a fold-screen
     * change can dismiss whichever dialog is current.
     */
    public YKCommonDialog reportDialog;

    /**
     * Holds the tip most recently built by showAutoPipTips or by the reopen branch of
     * onScreenModeChange. Leaving full screen (mode 0) or entering mode 3 hides it and sets it
     * back to null.
     */
    public TipsViewBase autoPipTips;

    /**
     * 是否进入后台
     */
    public boolean wentToBackground = false;

    /**
     * Created lazily by showGestureGuide and reused on later calls. It stays null if creation
     * failed, and hide() only touches it when it is non-null.
     */
    public Dialog guideDialog;

    /**
     * Last binge-watching value taken from the binge result event or its sticky copy, and mirrored
     * into the overlay each time it changes.
     */
    public boolean bingeWatching;

    /**
     * 前后台监听
     */
    public OnAppBackground backgroundListener = new OnAppBackground() {
        @Override
        public void onBackground() {
            // The flag is only consumed when full screen is entered. onScreenModeChange clears it
            // again only when the whole reopen-tip condition passes, so a skipped check leaves it
            // true for the next entry.
            wentToBackground = true;
        }
    };

    /**
     * Registered and unregistered together with the background listener, but its callback body is
     * empty, so foreground transitions change no state here.
     */
    public OnAppForeground foregroundListener = new OnAppForeground() {
        @Override
        public void onForeground() {
        }

    };

    /**
     * In-memory copy of the persisted reopen-tip count, loaded in onScreenModeChange.
     * onBottomLeftTipsShow writes this value plus one back. For example, a stored 2 lets the tip
     * show, the show event stores 3, and the next check of 3 < 3 fails, so no more reopen tips
     * appear.
     */
    public int autoPipReopenCount = 0;

    /**
     * Created before the overlay so getVideoCacheConfig and updateCacheInfo always find a loader;
     * its videoCacheConfig is cleared at the start of every cache refresh.
     */
    public CacheStatusLoader cacheHelper;

    /**
     * 是否是小视频源
     */
    public boolean smallVideoSource;

    /**
     * The order matters. The base constructor sets mContext, mName and mLayerId, which
     * createOverlayView reads, and the overlay must exist before it is bound and before the plugin
     * subscribes to events whose handlers dereference it.
     */
    public MorePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        player = playerContext.getPlayer();
        activity = playerContext.getActivity();
        cacheHelper = new CacheStatusLoader();
        // Bound to this plugin right away, and this plugin is set as the inflate listener, so
        // onInflate can later take the inflated root as mHolderView.
        overlayView = createOverlayView(playerContext);

        overlayView.bindPlugin(this);
        overlayView.setOnInflateListener(this);

        // Register self to kubus
        mPlayerContext.getEventBus().register(this);

        mAttachToParent = true;
        // 初始化
        PlayerPreferences.putInt("screen_mode", 0);

        // Computed once here. Every later check (cache refresh timing, restricted-mode function
        // filtering) uses this cached answer, even if the source changes afterwards.
        smallVideoSource = isSmallVideoSource();
        // Only the lifecycle registration is delegated in this branch. The event-bus registration
        // above has already run either way, and onDestroy checks its own key before unregistering.
        if (InstrumentAPI.support($surgeonFlag, "41")) {
            $surgeonFlag.surgeon$dispatch("41", new Object[]{this});
        } else {
            LifeCycleManager instance = LifeCycleManager.instance;
            instance.register(backgroundListener);
            instance.register(foregroundListener);
        }
    }

    /**
     * Static hook checked at the top of nearly every method. When InstrumentAPI.support reports
     * the method's key, the arguments, with this as the first element for instance methods, go to
     * surgeon$dispatch, whose return value is cast and returned in place of the local body.
     */
    private transient static ISurgeon $surgeonFlag;

    /**
     * The event name and spm both come from the position. For example, 1024 gives event
     * "qpms_ppsx" and spm tail "qpms_ppsx", while 2 gives event "qpms_initial" but spm tail
     * "qpms_open", because the two lookup switches have different defaults.
     */
    public void trackPositionClick(int position) {
        if (InstrumentAPI.support($surgeonFlag, "74")) {
            $surgeonFlag.surgeon$dispatch("74", new Object[]{this, new Integer(position)});
            return;
        }
        String spm = getPositionSpm(position);
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        args.put("vid", safeGetVid());
        // uid is never null in the map: a null PlanetUtils.getYoukuUid() becomes an empty string,
        // the same rule the other report methods follow.
        args.put("uid", null != PlanetUtils.getYoukuUid() ? PlanetUtils.getYoukuUid() : "");
        args.put("showid", safeGetSid());
        // pu_type is also sent with VV-end parameters in onVVEnd, so the click and the playback
        // record share one classification.
        args.put("pu_type", getPuType());
        trackClick(getPositionUtName(position), args);
    }

    /**
     * An exposure record for the same position lookup as trackPositionClick, but with no event
     * name and no pu_type.
     */
    public void trackPositionExposure(int position) {
        if (InstrumentAPI.support($surgeonFlag, "76")) {
            $surgeonFlag.surgeon$dispatch("76", new Object[]{this, new Integer(position)});
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", getPositionSpm(position));
        args.put("vid", safeGetVid());
        args.put("uid", null != PlanetUtils.getYoukuUid() ? PlanetUtils.getYoukuUid() : "");
        args.put("showid", safeGetSid());
        args.put("spm", getPositionSpm(position));
        trackExposure(args);
    }

    /**
     * Sends the spm as given, with no fullplayer prefixing, through the base class's player-aware
     * click overload and with null extra data.
     */
    public void trackSpmClick(String spm, String extra) {
        if (InstrumentAPI.support($surgeonFlag, "82")) {
            $surgeonFlag.surgeon$dispatch("82", new Object[]{this, spm, null});
            return;
        }
        trackClick(player, spm, null);

    }

    /**
     * The popup flag is sent as its decimal string, and the show id goes under both "show_id" and
     * "sid" as well as being looked up through safeGetSid.
     */
    public void trackDownloadClick(int popup) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, new Integer(popup)});
            return;
        }
        if (DetailLog.enabled) {
            DetailLog.log("MorePlugin", "trackDownloadClick popup=" + popup);
        }
        String spm = getSpm("fullplayer", "download");
        HashMap<String, String> backupArgs = new HashMap();
        backupArgs.put("spm", spm);
        backupArgs.put("popup", String.valueOf(popup));
        backupArgs.put("vid", safeGetVid());
        backupArgs.put("show_id", safeGetSid());
        backupArgs.put("sid", safeGetSid());
        trackClick("fullscreendownloadclick", backupArgs);
    }

    /**
     * 上报spm曝光
     */
    public void reportSpmExposure(String spmTail) {
        if (InstrumentAPI.support($surgeonFlag, "84")) {
            $surgeonFlag.surgeon$dispatch("84", new Object[]{this, spmTail});
            return;
        }
        // The spm tail goes straight to the base player-aware exposure overload;
        // reportFunctionExposure is the variant that builds the spm first.
        trackExposure(player, spmTail);
    }

    /**
     * 上报spm曝光
     */
    public void reportFunctionExposure(String ctrlName,String page) {
        if (InstrumentAPI.support($surgeonFlag, "85")) {
            $surgeonFlag.surgeon$dispatch("85", new Object[]{this, ctrlName,page});
            return;
        }
        // Builds the spm from the control and page names, e.g. ("fullplayer", "liteswith_reopen")
        // in onBottomLeftTipsShow, before the exposure is sent.
        String spm = getSpm(ctrlName, page);
        trackExposure(player, spm);

    }

    /**
     * 上报视频信息曝光
     */
    public void reportExposureWithVideoInfo(String ctrlName, String pageName, HashMap<String, String> args) {
        // Writes into the caller's map rather than a copy, so spm and uid always overwrite
        // existing keys, while vid and the show-id keys are replaced only when media info supplies
        // non-empty values.
        if (InstrumentAPI.support($surgeonFlag, "62")) {
            $surgeonFlag.surgeon$dispatch("62", new Object[]{this, ctrlName, pageName, args});
            return;
        }
        String spm = getSpm(ctrlName,pageName);
        String youkuId = PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "";

        args.put("spm", spm);
        args.put("uid", youkuId);

        // Media info is null-checked for each field, so this method tolerates a player with no
        // media info and then sends only spm, uid and whatever the caller put in.
        String videoId = player.getMediaInfo() != null ? player.getMediaInfo().getVid() : null;
        String showId = player.getMediaInfo() != null ? player.getMediaInfo().getShowId() : null;
        if (!TextUtils.isEmpty(videoId)) {
            args.put("vid", videoId);
        }

        // One non-empty show id fills three keys ("showid", "show_id", "sid") so records keyed on
        // any of them line up.
        if (!TextUtils.isEmpty(showId)) {
            args.put("showid", showId);
            args.put("show_id", showId);
            args.put("sid", showId);
        }


        trackExposure(args);
    }

    /**
     * 上报控件点击
     */
    public void reportClickWithState(String ctrlName,String page,String utName, String state) {
        // state is copied as given, null included, and uid is not added here, unlike the position
        // and video click reports.
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, ctrlName,page,utName,state});
            return;
        }
        String spm = getSpm(ctrlName,page);
        HashMap<String, String> backupArgs = new HashMap();
        backupArgs.put("spm", spm);
        backupArgs.put("vid", safeGetVid());
        backupArgs.put("showid", safeGetSid());
        backupArgs.put("state", state);
        trackClick(utName, backupArgs);
    }

    /**
     * 上报视频点击
     */
    public void reportVideoClick(String ctrlName,String pageName,String utName, HashMap<String, String> extra) {
        // The spm comes from the single-argument getSpm with the full control string, e.g.
        // "fullplayer.clickshare_in" from showShare, not from a control and page pair.
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, ctrlName, null, utName, null});
            return;
        }
        HashMap<String, String> args = new HashMap();
        String spm = getSpm(ctrlName);
        args.put("spm", spm);
        String vid = safeGetVid();
        String sid = safeGetSid();
        // In SDK play mode the ids come from the SDK video info instead. With vid V and encode id
        // E, the record carries vid=V, showid=E, cid=V and sid=E; if the conversion yields null,
        // the safeGet values are kept.
        if (PlayerUtils.isSdkPlayMode(getPlayerContext())) {
            SdkVideoInfo videoInfo = PlayerUtils.toSdkVideoInfo(getPlayerContext().getPlayer().getCurrentVideoInfo());
            if (videoInfo != null) {
                vid = videoInfo.getVid();
                sid = videoInfo.getEncodeId();

                args.put("cid", vid);
                args.put("sid", sid);
            }
        }
        args.put("vid", vid);
        args.put("showid", sid);
        if (!TextUtils.isEmpty(null)) {
            args.put("scm", null);
        }
        args.put("uid", null != PlanetUtils.getYoukuUid() ? PlanetUtils.getYoukuUid() : "");
        trackClick(utName, args);
    }

    /**
     * 上報控件點擊
     */
    public void reportSpmClick(String ctrlName, String pageName,String extra) {
        // extra is passed through to the base click overload unchanged, e.g.
        // "fullplayer_playstyle_all" from setPlayStyle.
        if (InstrumentAPI.support($surgeonFlag, "83")) {
            $surgeonFlag.surgeon$dispatch("83", new Object[]{this, ctrlName,pageName,extra});
            return;
        }
        String spm = getSpm(ctrlName, pageName);
        trackClick(player, spm, extra);

    }

    /**
     * 上报开关点击
     */
    public void reportSwitchClick(String spm,String eventId,String switchValue) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, spm,eventId,switchValue});
            return;
        }

        // getMediaInfo() is dereferenced without a check, so it must be non-null when this is
        // called.
        HashMap<String, String> args = new HashMap();
        // The other reporters use safeGetVid/safeGetSid, but this one reads media info directly,
        // so the existing non-null requirement applies to both reads.
        args.put("vid", player.getMediaInfo().getVid());
        args.put("uid", null != PlanetUtils.getYoukuUid() ? PlanetUtils.getYoukuUid() : "");
        args.put("showid", player.getMediaInfo().getShowId());
        // The "switch" key is present only when a value is given; an empty or null switchValue
        // sends the record without it.
        if (!TextUtils.isEmpty(switchValue)) {
            args.put("switch", switchValue);
        }
        // Unlike the trackClick-based reports, the spm travels as a separate argument to
        // PlayerUtHelper.trackWithSpm rather than inside the map.
        PlayerUtHelper.trackWithSpm(eventId, args, spm);
    }

    /**
     * Nothing happens until the overlay has inflated. After that the lock button shows only when
     * the video info passes shouldSkipVideo, the media is not secure and no free-flow trial is
     * running; in every other case the button is hidden.
     */
    public void updateLockPlayState() {
        if (InstrumentAPI.support($surgeonFlag, "55")) {
            $surgeonFlag.surgeon$dispatch("55", new Object[]{this});
            return;
        }
        if (!overlayView.isInflated()) {
            return;
        }
        // The conditions short-circuit, so media info is dereferenced only after shouldSkipVideo
        // returns true; it must be non-null in that case.
        if (PlayerHelper.shouldSkipVideo(getPlayer().getVideoInfo())
                && !getPlayer().getMediaInfo().isSecure()
                && !FreeFlowTryOutStatus.isInTryOut()) {
            overlayView.showLockButton();
            // The button's checked state follows the current audio lock-play setting, and the
            // button is disabled (but still shown) while a DLNA session is active.
            boolean open = PlayerHelper.isAudioLockPlay(getPlayerContext());
            boolean enable = !ModeManager.isDlna(getPlayerContext());
            if (DetailLog.enabled) {
                DetailLog.log("MorePlugin", "updateLockPlayState: open=" + open + " enable=" + enable);
            }
            overlayView.setLockState(open, enable);
        } else {
            if (DetailLog.enabled) {
                DetailLog.log("MorePlugin", "updateLockPlayState: gone");
            }
            overlayView.hideLockButton();
        }
    }

    /**
     * Reads show id and video id from media info without a null check, so media info must be
     * present. The answer arrives asynchronously through the callback.
     */
    public void queryFavoriteState(FavoriteService.FavoriteCallback checkFavoriteCallback) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, checkFavoriteCallback});
            return;
        }
        TLogReporter.getFavoriteService(getActivity()).checkFavorite(getActivity(), player.getMediaInfo().getShowId(), player.getMediaInfo().getVid(), null, "",checkFavoriteCallback);
    }

    /**
     * Exactly one id is sent when any is non-empty, in the order playlist, then show, then video.
     * For example, playlist "P" and show "S" send only "P"; show "S" with video "V" sends only
     * "S". If all three are empty, they are passed on as they are.
     */
    public void toggleFavorite(boolean newState, FavoriteService.FavoriteCallback favoriteCallback) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, new Boolean(newState), favoriteCallback});
            return;
        }
        String sid = safeGetSid();
        String vid = safeGetVid();
        String playlistId = player.getMediaInfo().getPlaylistId();
        if (!TextUtils.isEmpty(playlistId)) {
            sid = null;
            vid = null;
        } else if (!TextUtils.isEmpty(sid)) {
            vid = null;
            playlistId = null;
        } else if (!TextUtils.isEmpty(vid)) {
            sid = null;
            playlistId = null;
        }

        // An anonymous HashMap subclass whose initializer block fills the two flags passed to the
        // favorite service's extend argument.
        HashMap<String, String> extend = new HashMap() {
            {
                put("showSDKToast", "0");
                put("checkSDKLogin", "1");
            }
        };

        // The service call is made before the analytics record, so the report is sent whether or
        // not the callback later reports success.
        TLogReporter.getFavoriteService(getActivity()).addOrCancelFavorite(getActivity(), newState, null, null, sid, vid, playlistId, "PLAY", true, extend,favoriteCallback);
        String pageName = "show";

        // Adding a favorite reports spm tail "clickthreefav_close" with state "on", and removing
        // one reports "clickthreefav_open" with "off". video_type is "video" when the show id is
        // non-empty and "show" otherwise.
        if (newState) {//收藏
            reportFavoriteClick(getSpm("fullplayer", "clickthreefav_close"), "favorite_clickthreefav", "on",
                    !TextUtils.isEmpty(player.getMediaInfo().getShowId()) ? "video" : pageName);
        } else {//取消收藏
            reportFavoriteClick(getSpm("fullplayer", "clickthreefav_open"),"favorite_clickthreefav", "off",
                    !TextUtils.isEmpty(player.getMediaInfo().getShowId()) ? "video" : pageName);
        }
    }


    public void requestAudioChange() {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            $surgeonFlag.surgeon$dispatch("33", new Object[]{this});
            return;
        }
        // Fire-and-forget: the plugin posts the request and does not wait for or read any response
        // here.
        MiscUtils.postEvent("kubus://audio/request/change", mPlayerContext.getEventBus());
    }

    public void requestGestureRecognise(boolean value) {
        if (InstrumentAPI.support($surgeonFlag, "101")) {
            $surgeonFlag.surgeon$dispatch("101", new Object[]{this, new Boolean(value)});
            return;
        }
        // The requested value travels as a Boolean under "value" in a map, the same shape
        // onGestureRecogniseStatusChangedEvent reads from status-change events.
        Event event = new Event("kubus://function/notification/request_gesture_recognise");
        HashMap<String, Boolean> hashMap = new HashMap<>();
        hashMap.put("value", value);
        event.data = hashMap;
        mPlayerContext.getEventBus().post(event);
    }

    public void requestZenlaFenMode(int value) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            $surgeonFlag.surgeon$dispatch("26", new Object[]{this, new Integer(value)});
            return;
        }
        // Persisted first and then posted as sticky, so a subscriber that registers later still
        // gets the latest time-closure mode.
        PlayerPreferences.putInt("time_closure_mode", value);
        Event event = new Event("kubus://zenlaFen/request/request_change_time_closure_mode");
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("value", value);
        event.data = hashMap;
        mPlayerContext.getEventBus().postSticky(event);
    }

    public void enterPictureInPicture() {
        if (InstrumentAPI.support($surgeonFlag, "93")) {
            $surgeonFlag.surgeon$dispatch("93", new Object[]{this});
            return;
        }
        // Requests screen mode 0 at once, then waits 500 ms before posting the picture-in-picture
        // click and hide-control events, so both are sent after the mode-change request rather
        // than in the same call.
        ModeManager.changeScreenMode(mPlayerContext, 0);
        runDelay(new Runnable() {
            @Override
            public void run() {
                Event event = new Event("kubus://player/notification/pip_btn_click");
                mPlayerContext.getEventBus().post(event);
                MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
            }
        }, 500L);
    }

    /**
     * Both paths build the same overlay, using the talkback layout when talkback is on. The
     * feature-flag path can also ask the placeholder to inflate its layout in the background ahead
     * of time.
     */
    public MoreOverlayView createOverlayView(PlayerContext playerContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (MoreOverlayView) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, playerContext});
        }
        ViewPlaceholder viewPlaceholder;

        if (PlayerFeatureFlags.isDetailPerOpt()) {
            viewPlaceholder = playerContext.getPluginManager().getViewPlaceholder(mName);
            MoreOverlayView moreOverlayView = new MoreOverlayView(mContext, mPlayerContext.getLayerManager(), mLayerId,
                    DeviceUtils.isTalkbackEnabled() ?
                            R.layout.player2_overlay_full_func_talkback :
                            R.layout.player2_overlay_full_func,
                    viewPlaceholder, playerContext,getPluginConfig());
            // When this key is handled, the dispatch replaces only the pre-inflate step; the
            // overlay built just above is still returned.
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, viewPlaceholder});
            } else if (viewPlaceholder != null) {
                String configNamespace = RemoteConfig.namespace;
                // 按配置异步预加载布局
                if ("1".equals(RemoteConfig.instance.getConfig("player_plugin_view_opt_config", "full_player_controller_plugin", "1"))) {
                    viewPlaceholder.setDebug(DebugConfig.isDebuggable());
                    viewPlaceholder.asyncPreInflate();
                }
            }
            return moreOverlayView;
        }

        MoreOverlayView moreOverlayView = new MoreOverlayView(mContext, mPlayerContext.getLayerManager(), mLayerId,
                DeviceUtils.isTalkbackEnabled() ?
                        R.layout.player2_overlay_full_func_talkback :
                        R.layout.player2_overlay_full_func,
                playerContext.getPluginManager().getViewPlaceholder(mName), playerContext,getPluginConfig());
        return moreOverlayView;
    }

    public void applyPlayerCallback(ActionCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "92")) {
            $surgeonFlag.surgeon$dispatch("92", new Object[]{this, callback});
            return;
        }
        // mHolderView is set in onInflate, so the back callback is bound to the inflated panel
        // only when this is called after inflation.
        PlayerViewUtils.setBackCallback(mHolderView, callback);
    }


    public void showShare() {
        if (InstrumentAPI.support($surgeonFlag, "60")) {
            $surgeonFlag.surgeon$dispatch("60", new Object[]{this});
            return;
        }
        // Without a network connection the call does nothing at all: no hide, no share request and
        // no report.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            return;
        }
        if (overlayView != null) {
            overlayView.hide();
        }
        getPlayerContext().getEventBus().post(new Event("kubus://player/request/hide_control"));
        MiscUtils.postEvent("kubus://detail/request/request_share_show", getPlayerContext().getEventBus());
        // The share click is reported with the vertical-full-screen control name or the landscape
        // one, both sharing the event name "fullscreenshareclick".
        if (ModeManager.isVerticalFullScreen(mPlayerContext)) {
            reportVideoClick("fullplayer.sb_clickshare_in",null, "fullscreenshareclick", null);
        } else {
            reportVideoClick("fullplayer.clickshare_in", null,"fullscreenshareclick", null);
        }
    }

    @Override
    public boolean isFuncEnable(String id) {
        if (InstrumentAPI.support($surgeonFlag, "99")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("99", new Object[]{this, id})).booleanValue();
        }
        // Function ids 29, 27 and 37 are turned off only when both the cached small-video flag and
        // restricted mode hold. Any other id, or either condition false, falls through to the next
        // check.
        if (smallVideoSource && app.core.service.api.util.DeviceUtils.isRestrictedMode() && (id.equals("29") || id.equals("27") || id.equals("37"))) {
            return false;
        }
        // In "ncr" play mode under restricted mode, ids 27 and 37 are also turned off. Everything
        // else is left to the base implementation.
        if ("ncr".equals(getCurrentPlayMode(mPlayerContext))
                && app.core.service.api.util.DeviceUtils.isRestrictedMode()
                && (id.equals("27")
                || id.equals("37"))) {
            return false;
        }
        return super.isFuncEnable(id);
    }

    @Override
    public void onPresenterHide() {
        if (InstrumentAPI.support($surgeonFlag, "105")) {
            $surgeonFlag.surgeon$dispatch("105", new Object[]{this});
            return;
        }
        // Forwards the presenter's hide callback to the base onViewHide; onPresenterShow mirrors
        // this with onViewShow.
        onViewHide();
    }

    /**
     * 振动开关切换提示
     */
    public void showVibratorTip(boolean isShow) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, new Boolean(isShow)});
            return;
        }
        PlayerContext playerContext = this.mPlayerContext;
        // With no player context there is no event bus to post to, so the tip is silently skipped.
        if (playerContext == null) {
            return;
        }
        AdHost topTip = new AdHost();
        topTip.tipId = "vibrator_toggle";
        // The tip shows for 3000 ms with no close button and is flagged immediate. The stat name
        // is "62" when the vibrator is being turned on and "63" when off, matching the chosen text
        // resource.
        topTip.style = 5;
        topTip.statName = isShow ? "62" : "63";
        topTip.duration = 3000;
        topTip.text = playerContext.getContext().getText(isShow ? R.string.player_vibrator_open_tip : R.string.player_vibrator_close_tip);
        topTip.closable = false;
        topTip.immediate = true;
        Event event = new Event("kubus://player/request/request_toptip_show");
        // The tip object is wrapped in a map under "object" before posting; the top-tip handler
        // receives it in that form.
        event.data = MiscUtils.wrapObject("object", topTip);
        playerContext.getEventBus().post(event);
    }

    public final void reportFavoriteClick(String spm, String eventId,String favoriteState, String vtype) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, spm,eventId,favoriteState,vtype});
            return;
        }

        // Starts from a map that already holds the spm and then adds ids, state and video type. It
        // is used by toggleFavorite for both adding and removing.
        HashMap<String, String> args = MiscUtils.newSingletonMap("spm", spm);
        args.put("vid", safeGetVid());
        args.put("showid", safeGetSid());
        args.put("favorite_state", favoriteState);
        args.put("video_type", vtype);
        trackClick(eventId, args);
    }

    public void changeCanvas(int scaleType) {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{this, new Integer(scaleType)});
            return;
        }
        // Persisting before posting means onRealVideoStart can re-apply the same mode to the next
        // video, and onScroll can gate smart tiling on screen_mode 4.
        PlayerPreferences.putInt("screen_mode", scaleType);
        Event event = new Event("kubus://player/notification/notify_change_video_cut_mode");
        HashMap<String, Integer> data = new HashMap<>();
        data.put("value", Integer.valueOf(scaleType));
        event.data = data;
        // Sticky so that a renderer that subscribes after this call still receives the most recent
        // cut mode.
        mPlayerContext.getEventBus().postSticky(event);
    }

    public boolean requestBooleanFlag(String eventType) {
        if (InstrumentAPI.support($surgeonFlag, "110")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("110", new Object[]{this, eventType})).booleanValue();
        }
        // Sends a synchronous request carrying true. Only a 200 response whose body is a Boolean
        // yields its value; any other code gives false, and a null response or a wrong body type
        // throws inside the try and also gives false.
        Event event = new Event(eventType);
        event.data = true;
        try {
            Response response = mPlayerContext.getEventBus().request(event);
            if (response.code == 200) {
                if (DetailLog.enabled) {
                    DetailLog.log("MorePlugin", "enableAiLab:" + (Boolean) response.body);
                }
                return ((Boolean) response.body).booleanValue();
            }
        } catch (Exception e) {
            Log.e("MorePlugin", "exception message : ", e);
        }
        return false;
    }

    private String getPositionUtName(int position) {
        if (InstrumentAPI.support($surgeonFlag, "78")) {
            return (String) $surgeonFlag.surgeon$dispatch("78", new Object[]{this, new Integer(position)});
        }

        // Position 1 maps to "qpms_ls", 4 to "qpms_pp" and 1024 to "qpms_ppsx"; every other
        // position, 0 included, uses "qpms_initial".
        switch (position) {
            case 1:
                return "qpms_ls";
            case 4:
                return "qpms_pp";
            case 1024:
                return "qpms_ppsx";
        }
        return "qpms_initial";
    }

    public String getPuType() {
        if (InstrumentAPI.support($surgeonFlag, "75")) {
            return (String) $surgeonFlag.surgeon$dispatch("75", new Object[]{this});
        }
        // Starts at "1". Media info that has a stream for its current stream format gives "3" even
        // when live, and live media without such a stream gives "2"; with no media info the value
        // stays "1".
        String ctype = "1";

        if (player.getMediaInfo() != null) {
            if (player.getMediaInfo().hasStream(player.getMediaInfo().getStreamFormat())) {
                ctype = "3";
            } else {
                if (player.getMediaInfo().isLive()) {
                    ctype = "2";
                }
            }
        }

        return ctype;
    }

    public final String getPositionSpm(int position) {
        if (InstrumentAPI.support($surgeonFlag, "77")) {
            return (String) $surgeonFlag.surgeon$dispatch("77", new Object[]{this, new Integer(position)});
        }
        // Uses the same positions as getPositionUtName, but 0 has its own "qpms_initial" case and
        // the default is "qpms_open", so unknown positions get a different spm tail from their
        // event name.
        switch (position) {
            case 0:
                return getSpm("fullplayer", "qpms_initial");
            case 1:
                return getSpm("fullplayer", "qpms_ls");
            case 4:
                return getSpm("fullplayer", "qpms_pp");
            case 1024:
                return getSpm("fullplayer", "qpms_ppsx");
            default:
                return getSpm("fullplayer", "qpms_open");
        }
    }

    public VideoCacheConfig getVideoCacheConfig() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (VideoCacheConfig) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        // Null until the cache loader fills it after a request, and null again right after
        // updateCacheInfo starts a new request.
        return cacheHelper != null ? cacheHelper.videoCacheConfig : null;
    }

    public void launchSettings() {
        if (InstrumentAPI.support($surgeonFlag, "109")) {
            $surgeonFlag.surgeon$dispatch("109", new Object[]{this});
            return;
        }
        // Opens the app's system settings page from the player's activity; with no player context
        // the call does nothing.
        if (mPlayerContext != null){
            MultiScreenUtils.openAppSettings(mPlayerContext.getActivity());
        }
    }

    public Player getPlayer() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (Player) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return player;
    }

    @Override
    public PlayerContext getPlayerContext() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (PlayerContext) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        return mPlayerContext;
    }

    public boolean isDspPage() {
        if (InstrumentAPI.support($surgeonFlag, "107")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("107", new Object[]{this})).booleanValue();
        }
        // Same request pattern as requestBooleanFlag but with no data: only a 200 response with a
        // Boolean body counts, and failures give false.
        Event event = new Event("kubus://detail/request/is_dsp_page");
        try {
            Response response = mPlayerContext.getEventBus().request(event);
            if (response.code == 200) {
                return ((Boolean) response.body).booleanValue();
            }
        } catch (Exception e) {
            Log.e("MorePlugin", "exception message : ", e);
        }
        return false;
    }

    @Subscribe(eventType = "kubus://function/notification/func_hide", priority = 1, threadMode = ThreadMode.POSTING)
    public void hide(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            $surgeonFlag.surgeon$dispatch("27", new Object[]{this, event});
            return;
        }
        // The event argument is not read, which lets onKeyDown call hide(null) directly; the guide
        // dialog is hidden rather than dismissed, so showGestureGuide can show it again.
        overlayView.hide();
        if (guideDialog != null) {
            guideDialog.hide();
        }
    }

    public boolean isPlayerLocked() {
        if (InstrumentAPI.support($surgeonFlag, "108")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("108", new Object[]{this})).booleanValue();
        }
        return ModeManager.isLockScreen(mPlayerContext);
    }

    public boolean isLockFuncEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "100")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("100", new Object[]{this})).booleanValue();
        }
        // The lock function is gated by function id "51" through isFuncEnable, so restricted-mode
        // rules and the base config both apply; requestPlayTypeMode reports lock mode 0 when it is
        // off.
        return isFuncEnable("51");
    }

    public boolean isBingeWatchStyle() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
        // True only when the page config uses the binge-watch style and binge data is either in
        // the intro or showing in the bottom bar. The page config is looked up again for each
        // operand.
        return TLogReporter.getPageConfig(getActivity()).isBingeWatchStyleType()
                && (TLogReporter.getPageConfig(getActivity()).hasBingeWatchDataInIntro()
                || TLogReporter.getPageConfig(getActivity()).isBingeWatchShowingInBottomBar());
    }

    public boolean isDefaultDetailStyle() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).booleanValue();
        }
        String style = TLogReporter.getPageConfig(getActivity()).getDetailStyle();
        // A missing or empty style counts as the default style, as does the literal "default".
        return TextUtils.isEmpty(style) || "default".equals(style);
    }

    public boolean isCompactLayout() {
        if (InstrumentAPI.support($surgeonFlag, "106")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("106", new Object[]{this})).booleanValue();
        }
        return DeviceUtils.isCompactLayout();
    }

    public void setBgAutoPipEnabled(boolean enabled) {
        if (InstrumentAPI.support($surgeonFlag, "45")) {
            $surgeonFlag.surgeon$dispatch("45", new Object[]{this, new Boolean(enabled)});
            return;
        }
        // Writes the user's background auto-PiP choice only while a player exists; otherwise the
        // setting is left unchanged.
        if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
            LoginHelper.putBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", enabled);
        }
    }

    @Subscribe(eventType = {"kubus://player/request/player_request_binge_watching_result", "kubus://player/request/request_binge_watching_result"}, priority = 45, threadMode = ThreadMode.POSTING)
    public void onBingeWatchStateChange(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "34")) {
            $surgeonFlag.surgeon$dispatch("34", new Object[]{this, event});
            return;
        }
        if (event != null && event.data != null) {
            // Unboxing the map value requires a Boolean under "binge_watching"; a missing key
            // would make the unboxing throw. The value is stored first so restoreBingeState can
            // fall back to it.
            bingeWatching = (Boolean) ((Map<String, Object>) event.data).get("binge_watching");
            overlayView.setBingeWatching(bingeWatching);
        }
    }

    /**
     * 左下tips消失，根据消息id上报消除的行为
     */
    @Subscribe(eventType = {"kubus://player/request/request_left_bottom_tips_did_hide"},priority = 1,threadMode = ThreadMode.POSTING)
    public void onBottomLeftTipsHide(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "47")) {
            $surgeonFlag.surgeon$dispatch("47", new Object[]{this, event});
            return;
        }
        // The whole handler is off unless the left-corner PiP toast feature is enabled, the same
        // flag that gates building the reopen tip.
        if (!PlayerFeatureFlags.isLeftPipToast()) return;

        if (!(event.data instanceof HashMap)) return;

        HashMap tipId = (HashMap) event.data;

        // Concatenating with "" makes the check work whether the tips type arrives as a String or
        // an Integer, e.g. Integer 82 becomes "82"; "82" is the key given to the reopen tip in
        // onScreenModeChange.
        if ("82".equals("" + tipId.get("tipsType"))) {
            // A hide counts as dismissal by another cause only when neither the close-toast nor
            // the done-toast preference has been set; otherwise no click is reported.
            if (!LoginHelper.getBooleanOrDefault("detail_page_player", "is_auto_pip_reopen_close_toast_player", false)
                    && !LoginHelper.getBooleanOrDefault("detail_page_player", "is_auto_pip_reopen_done_toast_player", false)) {
                reportSpmClick("fullplayer", "liteswith_other","fullplayer_liteswith_other");
            }
        }
    }

    /**
     * 左下tips出现时，根据消息id上报曝光
     */
    @Subscribe(eventType = {"kubus://player/request/request_left_bottom_tips_did_show"},priority = 1,threadMode = ThreadMode.POSTING)
    public void onBottomLeftTipsShow(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "46")) {
            $surgeonFlag.surgeon$dispatch("46", new Object[]{this, event});
            return;
        }
        if (!PlayerFeatureFlags.isLeftPipToast()) return;
        if (DetailLog.enabled) DetailLog.log("MorePlugin", "onBottomLeftTipsShow event" + event.data);
        if (!(event.data instanceof HashMap)) return;

        HashMap tipId = (HashMap) event.data;

        // Each time the reopen tip is shown, the persisted count becomes the in-memory count plus
        // one, and two exposures are sent, one per tip action.
        if ("82".equals("" + tipId.get("tipsType"))) {
            //reopen
            LoginHelper.putSpInt("detail_page_player", "is_auto_pip_reopen_toast_player", (autoPipReopenCount + 1));
            reportFunctionExposure("fullplayer", "liteswith_reopen");
            //shut
            reportFunctionExposure("fullplayer", "liteswith_shut");
        }
    }
    @Subscribe(eventType = {"kubus://player/request/on_config_load_success"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onConfigLoadSuccess(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "38")) {
            $surgeonFlag.surgeon$dispatch("38", new Object[]{this, event});
            return;
        }
        // Runs on the main thread so the overlay can redraw with the newly loaded config.
        if (overlayView != null) {
            overlayView.refresh();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "36")) {
            $surgeonFlag.surgeon$dispatch("36", new Object[]{this, event});
            return;
        }
        // Undoes the constructor: the bus registration first, then the two lifecycle listeners,
        // whose removal can be delegated just as their registration could.
        mPlayerContext.getEventBus().unregister(this);
        if (InstrumentAPI.support($surgeonFlag, "42")) {
            $surgeonFlag.surgeon$dispatch("42", new Object[]{this});
        } else {
            LifeCycleManager instance = LifeCycleManager.instance;
            instance.unregister(backgroundListener);
            instance.unregister(foregroundListener);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_fold_screen_folded_mode_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onFoldScreenFoldedStatusChanged(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            $surgeonFlag.surgeon$dispatch("31", new Object[]{this, event});
            return;
        }
        // Only a report dialog that was shown at least once can be dismissed; before that, the
        // event is ignored.
        if (reportDialog == null) {
            return;
        }
        reportDialog.dismiss();
    }

    @Subscribe(eventType = {"kubus://function/notification/on_gesture_recognise_status_changed"}, threadMode = ThreadMode.MAIN)
    public void onGestureRecogniseStatusChangedEvent(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "103")) {
            $surgeonFlag.surgeon$dispatch("103", new Object[]{this, event});
            return;
        }
        // The value is applied only when it is a Boolean, so malformed or missing data leaves the
        // overlay's gesture switch unchanged.
        if (event != null && event.data != null) {
            Map<String, Object> data = (Map<String, Object>) event.data;
            Object value = data.get("value");
            if (value instanceof Boolean) {
                overlayView.setGestureRecognise(((Boolean) value).booleanValue());
            }
        }
    }
    @Subscribe(eventType = "kubus://player/notification/on_gesture_scroll_pointer_counts_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureStartPointerCounts(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "71")) {
            $surgeonFlag.surgeon$dispatch("71", new Object[]{this, event});
            return;
        }
        // Arms the one-time click report in onScroll for the gesture that is starting.
        scrollPointerStarted = true;
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap", "kubus://gesture/notification/on_gesture_double_tap", "kubus://gesture/notification/on_gesture_scroll_start", "kubus://gesture/notification/request/on_touch_flip_next", "kubus://gesture/notification/request/on_touch_flip_pre"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "80")) {
            $surgeonFlag.surgeon$dispatch("80", new Object[]{this, event});
            return;
        }
        // Single and double taps, scroll start and the two flip gestures all close the panel, but
        // only when it is currently showing.
        if (overlayView != null && overlayView.isShow()) {
            overlayView.hide();
        }
    }

    public void onHide() {
        if (InstrumentAPI.support($surgeonFlag, "39")) {
            $surgeonFlag.surgeon$dispatch("39", new Object[]{this});
            return;
        }
        // Hands control-bar state back to the player when the panel goes away.
        PlayerControlUtils.restoreControl(mPlayerContext);
    }

    @Override
    public void onInflate() {
        if (InstrumentAPI.support($surgeonFlag, "96")) {
            $surgeonFlag.surgeon$dispatch("96", new Object[]{this});
            return;
        }
        // The inflated panel root becomes the holder view that applyPlayerCallback attaches its
        // back callback to.
        mHolderView = overlayView.getInflatedView();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_key_down", priority = 45, threadMode = ThreadMode.POSTING)
    public void onKeyDown(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            $surgeonFlag.surgeon$dispatch("35", new Object[]{this, event});
            return;
        }
        Map<String, Object> data = (Map<String, Object>) event.data;
        if (data != null) {
            // The key code must be present as an Integer; unboxing a missing value would throw.
            int keyCode = (Integer) data.get("key_code");
            // 音量键按下时收起面板
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Volume keys close the panel only when it is inflated and visible, and the
                // overlay is then told a volume key was pressed.
                if (overlayView != null && overlayView.isInflated() && overlayView.isShow()) {
                    hide(null);
                    overlayView.notifyVolumeKeyPressed();
                }
            }
        }
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, event});
            return;
        }
        // A new playback request always hides the panel, whatever it was showing.
        overlayView.hide();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "48")) {
            $surgeonFlag.surgeon$dispatch("48", new Object[]{this, event});
            return;
        }
        if (DetailLog.enabled) DetailLog.log("MorePlugin", "reset screen_mode event" + event.type);
        // Resets the persisted canvas mode to 0 when the player is destroyed, so the next player
        // does not re-apply a mode left over from this one.
        PlayerPreferences.putInt("screen_mode", 0);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerRelease(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "81")) {
            $surgeonFlag.surgeon$dispatch("81", new Object[]{this, event});
            return;
        }
        // Hides only when visible, the same guard as hideOverlayIfShown.
        if (overlayView.isShow()) {
            overlayView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "49")) {
            $surgeonFlag.surgeon$dispatch("49", new Object[]{this, event});
            return;
        }
        // Re-applies the persisted canvas first. Cache status is refreshed here only for normal
        // sources; small-video sources refresh when full screen is entered instead.
        onRealVideoStart();
        if (!smallVideoSource){
            updateCacheInfo();
        }
    }


    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "40")) {
            $surgeonFlag.surgeon$dispatch("40", new Object[]{this, event});
            return;
        }
        // The new screen mode arrives as an Integer; a null payload ends the handler without
        // changing anything.
        Integer mode = (Integer) event.data;
        if (mode == null) {
            return;
        }
        switch (mode) {
            case 1:
                // Entering full screen (mode 1) refreshes the cache state for small-video sources
                // and, unless the more-panel PiP entry is hidden, schedules the first-time PiP
                // tip.
                if (smallVideoSource) {
                    updateCacheInfo();
                }
                if (!PlayerFeatureFlags.isHideMorePip()) {
                    runDelay(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again after 500 ms, so if the user has already left full
                            // screen the tip is not shown.
                            if (ModeManager.isFullScreen(mPlayerContext)) {
                                showAutoPipTips(MorePlugin.this);
                            }
                        }
                    }, 500L);
                }
                // Without the left PiP toast feature, the rest of the mode-1 branch, reopen tip
                // and background-flag reset included, is skipped.
                if (!PlayerFeatureFlags.isLeftPipToast()) return;

                // The reopen tip needs a non-special page, a trip to the background since the last
                // check, no binge panel showing, and more than 604800000 ms since the user turned
                // auto PiP off. For example, turned off at T, entering at T plus 8 days qualifies.
                long currentTime = System.currentTimeMillis();
                // 用户关闭自动小窗超过7天后才再次提示
                if (!app.util3.PlayerUtils.isSeltenexPage(mPlayerContext)
                        && wentToBackground
                        && !overlayView.isBingeShowing()
                        && currentTime - LoginHelper.getLong("detail_page_player", "enable_user_close_auto_pip_set", 0L) > 604800000L) {
                    // A delegated dispatch replaces only the tip-building step; wentToBackground
                    // is still reset below.
                    if (InstrumentAPI.support($surgeonFlag, "44")) {
                        $surgeonFlag.surgeon$dispatch("44", new Object[]{this});
                    } else {
                        boolean closeToastShown = LoginHelper.getBooleanOrDefault("detail_page_player", "is_auto_pip_reopen_close_toast_player", false);
                        // The chained assignment stores the persisted count in autoPipReopenCount,
                        // which onBottomLeftTipsShow later increments and saves.
                        int reopenCount = autoPipReopenCount = LoginHelper.getSpInt("detail_page_player", "is_auto_pip_reopen_toast_player", 0);
                        // Counts 0, 1 and 2 allow the tip, so it can show at most three times, and
                        // never once the close toast is recorded or the activity is already in
                        // picture-in-picture.
                        if (!closeToastShown && reopenCount < 3 && !isInPip()) {
                            TipsBuilder builder = new TipsBuilder();
                            builder.playerContext = mPlayerContext;
                            builder.text = "自动小窗播放 切至后台追剧不停";
                            builder.rightButtonText = "开启自动小窗";
                            builder.tipsKey = "82";
                            builder.isVipTips = false;
                            builder.enableCloseButton = true;
                            builder.showTimeMillis = 5000;
                            builder.frequencyType = TipsConfig.FrequencyType.DAYS;
                            builder.tipsCount = 30;
                            builder.durationMillis = 20000;
                            builder.tipsListener = new AutoPipReopenListener(this);
                            // Building the tip also shows it. The reference is kept so leaving
                            // full screen can hide it, and tips key "82" is what the bottom-left
                            // show and hide handlers match on.
                            autoPipTips = builder.build();
                        }
                    }
                    wentToBackground = false;
                }
                break;
            case 0:
                // Back in small screen (mode 0) the panel closes and any auto-PiP tip is hidden
                // and dropped.
                overlayView.hide();
                if (autoPipTips != null) {
                    autoPipTips.hide();
                    autoPipTips = null;
                }
                break;
            case 3:
                // Mode 3 drops the tip but leaves the panel as it is.
                if (autoPipTips != null) {
                    autoPipTips.hide();
                    autoPipTips = null;
                }
                break;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_gesture_scroll_pointer_counts"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScroll(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "72")) {
            $surgeonFlag.surgeon$dispatch("72", new Object[]{this, event});
            return;
        }
        // The payload must hold "what" as an Integer, "value" as a Float and "type" as a
        // MotionEvent; a missing map or "value" key throws before any check.
        Map<String, Object> map = (Map<String, Object>) event.data;

        Integer what = (Integer) map.get("what");
        float dy = (Float) map.get("value");
        MotionEvent type = (MotionEvent) map.get("type");
        // Smart tiling moves the video only in full screen, with screen_mode 4, scroll kinds 2, 3
        // or 4, and exactly two pointers.
        if (ModeManager.isFullScreen(mPlayerContext) && PlayerPreferences.getIntWithDefault("screen_mode", 0) == 4
                && (what.intValue() == 2 || what.intValue() == 4 || what.intValue() == 3)
                && type.getPointerCount() == 2) {
            if (player != null && player.getMediaInfo() != null) {
                if (DetailLog.enabled) {
                    DetailLog.log("MorePlugin", "智能平铺：" + player.getMediaInfo().isLive() + "，y distance： " + dy);
                }
                // Shifts the rendered picture vertically by the scroll distance dy, with no
                // horizontal offset.
                player.setVideoRendMove(0.0f, dy);
                if (scrollPointerStarted) {
                    trackPositionClick(1024);
                }
            }
        }
        // Cleared on every call, whatever the branch, so a later gesture reports again only after
        // a new start event.
        scrollPointerStarted = false;
    }

    @Override
    public void onStart() {
        if (InstrumentAPI.support($surgeonFlag, "95")) {
            $surgeonFlag.surgeon$dispatch("95", new Object[]{this});
            return;
        }
        // After the base start, the plugin reacts to the player's current state: an initial state
        // hides the panel, a preparing state hides it if it is shown, and a playing state
        // re-applies the canvas as a video start would.
        super.onStart();
        if (PlayerStateUtils.isInitialState(player.getCurrentState())) {
            overlayView.hide();
        }
        if (PlayerStateUtils.isPreparingState(player.getCurrentState())) {
            hideOverlayIfShown();
        }
        if (PlayerStateUtils.isPlayingState(player.getCurrentState())) {
            onRealVideoStart();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_post_vipad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayAfterVideo(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, event});
            return;
        }
        // Playback after a post-roll VIP ad closes the panel if it is open.
        hideOverlayIfShown();
    }

    @Subscribe(eventType = {"kubus://zenlaFen/notification/on_countdown_timer_on_finish"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onZenlaFenOnFinish(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "57")) {
            $surgeonFlag.surgeon$dispatch("57", new Object[]{this, event});
            return;
        }
        if (DetailLog.enabled) {
            DetailLog.log("MorePlugin", " ON_TIME_CLOSURE_COUNTDOWNTIMER_ON_FINISH");
        }
        // Countdown end and tick events are forwarded to the overlay, which owns the timer
        // display.
        overlayView.onZenlaFenFinish();
    }

    @Subscribe(eventType = {"kubus://zenlaFen/notification/on_countdown_timer_on_tink"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onZenlaFenOnTink(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "56")) {
            $surgeonFlag.surgeon$dispatch("56", new Object[]{this, event});
            return;
        }
        // The remaining milliseconds must arrive as a Long under "value" in a map.
        Long millisUntilFinished = (Long) ((Map<String, Object>) event.data).get("value");
        if (DetailLog.enabled) {
            DetailLog.log("MorePlugin", " ON_TIME_CLOSURE_COUNTDOWNTIMER_ON_TINK millisUntilFinished" + millisUntilFinished);
        }
        overlayView.updateCountdown(millisUntilFinished);
    }

    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event e) {
        if (InstrumentAPI.support($surgeonFlag, "73")) {
            $surgeonFlag.surgeon$dispatch("73", new Object[]{this, e});
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        // Adds only pu_type to the end-of-playback parameters, computed by the same rules as the
        // click reports.
        data.put("pu_type", getPuType());
        PlayerTrackerHelper.addVVEndParams(getPlayerContext(), data);
    }

    public void setPlayStyle(int value) {
        if (InstrumentAPI.support($surgeonFlag, "98")) {
            $surgeonFlag.surgeon$dispatch("98", new Object[]{this, new Integer(value)});
            return;
        }
        // 0 selects continuous play and 1 single-episode loop; each shows a 3000 ms tip and
        // reports a click, in a different order for the two values. Any other value does nothing.
        if (0 == value) {
            PlayerHelper.showPluginTip(mPlayerContext, "14", "已开启连续播放", 3000, false, null);
            reportSpmClick("fullplayer", "playstyle_all","fullplayer_playstyle_all");
        } else if (1 == value) {
            reportSpmClick("fullplayer", "playstyle_one","fullplayer_playstyle_one");
            PlayerHelper.showPluginTip(mPlayerContext, "15", "已开启单集循环播放", 3000, false, null);
        }
    }

    public final void hideOverlayIfShown() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // Hides without re-running hide logic when the panel is already closed.
        if (overlayView.isShow()) {
            overlayView.hide();
        }
    }

    public void showDlnaFullscreen(boolean isFullscreen) {
        if (InstrumentAPI.support($surgeonFlag, "59")) {
            $surgeonFlag.surgeon$dispatch("59", new Object[]{this, new Boolean(isFullscreen)});
            return;
        }
        String pageName = "show";

        String spm = getSpm("fullplayer", "tv_in");
        // Media info must be non-null here. video_type becomes "video" when a show id exists and
        // stays "show" otherwise.
        if (!TextUtils.isEmpty(player.getMediaInfo().getShowId())) {
            pageName = "video";
        }
        // Delegation replaces only the click report; the DLNA event and the panel hide still
        // follow.
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, spm, "tv", pageName});
        } else {
            HashMap<String, String> args = MiscUtils.newSingletonMap("spm", spm);
            args.put("vid", safeGetVid());
            args.put("showid", safeGetSid());
            args.put("video_type", pageName);
            trackClick("tv", args);
        }
        // The full-screen choice travels as a boxed Boolean in the event data.
        Event event = new Event("kubus://dlna/notification/request_dlna_show_fullscreen");
        event.data = isFullscreen;
        mPlayerContext.getEventBus().post(event);
        overlayView.hide();
    }


    @Subscribe(eventType = {"kubus://player/notification/request/play/type/mode"}, threadMode = ThreadMode.POSTING)
    public void requestPlayTypeMode(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "97")) {
            $surgeonFlag.surgeon$dispatch("97", new Object[]{this, event});
            return;
        }
        // Answers a request by writing into the event itself, so the poster reads event.data after
        // posting. A null event is ignored.
        if (null == event) {
            return;
        }
        try {
            int lockMode = 0;
            // Reports 0 when the lock function is disabled; otherwise the overlay's current lock
            // mode is returned. Exceptions are swallowed, and if one is thrown before the
            // assignment, the data is left unchanged.
            if (isLockFuncEnabled()) {
                lockMode = overlayView.getLockMode();
            }

            event.data = lockMode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDownloadClick() {
        if (InstrumentAPI.support($surgeonFlag, "58")) {
            $surgeonFlag.surgeon$dispatch("58", new Object[]{this});
            return;
        }
        if (DetailLog.enabled) {
            DetailLog.log("test", "onClickDownload   : " + mPlayerContext);
        }
        // The panel closes before the cache page is requested, so the two are never shown
        // together.
        overlayView.hide();
        MiscUtils.postEvent("kubus://cache/request/request_cache_show", mPlayerContext.getEventBus());
    }

    @Subscribe(eventType = "kubus://function/notification/func_show", priority = 1, threadMode = ThreadMode.POSTING)
    public void showFragment(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            $surgeonFlag.surgeon$dispatch("28", new Object[]{this, event});
            return;
        }
        // Shows the panel unconditionally, whereas showSlideBar applies screen-mode checks first.
        overlayView.show();
    }

    @Subscribe(eventType = "kubus://function/notification/show_report_dialog", priority = 1, threadMode = ThreadMode.POSTING)
    public void showReportDialogEvent(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            $surgeonFlag.surgeon$dispatch("30", new Object[]{this, event});
            return;
        }
        reportDialog = new YKCommonDialog(activity, "dialog_a1");

        // Full screen and vertical full screen switch to the "dialog_a1_pad" style; the instance
        // from the line above is then replaced.
        if (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {

            reportDialog = new YKCommonDialog(activity, "dialog_a1_pad");
        }

        reportDialog.getTitleView().setText("您确定要举报当前视频");
        float titleSize;
        if (InstrumentAPI.support($surgeonFlag, "66")) {
            titleSize = ((Float) $surgeonFlag.surgeon$dispatch("66", new Object[]{this, Float.valueOf(18.0f)})).floatValue();
        } else {
            // The 18 is converted with unit 1, TypedValue.COMPLEX_UNIT_DIP, and then scaled by the
            // app font scale. For example, at density 3 and scale 1.15, 18 becomes 54 px and then
            // about 62 px.
            titleSize = MiscUtils.applyDimension(1, 18.0f);
        }
        reportDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, ServiceFacade.getFontScale() * titleSize);
        reportDialog.getTitleView().setPadding(0, 27, 0, 18);
        reportDialog.getMessageView().setVisibility(View.GONE);
        reportDialog.noButton.setText("取消");
        reportDialog.getConfirmButton().setText("去举报");
        // Confirming dismisses the dialog before the detail report page is requested; cancel only
        // dismisses.
        reportDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                MiscUtils.postEvent("kubus://detail/request/request_show_detail_report_page", mPlayerContext.getEventBus());
            }
        });
        reportDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
            }
        });
        if (event != null && event.data != null) {
            // Payloads "full" and "verticalfull" switch to the player's background drawable and
            // text colors. requestReport posts "full", so a report started from the panel always
            // gets this styling.
            if (event.data.equals("full") || event.data.equals("verticalfull")) {
                reportDialog.rootView.setBackground(activity.getResources().getDrawable(R.drawable.play_more_plugin_normal_drawable));
                reportDialog.noButton.setTextColor(activity.getResources().getColor(R.color.cd_1));
                reportDialog.getTitleView().setTextColor(activity.getResources().getColor(R.color.cd_1));
            }
        }
        // The window attributes are changed only after show(), so the dialog's window exists when
        // they are read.
        reportDialog.show();

        if (InstrumentAPI.support($surgeonFlag, "32")) {
            $surgeonFlag.surgeon$dispatch("32", new Object[]{this});
        } else if (reportDialog != null) {
            if (ModeManager.isFullScreen(mPlayerContext)) {
                WindowManager.LayoutParams layoutParams = reportDialog.getWindow().getAttributes();
                // On a fold screen in hovered mode, the dialog goes to the top with a 15% vertical
                // margin; otherwise it is centered vertically. Both dimensions wrap their content.
                layoutParams.gravity = ModeManager.isFoldScreenOnHoveredMode(mPlayerContext) ? Gravity.TOP : Gravity.CENTER_VERTICAL;
                layoutParams.verticalMargin = ModeManager.isFoldScreenOnHoveredMode(mPlayerContext) ? 0.15f : 0f;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                reportDialog.getWindow().setAttributes(layoutParams);
            }
        }

        if (InstrumentAPI.support($surgeonFlag, "79")) {
            $surgeonFlag.surgeon$dispatch("79", new Object[]{this});
        } else {
            // Every time the dialog opens, a "report" click is recorded, whether or not the user
            // confirms.
            String spm = getSpm("fullplayer", "report");
            HashMap<String, String> backupArgs = new HashMap<>();
            backupArgs.put("spm", spm);
            backupArgs.put("vid", safeGetVid());
            backupArgs.put("showid", safeGetSid());
            trackClick("report", backupArgs);
        }
    }

    @Subscribe(eventType = {"kubus://detail/request/request_more_show"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void showSlideBar(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "37")) {
            $surgeonFlag.surgeon$dispatch("37", new Object[]{this, event});
            return;
        }
        // The panel is not offered in small screen or vertical full screen; there the request is
        // ignored.
        if (ModeManager.isSmallScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {
            return;
        }
        Event postEvent = new Event("kubus://function/notification/func_show_visible_changed");
        HashMap<String, Object> data = new HashMap<>();
        data.put("visible", true);
        postEvent.data = data;
        // The sticky visible=true notice is posted before the panel shows, so subscribers that
        // register later also see that the panel is up.
        mPlayerContext.getEventBus().postSticky(postEvent);
        overlayView.show();
    }

    public void restoreBingeState() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // Reads the last sticky binge result. If there is none, or its data is not a map, the
        // field keeps its earlier value, which is then pushed to the overlay.
        Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://player/request/request_binge_watching_result");
        if (event != null) {
            try {
                if (event.data instanceof Map) {
                    Map<String, Object> hashMap = (Map<String, Object>) event.data;
                    // A missing key unboxes to null in the field, and a non-Boolean value throws
                    // ClassCastException, which the catch logs, leaving the previous value.
                    bingeWatching = (Boolean) hashMap.get("binge_watching");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        overlayView.setBingeWatching(bingeWatching);
    }

    public final void updateCacheInfo() {
        if (InstrumentAPI.support($surgeonFlag, "51")) {
            $surgeonFlag.surgeon$dispatch("51", new Object[]{this});
            return;
        }
        if (cacheHelper != null) {
            // Cleared before the request, so getVideoCacheConfig reports null until the loader
            // stores a fresh result.
            cacheHelper.videoCacheConfig = null;
            if (player != null && player.getVideoInfo() != null) {
                String videoId = player.getVideoInfo().getVid();
                String showId = player.getVideoInfo().getEncodeId();
                // The video id and encode id come from video info, while the playlist id comes
                // from media info, which is read without a check and must be present whenever
                // video info is.
                String channelId = player.getMediaInfo().getPlaylistId();

                if (smallVideoSource) {
                    // Small-video sources query by video id only: the playlist and show ids are
                    // cleared.
                    channelId = showId = null;
                }

                String dramaId = null;
                // On a detail page with no show id (always the case for small-video sources), the
                // detail page's video id is sent as the drama id.
                if (PlayerUtils2.isDetailPage(mPlayerContext)) {
                    DetailVideoInfo detailVideoInfo = TLogReporter.getDetailService(activity).getDetailVideoInfo();
                    if (detailVideoInfo != null) {
                        if (TextUtils.isEmpty(showId)) {
                            dramaId = detailVideoInfo.getVideoId();
                        }
                    }
                }

                this.cacheHelper.requestCacheStatus(channelId, showId, videoId, dramaId);
            }
        }
    }

    @Subscribe(eventType = {"kubus://audio/request/response_lock_play_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void updateLockPlayBtnState(Event event) {
        if (InstrumentAPI.support($surgeonFlag, "54")) {
            $surgeonFlag.surgeon$dispatch("54", new Object[]{this, event});
            return;
        }
        // A lock-play change reported by the audio side re-evaluates the lock button.
        updateLockPlayState();
    }

    public boolean isNotPaused() {
        if (InstrumentAPI.support($surgeonFlag, "53")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("53", new Object[]{this})).booleanValue();
        }
        // With no player this counts as not paused; otherwise only the exact paused state returns
        // false.
        return player != null ? player.getCurrentState() != OPVideoInfo.PlayState.STATE_PAUSED.getState() : true;
    }

    public final boolean isInPip() {
        if (InstrumentAPI.support($surgeonFlag, "67")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("67", new Object[]{this})).booleanValue();
        }
        // Picture-in-picture mode can only be queried from API 26 (O) on; older devices and a
        // missing activity both report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
                return mPlayerContext.getActivity().isInPictureInPictureMode();
            }
        }
        return false;
    }

    public void showAssistSetting() {
        if (InstrumentAPI.support($surgeonFlag, "64")) {
            $surgeonFlag.surgeon$dispatch("64", new Object[]{this});
            return;
        }
        overlayView.hide();
        // The panel closes before the assist settings view is requested.
        MiscUtils.postEvent("kubus://function/notification/assist_setting_view_show", mPlayerContext.getEventBus());
    }

    @Override
    public void onPresenterShow() {
        if (InstrumentAPI.support($surgeonFlag, "104")) {
            $surgeonFlag.surgeon$dispatch("104", new Object[]{this});
            return;
        }
        onViewShow();
    }

    public void requestReport() {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            $surgeonFlag.surgeon$dispatch("29", new Object[]{this});
            return;
        }
        Event reportEvent = new Event("kubus://function/notification/show_report_dialog");
        // The "full" payload makes showReportDialogEvent apply the dark full-screen styling.
        reportEvent.data = "full";
        mPlayerContext.getEventBus().post(reportEvent);
    }

    public void showCommonIntro(FeatureInfoParser.IntroInfo data) {
        if (InstrumentAPI.support($surgeonFlag, "91")) {
            $surgeonFlag.surgeon$dispatch("91", new Object[]{this, data});
            return;
        }
        Event event = new Event("kubus://player/notification/show/common_full_intro");
        // Passes the intro info as the event data without checking it; a null value is posted as
        // is.
        event.data = data;
        getPlayerContext().getEventBus().post(event);
    }

    public void showGestureGuide() {
        if (InstrumentAPI.support($surgeonFlag, "102")) {
            $surgeonFlag.surgeon$dispatch("102", new Object[]{this});
            return;
        }
        overlayView.hide();
        // Only the first call (or a call after a failed creation) builds the dialog; later calls
        // re-show the dialog that hide() hid.
        if (guideDialog == null) {
            // The half-screen guide's "must know" link tracks android_gesture_must_know itself
            // (HalfScreenMustKnowListener), through this callback.
            GestureProvider.HalfScreenGuideCallback callback = new ActionHandlerImpl();
            Dialog dialog;
            try {
                // 首次使用时通过反射创建手势 SDK 实现
                if (app.middleware.api.config.RemoteConfig.gestureProvider == null) {
                    app.middleware.api.config.RemoteConfig.gestureProvider = (GestureProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl")
                            .create().instance;
                }
                dialog = app.middleware.api.config.RemoteConfig.gestureProvider.showHalfScreenGuide(activity, callback);
            } catch (Throwable e) {
                MiscUtils.logError(e,
                        MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl  Throwable: "),
                        "OneService");
                dialog = null;
            }
            guideDialog = dialog;
        } else {
            guideDialog.show();
        }
    }

    public void showTip(CharSequence text, int duration) {
        if (InstrumentAPI.support($surgeonFlag, "86")) {
            $surgeonFlag.surgeon$dispatch("86", new Object[]{this, text, new Integer(duration)});
            return;
        }
        // All tips from this plugin share the "more_plugin" id; the last two arguments are always
        // false and null here.
        PlayerHelper.showPluginTip(mPlayerContext, "more_plugin", text, duration, false, null);
    }

    public final void onRealVideoStart() {
        if (InstrumentAPI.support($surgeonFlag, "52")) {
            $surgeonFlag.surgeon$dispatch("52", new Object[]{this});
            return;
        }
        boolean logEnabled = DetailLog.enabled;
        if (logEnabled) {
            DetailLog.log("MorePlugin", "screen_mode ON_PLAYER_REAL_VIDEO_START");
        }
        if (player != null && logEnabled) {
            DetailLog.log("MorePlugin", "screen_mode ON_PLAYER_REAL_VIDEO_START changeCanvas mPlayer.getCurrentState() :" + player.getCurrentState());
        }
        // The persisted canvas mode is re-applied to each new video unless the player's state is
        // 0, 10 or 11. The log lines above record the state first when logging is on.
        if (player != null && mPlayerContext.getPlayer().getCurrentState() != 0 && player.getCurrentState() != 10
                && mPlayerContext.getPlayer().getCurrentState() != 11) {
            if (logEnabled) {
                DetailLog.log("MorePlugin", "screen_mode ON_PLAYER_REAL_VIDEO_START changeCanvas  change to screen_mode:" + PlayerPreferences.getIntWithDefault("screen_mode", 0));
            }
            changeCanvas(PlayerPreferences.getIntWithDefault("screen_mode", 0));
        }
        // When the background auto-PiP preference has never been written, the panel is refreshed
        // 500 ms later, as long as the overlay still exists.
        if (!LoginHelper.contains("detail_page_player", "enable_bg_auto_pip_player")) {
            runDelay(new Runnable() {
                @Override
                public void run() {
                    if (overlayView != null) {
                        overlayView.refresh();
                    }
                }
            }, 500L);
        }
    }

    private boolean isSmallVideoSource() {
        if (InstrumentAPI.support($surgeonFlag, "50")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("50", new Object[]{this})).booleanValue();
        }
        try {
            // A big-player source of "3" counts as small video; any other value, or an exception
            // while reading it, gives false.
            if ("3".equals(getBigPlayerSource())) {
                return true;
            }
        } catch (Exception e) {
            if (DetailLog.enabled) {
                Log.e("MorePlugin", "isSmallVideoSource, throw exception.", e);
            }
        }
        return false;
    }

    public static void showAutoPipTips(MorePlugin plugin) {
        if (InstrumentAPI.support($surgeonFlag, "43")) {
            $surgeonFlag.surgeon$dispatch("43", new Object[]{plugin});
            return;
        }
        // The flag defaults to false, so the tip appears only after something has set it to true,
        // and it is set back to false right after the tip is built, making the tip show at most
        // once per setting.
        boolean isFirstAutoPip = LoginHelper.getBoolean("detail_page_player", "is_first_auto_pip_player", false);
        TLogReporter.getLogReportService().reportTLog("播放器插件", "后台小窗", "isFirstAutoPip:" + isFirstAutoPip + ",isInPictureInPictureMode:" + plugin.isInPip());
        if (isFirstAutoPip) {
            // An activity already in picture-in-picture gets no tip, and the flag stays true for a
            // later full-screen entry.
            if (plugin.isInPip()) {
                return;
            }
            TLogReporter.getLogReportService().reportTLog("播放器插件", "后台小窗", "展示全屏打开后台小窗提示");
            TipsBuilder builder = new TipsBuilder();
            builder.playerContext = plugin.mPlayerContext;
            builder.text = "更多面板可设置自动小窗";
            builder.rightButtonText = "去设置";
            builder.tipsKey = "69";
            builder.isVipTips = false;
            builder.enableCloseButton = true;
            builder.showTimeMillis = 5000;
            builder.tipsListener = new AutoPipTipsListener(plugin);
            // The tip is stored on the plugin so a later screen-mode change can hide it; its
            // listener receives the plugin so its actions can work through it.
            plugin.autoPipTips = builder.build();
            LoginHelper.putBoolean("detail_page_player", "is_first_auto_pip_player", false);
            plugin.reportFunctionExposure("fullplayer","liteswitch_tips");
        }
    }

}
