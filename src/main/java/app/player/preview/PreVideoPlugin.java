/*
 * Drives a recommendation overlay shown while a pre-roll plays: it listens on the player's event
 * bus, shows the PreVideoView when that play starts, and hides it when play ends, errors, a new
 * request arrives or the player is destroyed. Its data comes from getPlayDetail, which nearly
 * every handler checks first. adShown marks the overlay as live, startTime and elapsedTime time
 * each showing across countdown ticks, and savedPosition carries the position recorded on ticks
 * into a seek when the player prepares. Taps on the view call doClickKnowMore, changeFavorite and
 * changeLiveSubscribe, and showings report analytics plus a feedback upload through MtopClient.
 */
package app.player.preview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.player.detail.DetailService;
import app.player.helpers.PlayerUtHelper;
import app.player.subscribe.SubscribeLiveListener;
import app.player.subscribe.SubscribeStatusListener;
import app.log3.Logger2;
import app.core.service.mtop.MtopClient;
import com.youku.playerservice.data.SdkVideoInfo;
import lib.player.ups.model.PreVideoInfo;
import app.core.service.lookup.TLogReporter;
import app.platform.service.api.ui.ToastUtil2;
import app.plugin.config.PluginConfig;
import app.base.device.info.SystemInfo2;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;
import java.util.Map;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Acts as the presenter for preVideoView and as its inflate listener, so the view's layout is
 * wired to this plugin only after inflation.
 */
public class PreVideoPlugin extends AbsPlugin implements BasePresenter, OnInflateListener {

    /**
     * Owned by this plugin; the view holds a back-reference in its presenter field, set in the
     * constructor.
     */
    public PreVideoView preVideoView;

    /**
     * Player position captured on every countdown tick, replayed by onRealVideoStart and zeroed by
     * onNewRequest.
     */
    public int savedPosition = 0;

    /**
     * True from onStartPlayAfterVideo until the end, error or new-request handlers clear it; it
     * gates close tracking, uploads, and the answer given to visibility requests.
     */
    public boolean adShown = false;

    /**
     * startTime is -1 or the wall-clock millisecond mark; elapsedTime only moves on countdown
     * ticks, so it lags the true showing time by up to one tick.
     */
    public long startTime = -1; //开始展示的时间，-1 表示未展示
    public long elapsedTime = 0; //已展示的时长

    /**
     * Response handlers for the remote API calls; the two live listeners are built over the view's
     * uiHandler.
     */
    public e_2 uploadCallback;
    public e_2 liveInfoCallback;
    public e_2 liveSubscribeCallback;

