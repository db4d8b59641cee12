/*
 * Drives a promotional clip that plays before the main video: it shows and hides a PreVideoView in
 * response to player events, records how long the clip has been on screen, and sends tracking and
 * feedback requests. Registering on the event bus in the constructor is what delivers the
 * annotated events; the start event shows the view and sets startTime, countdown events refresh
 * playDuration from it, and end, error, new-request and destroy events hide the view and reset the
 * timers. The clip's data is read fresh from the player on each call through getVideoInfo, so
 * every helper sees whatever the player currently holds. User actions from the view come back
 * through doClickKnowMore, changeFavorite and changeLiveSubscribe.
 */
package app.player.prevideo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.service.mtop.MtopClient;
import lib.player.ups.model.PreVideoInfo;
import app.core.service.lookup.TLogReporter;
import app.platform.service.api.ui.ToastUtil2;
import app.plugin.config.PluginConfig;
import app.base.device.info.SystemInfo2;
import app.log3.Logger2;
import app.player.detail.DetailService;
import app.player.func.FuncItem;
import app.player.helpers.PlayerUtHelper;
import app.player.subscribe.SubscribeLiveListener;
import app.player.subscribe.SubscribeStatusListener;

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
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Map;

import t.d.b.e_2;
import t.d.b.i_2;

public class PreVideoPlugin extends AbsPlugin implements BasePresenter, OnInflateListener {
  /**
   * Owned by this plugin; it is given this plugin as presenter and inflate listener, and its
   * messageHandler receives the subscribe responses.
   */
  public PreVideoView preVideoView;
  /**
   * True between a handled start event and the next hide; it gates close tracking and feedback
   * upload, and is the answer to visibility requests.
   */
  public boolean preVideoShown = false;
  /**
   * Milliseconds the clip has been on screen, recomputed on each countdown event; zero after
   * resetTimers.
   */
  public long playDuration = 0l;
  /**
   * Wall-clock start in milliseconds, or -1 when no clip is being timed; -1 blocks both duration
   * updates and feedback upload.
   */
  public long startTime = -1l;
  public e_2 detailCallback;
  public e_2 trackCallback;
  public e_2 infoApiCallback;

