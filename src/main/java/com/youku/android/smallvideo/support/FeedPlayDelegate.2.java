package com.youku.android.smallvideo.support;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.action.info.ActionInfoProvider;
import app.core.analytics.manager.AnalyticsManager;
import app.log3.AlarmReporter;
import app.core.arch.page.IItem;
import app.core.arch.page.PageContainer;
import app.core.arch.request.RequestCallback;
import c.q0.g4.util.AppUtils2;
import app.core.feed.ad.track.PlayTimeRecorder;
import app.core.feed.config.remote.TransitionConfig;
import activity.stack.MainPageNav;
import pay.util.PayUtils;
import app.feed.util2.ConfigHolder;
import app.feed.util2.FeedUtils;
import app.core.feed.smallvideo.common.PlayState;
import app.feed.util2.PlayerUtils;
import app.feed.util2.RepeatedLoadDetector;
import app.feed.util2.SeriesUtils;
import app.feed.util2.SmallVideoUtils;
import app.core.feed.smallvideo.follow.AutoRecmCallback;
import app.core.feed.smallvideo.follow.AutoRecmHelper;
import app.core.feed.smallvideo.holder.list.PlayCacheAware;
import app.core.feed.smallvideo.immersion.base.ImmersionDelegate;
import app.core.feed.smallvideo.immersion.v2.ImmersionDelegateImpl;
import app.core.feed.smallvideo.lifecycle.ActivityHelper;
import app.core.feed.smallvideo.lifecycle.ActivityMonitor;
import app.player.pip.PlayerManager;
import app.player.pip.PlayerOperator;
import app.preload.PreloadManager;
import app.preload.SmallVideoPreloadConfig;
import app.core.feed.smallvideo.request.FollowRecmRequest;
import app.core.feed.smallvideo.stats.PlayStatsReporter;
import app.smallvideo.autoplay.AutoPlayNextManager;
import app.core.feed.smallvideo.util.EyesProtectHelper;
import app.core.feed.smallvideo.util.FeedPlayHelper;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.player.controller.PlayerController;
import app.smallvideo.feedcard.FeedCardActions;
import app.core.feed.smallvideo.verify.AutoPlayRule;
import app.core.monitor.MonitorReporter;
import app.player2.Player;
import app.core.player.error.GoPlayException;
import app.core.trace.thread.check.LockTracer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.onefeed.support.FeedImmrFlowPlayDelegate;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.PayInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the current feed card's play state. Its listener turns player callbacks into page-bus
 * events and card messages.
 */
public class FeedPlayDelegate extends BaseSmallVideoDelegate {

  /**
   * A weak reference, so holding it does not keep a delegate alive.
   */
  public static WeakReference<FeedPlayDelegate> instance;
  public static final boolean DEBUG = SmallVideoUtils.debugEnabled;
  /**
   * Static, so one value is shared by all instances; onForcePause sets it.
   */
  public static boolean forcePause = false;
  public boolean isPaused;
  public int lastPosition;
  public AutoRecmHelper autoRecmHelper;
  public FeedPlayHelper feedPlayHelper;
  public ActivityMonitor activityMonitor;
  public AutoPlayNextManager autoPlayChecker;
  public AutoPlayRule autoPlayRule;
  public boolean fullScreenMode;
  public boolean isAutoPlay;
  public boolean isSelected;
  public PlayState playState;
  public PlayTimeRecorder dataSource;
  public int cardPosition; // 最大播放进度（秒）
  public int playTime; // 当前播放进度（毫秒）
  public boolean isReported;
  public long lastActionTime;
  public boolean isResumed;
  public boolean isReleased;
  public RepeatedLoadDetector bizHelper;
  public FeedImmrFlowPlayDelegate immersiveFlowDelegate;
  public PlayerController playerHolder;
  public PlayerController.PlayParams listener2;
  public FeedCardActions currentCard;
  public int autoPlayDelay = 600;
  public int currentIndex = 0;
  /**
   * -1 is the starting value; see isSlideDown in onRealVideoStart.
   */
  public int pendingIndex = -1;
  public boolean autoPlayEnabled = false;
  public boolean isFeedVisible = false;
  public boolean hasStarted = false;
  public ActivityHelper activityHelper = null;
  public boolean autoNext = false;
  /**
   * null means no value is cached, and the scroll restore is then skipped.
   */
  public Boolean cachedFullScreen = null;
  public boolean isPlaying = false;
  public double playSpeed = 1.0d;
  public boolean hasRendered = false;
  public boolean feedCardChanged = false;
  public int cachedIndex = -1;
  public boolean hasPendingCheck = false;
  /**
   * Built once from the speed config and applied at each real start.
   */
  public PlayerOperator adapterSwitcher = new PlayerOperator(ConfigHolder.instance.getSpeedConfig());
  /**
   * Each bus callback reads the page bus afresh and skips posting when it is null.
   */
  public PlayerManager.PlayerListener playerCallback =
      new PlayerManager.PlayerListener() {

        @Override
        public void onPlayerStart() {
          markStarted();
          // hasRendered is reset on every player start.
          hasRendered = false;

          if (currentCard != null) {
            currentCard.setPlayState(4);
          }

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_start");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onPlayerPause() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_pause");
          if (eventBus != null) {
            eventBus.post(event);
          }

          if (currentCard != null && playerHolder != null) {
            // The ad pause report is sent only for ad cards that already hold a recorder from
            // onRealVideoStart. The item duration is in ms, and the player duration is used when
            // it is 0 or less.
            if (FeedUtils.hasAd(currentCard.getItemValue()) && dataSource != null) {
              int duration = (int) FeedUtils.getMilliSeconds(currentCard.getItemValue());
              if (duration <= 0 && playerHolder.getPlayer() != null) {
                duration = playerHolder.getPlayer().getDuration();
              }
              dataSource.playTime = playTime / 1000;
              dataSource.stayTime = 0;
              // Integer division turns ms into whole seconds; for example, 59999 ms becomes 59.
              dataSource.duration = (duration / 1000);
              dataSource.viewTime = (int) playerHolder.getViewTime();
              dataSource.maxTime = cardPosition;

              dataSource.report("1005");

              if (DEBUG) {
                Log.e(
                    "FeedPlayDelegateTAG",
                    "on video pause playTime "
                        + playTime
                        + ", duration "
                        + duration
                        + ", viewTime "
                        + playerHolder.getViewTime()
                        + ", maxTime "
                        + cardPosition);
              }
            }
          }
        }

