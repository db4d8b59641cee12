/*
 * Drives the player's pre-roll ad layer. The constructor builds an AdContainerView with this
 * plugin as listener and registers lifecycle and configuration listeners. When the container
 * inflates, onInflate creates an AdViewBridge and a PasterAdPlayer and keeps the player's event
 * dispatcher as both displayView and adViewHost. Engine callbacks reach that dispatcher on the
 * main thread, while requests to the player go out as kubus events. Event codes 2205 and 2200, and
 * a login or VIP change across a pause, end in resumePlayback, which replays the multiview or
 * re-posts the sticky play_video request.
 */
package app.ad.event;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.core.ads.AdConfig;
import app.ads.config.IntHolder;
import ad.paster.PasterAdPlayer;
import ad.paster.PlayerAdContext;
import app.ad.listener.AdCallbackMarker;
import app.ad.listener.LifecycleAwareListener;
import app.ad.model2.AdRequestParams;
import lib.player.ups.model.MetaDataReader;
import lib.player.ups.model.PayInfo2;
import lib.player.ups.model.UpsInfo;
import app.media.framework.lifecycle.ActivityCallback;
import core.app.plugin.callback.PluginCallbacks;
import app.plugin.config.PluginConfig;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;
import com.youku.xadsdk.plugin.v2.MultiScreenParamsBean;

import java.util.HashMap;
import java.util.Map;

/**
 * PreAdPlugin controls the display of the pre-roll ad.
 */
public class PreAdPlugin extends NlsEngine implements PopAdCallback {

  /**
   * displayView and adViewHost hold the same dispatcher, assigned in onInflate; both are null
   * before then.
   */
  public AdCallbackMarker displayView;
  public LifecycleAwareListener adViewHost;
  /**
   * Bound to the main looper. runOnMainThread compares the current thread against it, and
   * onAdEvent and onActivityPause post to it.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());

  public PasterAdPlayer adController;

  public Activity activity;

  public AdContainerView adContainer;

  /**
   * Set by loadAdFromVideoInfo and cleared by the 2205 and 2200 event tasks; volatile makes each
   * write visible to reads on other threads.
   */
  public volatile AdInfo adInfo;
  /**
   * activityPaused is set on pause and cleared on resume. loggedIn and isVip snapshot Passport.D()
   * and the VIP status when the delayed pause task fires, and resume compares against them.
   */
  public boolean activityPaused;
  public boolean loggedIn;
  public boolean isVip;

  public AdViewBridge adBridge;

