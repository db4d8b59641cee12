/*
 * Shows a pause-time recommendation overlay during full-screen playback and reports its display
 * and click events. When the bus asks, requestNorveRelAdShow checks screen mode, player state,
 * network and a sensitivity flag from the cover data, then sends a remote query.
 * NorveRelAdMtopListener posts the reply to the main-thread handler: 100005 stores the info in
 * pushAdInfo, shows the view and reports the show, while 100006 clears the info and hides the
 * view. Many player events hide the overlay through hidePauseAd, which also clears showAgain;
 * screen-mode changes can hide or re-show it without clearing that flag. The view gets this plugin
 * as its presenter, and the getters and report methods read pushAdInfo.
 */
package app.norverel.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.format.PlanetUtils;
import app.log3.Logger2;
import app.core.service.lookup.TLogReporter;
import app.core.device.api.util.DeviceUtils;
import app.discover.util.DiscoverUtil;
import playback.session.VideoInfoAccessor;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils4;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;
import app.util3.UtdidHelper;
import app.core.service.mtop.MtopClient;
import app.base.device.info.SystemInfo2;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.player2.plugin.pausepushad.NorveRelAdInfo;

import java.util.HashMap;

import t.d.b.e_2;

/**
 * 暂停推荐
 */
public class NorveRelAdPlugin extends AbsPlugin implements BasePresenter {

    public NorveRelAdView norveRelAdView;
    /**
     * The parsed reply of the latest request. It is null before any reply, after a 100006 and as
     * soon as a new query is about to be sent, and every reader null-checks it.
     */
    public NorveRelAdInfo pushAdInfo;
    /**
     * True from a 100005 reply until hidePauseAd runs. While set, a switch to screen mode 1 shows
     * the view again.
     */
    public boolean showAgain = false;
    public e_2 listener;

    public NorveRelAdPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        norveRelAdView = new NorveRelAdView(playerContext.getActivity(), playerContext.getLayerManager(), pluginConfig.layerId, playerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;
        norveRelAdView.presenter = this;
        // Registering makes the @Subscribe methods below receive bus events.
        playerContext.getEventBus().register(this);
        // handler is set by a field initializer, which Java runs before this constructor body, so
        // the listener receives a non-null Handler here.
        listener = new NorveRelAdMtopListener(handler);
    }

    public void hidePauseAd() {
        if (null != norveRelAdView) {
            norveRelAdView.hide();
        }
        // Clearing showAgain stops a later screen-mode change from showing the view again.
        showAgain = false;
    }

    public void changeFavorite(boolean isFavorite, FavoriteService.FavoriteCallback favoriteActionCallback) {
        Logger2.logVerbose("NorveRelAdPlugin", "changeFavorite start");
        // Uses the show and video ids from the parsed join-watch info. These are empty strings
        // when no such info is held.
        TLogReporter.getFavoriteService(mPlayerContext.getActivity()).addOrCancelFavorite(mContext, isFavorite, null, null, getPreShowId(), null, getPreVideoId(), "PLAY", true, null, favoriteActionCallback);
        Logger2.logVerbose("NorveRelAdPlugin", "changeFavorite getPreShowId() =====" + getPreShowId() + "   ,getPreVideoId()===" + getPreVideoId());
    }

    /**
     * Returns "" instead of null when pushAdInfo or either nested object is missing, but passes
     * through a null showId taken from the reply.
     */
    public final String getPreShowId() {
        if (null != pushAdInfo) {
            if (pushAdInfo.bizExtInfo != null && pushAdInfo.bizExtInfo.bizExtInfo != null) {
                return pushAdInfo.bizExtInfo.bizExtInfo.showId;
            }
        }
        return "";
    }

    public final String getPreVideoId() {
        if (null != pushAdInfo) {
            if (pushAdInfo.bizExtInfo != null && pushAdInfo.bizExtInfo.bizExtInfo != null) {
                return pushAdInfo.bizExtInfo.bizExtInfo.videoId;
            }
        }
        return "";
    }