    public PreVideoPlugin(PlayerContext playerContext, PluginConfig pc) {
        super(playerContext, pc);
        // The view is built against the plugin's layer and its placeholder; inflation is deferred,
        // which is why onInflate later fills mHolderView.
        preVideoView = new PreVideoView(playerContext.getActivity(), playerContext.getLayerManager(), pc.layerId, R.layout.player2_pre_video, playerContext.getPluginManager().getViewPlaceholder(mName));
        this.mAttachToParent = true;
        preVideoView.presenter = this;
        preVideoView.setOnInflateListener(this);
        // Registration is what makes every @Subscribe method below receive events; without it none
        // of the handlers run.
        playerContext.getEventBus().register(this);

        liveInfoCallback = new SubscribeLiveListener(preVideoView.uiHandler);
        liveSubscribeCallback = new SubscribeStatusListener(preVideoView.uiHandler);

        // Upload result handler: it only logs in debug builds when the response reports success,
        // so nothing else depends on the outcome.
        uploadCallback = new e_2() {
            @Override
            public void onFinished(i_2 mtopResponse, Object reqObj) {
                if (mtopResponse.a.isApiSuccess()) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("PreVideoPlugin", "uploadUserBizInfo upload success");
                    }
                }
            }
        };
    }

    /**
     * Runs on both the post-pre-roll end and player completion. Priority 1 with POSTING means it
     * runs synchronously on the poster's thread.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_post_vipad_play_end",
            "kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onEndPlayAfterVideo(Event event) {
        // Close type 3 is reported here and 2 on player destroy; trackEvent adds close_type only
        // for values of 1 or more.
        if (adShown) {
            if (ModeManager.isSmallScreen(getPlayerContext())) {
                trackEvent("smallplayer.recommendad_close", "recommendad_close",
                        false, false, false, true, 3);
            } else {
                trackEvent("fullplayer.recommendad_close", "recommendad_close",
                        false, false, false, true, 3);
            }
        }
        if (getPlayDetail() != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("AfterVideoPlugin", "onEndPlayAfterVideo");
            }
            // State is 0 when the view's kanDanInfo icon is either of the two "normal" icon
            // strings, else 1; optType 0 marks this end path. The upload runs ahead of
            // clearPreVideo so getPlayDetail is read before that call can change it.
            if (preVideoView.isInflated() && adShown) {
                uploadUserBizInfo(elapsedTime, 0, (preVideoView.kanDanInfo != null && preVideoView.kanDanInfo.iconRes == R.string.player_kanDan_icon_normal)
                        || (preVideoView.kanDanInfo != null && preVideoView.kanDanInfo.iconRes == R.string.player_live_subscribe_icon_normal) ? 0 : 1);
            }
            adShown = false;
            preVideoView.hide();
            mPlayerContext.getPlayer().getVideoInfo().clearPreVideo();
        }
    }

    /**
     * Priority 3, higher than the other handlers, on the post-pre-roll start event.
     */
    @Subscribe(eventType = "kubus://player/notification/on_post_vipad_play_start", priority = 3, threadMode = ThreadMode.POSTING)
    public void onStartPlayAfterVideo(Event event) {
        if (getPlayDetail() != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("AfterVideoPlugin", "onStartPlayAfterVideo");
            }
            adShown = true;
            preVideoView.show();
            // Asks the rest of the player to hide its controls so they do not cover the overlay.
            getPlayerContext().getEventBus().post(new Event("kubus://player/request/hide_control"));
            // Starts the showing timer; onCountDownUpdate measures elapsedTime against this mark
            // and uploadUserBizInfo requires it to be set.
            startTime = System.currentTimeMillis();

            // Small screen sends two exposures, the recommendation with jump info and a second one
            // without extras; full screen sends only the first.
            if (ModeManager.isSmallScreen(getPlayerContext())) {
                trackExposure("smallplayer.recommendad_click", true, false, false);
                trackExposure("smallplayer.full", false, false, false);
            } else {
                trackExposure("fullplayer.recommendad_click", true, false, false);
            }
        }
    }

    /**
     * Each tick refreshes savedPosition and elapsedTime, only while pre-video data exists and the
     * view is showing. The event data must be a map holding an Integer under "count".
     */
    @Subscribe(eventType = "kubus://player/notification/on_ad_count_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCountDownUpdate(Event event) {
        if (getPlayDetail() != null && preVideoView.isShow()) {
            @SuppressWarnings("unchecked")
            Integer i = (Integer) ((Map<String, Object>) event.data).get("count");
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("AfterVideoPlugin", "onCountDownUpdate = " + i);
            }
            i.intValue(); // 缺少 count 时在此抛出异常
            //记录当前播放位置
            savedPosition = getPlayerContext().getPlayer().getCurrentPosition();
            if (startTime != -1) {
                // Example: startTime 1000 and a tick at 6500 give elapsedTime 5500, which an
                // upload later sends as playSeconds 5.
                elapsedTime = System.currentTimeMillis() - startTime;
            }
        }
    }

    /**
     * Reports the close if the overlay was live, then clears the timers so a later upload cannot
     * reuse a stale start time.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        if (adShown) {
            if (ModeManager.isSmallScreen(getPlayerContext())) {
                trackEvent("smallplayer.recommendad_close", "recommendad_close",
                        false, false, false, true, 2);
            } else {
                trackEvent("fullplayer.recommendad_close", "recommendad_close",
                        false, false, false, true, 2);
            }
        }
        resetTimers();
    }

    /**
     * Handles a pre-roll error and the pending mobile-network tip the same way: the whole player
     * chain is null-checked before getPlayDetail dereferences it.
     */
    @Subscribe(eventType = {"kubus://advertisement/notification/on_play_ad_error",
            "kubus://flow/notification/play_3g_tip_pending"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onAfterVideoError(Event event) {
        if (getPlayerContext() != null
                && getPlayerContext().getPlayer() != null
                && getPlayerContext().getPlayer().getVideoInfo() != null
                && getPlayDetail() != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("AfterVideoPlugin", "ON_AD_ERROR ON_3G_TIP_PENDING");
            }
            // Hides and clears without tracking or uploading, and only when the view was inflated
            // and marked shown.
            if (preVideoView.isInflated() && adShown) {
                adShown = false;
                preVideoView.hide();
                mPlayerContext.getPlayer().getVideoInfo().clearPreVideo();
            }
        }
    }

    /**
     * Runs on the main thread, unlike the other handlers, since it may hide the view. Zeroing
     * savedPosition stops a later prepare from seeking into the new video.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        savedPosition = 0;
        if (preVideoView.isShow()) {
            adShown = false;
            preVideoView.hide();
        }
        resetTimers();
    }

    /**
     * Subscribed to player preparing despite its name; it seeks to the position saved on the last
     * tick, or to 0 after onNewRequest.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_preparing", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (getPlayDetail() != null) {
            getPlayerContext().getPlayer().seekTo(savedPosition);
        }
    }

    /**
     * Answers the request event with adShown so other parts of the player can ask whether the
     * overlay is live.
     */
    @Subscribe(eventType = "kubus://player/request/after_video_visibility", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestVisibility(Event event) {
        mPlayerContext.getEventBus().response(event, adShown);
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Mode 0 selects setLayout(true), modes 1 and 2 setLayout(false); any other value or null
        // leaves the layout unchanged.
        if (preVideoView.isShow()) {
            Integer screenMode = (Integer) event.data;
            if (screenMode != null) {
                switch (screenMode) {
                    case 0:
                        preVideoView.setLayout(true);
                        break;
                    case 1:
                    case 2:
                        preVideoView.setLayout(false);
                        break;
                }
            }
        }
    }

    /**
     * Returns the pre-video info only when its text is present, else null; most handlers treat
     * null as "no overlay for this video". It assumes the player itself is not null.
     */
    public PreVideoInfo getPlayDetail() {
        SdkVideoInfo videoInfo = mPlayerContext.getPlayer().getVideoInfo();
        PreVideoInfo preVideoInfo = videoInfo == null ? null : videoInfo.getEncryptInfo();
        return preVideoInfo != null && preVideoInfo.text != null ? preVideoInfo : null;
    }

    @Override
    public void onInflate() {
        // Publishes the inflated view as this plugin's holder view once the deferred layout
        // exists.
        mHolderView = preVideoView.getInflatedView();
    }


    /**
     * Acts only when the action is enabled and both the jump type and extra.value are non-empty;
     * with any missing, the tap tracks and uploads nothing.
     */
    public void doClickKnowMore() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PreVideoPlugin", " after doClickKnowMore");
        }
        PreVideoInfo videoDetail = getPlayDetail();
        if (videoDetail != null && videoDetail.text != null && videoDetail.text.enableAction &&
                videoDetail.text.actionInfo != null && !TextUtils.isEmpty(videoDetail.text.actionInfo.type) &&
                videoDetail.text.actionInfo.extra != null && !TextUtils.isEmpty(videoDetail.text.actionInfo.extra.value)) {

            if (ModeManager.isSmallScreen(getPlayerContext())) {
                trackClick("smallplayer.recommendad_click", "recommendad_click",
                        true, false, false, false);
            } else {
                trackClick("fullplayer.recommendad_click", "recommendad_click",
                        true, false, false, false);
            }
            if (preVideoView.isInflated() && adShown) {
                // optType 2 marks a click; because uploadUserBizInfo resets the timers, the later
                // end handler skips its own upload for this showing.
                uploadUserBizInfo(elapsedTime, 2, (preVideoView.kanDanInfo != null && preVideoView.kanDanInfo.iconRes == R.string.player_kanDan_icon_normal)
                        || (preVideoView.kanDanInfo != null && preVideoView.kanDanInfo.iconRes == R.string.player_live_subscribe_icon_normal) ? 0 : 1);
            }
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PreVideoPlugin", "after doClickKnowMore jump type ==="
                        + videoDetail.text.actionInfo.type + "，"
                        + " jump value==="
                        + videoDetail.text.actionInfo.extra.value);
            }
            // Types not listed fall through with only the click tracking and upload done.
            switch (videoDetail.text.actionInfo.type) { // jump type
                // Both video and show jumps pass the value to DetailService as a video id, and
                // only when the "user_operation_manager" service is a DetailService.
                case "JUMP_TO_VIDEO":
                case "JUMP_TO_SHOW":
                    IPlayerService service = getPlayerContext().getServices("user_operation_manager");
                    if (service != null && service instanceof DetailService) {
                        DetailService detailService = (DetailService) service;
                        detailService.setVideoId(videoDetail.text.actionInfo.extra.value);
                    }
                    break;
                case "JUMP_TO_LIVE":
                    // Hands a bundle with the value under "id" and a fixed route to a Nav built on
                    // the current activity.
                    if (getPlayerContext().getActivity() != null) {
                        Bundle bundleLive = new Bundle();
                        bundleLive.putString("id", videoDetail.text.actionInfo.extra.value);
                        Activity activity = getPlayerContext().getActivity();
                        Nav nav = new Nav(activity);
                        nav.l(bundleLive);
                        nav.k("youku://ilproom");
                    }
                    break;
                case "JUMP_TO_URL":
                    // For this type the value is shown as a toast rather than opened.
                    if (getPlayerContext() != null) {
                        ToastUtil2.showToast(getPlayerContext().getContext(), videoDetail.text.actionInfo.extra.value);
                    }
                    break;
                case "JUMP_TO_EXPAND_URL":
                    // In either full-screen mode a back-click is posted first, then the small H5
                    // request carries the value under "value" in a string map.
                    if (ModeManager.isVerticalFullScreen(mPlayerContext) || ModeManager.isFullScreen(mPlayerContext)) {
                        mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_player_back_click"));
                    }
                    Event event = new Event("kubus://detail/request/request_small_h5_show");
                    Map<String, String> maps = new HashMap<>();
                    maps.put("value", videoDetail.text.actionInfo.extra.value);
                    event.data = maps;
                    mPlayerContext.getEventBus().post(event);
                    break;
            }
        }
    }


    /**
     * Adds or cancels the favorite depending on visibility, using the show and video ids from
     * joinWatchInfo; with no activity nothing is sent and the callback is never called.
     */
    public void changeFavorite(boolean visibility, FavoriteService.FavoriteCallback callback) {
        if (mPlayerContext.getActivity() != null) {
            TLogReporter.getFavoriteService(mPlayerContext.getActivity())
                    .addOrCancelFavorite(mContext, visibility, null, null, getPreShowId(), null, getPreVideoId(), "PLAY", true, null, callback);
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PreVideoPlugin", "changeFavorite getPreShowId() =====" + getPreShowId()
                        + "   ,getPreVideoId()===" + getPreVideoId());
            }
        }
    }

    /**
     * Sends the subscribe or unsubscribe call, version 2.0, picked by isSubscribe; both results go
     * to liveSubscribeCallback. The live id is the action's extra value, empty when absent.
     */
    public void changeLiveSubscribe(boolean isSubscribe) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PreVideoPlugin", "changeLiveSubscribe start isSubscribe" + isSubscribe);
        }
        Map<String, Object> params = MtopClient.createParams("");
        params.put("liveId", getLiveId());
        params.put("source", "variety_videoplay_drawer");
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PreVideoPlugin", "liveId === " + getLiveId());
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PreVideoPlugin", "source ===" + "variety_videoplay_drawer");
        }
        if (isSubscribe) {
            MtopClient.request(liveSubscribeCallback,
                    "mtop.youku.live.infoapi.subscribe", "2.0", false, null, params);
        } else {
            MtopClient.request(liveSubscribeCallback,
                    "mtop.youku.live.infoapi.unsubscribe", "2.0", false, null, params);
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PreVideoPlugin", "changeLiveSubscribe end");
        }
    }

    /**
     * Reads extra.value whatever the action type, the same field doClickKnowMore uses as its jump
     * target; returns "" when any link in the chain is null.
     */
    public final String getLiveId() {
        PreVideoInfo preVideoInfo = getPlayDetail();
        if (preVideoInfo != null && preVideoInfo.text != null && preVideoInfo.text.actionInfo != null &&
                preVideoInfo.text.actionInfo.extra != null) {
            return preVideoInfo.text.actionInfo.extra.value;
        }
        return "";
    }

    /**
     * Both id getters return "" rather than null when the pre-video info or its joinWatchInfo is
     * missing, so callers can pass them straight on.
     */
    public final String getPreShowId() {
        PreVideoInfo preVideoInfo = getPlayDetail();
        if (preVideoInfo != null && preVideoInfo.text != null && preVideoInfo.text.joinWatchInfo != null) {
            return preVideoInfo.text.joinWatchInfo.showId;
        }
        return "";
    }

    public final String getPreVideoId() {
        PreVideoInfo preVideoInfo = getPlayDetail();
        if (preVideoInfo != null && preVideoInfo.text != null && preVideoInfo.text.joinWatchInfo != null) {
            return preVideoInfo.text.joinWatchInfo.videoId;
        }
        return "";
    }

    /**
     * Passes close_type -1, which trackEvent never writes, so clicks carry no close_type property.
     */
    public void trackClick(String spm, String eventName,
                           boolean jumpInfo,
                           boolean joinWatchInfo,
                           boolean isLive,
                           boolean withPlayTime) {
        trackEvent(spm, eventName,
                jumpInfo,
                joinWatchInfo,
                isLive,
                withPlayTime, -1);
    }

    /**
     * Builds one analytics event: sid and vid always, then optional groups chosen by the flags,
     * then track_info and metaId, with "" standing in for any empty value. Does nothing when
     * getPlayDetail is null.
     */
    public void trackEvent(String spm, String eventName,
                           boolean jumpInfo,
                           boolean joinWatchInfo,
                           boolean isLive,
                           boolean withPlayTime,
                           int close_type) {
        PreVideoInfo videoDetail = getPlayDetail();
        if (videoDetail != null) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("sid", mPlayerContext.getPlayer().getMediaInfo().getShowId());
            properties.put("vid", mPlayerContext.getPlayer().getMediaInfo().getVid());
            if (jumpInfo) {
                // Here the jump group needs enableAction, and scm is written only inside it;
                // trackExposure writes scm whenever jumpInfo is set.
                if (videoDetail.text != null && videoDetail.text.enableAction && videoDetail.text.actionInfo != null) {
                    String value = videoDetail.text.actionInfo.extra != null && !TextUtils.isEmpty(videoDetail.text.actionInfo.extra.value) ?
                            videoDetail.text.actionInfo.extra.value : "";
                    // Video, show and live jumps each get their own key; the two URL types add no
                    // jump key.
                    switch (videoDetail.text.actionInfo.type) {
                        case "JUMP_TO_VIDEO":
                            properties.put("tzvid", value);
                            break;
                        case "JUMP_TO_SHOW":
                            properties.put("tzsid", value);
                            break;
                        case "JUMP_TO_LIVE":
                            properties.put("tzliveid", value);
                            break;
                        case "JUMP_TO_URL":
                            break;
                        case "JUMP_TO_EXPAND_URL":
                            break;
                    }
                    properties.put("scm", !TextUtils.isEmpty(videoDetail.scm) ? videoDetail.scm : "");
                }
            }
            if (joinWatchInfo) {
                if (videoDetail.text != null && videoDetail.text.joinWatchInfo != null) {
                    properties.put("kdsid", !TextUtils.isEmpty(videoDetail.text.joinWatchInfo.showId) ? videoDetail.text.joinWatchInfo.showId : "");
                    properties.put("kdvid", !TextUtils.isEmpty(videoDetail.text.joinWatchInfo.videoId) ? videoDetail.text.joinWatchInfo.videoId : "");
                } else {
                    properties.put("kdsid", "");
                    properties.put("kdvid", "");
                }
            }
            if (isLive) {
                if (videoDetail.text != null && videoDetail.text.actionInfo != null
                        && videoDetail.text.actionInfo.type.equals("JUMP_TO_LIVE")) {
                    String value = videoDetail.text.actionInfo.extra != null && !TextUtils.isEmpty(videoDetail.text.actionInfo.extra.value) ?
                            videoDetail.text.actionInfo.extra.value : "";
                    properties.put("yyliveid", value);
                } else {
                    properties.put("yyliveid", "");
                }
            }
            if (withPlayTime) {
                // Sent in milliseconds, unlike the seconds used by uploadUserBizInfo: elapsedTime
                // 5500 is sent as "5500", while 0 or less is sent as "0".
                properties.put("time", elapsedTime > 0 ? String.valueOf(elapsedTime) : "0");
            }
            properties.put("track_info", !TextUtils.isEmpty(videoDetail.trackInfo) ? videoDetail.trackInfo : "");
            properties.put("metaId", !TextUtils.isEmpty(videoDetail.metaId) ? videoDetail.metaId : "");
            if (close_type >= 1) {
                properties.put("close_type", close_type + "");
            }
            PlayerUtHelper.trackWithSpm(eventName, properties, spm);
        }
    }

    /**
     * Same property rules as trackEvent except that enableAction is not required, a null action
     * type skips the jump keys, and it sends no time or close_type, reported under fixed event id
     * 2201 "ShowContent".
     */
    public void trackExposure(String spm,
                              boolean jumpInfo,
                              boolean joinWatchInfo,
                              boolean isLive) {
        PreVideoInfo videoDetail = getPlayDetail();
        if (videoDetail != null) {
            Map<String, String> properties = new HashMap<>();
            properties.put("sid", mPlayerContext.getPlayer().getMediaInfo().getShowId());
            properties.put("vid", mPlayerContext.getPlayer().getMediaInfo().getVid());
            if (jumpInfo) {
                if (videoDetail.text != null && videoDetail.text.actionInfo != null && videoDetail.text.actionInfo.type != null) {
                    String value = videoDetail.text.actionInfo.extra != null && !TextUtils.isEmpty(videoDetail.text.actionInfo.extra.value) ?
                            videoDetail.text.actionInfo.extra.value : "";
                    switch (videoDetail.text.actionInfo.type) {
                        case "JUMP_TO_VIDEO":
                            properties.put("tzvid", value);
                            break;
                        case "JUMP_TO_SHOW":
                            properties.put("tzsid", value);
                            break;
                        case "JUMP_TO_LIVE":
                            properties.put("tzliveid", value);
                            break;
                        case "JUMP_TO_URL":
                            break;
                        case "JUMP_TO_EXPAND_URL":
                            break;
                    }
                }
                properties.put("scm", !TextUtils.isEmpty(videoDetail.scm) ? videoDetail.scm : "");
            }
            if (joinWatchInfo) {
                if (videoDetail.text != null && videoDetail.text.joinWatchInfo != null) {
                    properties.put("kdsid", !TextUtils.isEmpty(videoDetail.text.joinWatchInfo.showId) ? videoDetail.text.joinWatchInfo.showId : "");
                    properties.put("kdvid", !TextUtils.isEmpty(videoDetail.text.joinWatchInfo.videoId) ? videoDetail.text.joinWatchInfo.videoId : "");
                } else {
                    properties.put("kdsid", "");
                    properties.put("kdvid", "");
                }
            }
            if (isLive) {
                if (videoDetail.text != null && videoDetail.text.actionInfo != null
                        && videoDetail.text.actionInfo.type.equals("JUMP_TO_LIVE")) {
                    String value = videoDetail.text.actionInfo.extra != null && !TextUtils.isEmpty(videoDetail.text.actionInfo.extra.value) ?
                            videoDetail.text.actionInfo.extra.value : "";
                    properties.put("yyliveid", value);
                } else {
                    properties.put("yyliveid", "");
                }
            }
            properties.put("track_info", !TextUtils.isEmpty(videoDetail.trackInfo) ? videoDetail.trackInfo : "");
            properties.put("metaId", !TextUtils.isEmpty(videoDetail.metaId) ? videoDetail.metaId : "");
            PlayerUtHelper.trackEventWithSpm(2201, "ShowContent", "", "", properties, spm);
        }
    }

    /**
     * 上报用户业务信息
     */
    public void uploadUserBizInfo(long playTime,
                                  int optType,
                                  int state) {
        // Runs only while a showing is timed, then clears the timers, so a second call for the
        // same start is skipped. Example: playTime 12345, optType 0, state 1 gives
        // {playSeconds:12,optType:0,state:1}, with integer division dropping the fraction.
        if (startTime != -1) {
            String bizInfo = "{playSeconds:" + playTime / 1000 + ","
                    + "optType:" + optType + ","
                    + "state:" + state + "}";
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PreVideoPlugin", "uploadUserBizInfo start");
            }
            PreVideoInfo preVideoInfo = getPlayDetail();

            Map<String, Object> params = MtopClient.createParams("");
            // metaId falls back to "" when the pre-video info or its metaId is missing, so the
            // request is still sent.
            params.put("metaId", preVideoInfo != null && !TextUtils.isEmpty(preVideoInfo.metaId) ? preVideoInfo.metaId : "");
            params.put("gray", false);
            params.put("debug", false);
            params.put("terminal", "android");
            params.put("eventType", "feedback");
            params.put("systemInfo", new SystemInfo2().toString());
            params.put("bizInfo", bizInfo);
            MtopClient.request(uploadCallback,
                    "mtop.youku.xspace.eventtrack.logbymetaid", "1.0", false, null, params);
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PreVideoPlugin", "uploadUserBizInfo bizInfo" + bizInfo);
                Logger2.logVerbose("PreVideoPlugin", "uploadUserBizInfo end");
            }
            resetTimers();
        }
    }

    /**
     * Returns both timer fields to the "not shown" state that uploadUserBizInfo and
     * onCountDownUpdate check for.
     */
    public void resetTimers() {
        startTime = -1;
        elapsedTime = 0;
    }
}