        @Override
        public void onPlayerError(int playerErrorWhat, int playerErrorExtra) {
          clearPendingVideo();

          // Play stats and the alarm cover only the card at index 0. Failure reports false here,
          // and onRealVideoStart reports true.
          if (currentIndex == 0) {
            String uniqueId = ConfigReader.get(fragment, "pageUserTrackId");
            PlayStatsReporter.report(uniqueId, false);
          }

          // 播放出错
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_error");
          HashMap<String, Object> eventData = new HashMap<>(2);
          eventData.put("what", playerErrorWhat);
          eventData.put("extra", playerErrorExtra);
          event.data = eventData;

          if (eventBus != null) {
            eventBus.post(event);
          }

          if (currentIndex == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("what: ").append(playerErrorWhat).append(", extra: ").append(playerErrorExtra);
            if (currentCard != null && currentCard.getItemValue() != null) {
              sb.append(", vid: ").append(FeedUtils.getVid(currentCard.getItemValue()));
            }

            String bizCode = "discover-smallvideo-feed-play";
            String moduleCode = "7005";
            // The alarm message reads like "what: -38, extra: 0", followed by ", vid: ..." when
            // the card has a value.
            AlarmReporter.report(new Pair<>(bizCode, moduleCode), sb.toString(), null);

            if (DEBUG) {
              Log.e("FeedPlayDelegateTAG", "onPlayerError: " + sb.toString());
            }
          }
        }