    /**
     * Builds tracking properties for an event. It adds scm when isScm and info exists, always adds
     * sid and vid of the current video, adds a jump target when isTarget and the join-watch ids
     * when isKanDan, and always adds track_info.
     */
    public void reportPauseAdEvent(String spma, String eventName, boolean isScm, boolean isTarget, boolean isKanDan) {
        HashMap<String, String> properties = new HashMap<>();
        VideoInfoAccessor vii = new VideoInfoAccessor(mPlayerContext.getPlayer().getVideoInfo());
        if (isScm) {
            if (null != pushAdInfo) {
                properties.put("scm", pushAdInfo.adId);
            }
        }
        properties.put("sid", vii.getShowId());
        properties.put("vid", vii.getVid());
        if (isTarget) {
            if (null != pushAdInfo && pushAdInfo.bizExtInfo != null && pushAdInfo.bizExtInfo.bizExtConfig != null) {
                String targetId = "";
                if (pushAdInfo.bizExtInfo.bizExtConfig.extra != null && !TextUtils.isEmpty(pushAdInfo.bizExtInfo.bizExtConfig.extra.value)) {
                    targetId = pushAdInfo.bizExtInfo.bizExtConfig.extra.value;
                }
                // Picks the key by action type. For example, type JUMP_TO_SHOW with extra value
                // "123" puts tzsid=123, and a type not listed adds no target key.
                switch (pushAdInfo.bizExtInfo.bizExtConfig.type) {
                    case "JUMP_TO_LIVE":
                        properties.put("tzliveid", targetId);
                        break;
                    case "JUMP_TO_SHOW":
                        properties.put("tzsid", targetId);
                        break;
                    case "JUMP_TO_VIDEO":
                        properties.put("tzvid", targetId);
                        break;
                }
            }
        }
        // When requested, both kd keys are always present, set to "" when the ids are missing.
        if (isKanDan) {
            if (null != pushAdInfo && pushAdInfo.bizExtInfo != null && pushAdInfo.bizExtInfo.bizExtInfo != null) {
                properties.put("kdsid", TextUtils.isEmpty(pushAdInfo.bizExtInfo.bizExtInfo.showId) ? "" : pushAdInfo.bizExtInfo.bizExtInfo.showId);
                properties.put("kdvid", TextUtils.isEmpty(pushAdInfo.bizExtInfo.bizExtInfo.videoId) ? "" : pushAdInfo.bizExtInfo.bizExtInfo.videoId);
            } else {
                properties.put("kdsid", "");
                properties.put("kdvid", "");
            }
        }
        // adUrl holds the reply's trackInfo and is sent as track_info, or "" when there is no
        // info.
        properties.put("track_info", (null == pushAdInfo || TextUtils.isEmpty(pushAdInfo.adUrl)) ? "" : pushAdInfo.adUrl);

        PlayerUtHelper.trackWithSpm(eventName, properties, spma);
    }