  public PreVideoPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
    super(playerContext, pluginConfig);
    // The view is placed in the layer given by the plugin config, using the placeholder that the
    // plugin manager keeps under this plugin's name.
    preVideoView = new PreVideoView(playerContext.getActivity(), playerContext.getLayerManager(), pluginConfig.layerId, playerContext.getPluginManager().getViewPlaceholder(this.mName));
    mAttachToParent = true;
    preVideoView.presenter = this;
    preVideoView.setOnInflateListener(this);
    // Without this registration none of the @Subscribe methods below would receive events.
    playerContext.getEventBus().register(this);
    detailCallback = new SubscribeLiveListener(preVideoView.messageHandler);
    infoApiCallback = new SubscribeStatusListener(preVideoView.messageHandler);
    // The feedback upload response is only logged on success; nothing else depends on it.
    trackCallback = new e_2() {
      @Override
      public void onFinished(i_2 mtopResponse, Object o) {
        if (mtopResponse.a.isApiSuccess()) {
          Logger2.log("PreVideoPlugin", "uploadUserBizInfo upload success");
        }
      }
    };
  }

  /**
   * Both branches send the same liveId and source parameters and share infoApiCallback, so the
   * view's handler gets either response the same way; only the API name depends on the flag.
   */
  public void changeLiveSubscribe(boolean isSubscribe) {
    Logger2.log("PreVideoPlugin", "changeLiveSubscribe start isSubscribe" + isSubscribe);
    String source = "variety_videoplay_drawer";
    HashMap<String, Object> paramMap = MtopClient.createParams("");
    paramMap.put("liveId", getLiveId());
    paramMap.put("source", source);
    Logger2.log("PreVideoPlugin", "liveId === " + getLiveId());
    Logger2.log("PreVideoPlugin", "source === " + source);
    if (isSubscribe) {
      MtopClient.request(infoApiCallback, "mtop.youku.live.infoapi.subscribe", "2.0", false, null, paramMap);
    } else {
      MtopClient.request(infoApiCallback, "mtop.youku.live.infoapi.unsubscribe", "2.0", false, null, paramMap);
    }
    Logger2.log("PreVideoPlugin", "changeLiveSubscribe end");
  }

  /**
   * Saves or removes a favorite for the show and video ids taken from the clip's joinWatchInfo;
   * the result is handed straight to the caller's callback, and an empty id is passed when that
   * info is absent.
   */
  public void changeFavorite(boolean isSave, FavoriteService.FavoriteCallback resultCallback) {
    Logger2.log("PreVideoPlugin","changeFavorite start");
    TLogReporter.getFavoriteService(mPlayerContext.getActivity()).addOrCancelFavorite(mContext,isSave,null,null,getPreShowId2(),
        getPreVideoId2(),null, "PLAY",true, null, resultCallback);
    Logger2.log("PreVideoPlugin","changeFavorite getPreShowId() =====" + getPreShowId2() + "   ,getPreVideoId()===" + getPreVideoId2());
  }

  /**
   * The live id is the same actionInfo.extra.value that doClickKnowMore uses as a jump target; an
   * empty string is returned when any link in the chain is null.
   */
  public final String getLiveId() {
    String liveId = "";
    PreVideoInfo info = getVideoInfo();
    if(info != null && info.text != null && info.text.actionInfo != null && info.text.actionInfo.extra != null ) {
      liveId = info.text.actionInfo.extra.value;
    }
    return liveId;
  }

  /**
   * Returns an empty string rather than null when the clip info or its joinWatchInfo is absent.
   */
  public final String getPreShowId2() {
    String showId = "";
    PreVideoInfo info = getVideoInfo();
    if(info != null && info.text != null && info.text.joinWatchInfo != null) {
      showId = info.text.joinWatchInfo.showId;
    }
    return showId;
  }

  /**
   * Same null handling as getPreShowId2, reading videoId instead of showId.
   */
  public final String getPreVideoId2() {
    String videoId = "";
    PreVideoInfo info = getVideoInfo();
    if(info != null && info.text != null && info.text.joinWatchInfo != null) {
      videoId = info.text.joinWatchInfo.videoId;
    }
    return videoId;
  }

  @Subscribe(eventType = "kubus://player/notification/on_pre_vipad_play_start", priority = 3, threadMode = ThreadMode.POSTING)
  public void onStartPlayPreVideo(Event event) {
    // The clip is shown only when the player holds pre-video info; timing starts after show so
    // playDuration counts from the moment it is visible.
    if (getVideoInfo() != null) {
      Logger2.log("PreVideoPlugin", "onStartPlayPreVideo");
      preVideoShown = true;
      preVideoView.show();
      startTime = System.currentTimeMillis();
      // Small screen sends two show events and full screen one; only the first of each carries
      // jump info.
      if (ModeManager.isSmallScreen(getPlayerContext())) {
        trackShowContent("smallplayer.recommendad_click", true, false,false);
        trackShowContent("smallplayer.full", false, false,false);
      } else {
        trackShowContent("fullplayer.recommendad_click", true,false, false);
      }
    }
    // In DLNA mode the view is hidden again even if it was just shown and tracked; startTime stays
    // set, so a later feedback upload can still run.
    if (ModeManager.isDlna(mPlayerContext)) {
      preVideoView.hide();
      preVideoShown = false;
    }
  }

  /**
   * Called after every upload and on hide paths so the next clip starts timing from scratch.
   */
  public void resetTimers() {
    startTime = -1l;
    playDuration = 0;
  }

  public void doClickKnowMore() {
    Logger2.log("PreVideoPlugin", " pre doClickKnowMore");
    PreVideoInfo info = getVideoInfo();
    // Nothing happens unless the action is enabled and both its type and target value are
    // non-empty, so every branch below can use the value without further checks.
    if (info != null && info.text != null && info.text.enableAction && info.text.actionInfo != null && !TextUtils.isEmpty
        (info.text.actionInfo.type) && info.text.actionInfo.extra != null && !TextUtils.isEmpty(info.text.actionInfo
        .extra.value)) {
      if (ModeManager.isSmallScreen(getPlayerContext())) {
        trackEvent("smallplayer.recommendad_click", "recommendad_click", true, false,false, false);
      } else {
        trackEvent("fullplayer.recommendad_click", "recommendad_click", true,false, false, false);
      }
      // Feedback uses optType 2 here; state is 0 when the view's kanDanItem shows one of the two
      // normal icons and 1 otherwise, including when the item is null. Because the upload resets
      // the timers, a later end event will not upload again for the same clip.
      if (preVideoView.isInflated()&&this.preVideoShown) {
        uploadUserBizInfo(playDuration, 2, preVideoView.kanDanItem != null && (preVideoView.kanDanItem.iconRes
            == R.string.player_kanDan_icon_normal || preVideoView.kanDanItem.iconRes == R.string
            .player_live_subscribe_icon_normal) ? 0 : 1);
      }
      if(Logger2.debugEnabled)
      Logger2.log("PreVideoPlugin", " pre doClickKnowMore jump type ===" + info.text.actionInfo.type +
          "， jump value===" + info.text.actionInfo.extra.value);
      switch (info.text.actionInfo.type) {
        case "JUMP_TO_SHOW":
        case "JUMP_TO_VIDEO":
          // Show and video targets are both handed to the DetailService, if that service is
          // registered, as a video id.
          IPlayerService service = getPlayerContext().getServices("user_operation_manager");
          if (null != service && service instanceof DetailService) {
            ((DetailService) service).setVideoId(info.text.actionInfo.extra.value);
          }
          break;
        case "JUMP_TO_URL":
          if(getPlayerContext() != null) {
            ToastUtil2.showToast(getPlayerContext().getContext(),info.text.actionInfo.extra.value);
          }
          break;
        case "JUMP_TO_LIVE":
          // The target value is passed under the key "id" in the Bundle given to Nav.
          Bundle bundle = new Bundle();
          bundle.putString("id", info.text.actionInfo.extra.value);
          Activity activity = getPlayerContext().getActivity();
          Nav nav = new Nav(activity);
          nav.l(bundle);
          nav.k("youku://ilproom");
          break;
        case "JUMP_TO_EXPAND_URL":
          // In either full-screen mode a back-click notification is posted first, then the expand
          // request is posted with the target value under "value".
          if (ModeManager.isVerticalFullScreen(mPlayerContext) || ModeManager.isFullScreen(mPlayerContext)) {
            MiscUtils.postEvent("kubus://player/notification/on_player_back_click", mPlayerContext.getEventBus());
          }
          Event expandEvent = new Event("kubus://detail/request/request_small_h5_show");
          HashMap<String, Object> expandData = new HashMap<String, Object>();
          expandData.put("value",info.text.actionInfo.extra.value);
          expandEvent.data = expandData;
          mPlayerContext.getEventBus().post(expandEvent);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onInflate() {
    // Keeps the inflated view as the holder view once the view has inflated.
    mHolderView = preVideoView.getInflatedView();
  }

  //初始化时隐藏
  @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode
      .MAIN)
  public void onNewRequest(Event event) {
    // Runs on the main thread for both real-video start and a new request, so a clip left visible
    // is removed before the next playback and its timing cleared.
    if (preVideoView.isShow()) {
      preVideoView.hide();
      preVideoShown = false;
    }
    resetTimers();
  }

  @Subscribe(eventType = {"kubus://advertisement/notification/on_play_ad_error", "kubus://flow/notification/play_3g_tip_pending"}, priority = 1, threadMode =
      ThreadMode.POSTING)
  public void onPreVideoError(Event event) {
    // Hides and clears the clip only when the view is inflated and currently shown, so an error
    // while nothing is visible does nothing.
    if (getVideoInfo() != null) {
      Logger2.log("PreVideoPlugin", "ON_AD_ERROR ON_3G_TIP_PENDING");
      if (preVideoView.isInflated()&&this.preVideoShown) {
        preVideoView.hide();
        preVideoShown = false;
        mPlayerContext.getPlayer().getVideoInfo().clearPreVideo();
      }
    }
  }

  @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.POSTING)
  public void onActivityDestroy(Event event) {
    // Close tracking uses close type 2 on destroy and includes the time field; no feedback is
    // uploaded on this path.
    if (preVideoShown) {
      if (ModeManager.isSmallScreen(getPlayerContext())) {
        trackEventWithIndex("smallplayer.recommendad_close", "recommendad_close", false,false, false, true, 2);
      } else {
        trackEventWithIndex("fullplayer.recommendad_close", "recommendad_close", false,false, false, true, 2);
      }
    }
    resetTimers();
  }

  @Subscribe(eventType = "kubus://player/notification/on_pre_vipad_play_end", priority = 1, threadMode = ThreadMode.POSTING)
  public void onEndPlayPreVideo(Event event) {
    // Close tracking with type 3 is sent before the upload, because the upload resets playDuration
    // and the time field would otherwise read 0.
    if (preVideoShown) {
      if (ModeManager.isSmallScreen(getPlayerContext())) {
        trackEventWithIndex("smallplayer.recommendad_close", "recommendad_close", false,false, false, true, 3);
      } else {
        trackEventWithIndex("fullplayer.recommendad_close", "recommendad_close", false,false, false, true, 3);
      }
    }
    if (getPlayerContext().getPlayer() != null) {
      Logger2.log("PreVideoPlugin", "onEndPlayPreVideo");
      // Feedback uses optType 0 here, with the same state rule as in doClickKnowMore, and only
      // when the view is inflated and shown.
      if (preVideoView.isInflated()&&this.preVideoShown) {
        uploadUserBizInfo(playDuration, 0, preVideoView.kanDanItem != null && (preVideoView.kanDanItem.iconRes
            == R.string.player_kanDan_icon_normal || preVideoView.kanDanItem.iconRes == R.string.player_live_subscribe_icon_normal) ? 0 : 1);
      }
      mPlayerContext.getPlayer().getVideoInfo().clearPreVideo();
      // After clearing the pre-video, the player itself is stopped.
      getPlayerContext().getPlayer().stop();
    }
    // The view is hidden and the flag cleared even when there was no player.
    if (preVideoView != null) {
      preVideoView.hide();
      preVideoShown = false;
    }
  }

  @Subscribe(eventType = "kubus://player/notification/on_ad_count_change", priority = 1, threadMode = ThreadMode.POSTING)
  public void onCountDownUpdate(Event event) {
    // The count is read from the event's data map under "count" but only logged; the event is used
    // to refresh playDuration. For example, startTime 1000 and an event at 6500 give playDuration
    // 5500.
    if (getVideoInfo() != null) {
      Map<String, Object> data = (Map<String, Object>) event.data;
      Integer countDown = (Integer) data.get("count");
      if(Logger2.debugEnabled)
        Logger2.log("PreVideoPlugin", "onCountDownUpdate = " + countDown);
      countDown.intValue();
      if (startTime != -1l) {
        this.playDuration = System.currentTimeMillis() - startTime;
      }
    }
  }

  @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
  public void onScreenModeChange(Event event) {
    // Layout changes apply only while the view is shown: screen mode 0 calls setLayout(true), 1
    // and 2 call setLayout(false), and other values or null are ignored.
    if (preVideoView.isShow()) {
      Integer screen = (Integer) event.data;
      if (screen != null) {
        switch (screen) {
          case 0:
            preVideoView.setLayout(true);
            break;
          case 1:
          case 2:
            preVideoView.setLayout(false);
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Returns null when the player has no SdkVideoInfo; otherwise whatever getEncryptInfo returns,
   * which callers also check for null.
   */
  public PreVideoInfo getVideoInfo() {
    PreVideoInfo preVideoInfo = null;
    SdkVideoInfo videoInfo = mPlayerContext.getPlayer().getVideoInfo();
    if (videoInfo != null) {
      preVideoInfo = videoInfo.getEncryptInfo();
    }
    return preVideoInfo;
  }

  @Subscribe(eventType = "kubus://player/request/pre_video_visibility", priority = 1, threadMode = ThreadMode.POSTING)
  public void requestVisibility(Event event) {
    // Answers the request with the current preVideoShown flag.
    mPlayerContext.getEventBus().response(event, preVideoShown);
  }

  /**
   * Passes close type -1, which is below 1, so no close_type parameter is added.
   */
  public void trackEvent(String spm, String arg1, boolean withJumpInfo, boolean withKanDanInfo, boolean withLiveInfo, boolean withTime) {
    this.trackEventWithIndex(spm, arg1, withJumpInfo, withKanDanInfo, withLiveInfo, withTime, -1);
  }

  /**
   * Every event carries sid, vid, track_info and metaId; the flags add jump, join-watch, live and
   * time fields, with empty strings for missing values.
   */
  public void trackEventWithIndex(String spm, String arg1, boolean withJumpInfo, boolean withKanDanInfo, boolean withLiveInfo, boolean withTime, int closeType) {
    PreVideoInfo info = this.getVideoInfo();
    if (info != null) {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("sid", this.mPlayerContext.getPlayer().getMediaInfo().getShowId());
      params.put("vid", this.mPlayerContext.getPlayer().getMediaInfo().getVid());
      String jumpValue;
      // Jump fields require the action to be enabled; the type picks one key, for example
      // JUMP_TO_VIDEO with value v1 adds tzvid=v1, and any other type adds no jump key but still
      // adds scm.
      if (withJumpInfo && info.text != null && info.text.enableAction && info.text.actionInfo != null) {
        jumpValue = "";
        if (info.text.actionInfo.extra != null && !TextUtils.isEmpty(info.text.actionInfo.extra.value)) {
          jumpValue = info.text.actionInfo.extra.value;
        }

        String jumpType = info.text.actionInfo.type;
        switch(jumpType) {
          case "JUMP_TO_LIVE":
            params.put("tzliveid", jumpValue);
            break;
          case "JUMP_TO_VIDEO":
            params.put("tzvid", jumpValue);
            break;
          case "JUMP_TO_SHOW":
            params.put("tzsid", jumpValue);
        }
        params.put("scm", !TextUtils.isEmpty(info.scm) ? info.scm : "");
      }

      if (withKanDanInfo) {
        if (info.text != null && info.text.joinWatchInfo != null) {
          params.put("kdsid", !TextUtils.isEmpty(info.text.joinWatchInfo.showId) ? info.text.joinWatchInfo.showId : "");
          params.put("kdvid", !TextUtils.isEmpty(info.text.joinWatchInfo.videoId) ? info.text.joinWatchInfo.videoId : "");
        } else {
          params.put("kdsid", "");
          params.put("kdvid", "");
        }
      }

      if (withLiveInfo) {
        if (info.text != null && info.text.actionInfo != null && info.text.actionInfo.type.equals("JUMP_TO_LIVE")) {
          params.put("yyliveid", info.text.actionInfo.extra != null && !TextUtils.isEmpty(info.text.actionInfo.extra.value) ? info.text.actionInfo.extra
              .value : "");
        } else {
          params.put("yyliveid", "");
        }
      }

      if (withTime) {
        // A duration of zero or less is sent as the text 0.
        params.put("time", this.playDuration > 0L ? String.valueOf(this.playDuration) : "0");
      }

      params.put("track_info", !TextUtils.isEmpty(info.trackInfo) ? info.trackInfo : "");
      params.put("metaId", !TextUtils.isEmpty(info.metaId) ? info.metaId : "");
      // close_type is added only for indexes of 1 or more, such as 2 from destroy and 3 from the
      // end event.
      if (closeType >= 1) {
        MiscUtils.putIntParam(closeType, "", params, "close_type");
      }

      PlayerUtHelper.trackWithSpm(arg1, params, spm);
    }
  }

  /**
   * Same parameter building as trackEventWithIndex, except that jump info does not require
   * enableAction, a null type is treated as empty, scm is added whenever withJumpInfo is set, and
   * no time or close_type is sent; the event goes out with id 2201 and name ShowContent.
   */
  public void trackShowContent(String spm, boolean withJumpInfo, boolean withKanDanInfo, boolean withLiveInfo) {
    PreVideoInfo info = this.getVideoInfo();
    if (info != null) {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("sid", this.mPlayerContext.getPlayer().getMediaInfo().getShowId());
      params.put("vid", this.mPlayerContext.getPlayer().getMediaInfo().getVid());
      if (withJumpInfo) {
        if (info.text != null && info.text.actionInfo != null) {
          String jumpValue = "";
          if (info.text.actionInfo.extra != null && !TextUtils.isEmpty(info.text.actionInfo.extra.value)) {
            jumpValue = info.text.actionInfo.extra.value;
          }

          String jumpType = info.text.actionInfo.type != null ? info.text.actionInfo.type : "";
          switch(jumpType) {
            case "JUMP_TO_LIVE":
              params.put("tzliveid", jumpValue);
              break;
            case "JUMP_TO_VIDEO":
              params.put("tzvid", jumpValue);
              break;
            case "JUMP_TO_SHOW":
              params.put("tzsid", jumpValue);
          }
        }
        params.put("scm", !TextUtils.isEmpty(info.scm) ? info.scm : "");
      }

      if (withKanDanInfo) {
        if (info.text != null && info.text.joinWatchInfo != null) {
          params.put("kdsid", !TextUtils.isEmpty(info.text.joinWatchInfo.showId) ? info.text.joinWatchInfo.showId : "");
          params.put("kdvid", !TextUtils.isEmpty(info.text.joinWatchInfo.videoId) ? info.text.joinWatchInfo.videoId : "");
        } else {
          params.put("kdsid", "");
          params.put("kdvid", "");
        }
      }

      if (withLiveInfo) {
        if (info.text != null && info.text.actionInfo != null && info.text.actionInfo.type.equals("JUMP_TO_LIVE")) {
          params.put("yyliveid", info.text.actionInfo.extra != null && !TextUtils.isEmpty(info.text.actionInfo.extra.value) ? info.text.actionInfo.extra
              .value : "");
        } else {
          params.put("yyliveid", "");
        }
      }

      params.put("track_info", !TextUtils.isEmpty(info.trackInfo) ? info.trackInfo : "");
      params.put("metaId", !TextUtils.isEmpty(info.metaId) ? info.metaId : "");
      PlayerUtHelper.trackEventWithSpm(2201, "ShowContent", "", "", params, spm);
    }
  }

  /**
   * Uploads the watched seconds, operation type and state of the current pre-video, keyed by its metaId.
   */
  public void uploadUserBizInfo(long duration, int optType, int state) {
    // Skipped entirely while startTime is -1, so at most one upload is made per started clip
    // before resetTimers. Duration is turned into whole seconds by integer division: 12345 ms with
    // optType 0 and state 1 gives {playSeconds:12,optType:0,state:1}.
    if (startTime != -1l) {
      String bizInfoStr = "{playSeconds:" + duration / 1000 + "," + "optType:" + optType + "," + "state:" + state + "}";
      Logger2.log("PreVideoPlugin", "uploadUserBizInfo start");
      PreVideoInfo info = getVideoInfo();
      HashMap<String, Object> params = MtopClient.createParams("");
      // metaId falls back to an empty string when the clip info is gone.
      params.put("metaId", info != null && !TextUtils.isEmpty(info.metaId) ? info.metaId : "");
      params.put("gray", false);
      params.put("debug", false);
      params.put("terminal", "android");
      params.put("eventType", "feedback");
      params.put("systemInfo",new SystemInfo2().toString());
      params.put("bizInfo", bizInfoStr);
      MtopClient.request(trackCallback, "mtop.youku.xspace.eventtrack.logbymetaid", "1.0", false, null, params);
      if(Logger2.debugEnabled)
        Logger2.log("PreVideoPlugin", "uploadUserBizInfo bizInfo" + bizInfoStr);
      Logger2.log("PreVideoPlugin", "uploadUserBizInfo end");
      // Resetting here is what stops a second upload for the same clip.
      resetTimers();
    }
  }
}
