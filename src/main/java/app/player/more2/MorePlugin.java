/*
 * Runs the full-screen function panel of the player: it builds a MoreView overlay, acts as its
 * presenter, and reacts to event-bus messages by showing, hiding or updating that overlay and by
 * posting events of its own. The constructor registers the plugin on the player context's event
 * bus and for app background and foreground callbacks, and the player-destroy event undoes both
 * registrations. The persisted screen_mode value is shared across calls: it is reset to 0 on
 * construction and on player destroy, written by changeCanvas, and reapplied each time real
 * playback starts. The background callback sets autoPipPending, which the screen-mode handler
 * later reads and clears when deciding whether to build the auto-PiP reopen tip. Most user actions
 * also send a click or exposure tracking map built from the current video and show ids.
 */
package app.player.more2;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.helpers.MiscUtils;
import app.detail.data.DetailVideoInfo;
import app.detail.playend.DetailInfo;
import app.format.PlanetUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.util.Logger;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.TipsBuilder;
import app.player.func.FuncItem;
import app.player.helpers.PlayerStateUtils;
import app.player.tips.TipsViewBase;
import app.plugin3.BasePlugin2;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import app.remoteconfig.RemoteConfig;
import app.core.service.lookup.TLogReporter;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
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
import com.youku.player2.plugin.more.GestureRecogniseSettingView;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.resource.widget.YKCommonDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen player controller plugin.
 */
public class MorePlugin extends BasePlugin2 implements MoreViewPresenter, InflateListener {

    /**
     * The panel's layout may not be inflated yet, so most handlers check isShow or isInflated
     * before touching its child views.
     */
    public MoreView overlay;
    public Player player;
    public Activity activity;
    public Dialog dialog;
    /**
     * Holds the tip most recently built by onScreenModeChange; screen modes 0 and 3 hide it and
     * set it to null so it does not outlive the mode change.
     */
    public TipsViewBase tipsPopup;

    /**
     * Holds the cache configuration that refreshCacheConfig clears and re-requests and that
     * getCacheConfig returns.
     */
    public CacheStatusLoader cacheHolder;
    /**
     * True only when getBigPlayerSource returns "3". It drops show and content ids from cache
     * requests, moves the cache refresh from real-video-start to screen mode 1, and turns off some
     * function ids in restricted mode.
     */
    public boolean smallVideoSource;

    /**
     * Last value taken from a binge-watching result event; the same value is pushed into the
     * overlay's favorite state.
     */
    public boolean bingeWatching;
    /**
     * Replaced by a new dialog on every show-report event, so the fold-state handler dismisses
     * only the latest one.
     */
    public YKCommonDialog reportDialog;
    /**
     * Set by the pointer-count start event and cleared at the end of every onScroll, so only the
     * first qualifying scroll after a start records a tracking click.
     */
    public boolean gestureScrolling = false;
    /**
     * Raised when the app goes to the background and cleared in the screen-mode 1 branch once the
     * reopen-tip checks pass, whether or not a tip is actually built.
     */
    public boolean autoPipPending = false;
    /**
     * Registered in the constructor and unregistered in onDestroy.
     */
    public OnAppBackground backgroundListener = new OnAppBackground() {
        @Override
        public void onBackground() {
            // Only records the background transition; nothing is shown here.
            autoPipPending = true;

        }
    };
    /**
     * Registered and unregistered together with backgroundListener.
     */
    public OnAppForeground foregroundListener = new OnAppForeground() {
        @Override
        public void onForeground() {

        }
    };
    /**
     * Local copy of the persisted reopen-tip count. It is read in onScreenModeChange, and
     * onBottomLeftTipsShow stores it plus one. For example, a stored 2 lets the tip show once more
     * and becomes 3, after which the count < 3 check blocks it.
     */
    public int toastShowCount = 0;

    @Override
    public void onInflate() {
        // The holder view exists only after inflation, so mHolderView stays unset until the
        // overlay reports inflation.
        mHolderView = overlay.getInflatedView();
    }

    /**
     * The overlay is created and wired to this presenter before the plugin registers on the bus,
     * so bus handlers that touch overlay never see it null.
     */
    public MorePlugin(PlayerContext context, PluginConfig config) {
        super(context, config);

        // Player and activity are captured once here and reused by every handler.
        player = context.getPlayer();
        activity = context.getActivity();
        cacheHolder = new CacheStatusLoader();
        overlay = createOverlayView(context);
        overlay.presenter = this;
        overlay.setOnInflateListener(this);

        // Registering here makes every @Subscribe method below live until onDestroy unregisters.
        mPlayerContext.getEventBus().register(this);
        // Asks the base plugin to attach the view to its parent layer.
        mAttachToParent = true;

        // Reset the screen mode on init
        PlayerPreferences.putInt("screen_mode", 0);

        // Defaults to false, and stays false if reading the source throws; the exception is logged
        // only in debug builds.
        smallVideoSource = false;
        try {
            smallVideoSource = "3".equals(getBigPlayerSource());
        } catch (Exception e) {
            if (Logger.DEBUG) {
                Log.e("MorePlugin", "isSmallVideoSource, throw exception.", e);
            }
        }


        // Both listeners must be unregistered in onDestroy; the lifecycle manager is process-wide.
        LifeCycleManager.instance.register(backgroundListener);
        LifeCycleManager.instance.register(foregroundListener);

    }