        @Override
        public void onPlayerReplay() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_replay");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onScreenModeChange(boolean isFullScreen) {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_screen_mode_change");
          if (eventBus != null) {
            // The data is set only when a bus exists to carry it.
            event.data = isFullScreen;
            eventBus.post(event);
          }

          TransitionConfig config = SmallVideoPreloadConfig.Holder.config;
          // Pre-play is cancelled or restored only when the remote flag "disablePrePlayFullScreen"
          // is "1". Otherwise screen mode changes leave pre-play alone.
          if (config.isValueEqual(config.getNamespace(), "disablePrePlayFullScreen", "1")) {
            if (isFullScreen) {
              // 进入全屏时，取消预播放
              PreloadManager.PrePlayTask prePlayTask = PreloadManager.getInstance().prePlayTask;
              if (prePlayTask != null) {
                prePlayTask.cancel();
              }
            } else {
              // 从全屏退出后，重新预播放
              LikeEventSender.prePlay(getPageContext());
            }
          }
        }

        @Override
        public void onPlaySpeedChange(double speed) {
          // Zero or negative speeds are stored as 1.0, but the posted event carries the raw value.
          if (speed <= 0) {
            playSpeed = 1.0d;
          } else {
            playSpeed = speed;
          }

          if (ShortVideoUtils.isSmallVideoTab(fragment) && fragment.getPageContext().getEventBus() != null) {
            // Speed is shared through the concurrent map only on the small video tab with a bus
            // present.
            fragment.getPageContext().getConcurrentMap().put("currentPlayerSpeed", playSpeed);

            Event event = new Event("kubus://smallvideo/video/set_play_speed");
            event.data = speed;
            MiscUtils.postEvent(fragment, event);
          }
        }

        @Override
        public void onVideoStateSix() {
          if (currentCard != null) {
            currentCard.setPlayState(6);
          }
        }

        @Override
        public void onZenlaFenScreenOff() {
          // fullScreenMode and the posted Boolean are opposite: off posts FALSE and sets true, on
          // posts TRUE and sets false.
          fullScreenMode = true;
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/time_closure_screen");
          event.data = Boolean.FALSE;
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        // Turning the screen back on also advances to the next video.
        @Override
        public void onZenlaFenScreenOn() {
          fullScreenMode = false;
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/time_closure_screen");
          event.data = Boolean.TRUE;
          if (eventBus != null) {
            eventBus.post(event);
          }

          playNext(FeedPlayDelegate.this);
        }

        @Override
        public void onLiveStatusChanged(int liveStatus) {
          // Live status goes only to the card's view holder, not the page bus.
          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getViewHolder();
          }
          if (vh != null) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("liveStatus", liveStatus);
            vh.onMessage("kubus://smallvideo/live_room_status_changed", map);
          }
        }

        @Override
        public void onRenderStart() {}

        @Override
        public void onLivePayError(boolean isFloat, int code) {
          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getViewHolder();
          }
          if (vh != null) {
            String event =
                isFloat
                    ? "kubus://smallvideo/live_show_pay_error"
                    : "kubus://smallvideo/live_hide_pay_error";
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", code);
            vh.onMessage(event, map);
          }
        }

        @Override
        public ActionInfoProvider getActionInfoProvider() {
          if (currentCard instanceof ActionInfoProvider) {
            return (ActionInfoProvider) currentCard;
          }
          return null;
        }

        // Returns null without a card, view holder or player manager, or when the item has no data
        // and no forced flow. The bundle flag "forceImmersionFlow" equal to "1" wins over item
        // data. It always builds the base ImmersionDelegate with a fixed config.
        @Override
        public ImmersionDelegate createImmersionDelegate() {
          if (currentCard != null && currentCard.getViewHolder() != null) {
            if (playerHolder.playerManager == null) {
              return null;
            }

            IItem item = currentCard.getItem();
            if ("1".equals(PayUtils.getBundleString(item.getPageContext(), "forceImmersionFlow"))) {
              JSONObject immrConfig = new JSONObject();
              immrConfig.put("fullScreenEnable", Boolean.TRUE);
              immrConfig.put("requestRecommendData", Boolean.FALSE);
              // The flow delegate is created once and reused by both branches below.
              if (immersiveFlowDelegate == null) {
                immersiveFlowDelegate = new FeedImmrFlowPlayDelegate() {};
                immersiveFlowDelegate.setDelegatedContainer(fragment);
              }
              return new ImmersionDelegate(
                  currentCard.getItem().getPageContext().getFragment(),
                  playerHolder.playerManager.getPlayer(),
                  item,
                  immrConfig);
            }

            JSONObject itemProps = item.getProperty().getData();
            if (itemProps == null) {
              return null;
            }

            JSONObject fullScreenConfig = itemProps.getJSONObject("fullScreenImmrFlow");
            if (fullScreenConfig != null && fullScreenConfig.getBooleanValue("fullScreenEnable")) {
              // 构建一个全屏Flow页面的PlayerDelegate
              if (immersiveFlowDelegate == null) {
                immersiveFlowDelegate = new FeedImmrFlowPlayDelegate() {};
                immersiveFlowDelegate.setDelegatedContainer(fragment);
              }
              // Item-configured flows pick the newer implementation only when isNewImmersion says
              // so.
              if (ShortVideoUtils.isNewImmersion(item.getPageContext())) {
                return new ImmersionDelegateImpl(
                    currentCard.getItem().getPageContext().getFragment(),
                    playerHolder.playerManager.getPlayer(),
                    item,
                    fullScreenConfig);
              } else {
                return new ImmersionDelegate(
                    currentCard.getItem().getPageContext().getFragment(),
                    playerHolder.playerManager.getPlayer(),
                    item,
                    fullScreenConfig);
              }
            }
          }

          return null;
        }

        @Override
        public void onPlayerNotification(String event, Map<String, Object> map) {
          // The event must not be null, because a switch on a null String throws
          // NullPointerException.
          switch (event) {
            case "kubus://player/notification/full_immr_flow_block_scroll":
              {
                if (map == null) {
                  return;
                }

                // A missing key counts as false and takes the restore path.
                boolean disableScroll = AppUtils2.getBoolean(map, "disableScroll", false);
                if (disableScroll) {
                  setScrollEnabled(false, true);
                } else {
                  // 解除滚动限制，回到禁用前的效果
                  if (cachedFullScreen != null) {
                    // The cached value is restored only when one exists; otherwise scrolling stays
                    // as the block left it.
                    setScrollEnabled(cachedFullScreen, false);
                  }
                }
                break;
              }
            case "kubus://player/notification/tiny_window_force_vvend":
              {
                forceVVEnd();
                break;
              }
            default:
              {
                // Any other notification is forwarded to the current card's view holder.
                if (currentCard != null && currentCard.getViewHolder() != null) {
                  currentCard.getViewHolder().onMessage(event, map);
                }
                break;
              }
          }
        }

        @Override
        public void onContainerShown() {
          // Container messages go out only in a linked container while not full screen.
          if (ShortVideoUtils.isLinkedContainer(fragment)
              && !ModeManager.isFullScreen(PlayerManager.instance.getPlayerContext())) {
            VBaseHolder vh = null;
            if (currentCard != null) {
              vh = currentCard.getViewHolder();
            }
            // The instanceof check also skips a null holder.
            if (vh instanceof VBaseHolder) {
              vh.onMessage("kubus://VIC.Event.Container.DidShowSvContainerEvent", null);
            }
          }
        }

        @Override
        public void onQueryContainer() {
          if (!ShortVideoUtils.isLinkedContainer(fragment)) {
            return;
          }

          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getViewHolder();
          }
          if (vh instanceof VBaseHolder) {
            vh.onMessage("kubus://VIC.Event.Container.QueryShowSvContainerEvent", null);
          }
        }

        @Override
        public void onShowVipPanel() {
          if (currentCard != null) {
            // The play state is set before the event and the panel callback.
            currentCard.setPlayState(9);
            EventBus eventBus = fragment.getPageContext().getEventBus();
            if (eventBus != null) {
              MiscUtils.postNewEvent("kubus://smallvideo/on_show_vip_panel", eventBus);
            }

            onVipPanelShown();
            if (currentCard.getViewHolder() != null) {
              HashMap<String, Object> map = new HashMap<>();
              map.put("vid", currentCard.getVid());
              currentCard.getViewHolder().onMessage("kubus://smallvideo/on_show_vip_panel", map);
            }
          }
        }

        @Override
        public void onFansRedPacket(Event event) {
          if (!ShortVideoUtils.isLinkedContainer(fragment)) {
            return;
          }
          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getViewHolder();
          }
          if (vh instanceof VBaseHolder) {
            vh.onMessage("kubus://VIC.Event.Container.ShowFansRedPacketEvent", (Map) event.data);
          }
        }

        @Override
        public void onUpsInfoSuccess(HashMap<String, Object> map) {
          // The incoming map is copied so adding showId leaves the caller's map unchanged. A null
          // map throws here.
          HashMap<String, Object> attachedMap = new HashMap<>(map);
          PlayerContext playerContext = playerHolder.playerContext;
          if (playerContext != null && playerContext.getPlayer() != null) {
            PayInfo payInfo = playerHolder.playerContext.getPlayer().getPlayerData().getPayInfo();
            if (payInfo != null) {
              attachedMap.put("showId", payInfo.showId);
            }
          }

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/on_player_ups_info_request_success");
          event.data = attachedMap;
          if (eventBus != null) {
            eventBus.post(event);
          }

          if (playerHolder != null) {
            PlayerContext playerContext1 = playerHolder.playerContext;
            if (playerContext1 != null && playerContext1.getPlayer() != null) {
              PayInfo payInfo = playerContext1.getPlayer().getPlayerData().getPayInfo();
              if (payInfo != null && payInfo.trialInfo != null) {
                // Only "time" trials, compared case-insensitively, get a toast.
                if ("time".equalsIgnoreCase(payInfo.trialInfo.type)) {
                  String tip = "";

                  if (!TextUtils.isEmpty(payInfo.trialInfo.tip)) {
                    tip = payInfo.trialInfo.tip;
                  } else {
                    // The tip from the server is preferred. Otherwise trial seconds become whole
                    // minutes, so 150 s gives 2. Under 60 s this gives 0, which leaves the tip
                    // empty and shows no toast. Locale.US keeps the digits ASCII.
                    int minuteToSee = payInfo.trialInfo.trialSeconds / 60;
                    if (minuteToSee > 0) {
                      tip = String.format(Locale.US, "本片可试看%d分钟", minuteToSee);
                    }
                  }

                  if (!TextUtils.isEmpty(tip)) {
                    ShortVideoUtils.showToast(tip);
                  }
                }
              }
            }
          }
        }

        @Override
        public void onPlayerDestroy() {
          // Release handling runs before the destroy event is posted.
          onPlayerReleased();
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_destroy");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onAudioModeChanged(boolean isAudioMode) {
          if (playerHolder != null && fragment.getPageContext() != null) {
            EventBus bus = fragment.getPageContext().getEventBus();
            Event event = new Event("kubus://smallvideo/player/on_audio_mode_changed");
            event.data = isAudioMode;
            if (bus != null) {
              bus.post(event);
            }
          }
        }

        @Override
        public void onRealVideoStart() {
          clearPendingVideo();
          markStarted();

          if (currentIndex == 0) {
            String uniqueId = ConfigReader.get(fragment, "pageUserTrackId");
            PlayStatsReporter.report(uniqueId, true);
          }

          // 可续播的卡片同样视为自动连播
          boolean autoNextEnabled = autoNext;
          if (currentCard != null) {
            IItem item = currentCard.getItem();
            if (!autoNextEnabled
                && (!(item instanceof PlayCacheAware) || ((PlayCacheAware) item).getContinueIndex() == -1)) {
              autoNextEnabled = false;
            } else {
              autoNextEnabled = true;
            }
          }
          PlayerManager.instance.setAutoNext(autoNextEnabled);

          ViewGroup view;
          if (currentCard != null && currentCard.getContainerView() != null) {
            view = currentCard.getContainerView();
            (getStatusHelper().currentCard = currentCard).onVideoStart();
          } else {
            view = null;
          }

          if (playerHolder.getPlayer() != null) {
            // The stored speed is reapplied on every real start, so each new video keeps the last
            // chosen speed.
            adapterSwitcher.applySpeed(playerHolder.getPlayer(), playSpeed);

            // A pending check pauses the new video once, then clears itself so later starts play
            // on.
            if (hasPendingCheck) {
              playerHolder.getPlayer().pause();
              hasPendingCheck = false;
            }
          }

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_real_video_start");
          HashMap<String, Object> map = new HashMap<>(3);
          map.put("playVideoPos", currentIndex);
          // isSlideDown is true only when pendingIndex is below currentIndex. For example,
          // pendingIndex 1 with currentIndex 2 gives true, and 3 with 2 gives false. With the
          // default -1 and index 0 it is true.
          map.put("isSlideDown", pendingIndex >= currentIndex ? false : true);
          if (view != null) {
            map.put("containerView", view);
          }
          event.data = map;

          if (eventBus != null) {
            eventBus.post(event);
          }

          if (currentCard != null && currentCard.getViewHolder() != null) {
            currentCard.getViewHolder().onMessage("kubus://smallvideo/video/on_real_video_start", null);
          }

          // Both counters restart for each real start, so the ad pause report covers only the
          // current video.
          cardPosition = 0;
          playTime = 0;

          if (currentCard != null) {
            FeedItemValue value = currentCard.getItemValue();
            if (FeedUtils.hasAd(value)) {
              // An ad recorder is created only when none exists and the ad id is non-empty. It is
              // reported once on creation.
              if (dataSource == null) {
                String adId = FeedUtils.getAdVideo(value).getAdId();
                if (!TextUtils.isEmpty(adId)) {
                  dataSource = new PlayTimeRecorder(adId);
                  dataSource.startTime = dataSource.formatTime(System.currentTimeMillis());
                  dataSource.report("1002");
                }
              }
              if (DEBUG) {
                Log.e("FeedPlayDelegateTAG", "on video auto play");
              }
            }
          }

          if (fragment != null) {
            if (fragment.getActivity() != null && ShortVideoUtils.isSmallVideoTab(fragment)) {
              if (!ShortVideoUtils.isSubPage(fragment)) {

                // Eye protection is applied only on the main small video tab, not a sub page, with
                // an activity present.
                if (EyesProtectHelper.getInstance().enabled) {
                  EyesProtectHelper.getInstance().apply(fragment.getActivity(), MainPageNav.getMode(fragment.getActivity()));
                }
                if (currentCard != null && currentCard.getViewHolder() != null) {
                  currentCard
                      .getViewHolder()
                      .onMessage(
                          "kubus://smallvideo/smallvideo/eyes_protect_mode_did_change", null);
                }
              }
            }
          }

          if (bizHelper != null) {
            // Queued load records are flushed once real playback begins.
            bizHelper.flush();
          }
        }

        @Override
        public void onPlayerLoadingChanged(boolean isLoading) {}

        @Override
        public void onVideoEnd() {
          // isPlaying is cleared before listeners hear of the end.
          isPlaying = false;

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event videoEndEvent = new Event("kubus://smallvideo/video/on_video_end");
          if (eventBus != null) {
            eventBus.post(videoEndEvent);
          }

          // When the trial has ended, the trial-end path runs instead of advancing; otherwise, or
          // without a player, the next video is played. The video is marked ended in every case.
          if (playerHolder != null && playerHolder.getPlayer() != null) {
            if (PlayerUtils.isTrialEnded(playerHolder.getPlayer())) {
              ShortVideoUtils.showToast("试看结束 本视频仅限会员观看");
              onTrialEnd(null);
            } else {
              playNext(FeedPlayDelegate.this);
            }
          } else {
            playNext(FeedPlayDelegate.this);
          }

          setVideoEnded(true);
        }

        @Override
        public void onLoopPlay() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_loop_play");
          if (eventBus != null) {
            eventBus.post(event);
          }
          if (currentCard != null) {
            currentCard.onLoopPlay();
          }
        }

        @Override
        public void onForcePause() {
          // This is static, so a force pause is seen by every instance.
          forcePause = true;
        }

        @Override
        public void onWeakNetwork() {
          if (currentCard != null) {
            // A weak network resets the card position to 0.
            currentCard.setPosition(0L);
          }
          Event weakNetEvent = new Event("kubus://smallvideo/video/weaknet_work_check");
          EventBus bus = pageEventBus;
          if (bus != null) {
            bus.post(weakNetEvent);
          }

          HashMap<String, String> params = new HashMap<>();
          params.put("pageUserTrackId", ConfigReader.get(fragment, "pageUserTrackId"));
          Player player = playerHolder != null ? playerHolder.getPlayer() : null;
          if (player != null) {
            int playDuration = player.getCurrentPosition();
            PlayVideoInfo info = player.getPlayVideoInfo();
            // hasStarted is "0" while the position is under playPointer + 500 ms. For example,
            // with playPointer 10000, position 10300 gives "0" and 10600 gives "1". It is "-1"
            // when there is no PlayVideoInfo.
            params.put(
                "hasStarted",
                info != null ? (playDuration < player.getPlayVideoInfo().playPointer + 500 ? "0" : "1") : "-1");
            params.put("playDuration", String.valueOf(playDuration));
            params.put("playPointer", info != null ? String.valueOf(player.getPlayVideoInfo().playPointer) : "0");
            params.put("vid", info != null ? String.valueOf(player.getPlayVideoInfo().vid) : "0");
            params.put("hasPlayer", "1");
          } else {
            // Without a player every field is "-1" and hasPlayer is "0".
            params.put("hasStarted", "-1");
            params.put("playDuration", "-1");
            params.put("playPointer", "-1");
            params.put("vid", "-1");
            params.put("hasPlayer", "0");
          }
          // This throws when there is no AnalyticsManager instance; the result is otherwise
          // unused.
          Objects.requireNonNull(AnalyticsManager.getInstance());
          MonitorReporter.commit(
              "weaknet",
              19999,
              "smallvideo_loading",
              params.get("playDuration"),
              params.get("hasStarted"),
              params);
        }

        @Override
        public void onPlayError(GoPlayException e, boolean shouldDelayPlayingNext) {
          clearPendingVideo();

          if (autoPlayRule != null) {
            boolean hasFollow = false;
            if (currentCard != null) {
              hasFollow = PlayerUtils.canFollow(currentCard.getItemValue());
            }
            final boolean showFollow = !SmallVideoUtils.isPersonalPage(fragment) && hasFollow;
            AutoPlayRule rule = autoPlayRule;
            PlayerController holder = playerHolder;
            // This panel and tip handling runs only when autoPlayRule is set. -2003 shows a tip
            // before the same panel that -2002 shows; the remaining codes show a tip only.
            // showFollow needs a followable card outside the personal page.
            if (e != null) {
              int code = e.code;
              if (code == -2002) {
                rule.showVerifyPanel(holder, showFollow);
                rule.setPanelShown(holder, false);
              } else if (code == -2003) {
                rule.showTip("\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                rule.showVerifyPanel(holder, showFollow);
                rule.setPanelShown(holder, false);
              } else if (code == -2004 || code == -2005 || code == -2001) {
                rule.showTip(code == -2004
                    ? "\u8fd9\u4e2a\u89c6\u9891\u9700\u8981\u5173\u6ce8\u4f5c\u8005\u624d\u80fd\u89c2\u770b"
                    : "\u79c1\u5bc6\u89c6\u9891");
              }
            }
          }

          if (handler.hasMessages(100)) {
            handler.removeMessages(100);
          }

          resetPlayState(true);

          // A toast appears only when the next video is not delayed. Messages containing "what" or
          // "extra" are replaced by the common error string resource.
          if (!shouldDelayPlayingNext && !TextUtils.isEmpty(e.msg)) {
            // 错误信息包含"what"或"extra"时显示默认提示
            if (e.msg.contains("what") || e.msg.contains("extra")) {
              ShortVideoUtils.showToastRes(R.string.svf_play_error_common_tips);
            } else {
              ShortVideoUtils.showToast(e.msg);
            }
          }
        }

        @Override
        public void onRestoreScreen() {
          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getViewHolder();
          }
          if (vh != null) {
            vh.onMessage("kubus://smallvideo/video/restore_screen", null);
          }
        }

        @Override
        public void onPositionChange(int position) {
          // The item duration in ms comes first; the player manager's duration is used when it is
          // 0 or less.
          int duration = -1;
          if (currentCard != null) {
            duration = (int) FeedUtils.getMilliSeconds(currentCard.getItemValue());
          }
          if (duration <= 0) {
            duration = PlayerManager.instance.getDuration();
          }
          // Watch time is posted as an int.
          long watchTime = playerHolder != null ? PlayerUtils.getWatchTime(playerHolder.playerManager.getPlayer()) : 0L;

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event positionEvent = new Event("kubus://smallvideo/video/on_position_change");
          HashMap<String, Object> eventData = new HashMap<>(2);
          eventData.put("progress", position);
          eventData.put("watchTime", (int) watchTime);
          eventData.put("duration", duration);
          positionEvent.data = eventData;
          if (eventBus != null) {
            eventBus.post(positionEvent);
          }

          // Within 5000 ms of the end counts as near the end. For example, with duration 60000 and
          // position 55000 this is true, and at 54999 it is false. If both duration sources give
          // 0, it is true from the first update.
          boolean nearEnd = (long) duration - position <= 5000L;
          IItem cardItem = currentCard != null ? currentCard.getItem() : null;
          boolean hasContinuePlay = false;
          if (cardItem instanceof PlayCacheAware) {
            PlayCacheAware cacheAware = (PlayCacheAware) cardItem;
            // Continue play needs a continue index other than -1 and a card that is not the last.
            hasContinuePlay = cacheAware.getContinueIndex() != -1 && !cacheAware.isLast();
          }

          // Order of checks for preparing the next video. A parent delegate, an ad card or a
          // checkpoint card always prepares with false. A series page or an open comment panel
          // prepares nothing. A finished series prepares with false, and a continue-play card with
          // true. Any other card gets true only when the checker allows it, the list can still
          // scroll down and the content is not live.
          if (nearEnd && (autoNext || hasContinuePlay)) {
            if (hasParentDelegate()) {
              prepareNext(false);
            } else if ((currentCard != null && FeedUtils.hasAd(currentCard.getItemValue()))) {
              prepareNext(false);
            } else if ((currentCard != null
                && FeedUtils.isCheckpoint(currentCard.getItemValue()))) {
              prepareNext(false);
            } else {
              boolean isLive = PlayerUtils.isLive(fragment);
              if (!SeriesUtils.isSeriesPage(fragment)
                  && !PayUtils.isCommentOpen(fragment)) {
                if (PlayerUtils.isSeriesFinished(fragment)) {
                  prepareNext(false);
                } else if (hasContinuePlay) {
                  prepareNext(true);
                } else {
                  final boolean filter =
                      autoPlayChecker != null && autoPlayChecker.isAllowed();
                  boolean filter1 = false;
                  // Any exception from the scroll check counts as being unable to scroll.
                  try {
                    if (fragment != null
                        && fragment.getRecyclerView() != null
                        && fragment.getRecyclerView().canScrollVertically(1)) {
                      filter1 = true;
                    }
                  } catch (Exception ex) {
                    filter1 = false;
                  }

                  if (filter && filter1 && !isLive) {
                    prepareNext(true);
                  } else {
                    prepareNext(false);
                  }
                }
              }
            }
          }

          // 关注自动推荐逻辑：判断是否需要展示关注自动推荐卡片
          if (autoRecmHelper == null) {
            autoRecmHelper = new AutoRecmHelper();
          }
          if (currentCard != null
              && currentCard.getItem() != null) {
            IItem item = currentCard.getItem();
            Objects.requireNonNull(AnalyticsManager.getInstance());
            AutoRecmHelper helper = autoRecmHelper;
            JSONObject autoRecm;
            boolean isFollowRec;
            // Follow recommendation needs an "autoRecm" object whose isFollowRec is true.
            if (item != null && item.getProperty() != null && item.getProperty().data != null
                && item.getProperty().data.containsKey("autoRecm")
                && (autoRecm = item.getProperty().data.getJSONObject("autoRecm")) != null) {
              isFollowRec = autoRecm.getBooleanValue("isFollowRec");
            } else {
              isFollowRec = false;
            }
            if (isFollowRec) {
              String vid = FeedUtils.getUpsStream(FeedUtils.getItemValue(item));
              // The vid must be non-empty and in neither the handled nor the excluded set.
              boolean shouldTrigger = !TextUtils.isEmpty(vid)
                  && !helper.handledVids.contains(vid)
                  && !helper.excludedVids.contains(vid);
              if (shouldTrigger) {
                JSONObject triggerConfig;
                int triggerTime;
                if (item != null && item.getProperty() != null && item.getProperty().data != null
                    && (triggerConfig = item.getProperty().data.getJSONObject("autoRecm")) != null) {
                  // The trigger time is configured in seconds and compared in milliseconds. For
                  // example, 8 becomes 8000, so the first position above 8000 fires. A missing
                  // config gives 0, so the first position update above 0 fires.
                  triggerTime = triggerConfig.getIntValue("triggerTimeSec") * 1000;
                } else {
                  triggerTime = 0;
                }
                if (position > triggerTime) {
                  if (item != null && item.getProperty() != null) {
                    boolean hasFollowExtend = true;
                    // The item's property must be a FeedItemValue, or this cast throws.
                    Map<String, String> itemExtend = ((FeedItemValue) item.getProperty()).extend;
                    // The follow extend is looked up on the item first, then on its module.
                    if (itemExtend == null || !itemExtend.containsKey("svFollowExtend")) {
                      hasFollowExtend = false;
                      if (item.getModule() != null
                          && item.getModule().getProperty() instanceof BasicModuleValue) {
                        Map<String, String> moduleExtend =
                            ((BasicModuleValue) item.getModule().getProperty()).extend;
                        if (moduleExtend != null && moduleExtend.containsKey("svFollowExtend")) {
                          hasFollowExtend = true;
                        }
                      }
                    }
                    if (hasFollowExtend) {
                      if (helper.callback == null) {
                        helper.callback = new AutoRecmCallback(helper);
                      }
                      RequestCallback callback = helper.callback;
                      PageContainer pageContainer = item.getPageContext().getPageContainer();
                      if (helper.request == null) {
                        helper.request = new FollowRecmRequest(pageContainer);
                      }
                      FollowRecmRequest request = helper.request;
                      request.item = item;
                      request.extendParams = null;
                      Map<String, String> extend = ((FeedItemValue) item.getProperty()).extend;
                      if (extend != null && extend.containsKey("svFollowExtend")) {
                        String json = extend.get("svFollowExtend");
                        if (!TextUtils.isEmpty(json)) {
                          // The item's own svFollowExtend JSON takes precedence. The module's copy
                          // is read only when the item gives none or an empty string.
                          request.extendParams = JSON.parseObject(json);
                        }
                      }
                      if (request.extendParams == null) {
                        Map<String, String> moduleExtend =
                            ((BasicModuleValue) item.getModule().getProperty()).extend;
                        if (moduleExtend != null && moduleExtend.containsKey("svFollowExtend")) {
                          String json = moduleExtend.get("svFollowExtend");
                          if (!TextUtils.isEmpty(json)) {
                            request.extendParams = JSON.parseObject(json);
                          }
                        }
                      }
                      // The played vid is sent as followed_vid.
                      HashMap requestParams = MiscUtils.mapOf("followed_vid", vid);
                      item.getPageContext().getPageContainer().request(request.build(requestParams), callback);
                    }
                  }
                  // The vid is marked handled once the trigger time has passed, whether or not a
                  // request was sent. So each vid triggers at most one attempt for this helper.
                  helper.handledVids.add(vid);
                }
              }
            }
          }

          // Position arrives in ms. For example, 65432 stores playTime 65432 and raises
          // cardPosition to at least 65; cardPosition never decreases here.
          cardPosition = Math.max(cardPosition, position / 1000);
          playTime = position;
        }

        @Override
        public void onNewRequest() {
          markStarted();

          RepeatedLoadDetector detector = bizHelper;
          if (detector != null && currentCard != null) {
            String vid = FeedUtils.getUpsStream(currentCard.getItemValue());
            int position = currentIndex;
            // A request is queued only when the vid is non-empty and differs from the last one
            // recorded. Earlier entries are flushed before the new one is added, so a reload of
            // the same vid adds nothing.
            if (!TextUtils.isEmpty(vid) && !vid.equals(detector.lastVid)) {
              detector.flush();
              // The request list is shared, so additions happen under its own lock.
              synchronized (detector.requests) {
                LockTracer.onLocked();
                detector.requests.add(new RepeatedLoadDetector.Request(vid, position, null));
              }
              detector.lastVid = vid;
            }
          }

          if (currentCard != null) {
            EventBus eventBus = fragment.getPageContext().getEventBus();
            FeedItemValue itemValue = currentCard.getItemValue();
            Event event = new Event("kubus://smallvideo/video_new_request");
            final HashMap<String, Object> map = new HashMap<>();
            map.put("itemValue", itemValue);
            event.data = map;
            if (eventBus != null) {
              eventBus.post(event);
            }
          }
        }

        @Override
        public void onQualityChangeFailed() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/quality_change_failed");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onQualityChangeSuccess() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/quality_change_success");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onViewAnimatorExitEnd() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/player/view_animator_exit_end");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onNotifyQualityChange(int fromQuality, int toQuality) {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          if (eventBus != null) {
            Event event = new Event("kubus://smallvideo/on_notify_quality_change");
            HashMap<String, Object> map = new HashMap<>();
            map.put("fromQuality", fromQuality);
            map.put("toQuality", toQuality);
            event.data = map;
            eventBus.post(event);
          }
        }

        @Override
        public void onLoopPlayStart() {
          // The loop flag is set before the event is posted.
          playerHolder.loopPlayFlag = "1";
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_loop_play_start");
          final HashMap<String, Object> map = new HashMap<>(1);
          map.put("playVideoPos", currentIndex);
          event.data = map;
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onUpdateScreenState() {
          if (ShortVideoUtils.isLinkedContainer(fragment)
              && !ModeManager.isFullScreen(PlayerManager.instance.getPlayerContext())) {
            VBaseHolder vh = null;
            if (currentCard != null) {
              vh = currentCard.getViewHolder();
            }
            if (vh instanceof VBaseHolder) {
              vh.onMessage("kubus://VIC.Event.Container.DidHideShowSvContainerEvent", null);
            }
          }
        }

        @Override
        public void onSeriesInfoQuery(Event event) {
          // A parent delegate answers the series query itself.
          if (hasParentDelegate()) {
            return;
          }

          BasicItemValue itemValue = getCurrentItemValue();
          HashMap<String, Object> eventData = new HashMap<>();
          eventData.put("seriesVideoType", 1);
          // Without series data the flag is an empty string.
          eventData.put("seriesVideoFlag", itemValue != null && itemValue.series != null ? itemValue.series.horizontalTitle : "");

          PlayerContext context = PlayerManager.instance.getPlayerContext();
          if (context != null) {
            // The query is answered through response on the player bus, not posted to the page
            // bus.
            context.getEventBus().response(event, eventData);
          }
        }

        @Override
        public void onMapUpdated(HashMap<String, Object> map) {}

        @Override
        public void onPreloadDone() {}

        @Override
        public void onUpsInfoLoaded(HashMap<String, Object> map) {
          boolean notFullScreen = false;
          if (playerHolder != null) {
            Player player = playerHolder.getPlayer();
            if (player != null) {
              SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
              if (sdkVideoInfo != null
                  && sdkVideoInfo.getUpsData() != null) {
                // The event is posted only when the player's video info carries UPS data.
                notFullScreen = true;
              }
            }
          }
          if (notFullScreen) {
            EventBus eventBus = fragment.getPageContext().getEventBus();
            Event event = new Event("kubus://smallvideo/on_player_ups_info_loaded");
            if (eventBus != null) {
              eventBus.post(event);
            }
          }
        }
      };
}