    /**
     * Builds the same property set as reportPauseAdEvent but sends it through trackEventWithSpm
     * with a fixed event id and the ShowContent name.
     */
    public void reportPauseAdShow(String spma, boolean isScm, boolean isTarget, boolean isKanDan) {
        HashMap<String, String> properties = new HashMap<>();
        VideoInfoAccessor vii = new VideoInfoAccessor(mPlayerContext.getPlayer().getVideoInfo());
        if (isScm) {
            if (null != pushAdInfo) {
                properties.put("scm", pushAdInfo.adId);
            }
        }
        properties.put("sid", vii.getShowId());
        properties.put("vid", vii.getVid());
        if (isTarget) {
            if (null != pushAdInfo && pushAdInfo.bizExtInfo != null && pushAdInfo.bizExtInfo.bizExtConfig != null) {
                String targetId = "";
                if (pushAdInfo.bizExtInfo.bizExtConfig.extra != null && !TextUtils.isEmpty(pushAdInfo.bizExtInfo.bizExtConfig.extra.value)) {
                    targetId = pushAdInfo.bizExtInfo.bizExtConfig.extra.value;
                }
                switch (pushAdInfo.bizExtInfo.bizExtConfig.type) {
                    case "JUMP_TO_LIVE":
                        properties.put("tzliveid", targetId);
                        break;
                    case "JUMP_TO_SHOW":
                        properties.put("tzsid", targetId);
                        break;
                    case "JUMP_TO_VIDEO":
                        properties.put("tzvid", targetId);
                        break;
                }
            }
        }
        if (isKanDan) {
            if (null != pushAdInfo && pushAdInfo.bizExtInfo != null && pushAdInfo.bizExtInfo.bizExtInfo != null) {
                properties.put("kdsid", TextUtils.isEmpty(pushAdInfo.bizExtInfo.bizExtInfo.showId) ? "" : pushAdInfo.bizExtInfo.bizExtInfo.showId);
                properties.put("kdvid", TextUtils.isEmpty(pushAdInfo.bizExtInfo.bizExtInfo.videoId) ? "" : pushAdInfo.bizExtInfo.bizExtInfo.videoId);
            } else {
                properties.put("kdsid", "");
                properties.put("kdvid", "");
            }
        }
        properties.put("track_info", (null == pushAdInfo || TextUtils.isEmpty(pushAdInfo.adUrl)) ? "" : pushAdInfo.adUrl);

        PlayerUtHelper.trackEventWithSpm(2201, "ShowContent", "", "", properties, spma);
    }

    @Subscribe(eventType = "kubus://advertisement/request/hide_pause_ad", priority = 1, threadMode = ThreadMode.POSTING)
    public void dismissPauseAD(Event event) {
        hidePauseAd();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_stop", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityStop(Event event) {
        hidePauseAd();
    }

    /**
     * Any position update or successful quality change hides the overlay and clears showAgain.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change", "kubus://player/notification/on_quality_change_success"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
        hidePauseAd();
    }

    /**
     * A new request, a player start or a pending network tip each hides the overlay.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_player_start", "kubus://flow/notification/play_3g_tip_pending"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        hidePauseAd();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Only acts while the view reports being shown or showAgain is set. Hiding for modes 0 and 2
        // leaves showAgain set, unlike hidePauseAd.
        if (norveRelAdView.isShow() || showAgain) {
            // The cast assumes the event data is an Integer. A null value is ignored.
            Integer screenMode = (Integer) event.data;
            if (screenMode != null) {
                switch (screenMode.intValue()) {
                    // Mode 1 shows the view again only when a reply was shown and hidePauseAd has
                    // not run since.
                    case 1:
                        if (showAgain) {
                            norveRelAdView.show();
                        }
                        break;
                    case 0:
                    case 2:
                        // Calls the view directly instead of hidePauseAd, so showAgain stays set
                        // for a later mode-1 change.
                        norveRelAdView.hide();
                        break;
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_pause"}, priority = 3, threadMode = ThreadMode.POSTING)
    public void onPause(Event event) {

    }

    @Subscribe(eventType = {"kubus://player/request/pause_push_ad_show"}, priority = 3, threadMode = ThreadMode.POSTING)
    public void requestNorveRelAdShow(Event event) {
        // Each guard returns without touching pushAdInfo, so the info from an earlier reply stays
        // in place for reporting.
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }
        if (PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://player/request/is_no_pause_ad")) {
            return;
        }

        /**过滤DLNA投屏
         */
        if (ModeManager.isDlna(mPlayerContext)) {
            return;
        }