    /**
     * Both branches build the same MoreView and pick the talkback layout when talkback is on. The
     * flagged branch also asks the view placeholder to pre-inflate asynchronously when one exists
     * and remote config allows it.
     */
    public MoreView createOverlayView(PlayerContext context) {
        if (PlayerFeatureFlags.isDetailPerOpt()) {
            ViewPlaceholder viewPlaceholder = context.getPluginManager().getViewPlaceholder(mName);
            MoreView moreView = new MoreView(mContext, mPlayerContext.getLayerManager(), mLayerId,
                    DeviceUtils.isTalkbackEnabled() ? R.layout.player2_overlay_full_func_talkback
                    : R.layout.player2_overlay_full_func, viewPlaceholder, context, getPluginConfig());
            if (viewPlaceholder != null) {
                String namespace = RemoteConfig.namespace;
                // The default is "1", so pre-inflation runs unless remote config explicitly sets
                // another value.
                if ("1".equals(RemoteConfig.instance.getConfig("player_plugin_view_opt_config", "full_player_controller_plugin", "1"))) {
                    viewPlaceholder.setDebug(DebugConfig.isDebuggable());
                    viewPlaceholder.asyncPreInflate();
                }
            }
            return moreView;
        }
        return new MoreView(mContext, mPlayerContext.getLayerManager(), mLayerId,
                DeviceUtils.isTalkbackEnabled() ? R.layout.player2_overlay_full_func_talkback : R.layout.player2_overlay_full_func,
                context.getPluginManager().getViewPlaceholder(mName), context, getPluginConfig());
    }

    /**
     * Sends exactly one non-empty identifier, chosen in this order: media title, then show id,
     * then video id; the other two are nulled. For example, with an empty title, show id "s1" and
     * video id "v1", only "s1" is passed. If all three are empty they are passed unchanged.
     */
    public void toggleFavorite(boolean is, FavoriteService.FavoriteCallback callback) {
        String show_id = safeGetSid();
        String video_id = safeGetVid();
        String video_url = player.getMediaInfo().getTitle();
        if (!TextUtils.isEmpty(video_url)) {
            show_id = null;
            video_id = null;
        } else if (!TextUtils.isEmpty(show_id)) {
            video_url = null;
            video_id = null;
        } else if (!TextUtils.isEmpty(video_id)) {
            show_id = null;
            video_url = null;
        }
        // Tells the favorite service not to show its own toast and to check login first.
        HashMap toastConfig = MiscUtils.newSizedMap(2, "showSDKToast", "0", "checkSDKLogin", "1");
        // The favorite call is made before tracking, and its result is reported only through the
        // caller's callback.
        TLogReporter.getFavoriteService(getHostActivity()).addOrCancelFavorite(getHostActivity(), is, null, null, show_id, video_id, video_url, "PLAY", true, toastConfig, callback);

        // The tracked state follows the requested direction; video_type is "video" when the media
        // info has a vid and "show" otherwise.
        if (is) {
            trackFavoriteClick(getSpm("fullplayer", "clickthreefav_close"), "favorite_clickthreefav", "on", !TextUtils.isEmpty(player.getMediaInfo().getVid()) ? "video" : "show");
        } else {
            trackFavoriteClick(getSpm("fullplayer", "clickthreefav_open"), "favorite_clickthreefav", "off", !TextUtils.isEmpty(player.getMediaInfo().getVid()) ? "video" : "show");
        }
    }

    /**
     * Adds the current vid, show id, favorite state and video type to a map keyed by spm and sends
     * it under the given tracking name.
     */
    public final void trackFavoriteClick(String spm, String tpp, String favorite_state, String video_type) {
        HashMap<String, String> map = MiscUtils.newSingletonMap("spm", spm);
        map.put("vid", safeGetVid());
        map.put("showid", safeGetSid());
        map.put("favorite_state", favorite_state);
        map.put("video_type", video_type);
        trackClick(tpp, map);
    }

    /**
     * Maps the panel mode type to its spm suffix. Modes 0, 1, 4 and 1024 have their own suffix,
     * and any other value, such as 2, falls back to qpms_open.
     */
    public final String getQpmsSpm(int modeType) {
        switch (modeType) {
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

    /**
     * Returns null until a cache-status response fills the holder, and again right after
     * refreshCacheConfig clears it.
     */
    public VideoCacheConfig getCacheConfig() {
        if (cacheHolder != null) {
            return cacheHolder.videoCacheConfig;
        }
        return null;
    }

    public final boolean isInPipMode() {
        // isInPictureInPictureMode exists only from API 26, so older devices and a missing
        // activity both report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
                return mPlayerContext.getActivity().isInPictureInPictureMode();
            }
        }
        return false;
    }


    /**
     * Hides the panel first, then posts a cache-show request on the player bus.
     */
    public void onDownloadClick() {

        if (Logger.DEBUG) {
            Logger.logVerbose("test", "onClickDownload   : " + mPlayerContext);
        }
        overlay.hide();
        MiscUtils.postEvent("kubus://cache/request/request_cache_show", mPlayerContext.getEventBus());
    }