  public PreAdPlugin(final PlayerContext playerContext, PluginConfig config) {
    super(playerContext, config);
    adContainer = new AdContainerView(playerContext.getContext(),
        playerContext.getPluginManager().getLayerManager(), mLayerId);
    // The listener must be set before inflation so the container's onInflate reaches this plugin
    // and builds the ad player.
    adContainer.listener = this;
    mAttachToParent = true;

    activity = getPlayerContext().getActivity();

    // Field initializers run before this constructor body, so both listener fields are already
    // non-null here.
    getPlayerContext().getActivityCallbackManager().addActivityLifeCycleListener(activityListener);
    getPlayerContext().getActivityCallbackManager().addConfigurationChangeListener(configurationListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    PlayerContext context = getPlayerContext();
    if (context != null) {
      // Unregisters from the axpCoreEventBus stored in the context when one exists, otherwise from
      // the context's own bus.
      EventBus bus = (EventBus) context.get("axpCoreEventBus");
      if (bus == null) {
        bus = context.getEventBus();
      }
      if (bus != null) {
        bus.unregister(this);
      }
    }
    if (adController != null) {
      adController.release();
    }
    // With activity cleared, later onBackClick and setFullScreen calls skip the orientation
    // change.
    activity = null;
  }

  /**
   * 创建广告播放器并挂载到广告容器视图
   */
  @Override
  public void onInflate(View view) {
    IntHolder decodeMode = new IntHolder();
    decodeMode.value = 1;

    adBridge = new AdViewBridge(mContext, getPlayerContext(), this);
    adController = new PasterAdPlayer(mContext, adBridge, null, decodeMode);
    adController.setAdEventListener(new AdEventRouter(getPlayerContext(), this));

    // One dispatcher from the player's view manager serves as both fields; the runnables and
    // lifecycle forwarding cast it back to AdEventDispatcher.
    PlayerAdContext.AdEventDispatcher dispatcher = adController.viewManager.eventDispatcher;
    displayView = dispatcher;
    adViewHost = dispatcher;

    // view is the container's inner float view, and the cast requires it to be a FrameLayout.
    adController.showAd(0, (FrameLayout) view);
  }

  /**
   * 视图根据播放状态更新显示或者不显示
   */
  @Override
  public void updateState(int state, boolean flag) {
    // Only state 0 changes visibility. Example: updateState(0, true) shows the container, while
    // updateState(1, false) does nothing.
    if (state != 0) {
      return;
    }
    if (flag) {
      adContainer.show();
    } else {
      adContainer.hide();
    }
  }

  /**
   * 处理前贴广告的开始
   */
  @Override
  public void onAdStart(final int i) {
    if (displayView != null) {
      runOnMainThread(new AdProgressRunnable(this, i));
    }
  }

  /**
   * 处理前贴广告某一阶段播放状态的改变
   */
  @Override
  public void onAdPlayStateChanged(final int code, final int stage) {
    // Only stage 1 is forwarded; the code becomes the position of an AdPlayStateRunnable.
    if (stage != 1) {
      return;
    }
    if (null != displayView) {
      runOnMainThread(new AdPlayStateRunnable(this, code));
    }
  }

  /**
   * 通知引擎广告正在播放
   */
  @Override
  public void onAdPlaying(final int code, final int stage) {
    if (stage != 1) {
      return;
    }
    // The engine is told an ad is playing before the view updates; onRealVideoStart later posts
    // the matching false.
    Map<String, Object> adPlaying = new HashMap<>();
    adPlaying.put("isAdPlaying", true);
    postEngineData(adPlaying);

    if (null != displayView) {
      runOnMainThread(new AdUiStateRunnable(this, code));
    }
  }

  /**
   * 视频信息中带有adJson时加载前贴广告
   */
  @Override
  public void loadAdFromVideoInfo(final OPVideoInfo videoInfo) {
    // Runs on the main thread because it shows the container and drives the ad view.
    runOnMainThread(new Runnable() {

      @Override
      public void run() {
        String adJson = null;
        if (videoInfo != null) {
          // Loading happens only when Z yields a non-empty String for adJson; null video info or
          // any other value leaves adJson null, and nothing happens.
          final Object adJsonObj = videoInfo.Z.get("adJson");
          if (adJsonObj instanceof String) {
            adJson = (String) adJsonObj;
          }
        }
        if (!TextUtils.isEmpty(adJson)) {
          adContainer.show();

          // 调用对象恒为null
          adInfo = ((PasterAdPlayer) null).fetchAdInfo(adJson, null, true, 0, null);

          AdRequestParams params = new AdRequestParams();
          params.isVip = VipUserService.Holder.INSTANCE.isVip();
          params.playMode = "auto";
          params.offline = false;
          if (videoInfo.a == OPVideoInfo.PlayType.LIVE) {
            params.liveId = videoInfo.d;
          } else {
            params.vid = videoInfo.d;
            params.showId = videoInfo.y;
            UpsInfo upsInfo = videoInfo.l;
            // psid falls back to an empty string when either the UPS info or its psid info is
            // null.
            params.psid = upsInfo != null && upsInfo.getPsidInfo() != null ? videoInfo.l.getPsidInfo().psid : "";
            if (upsInfo != null) {
              MetaDataReader metaData = upsInfo.getVideo();
              if (metaData != null) {
                params.videoMetaType = metaData.type;
              }
              PayInfo2 payInfo = upsInfo.getPayInfo();
              if (payInfo != null) {
                try {
                  boolean adHttps = payInfo.ad_https;
                  boolean httpsEnabled = ((AdConfig) null).httpsEnabled;
                  params.isHttps = adHttps;
                } catch (Throwable e) {
                }
              }
            }
          }
          // After the ad type is set, the ad view is reset first and then prepared with these
          // params and adInfo.
          params.adType = 1;

          ((PlayerAdContext.AdEventDispatcher) adViewHost).onAdReset();
          ((PlayerAdContext.AdEventDispatcher) adViewHost).onVideoPrepared(params, adInfo, null, null, null, null);
        }
      }

    });
  }

  /**
   * 新的播放请求时隐藏广告容器
   */
  @Override
  public void onNewRequest() {
    // Hiding is routed through runOnMainThread because it changes views.
    runOnMainThread(new Runnable() {

      @Override
      public void run() {
        adContainer.hide();
      }

    });
  }

  /**
   * 正片开始播放SDK对应的处理
   */
  @Override
  public void onRealVideoStart() {
    OPVideoInfo videoInfo = getVideoInfo();
    if (videoInfo != null) {
      OPVideoInfo.PlayType okvType = videoInfo.a;
      if (okvType == OPVideoInfo.PlayType.LIVE) {
      } else {
      }
    }

    // Clears the isAdPlaying flag that onAdPlaying set in the engine.
    Map<String, Object> adPlaying = new HashMap<>();
    adPlaying.put("isAdPlaying", false);
    postEngineData(adPlaying);

    runOnMainThread(new Runnable() {

      @Override
      public void run() {
        // When the bridge recorded muted, the flag is reset and set_mute with false is posted
        // before the ad view hears that the main video started.
        if (adBridge != null && adBridge.muted) {
          adBridge.muted = false;
          Event event = new Event("kubus://player/request/set_mute");
          event.data = Boolean.FALSE;
          getEventBus().post(event);
        }
        if (adViewHost != null) {
          ((PlayerAdContext.AdEventDispatcher) adViewHost).onRealVideoStart();
        }
      }

    });
  }

  /**
   * 执行主线程逻辑
   */
  public final void runOnMainThread(Runnable runnable) {
    // On the main looper's thread the task runs inline, so the caller sees its effect at once;
    // otherwise it is queued on the main handler.
    if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  /**
   * setMidAd 中插广告
   */
  @Override
  public void setMidAd(AdInfo data) {
    // The mid-roll ad info goes to the player as a set_mid_ad request; playMidAd below does the
    // same with play_mid_ad.
    Event event = new Event("kubus://player/request/set_mid_ad");
    event.data = data;
    getEventBus().post(event);
  }

  /**
   * playMidAd 播放中插广告
   */
  @Override
  public void playMidAd(AdInfo data) {
    Event event = new Event("kubus://player/request/play_mid_ad");
    event.data = data;
    getEventBus().post(event);
  }

  /**
   * 返回时切回竖屏
   */
  @Override
  public void onBackClick() {
    // Reached from the container's click and the bridge's hideControls; does nothing once activity
    // has been cleared.
    if (activity != null) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public void setFullScreen(boolean isFullScreen) {
    // true maps to screen mode 0 with portrait orientation, false to mode 1 with landscape.
    if (isFullScreen) {
      ModeManager.changeScreenMode(mPlayerContext, 0);
    } else {
      ModeManager.changeScreenMode(mPlayerContext, 1);
    }
    if (activity != null) {
      if (isFullScreen) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    }
  }

  @Override
  public boolean isFullScreenMode() {
    // Regular and vertical full screen both count; the bridge reports this value as isAdShowing.
    boolean result = ModeManager.isFullScreen(mPlayerContext);
    boolean isSubFullScreen = ModeManager.isVerticalFullScreen(mPlayerContext);
    return result || isSubFullScreen;
  }

  @Override
  public boolean isSkippable() {
    return false;
  }

  @Override
  public void onAdFullScreenShot(int state) {
  }

  @Override
  public void onAdTextShown(SpannableString spannableString) {
  }

  @Override
  public void onAdDismissed() {
  }

  @Override
  public void onMultiScreenParams(MultiScreenParamsBean multiScreenParamsBean) {

  }

  /**
   * onAdEvent 广告事件回调
   */
  @Override
  public void onAdEvent(final int eventCode, final int argOne, final int business, Object listener) {
    // Each known code is posted to the main handler, even from the main thread, and forwarded to
    // displayView with 7, 8 or 9 as the first argument. 2205 and 2200 also clear adInfo and resume
    // playback; 2210 only forwards; other codes are ignored.
    switch (eventCode) {
      case 2205:
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            ((PlayerAdContext.AdEventDispatcher) displayView).onAdPluginEvent(7, eventCode, argOne);
            adInfo = null;
            resumePlayback(getPlayerContext());
          }
        });
        break;
      case 2200:
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            ((PlayerAdContext.AdEventDispatcher) displayView).onAdPluginEvent(8, eventCode, argOne);
            adInfo = null;
            resumePlayback(getPlayerContext());
          }
        });
        break;
      case 2210:
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            ((PlayerAdContext.AdEventDispatcher) displayView).onAdPluginEvent(9, eventCode, argOne);
          }
        });
        break;
      default:
        break;
    }
  }

  @Subscribe(eventType = {"kubus://activity/notification/on_liveactivity_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
  public void onActivityDestroy(Event edata) {
    // Teardown from the bus event runs the same cleanup as onDestroy.
    onDestroy();
  }

  @Override
  public void skipPreAd() {
    Event request = new Event("kubus://player/request/skip_pre_ad");
    getEventBus().post(request);
  }

  @Override
  public void skipPreAdWithData() {
    // Same request as skipPreAd but with data 1; the bridge's destroy uses this form, and its play
    // uses the form without data.
    Event request = new Event("kubus://player/request/skip_pre_ad");
    request.data = 1;
    getEventBus().post(request);
  }

  /**
   * Wraps the map in an engine_put_data notification; without a player context or bus, it is
   * dropped.
   */
  public final void postEngineData(Map<String, Object> data) {
    Event event = new Event("kubus://player/notification/engine_put_data");
    event.data = data;
    EventBus bus = null;
    if (mPlayerContext != null) {
      bus = mPlayerContext.getEventBus();
    }
    if (bus != null) {
      bus.post(event);
    }
  }

  /**
   * Only a Boolean stored under the key is returned; a missing key, null, or any other type gives
   * false. The map must be non-null.
   */
  public static boolean getBooleanValue(String key, Map<String, Object> map) {
    if (map.containsKey(key)) {
      Object tempObj = map.get(key);
      if (tempObj != null && tempObj instanceof Boolean) {
        return (Boolean) tempObj;
      }
    }
    return false;
  }

  /**
   * Multi-screen mode counts only on a 200 reply carrying a Map with both isRaphael and isMixed
   * true. Example: isRaphael true and isMixed false re-posts play_video instead of
   * multiview_replay.
   */
  public static void resumePlayback(PlayerContext context) {
    boolean isMultiScreenMode = false;
    Event isCyviRixEvent = new Event("kubus://player/request/raphael_is_cyvirix_mode");
    if (200 == context.getEventBus().request(isCyviRixEvent).code && null != isCyviRixEvent.data && isCyviRixEvent.data instanceof Map) {
      Map tempMap = (Map) isCyviRixEvent.data;
      boolean isMixed = getBooleanValue("isMixed", tempMap);
      boolean isRaphael = getBooleanValue("isRaphael", tempMap);
      isMultiScreenMode = isRaphael && isMixed;
    }

    if (isMultiScreenMode) {
      Event event = new Event("kubus://player/request/multiview_replay");
      context.getEventBus().post(event);
    } else {
      // Re-posts the last sticky play_video request; nothing happens if there is none or it
      // carries no data.
      Event request = context.getEventBus().getStickyEvent("kubus://player/request/play_video");
      if (request != null && request.data != null) {
        context.getEventBus().post(request);
      }
    }
  }

  /**
   * Activity生命周期回调，转发给广告视图
   */
  public ActivityCallback activityListener = new ActivityCallback() {
    @Override
    public void onActivityDestroy() {
      // Clearing activity stops later orientation requests from reaching the destroyed activity.
      activity = null;
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityPause() {
      // Set first so the delayed task and onActivityResume can see the pause.
      activityPaused = true;

      // After 500 ms, and only if the activity is still paused and the video's S is STATE_PRE_AD,
      // the task snapshots Passport.D() and the VIP status and posts a pause request. A resume
      // within 500 ms clears activityPaused, so the task then does nothing.
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          OPVideoInfo videoInfo = getVideoInfo();
          if (videoInfo != null && activityPaused && OPVideoInfo.PlayState.STATE_PRE_AD == videoInfo.S) {
            loggedIn = Passport.D();
            isVip = VipUserService.Holder.INSTANCE.isVip();

            PlayerContext context = getPlayerContext();
            Event event = new Event("kubus://player/request/pause");
            context.getEventBus().post(event);
          }
        }
      }, 500);

      // The pause reaches the ad view at once, apart from the delayed player pause.
      if (null != adViewHost) {
        ((PlayerAdContext.AdEventDispatcher) adViewHost).onActivityPause();
      }
    }

    @Override
    public void onWindowFocusChanged(boolean b) {

    }

    @Override
    public void onActivityResume() {
      // Acts only after a pause and when S is STATE_PRE_AD_PAUSED. A changed Passport.D() or VIP
      // status hides the ad, removes adJson from a VOD whose viewer is now VIP so a later
      // loadAdFromVideoInfo on it finds none, and resumes via resumePlayback. No change just posts
      // a start request.
      if (activityPaused) {
        activityPaused = false;
        OPVideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null && OPVideoInfo.PlayState.STATE_PRE_AD_PAUSED == videoInfo.S) {
          final boolean loggedIn = Passport.D();
          final boolean isVip = VipUserService.Holder.INSTANCE.isVip();
          if (PreAdPlugin.this.isVip != isVip || PreAdPlugin.this.loggedIn != loggedIn) {
            adContainer.hide();
            if (videoInfo.a == OPVideoInfo.PlayType.VOD && isVip) {
              videoInfo.Z.remove("adJson");
            }
            PreAdPlugin.resumePlayback(getPlayerContext());
          } else {
            PlayerContext context = getPlayerContext();
            Event event = new Event("kubus://player/request/start");
            context.getEventBus().post(event);
          }
        }
      }

      if (null != adViewHost) {
        ((PlayerAdContext.AdEventDispatcher) adViewHost).onActivityResume();
      }
    }

    @Override
    public void onActivityStop() {
      if (null != adViewHost) {
        ((PlayerAdContext.AdEventDispatcher) adViewHost).onActivityStop();
      }
    }

    @Override
    public void onActivityStart() {
      if (null != adViewHost) {
        ((PlayerAdContext.AdEventDispatcher) adViewHost).onActivityStart();
      }
    }

    @Override
    public boolean onBackPressed() {
      return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      return false;
    }

    @Override
    public void onMultiWindowModeChanged(boolean b) {

    }

  };

  public PluginCallbacks configurationListener = new PluginCallbacks() {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      // Landscape passes true to onAdPauseChanged and any other orientation passes false; the call
      // is skipped until the ad view exists.
      if (null != adViewHost) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          ((PlayerAdContext.AdEventDispatcher) adViewHost).onAdPauseChanged(true);
        } else {
          ((PlayerAdContext.AdEventDispatcher) adViewHost).onAdPauseChanged(false);
        }
      }
    }
  };

}