        /**过滤开一下，看一下
         */
        if (PlayerUtils4.isKukanModeOn(getPlayerContext())) {
            return;
        }

        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logVerbose("NorveRelAdPlugin", "requestNorveRelAdShow");
        }
        if (DiscoverUtil.isSpecialNetworkType(mContext)) {
            return;
        }
        // The request is dropped while the player reports that it is playing.
        if (null != getPlayerContext() && null != getPlayerContext().getPlayer() && getPlayerContext().getPlayer().isPlaying()) {
            return;
        }
        /**敏感词直接返回 不显示
         */
        Event sensitiveEvent = new Event("kubus://player/request/request_cover_loading_data");
        // A synchronous bus request for cover data. The query is sent only when the code is 200
        // and the body map holds politics_sensitive as an explicit false. A missing key, null or
        // true sends nothing and shows nothing.
        Response response = mPlayerContext.getEventBus().request(sensitiveEvent);
        if (response.code == 200) {
            Object responseBody = response.body;
            if (null != responseBody) {
                HashMap hashMap = (HashMap) responseBody;
                if (hashMap.containsKey("politics_sensitive")) {
                    Boolean politicsValue = (Boolean) hashMap.get("politics_sensitive");
                    if (debugEnabled) {
                        Logger2.logErrorWithTag("NorveRelAdPlugin", "[requestNorveRelAdShow] politicsValue = " + politicsValue);
                    }
                    if (null != politicsValue && !politicsValue) {
                        // Cleared before the query so that, while the reply is pending, readers do
                        // not see the info from the previous reply.
                        pushAdInfo = null;
                        // 发送请求
                        if (debugEnabled) {
                            Logger2.logVerbose("NorveRelAdPlugin", "mtopNorveRelAdRequest start");
                        }
                        HashMap<String, Object> params = MtopClient.createParams("");
                        Logger2.logVerbose("NorveRelAdPlugin", "env = " + DeviceUtils.getEnvironment());
                        VideoInfoAccessor vii = new VideoInfoAccessor(mPlayerContext.getPlayer().getVideoInfo());

                        // Environment 0 uses the product root path. Any other value uses the test
                        // path.
                        if (DeviceUtils.getEnvironment() == 0) {
                            params.put("rootPath", "product");
                        } else {
                            params.put("rootPath", "product-player-test");
                        }
                        params.put("terminal", "android");

                        params.put("positionTag", "play-pause");
                        params.put("debug", false);
                        params.put("gray", false);

                        params.put("systemInfo", new SystemInfo2().toString());

                        params.put("utdid", UtdidHelper.encodeUtdid(UtdidHelper.getUtdid()));
                        params.put("userId", null != PlanetUtils.getUserId() ? PlanetUtils.getUserId() : "");

                        params.put("videoId", vii.getVid());
                        params.put("showId", vii.getShowId());
                        params.put("videoCategoryId", vii.getCategoryId());
                        params.put("showCategory", vii.getShowCategory());
                        params.put("seconds", vii.getDuration() / 1000);

                        // The call is asynchronous. The listener's outcome arrives later as a
                        // message on handler.
                        MtopClient.request(listener, "mtop.youku.xspace.player.common.query", "1.0", false, null, params);
                        if (debugEnabled) {
                            Logger2.logVerbose("PreVideoPlugin", "mtopNorveRelAdRequest end");
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound to the main looper, so replies posted by the listener update the view on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // no ad to show
                case 100006:
                    // Drops the info as well as hiding, so later reports carry no scm, target or
                    // join-watch ids.
                    pushAdInfo = null;
                    hidePauseAd();
                    break;
                // ad info received
                case 100005:
                    // instanceof is already false for null, so any non-NorveRelAdInfo object
                    // yields null.
                    pushAdInfo = null != message.obj && message.obj instanceof NorveRelAdInfo ? (NorveRelAdInfo) message.obj : null;
                    norveRelAdView.show();
                    try {
                        // Reporting failures are caught so they cannot stop showAgain from being
                        // set below.
                        reportPauseAdShow("fullplayer.pause_rcmd", true, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set last. It marks that the overlay may be restored on a later mode-1
                    // change.
                    showAgain = true;
                    break;
            }
        }
    };

}