    /**
     * Clears the old config first, so getCacheConfig returns null while the new request is
     * pending. Nothing is requested when the player or its video info is missing.
     */
    public final void refreshCacheConfig() {
        if (cacheHolder != null) {
            cacheHolder.videoCacheConfig = null;
            if (null != player && null != player.getVideoInfo()) {
                String video_id = player.getVideoInfo().getVideoId();
                String show_id = player.getVideoInfo().getEncodeId();
                String content_id = player.getVideoInfo().showId;
                // Small-video sources request by video id only, because show and content ids are
                // nulled.
                if (smallVideoSource) {
                    show_id = null;
                    content_id = null;
                }
                String detailShowId = null;
                // On a detail page the detail service's show id is passed only when the player's
                // own encoded id is empty.
                if (PlayerUtils2.isDetailPage(mPlayerContext)) {
                    DetailVideoInfo detailVideoInfo = TLogReporter.getDetailService(activity).getDetailVideoInfo();
                    if (detailVideoInfo != null && TextUtils.isEmpty(show_id)) {
                        detailShowId = ((DetailInfo) detailVideoInfo).showId;
                    }
                }
                cacheHolder.requestCacheStatus(content_id, show_id, video_id, detailShowId);
            }
        }
    }

    /**
     * Shows the panel unconditionally, unlike showSlideBar, which first checks the screen mode.
     */
    @Subscribe(eventType = {"kubus://function/notification/func_show"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void showFragment(Event event) {
        overlay.show();
    }


    /**
     * Acts only outside small-screen and vertical full-screen modes.
     */
    @Subscribe(eventType = "kubus://detail/request/request_more_show",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void showSlideBar(Event event) {

        if (!ModeManager.isSmallScreen(mPlayerContext) && !ModeManager.isVerticalFullScreen(mPlayerContext)) {
            Event newEvent = new Event("kubus://function/notification/func_show_visible_changed");
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("visible", Boolean.TRUE);
            newEvent.data = data;
            // Posted sticky before the panel shows, so subscribers that register later still
            // receive visible=true.
            mPlayerContext.getEventBus().postSticky(newEvent);
            overlay.show();
        }

    }


    /**
     * The event is never read, which lets onKeyDown call this with null. Any open dialog is hidden
     * along with the panel.
     */
    @Subscribe(eventType = {"kubus://function/notification/func_hide"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void hide(Event event) {
        overlay.hide();
        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * Re-evaluates the listen item whenever the audio lock-play state changes.
     */
    @Subscribe(eventType = {"kubus://audio/request/response_lock_play_change"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void updateLockPlayBtnState(Event event) {
        updateLockPlayState();

    }

    /**
     * Delivered on the main thread because it touches the view.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_release"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerRelease(Event event) {
        if (overlay.isShow()) {
            overlay.hide();
        }
    }


    /**
     * Persists the mode before posting, so onRealVideoStart can reapply it later. The event is
     * sticky so late subscribers get the current cut mode.
     */
    public void changeCanvas(int mode) {
        PlayerPreferences.putInt("screen_mode", mode);

        Event eventx = new Event("kubus://player/notification/notify_change_video_cut_mode");
        HashMap<String, Object> map = new HashMap<>();
        map.put("value", mode);
        eventx.data = map;
        mPlayerContext.getEventBus().postSticky(eventx);
    }


    @Override
    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }



    /**
     * Cache status is refreshed here only for regular sources; small-video sources refresh on
     * screen mode 1 instead.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(final Event event) {
        onRealVideoStart();

        if (!smallVideoSource) {
            refreshCacheConfig();
        }
    }

    /**
     * Shares its event with onDestroy. Together they reset screen_mode and detach the plugin from
     * the bus and the lifecycle manager.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {

        if (Logger.DEBUG) {
            Logger.logVerbose("MorePlugin", "reset screen_mode event" + event.type);
        }
        PlayerPreferences.putInt("screen_mode", 0);
    }

    /**
     * After this runs, none of the subscribed handlers fire again for this instance.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
        LifeCycleManager.instance.unregister(backgroundListener);
        LifeCycleManager.instance.unregister(foregroundListener);
    }

    /**
     * Runs only when the left PiP toast flag is on. The tip type is compared as text through "" +
     * value, so both the integer 82 and the string "82" match, while a missing key becomes "null"
     * and fails.
     */
    @Subscribe(eventType = {"kubus://player/request/request_left_bottom_tips_did_show"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onBottomLeftTipsShow(Event event) {
        if (!PlayerFeatureFlags.isLeftPipToast()) {
            return;
        }
        if (Logger.DEBUG) {
            Logger.logVerbose("MorePlugin", "onBottomLeftTipsShow event" + event.data);
        }
        if (event.data instanceof HashMap) {
            if ("82".equals("" + ((HashMap) event.data).get("tipsType"))) {
                // Stores the count read at the last screen-mode change plus one; three showings
                // stop the tip.
                LoginHelper.putSpInt("detail_page_player", "is_auto_pip_reopen_toast_player", toastShowCount + 1);
                trackExposure(player, getSpm("fullplayer", "liteswith_reopen"));
                trackExposure(player, getSpm("fullplayer", "liteswith_shut"));
            }
        }
    }

    /**
     * Records the "other" click for tip 82 only while both the close flag and the done flag read
     * false.
     */
    @Subscribe(eventType = {"kubus://player/request/request_left_bottom_tips_did_hide"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onBottomLeftTipsHide(Event event) {
        if (!PlayerFeatureFlags.isLeftPipToast()) {
            return;
        }
        if (event.data instanceof HashMap) {
            if ("82".equals("" + ((HashMap) event.data).get("tipsType"))) {
                if (!LoginHelper.getBooleanOrDefault("detail_page_player", "is_auto_pip_reopen_close_toast_player", false)
                        && !LoginHelper.getBooleanOrDefault("detail_page_player", "is_auto_pip_reopen_done_toast_player", false)) {
                    trackClick(player, getSpm("fullplayer", "liteswith_other"), "fullplayer_liteswith_other");
                }
            }
        }
    }

    /**
     * Forwards the overlay's show callback to the base plugin's view hook.
     */
    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    /**
     * Forwards the overlay's hide callback to the base plugin's view hook.
     */
    @Override
    public void onPresenterHide() {
        onViewHide();
    }


    /**
     * Fills and sends the caller's map, so the caller's map is modified. vid comes from the media
     * info's file id, and the three show keys all get the media info's vid; empty values are left
     * out. uid becomes "" when there is no user id.
     */
    public void trackPlayerExposure(String spmA, String spmB, HashMap<String, String> spmc) {
        spmc.put("spm", getSpm(spmA, spmB));
        spmc.put("uid", PlanetUtils.getYoukuUid() == null ? "" : PlanetUtils.getYoukuUid());
        String vid = null;
        String sid = null;
        if (null != player.getMediaInfo()) {
            vid = player.getMediaInfo().getFileId();
        }
        if (null != player.getMediaInfo()) {
            sid = player.getMediaInfo().getVid();
        }
        if (!TextUtils.isEmpty(vid)) {
            spmc.put("vid", vid);
        }
        if (!TextUtils.isEmpty(sid)) {
            spmc.put("showid", sid);
            spmc.put("show_id", sid);
            spmc.put("sid", sid);
        }
        trackExposure(spmc);
    }

    /**
     * Sends the current vid and show id together with a free-form state value under the given
     * tracking name.
     */
    public void trackClickWithState(String spmA, String spmB, String tpp, String state) {
        HashMap<String, String> spm = new HashMap<>();
        spm.put("spm", getSpm(spmA, spmB));
        spm.put("vid", safeGetVid());
        spm.put("showid", safeGetSid());
        spm.put("state", state);
        trackClick(tpp, spm);
    }


    /**
     * In SDK play mode, vid and show id come from the SDK video info and are also stored as cid
     * and sid. Otherwise the safe getters supply them.
     */
    public void trackClickWithSource(String spm, String extra, String tpp, HashMap<String, String> args) {

        HashMap<String, String> spmMap = new HashMap<>();
        spmMap.put("spm", getSpm(spm));

        String vid = safeGetVid();
        String show_id = safeGetSid();

        if (PlayerUtils.isSdkPlayMode(mPlayerContext)) {
            SdkVideoInfo sdkVideoInfo = PlayerUtils.toSdkVideoInfo(mPlayerContext.getPlayer().getCurrentVideoInfo());
            if (null != sdkVideoInfo) {
                vid = sdkVideoInfo.getVideoId();
                show_id = sdkVideoInfo.getEncodeId();
                spmMap.put("cid", vid);
                spmMap.put("sid", show_id);
            }
        }

        spmMap.put("vid", vid);
        spmMap.put("showid", show_id);

        String scm = null;
        if (!TextUtils.isEmpty(scm)) {
            spmMap.put("scm", scm);
        }
        spmMap.put("uid", PlanetUtils.getYoukuUid() == null ? "" : PlanetUtils.getYoukuUid());

        trackClick(tpp, spmMap);
    }

    /**
     * Reads media info without a null check, so it must be called only while media info exists.
     * The switch key is added only when a value is given.
     */
    public void trackSwitchClick(String spmA, String tpp, String switchValue) {
        HashMap<String, String> params = new HashMap<>();

        params.put("vid", player.getMediaInfo().getFileId());
        params.put("uid", PlanetUtils.getYoukuUid() == null ? "" : PlanetUtils.getYoukuUid());
        params.put("showid", player.getMediaInfo().getVid());

        if (!TextUtils.isEmpty(switchValue)) {
            params.put("switch", switchValue);
        }

        PlayerUtHelper.trackWithSpm(tpp, params, spmA);
    }

    /**
     * The action name and the spm can differ for the same mode. For example, mode 2 gives spm
     * qpms_open but action qpms_initial, and mode 0 gives qpms_initial for both.
     */
    public void trackQpmsClick(int modeType) {
        HashMap<String, String> spmMap = new HashMap<>();
        spmMap.put("spm", getQpmsSpm(modeType));
        spmMap.put("vid", safeGetVid());
        spmMap.put("uid", PlanetUtils.getYoukuUid() == null ? "" : PlanetUtils.getYoukuUid());
        spmMap.put("showid", safeGetSid());
        // pu_type is computed by getPuType at click time.
        spmMap.put("pu_type", getPuType());

        String action;
        switch (modeType) {
            case 1:
                action = "qpms_ls";
                break;
            case 4:
                action = "qpms_pp";
                break;
            case 1024:
                action = "qpms_ppsx";
                break;
            default:
                action = "qpms_initial";
                break;
        }
        trackClick(action, spmMap);
    }

    /**
     * Sends the same fields as trackQpmsClick apart from pu_type, as an exposure.
     */
    public void trackQpmsExposure(int modeType) {
        HashMap<String, String> spmMap = new HashMap<>();
        spmMap.put("spm", getQpmsSpm(modeType));
        spmMap.put("vid", safeGetVid());
        spmMap.put("uid", PlanetUtils.getYoukuUid() == null ? "" : PlanetUtils.getYoukuUid());
        spmMap.put("showid", safeGetSid());
        spmMap.put("spm", getQpmsSpm(modeType));
        trackExposure(spmMap);
    }

    /**
     * The list position is sent as the popup value; the show id goes under both show_id and sid.
     */
    public void trackDownloadClick(int position) {
        if (Logger.DEBUG) {
            Logger.logVerbose("MorePlugin", "trackDownloadClick popup=" + position);
        }
        HashMap<String, String> spmMap = new HashMap<>();
        spmMap.put("spm", getSpm("fullplayer", "download"));
        spmMap.put("popup", String.valueOf(position));
        spmMap.put("vid", safeGetVid());
        spmMap.put("show_id", safeGetSid());
        spmMap.put("sid", safeGetSid());
        trackClick("fullscreendownloadclick", spmMap);
    }

    /**
     * Returns "1" by default or when media info is missing, "3" when the current stream format has
     * a stream, and otherwise "2" for smart tile. For example, no stream plus smart tile gives
     * "2".
     */
    public String getPuType() {
        String playType = "1";
        if (null == player.getMediaInfo()) {
            return playType;
        }
        VideoInfoAccessor videoUrlInfo = player.getMediaInfo();
        String formatId = videoUrlInfo.getStreamFormat();
        if (videoUrlInfo.hasStream(formatId)) {
            playType = "3";
        } else {
            if (videoUrlInfo.isSmartTile()) {
                playType = "2";
            }
        }
        return playType;
    }

    /**
     * Returns true without a player; otherwise returns the negation of the player's muted state.
     */
    public boolean isPlayerIdle() {
        if (player != null) {
            return !player.isMuted();
        }
        return true;
    }


    /**
     * Returns at once until the overlay is inflated. The listen item is shown only when the video
     * passes shouldSkipVideo, is not secure and no free-flow tryout is running; in every other
     * case it is hidden.
     */
    public void updateLockPlayState() {
        if (!overlay.isInflated()) return;
        if (PlayerHelper.shouldSkipVideo(player.getVideoInfo()) && !player.getMediaInfo().isSecure() && !FreeFlowTryOutStatus.isInTryOut()) {
            MoreView moreView = overlay;
            // Simple mode leaves the listen item untouched in the show path.
            if (moreView.isInflated() && !DeviceUtils.isSimpleMode()) {
                LinearLayout listenLayout = moreView.listenItemView;
                if (listenLayout != null) {
                    Object tag = listenLayout.getTag();
                    // The FuncItem tag mirrors the view's visibility, so anything rebuilding
                    // the menu from tags sees the same state.
                    if (tag != null && tag instanceof FuncItem) {
                        ((FuncItem) tag).visible = true;
                    }
                    moreView.listenItemView.show();
                }
            }
            // The item reflects the current audio lock state and is disabled during DLNA casting.
            boolean open = PlayerHelper.isAudioLockPlay(mPlayerContext);
            boolean enable = !ModeManager.isDlna(mPlayerContext);
            if (Logger.DEBUG) {
                Logger.logVerbose("MorePlugin", "updateLockPlayState: open=" + open + " enable=" + enable);
            }
            MoreView view = overlay;
            if (view.isInflated() && !DeviceUtils.isSimpleMode()) {
                view.updateListenItem(open, enable);
            }
        } else {
            if (Logger.DEBUG) {
                Logger.logVerbose("MorePlugin", "updateLockPlayState: gone");
            }
            MoreView moreView = overlay;
            if (moreView.isInflated()) {
                LinearLayout listenLayout = moreView.listenItemView;
                if (listenLayout != null) {
                    // The FuncItem tag is kept in step with the hidden view, as in the show
                    // branch.
                    Object tag = listenLayout.getTag();
                    if (tag != null && tag instanceof FuncItem) {
                        ((FuncItem) tag).visible = false;
                    }
                    moreView.listenItemView.hide();
                }
            }
        }
    }


    /**
     * In restricted mode, ids 29, 27 and 37 are off for small-video sources, and ids 27 and 37 are
     * off in "ncr" play mode. Every other case defers to the base plugin.
     */
    @Override
    public boolean isFuncEnable(String funcId) {

        if (smallVideoSource && app.core.service.api.util.DeviceUtils.isRestrictedMode()
                && (funcId.equals("29") || funcId.equals("27") || funcId.equals("37"))) {
            return false;
        }

        if ("ncr".equals(getCurrentPlayMode(mPlayerContext)) && app.core.service.api.util.DeviceUtils.isRestrictedMode()
                && (funcId.equals("27") || funcId.equals("37"))) {
            return false;
        }
        return super.isFuncEnable(funcId);
    }

    /**
     * Both request variants carry a map whose binge_watching entry must be a Boolean; it is
     * unboxed directly.
     */
    @Subscribe(eventType = {
            "kubus://player/request/player_request_binge_watching_result",
            "kubus://player/request/request_binge_watching_result"
    }, threadMode = ThreadMode.POSTING, priority = 45)
    public void onBingeWatchStateChange(Event event) {
        if (event != null && event.data != null) {
            Map<String, Object> data = (Map<String, Object>) event.data;
            bingeWatching = (Boolean) data.get("binge_watching");
            overlay.setFavoriteState(bingeWatching);
        }
    }

    /**
     * Refreshes the overlay's auto-PiP info once configuration finishes loading, on the main
     * thread.
     */
    @Subscribe(eventType = {"kubus://player/request/on_config_load_success"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onConfigLoadSuccess(Event event) {
        if (overlay != null) {
            overlay.updateAutoPipInfo();
        }
    }


    /**
     * Does nothing until a report dialog has been created.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_fold_screen_folded_mode_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onFoldScreenFoldedStatusChanged(Event event) {
        if (reportDialog == null) {
            return;
        }
        // 折叠模式和半折叠模式下举报弹窗消失
        reportDialog.dismiss();
    }

    /**
     * Arms onScroll so that the next qualifying scroll sends one tracking click.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_gesture_scroll_pointer_counts_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureStartPointerCounts(Event event) {
        gestureScrolling = true;
    }

    /**
     * Any of these taps, scroll starts or page flips closes an open panel.
     */
    @Subscribe(eventType = {
            "kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre",

    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        if (overlay != null && overlay.isShow()) {
            overlay.hide();
        }

    }


    /**
     * Moves the rendered video vertically only in full screen, with screen_mode 4, what equal to
     * 2, 3 or 4, and exactly two pointers. For example, what 3 with two pointers and a value of
     * 12.5 calls setVideoRendMove(0, 12.5).
     */
    @Subscribe(eventType = {
            "kubus://player/notification/on_gesture_scroll_pointer_counts"
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScroll(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        Integer what = (Integer) map.get("what");
        float yDirectoryDistance = (Float) map.get("value");
        MotionEvent motionEvent = (MotionEvent) map.get("type");
        if (ModeManager.isFullScreen(mPlayerContext)) {
            int viewMode = PlayerPreferences.getIntWithDefault("screen_mode", 0);
            if (viewMode == 4) {
                if ((what == 2 || what == 4 || what == 3)
                        && motionEvent.getPointerCount() == 2) {
                    if (null != player && null != player.getMediaInfo()) {
                        if (Logger.DEBUG) {
                            Logger.logVerbose("MorePlugin", "智能平铺：" + player.getMediaInfo().isSmartTile() + "，y distance： " + yDirectoryDistance);
                        }

                        player.setVideoRendMove(0.0F, yDirectoryDistance);

                        // Tracks mode 1024 once per gesture start, because gestureScrolling is
                        // cleared below.
                        if (gestureScrolling) trackQpmsClick(1024);
                    }
                }
            }
        }
        // Cleared on every call, including calls that do not move the video.
        gestureScrolling = false;
    }


    /**
     * Volume keys close a visible, inflated panel; other key codes are ignored. The map must carry
     * an Integer key_code.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_key_down"}, threadMode = ThreadMode.POSTING, priority = 45)
    public void onKeyDown(Event event) {
        Map<String, Object> args = (Map<String, Object>) event.data;
        if (args == null) return;
        int keyCode = (Integer) args.get("key_code");
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (overlay != null && overlay.isInflated() && overlay.isShow()) {
                    hide(null);
                }
                break;

        }
    }

    /**
     * Syncs the gesture-recognise switch with a Boolean value; any other type, or a missing view,
     * is ignored.
     */
    @Subscribe(eventType = {"kubus://function/notification/on_gesture_recognise_status_changed"},
            threadMode = ThreadMode.MAIN)
    public void onGestureRecogniseStatusChangedEvent(Event event) {
        if (event != null && event.data != null) {
            Map<String, Object> data = (Map<String, Object>) event.data;
            Object status = data.get("value");
            if (status instanceof Boolean) {
                boolean selected = (Boolean) status;
                GestureRecogniseSettingView settingView = overlay.gestureRecogniseView;
                if (settingView != null) {
                    ImageView switchView = settingView.gestureSwitchImage;
                    if (switchView != null) {
                        switchView.setSelected(selected);
                    }
                }
            }
        }
    }

    /**
     * A new playback request always closes the panel.
     */
    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        overlay.hide();
    }

    /**
     * Closes the panel in the initial state, and also in the preparing state when it is showing.
     * If playback is already running, the real-start logic runs here so the persisted canvas mode
     * is applied.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (PlayerStateUtils.isInitialState(player.getCurrentState())) {
            overlay.hide();
        }
        if (PlayerStateUtils.isPreparingState(player.getCurrentState()) && overlay.isShow()) {
            overlay.hide();
        }
        if (PlayerStateUtils.isPlayingState(player.getCurrentState())) {
            onRealVideoStart();
        }
    }

    /**
     * Closes a visible panel when post-video ad playback starts.
     */
    @Subscribe(eventType = "kubus://player/notification/on_post_vipad_play_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayAfterVideo(Event event) {
        if (overlay.isShow()) {
            overlay.hide();
        }
    }

    /**
     * Passes -1 to the overlay when the countdown finishes.
     */
    @Subscribe(eventType = "kubus://zenlaFen/notification/on_countdown_timer_on_finish", priority = 1, threadMode = ThreadMode.POSTING)
    public void onZenlaFenOnFinish(Event event) {
        if (Logger.DEBUG) {
            Logger.logVerbose("MorePlugin", " ON_TIME_CLOSURE_COUNTDOWNTIMER_ON_FINISH");
        }
        overlay.updateCountdown(-1L);
    }

    /**
     * The tick event carries the remaining milliseconds as a Long under value.
     */
    @Subscribe(eventType = "kubus://zenlaFen/notification/on_countdown_timer_on_tink", priority = 1, threadMode = ThreadMode.POSTING)
    public void onZenlaFenOnTink(Event event) {
        Long millisUntilFinished = (Long) ((Map) event.data).get("value");
        if (Logger.DEBUG) {
            Logger.logVerbose("MorePlugin", " ON_TIME_CLOSURE_COUNTDOWNTIMER_ON_TINK millisUntilFinished" + millisUntilFinished);
        }
        overlay.updateCountdown(millisUntilFinished);
    }

    /**
     * Uses the fixed id "more_plugin" for every top tip shown through this method.
     */
    public void showToast(CharSequence msg, int delayMillis) {
        PlayerHelper.showTopTipWithId(mPlayerContext, "more_plugin", msg, delayMillis);
    }

    /**
     * Answers by overwriting event.data. The answer is 0 unless function 51 is enabled and
     * isAutoPlayNext (default true) holds, in which case it is the overlay's current play-mode
     * index. Exceptions are printed and leave data as it was.
     */
    @Subscribe(eventType = "kubus://player/notification/request/play/type/mode", threadMode = ThreadMode.POSTING)
    public void requestPlayTypeMode(Event event) {
        if (event == null) return;
        try {
            int modeIndex = 0;
            if (isFuncEnable("51")) {
                if (LoginHelper.getBoolean("isAutoPlayNext", true)) {
                    modeIndex = overlay.playModeIndex;
                }
            }
            event.data = modeIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://function/notification/show_report_dialog", priority = 1, threadMode = ThreadMode.POSTING)
    public void showReportDialogEvent(Event event) {
        // A pad-style dialog replaces the first one in full-screen and vertical full-screen modes.
        reportDialog = new YKCommonDialog(activity, "dialog_a1");
        if (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {
            reportDialog = new YKCommonDialog(activity, "dialog_a1_pad");
        }
        reportDialog.titleView.setText("\u60a8\u786e\u5b9a\u8981\u4e3e\u62a5\u5f53\u524d\u89c6\u9891");
        AppCompatTextView titleView = reportDialog.titleView;
        float textSize = MiscUtils.applyDimension(1, 18.0F);
        // The size is given in pixels and scaled by the app's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ServiceFacade.getFontScale() * textSize);
        reportDialog.titleView.setPadding(0, 27, 0, 18);
        reportDialog.messageView.setVisibility(View.GONE);
        reportDialog.noButton.setText("\u53d6\u6d88");
        reportDialog.confirmButton.setText("\u53bb\u4e3e\u62a5");
        reportDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
                MiscUtils.postEvent("kubus://detail/request/request_show_detail_report_page",
                        mPlayerContext.getEventBus());
            }
        });
        reportDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
            }
        });
        if (event != null) {
            Object data = event.data;
            // Data "full" or "verticalfull" switches the dialog to the panel drawable and the cd_1
            // text color.
            if (data != null && (data.equals("full") || event.data.equals("verticalfull"))) {
                reportDialog.rootView.setBackground(activity.getResources().getDrawable(R.drawable.play_more_plugin_normal_drawable));
                TextView cancelButton = reportDialog.noButton;
                Resources resources = activity.getResources();
                int textColor = R.color.cd_1;
                cancelButton.setTextColor(resources.getColor(textColor));
                reportDialog.titleView.setTextColor(activity.getResources().getColor(textColor));
            }
        }
        reportDialog.show();
        // Window attributes are changed after show, and only in full screen. Gravity 48 is top
        // with a 15% vertical margin on a hovered fold, otherwise 16, centre-vertical with no
        // margin; -2 sizes the window to its content.
        if (reportDialog != null && ModeManager.isFullScreen(mPlayerContext)) {
            WindowManager.LayoutParams attributes = reportDialog.getWindow().getAttributes();
            attributes.gravity = ModeManager.isFoldScreenOnHoveredMode(mPlayerContext) ? 48 : 16;
            attributes.verticalMargin = ModeManager.isFoldScreenOnHoveredMode(mPlayerContext) ? 0.15F : 0.0F;
            attributes.width = -2;
            attributes.height = -2;
            reportDialog.getWindow().setAttributes(attributes);
        }
        // Each time the dialog opens, a report click is tracked with the current vid and show id.
        HashMap<String, String> map = MiscUtils.newSingletonMap("spm", getSpm("fullplayer", "report"));
        map.put("vid", safeGetVid());
        map.put("showid", safeGetSid());
        trackClick("report", map);
    }

    /**
     * Reapplies the persisted screen_mode through changeCanvas unless the player state is 0, 10 or
     * 11.
     */
    public final void onRealVideoStart() {
        if (Logger.DEBUG) {
            Logger.logVerbose("MorePlugin", "screen_mode ON_PLAYER_REAL_VIDEO_START");
        }
        if (null != player) {
            if (Logger.DEBUG) {
                Logger.logVerbose("MorePlugin", "screen_mode ON_PLAYER_REAL_VIDEO_START changeCanvas mPlayer.getCurrentState() :" + player.getCurrentState());
            }
        }
        if (null != player
                && mPlayerContext.getPlayer().getCurrentState() != 0
                && player.getCurrentState() != 10
                && mPlayerContext.getPlayer().getCurrentState() != 11
        ) {
            if (Logger.DEBUG) {
                Logger.logVerbose("MorePlugin", "screen_mode ON_PLAYER_REAL_VIDEO_START changeCanvas  change to screen_mode:" + PlayerPreferences.getIntWithDefault("screen_mode", 0));
            }
            changeCanvas(PlayerPreferences.getIntWithDefault("screen_mode", 0));
        }

        // When background auto-PiP is disabled, the overlay's auto-PiP info is refreshed 500 ms
        // later.
        if (!LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_player", false)) {
            runDelay(new Runnable() {
                @Override
                public void run() {
                    if (overlay != null) {
                        overlay.updateAutoPipInfo();
                    }
                }
            }, 500L);
        }
    }

    /**
     * Ignores events without an Integer mode. Mode 0 hides the panel and any tip, mode 3 hides any
     * tip, and mode 1 runs the cache refresh, first-time hint and reopen-tip logic.
     */
    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        if (mode == null) return;
        switch (mode) {
            case 0:
                overlay.hide();
                if (tipsPopup != null) {
                    tipsPopup.hide();
                    tipsPopup = null;
                }
                break;
            case 1:
                if (smallVideoSource) {
                    refreshCacheConfig();
                }
                if (!PlayerFeatureFlags.isHideMorePip()) {
                    // After 500 ms, and only if the player is still in full screen, the one-time
                    // hint tip 69 is built; its flag is cleared so it appears once.
                    runDelay(new Runnable() {
                        @Override
                        public void run() {
                            if (ModeManager.isFullScreen(mPlayerContext)) {
                                boolean isFirstAutoPip = LoginHelper.getBoolean("detail_page_player", "is_first_auto_pip_player", false);
                                TLogReporter.getLogReportService().reportTLog("播放器插件", "后台小窗", "isFirstAutoPip:" + isFirstAutoPip + ",isInPictureInPictureMode:" + isInPipMode());
                                if (isFirstAutoPip && !isInPipMode()) {
                                    TLogReporter.getLogReportService().reportTLog("播放器插件", "后台小窗", "展示全屏打开后台小窗提示");
                                    TipsBuilder builder = new TipsBuilder();
                                    builder.playerContext = mPlayerContext;
                                    builder.text = "更多面板可设置自动小窗";
                                    builder.rightButtonText = "去设置";
                                    builder.tipsKey = "69";
                                    builder.isVipTips = false;
                                    builder.enableCloseButton = true;
                                    builder.showTimeMillis = 5000;
                                    builder.tipsListener = new TipsShowListener(MorePlugin.this);
                                    tipsPopup = builder.build();
                                    LoginHelper.putBoolean("detail_page_player", "is_first_auto_pip_player", false);
                                    trackExposure(player, getSpm("fullplayer", "liteswitch_tips"));
                                }
                            }
                        }

                    }, 500L);
                }
                if (PlayerFeatureFlags.isLeftPipToast()) {
                    long now = System.currentTimeMillis();
                    // The tip needs a non-seltenex page, a pending background transition, auto PiP
                    // off, and more than 604800000 ms (seven days) since the time stored under
                    // enable_user_close_auto_pip_set.
                    if (!app.util3.PlayerUtils.isSeltenexPage(mPlayerContext) && autoPipPending && !overlay.isAutoPipOn() && now - LoginHelper.getLong("detail_page_player", "enable_user_close_auto_pip_set", 0L) > 604800000L) {
                        boolean isClosedTips = LoginHelper.getBooleanOrDefault("detail_page_player", "is_auto_pip_reopen_close_toast_player", false);
                        toastShowCount = LoginHelper.getSpInt("detail_page_player", "is_auto_pip_reopen_toast_player", 0);
                        // The tip is also skipped if it was closed, if it has been shown three
                        // times, or while in PiP.
                        if (!isClosedTips && toastShowCount < 3 && !isInPipMode()) {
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
                            builder.tipsListener = new PipTipsListener(this);
                            tipsPopup = builder.build();
                        }
                        // Cleared whenever the outer checks pass, even if the inner checks block
                        // the tip.
                        autoPipPending = false;
                    }
                }
                break;
            case 3:
                if (tipsPopup != null) {
                    tipsPopup.hide();
                    tipsPopup = null;
                }
                break;
        }
    }


    /**
     * Adds the current pu_type to the parameters that are reported when a video view ends.
     */
    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onVVEnd(Event event) {
        HashMap<String, String> params = new HashMap<>();

        params.put("pu_type", getPuType());
        PlayerTrackerHelper.addVVEndParams(mPlayerContext, params);
    }
}
