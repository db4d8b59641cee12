/*
 * Connects a live player to a paster ad player, turning event-bus notifications and activity
 * lifecycle callbacks into calls on the dispatcher the container installs when it inflates. Play
 * info carrying an adJson extra shows the container, parses the ad and sends request parameters;
 * ad start, end and countdown events are forwarded on the main thread. It publishes an isAdPlaying
 * flag to the engine, pauses a pre-roll ad after the activity pauses, and on resume either
 * restarts or replays depending on login and VIP state. onDestroy undoes the constructor's
 * registrations.
 */
package app.player.liveads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.ad.listener.AdCallbackMarker;
import app.ad.listener.LifecycleAwareListener;
import app.ad.model2.AdRequestParams;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;
import java.util.Map;

import ad.paster.PasterAdPlayer;
import ad.paster.PlayerAdContext;
import app.core.ads.AdConfig;
import lib.player.ups.model.MetaDataReader;
import lib.player.ups.model.PayInfo2;
import lib.player.ups.model.UpsInfo;
import app.media.framework.lifecycle.ActivityCallback;
import core.app.plugin.callback.PluginCallbacks;
import app.plugin.config.PluginConfig;
import player.live.control.LivePlayerUtils;
import player.IPlayListener;
import app.main.player.core.live.plugin.LivePageView;
import player.PlayInfoListener;
import player.PlayStateListener;
import player.subscriber.VideoStreamSubscriber;

@Deprecated
public class LiveAdPlugin extends AbsPlugin{
  /**
   * Called from onStateChange; only STATE_PLAYING triggers work.
   */
  public PlayStateListener playStateListener;

  public LiveAdBridge adBridge;
  public LiveAdContainer liveAdView;

  /**
   * Volatile; written only inside main-thread runnables: parsed from the adJson extra on play
   * info, and cleared after info codes 2200 and 2205.
   */
  public volatile AdInfo currentAd;

  /**
   * Both this and adListener hold the same dispatcher, assigned when the container inflates; until
   * then both are null.
   */
  public PlayerAdContext.AdEventDispatcher adReceiver;
  public PlayerAdContext.AdEventDispatcher adListener;
  /**
   * Set on activity pause and cleared on resume; the delayed pause check reads it to see whether
   * the activity is still paused 500 ms later.
   */
  public boolean activityPaused;

  /**
   * Bound to the main looper; runOnMainThread and every posted runnable here go through it.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Created when the container inflates with an owner, and released in onDestroy.
   */
  public PasterAdPlayer adManager;

  public LiveAdPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
    super(playerContext, pluginConfig);
    // Paired with the unregister call for this plugin in onDestroy.
    LivePlayerUtils.registerListener(playerContext, this);

    // The container is only constructed here; its bridge and ad player are built later, when its
    // view inflates.
    liveAdView = new LiveAdContainer(playerContext.getContext(),
        playerContext.getPluginManager().getLayerManager(), mLayerId);
    liveAdView.owner = this;
    mAttachToParent = true;

    playStateListener = new PlayStateListener() {

      @Override
      public void onPlayStateChanged(OPVideoInfo.PlayState playState) {
        // Reached for on_real_video_start: tells the engine no ad is playing, then on the main
        // thread restores sound the bridge muted and reports real video start to the ad listener.
        if (playState == OPVideoInfo.PlayState.STATE_PLAYING) {
          OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
          if (videoInfo != null && videoInfo.playType == OPVideoInfo.PlayType.LIVE) {
            // live streams need no extra handling here
          }
          HashMap<String, Object> stringObjectHashMap = new HashMap<>();
          stringObjectHashMap.put("isAdPlaying", false);
          Event putDataEvent = new Event("kubus://player/notification/engine_put_data");
          putDataEvent.data = stringObjectHashMap;
          LiveAdPlugin.this.mPlayerContext.getEventBus().post(putDataEvent);
          runOnMainThread(new Runnable() {
            public void run() {
              // resumePending is true only after LiveAdBridge.setMuted has muted playback;
              // clearing it first means a later playing event leaves the mute state alone.
              if (adBridge != null && adBridge.resumePending) {
                adBridge.resumePending = false;
                LivePlayerUtils.setMuted(getPlayerContext(), false);
              }
              if (adListener != null) {
                adListener.onRealVideoStart();
              }
            }
          });
        }
      }
    };
    infoListener = new IPlayListener() {
      @Override
      public void onInfo(final int what, final int arg1, final int arg2, final Object obj) {
        // Only info codes 2200, 2205 and 2210 are handled, each forwarded on the main looper with
        // its own event code; any other code is ignored.
        switch (what) {
          case 2200:
            // For 2200 and 2205 the dispatcher is told first, then the current ad is dropped and
            // playback is replayed or started.
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                adReceiver.onAdPluginEvent(8, what, arg1);
                currentAd = null;
                LivePlayerUtils.replayOrPlay(getPlayerContext());
              }
            });
            break;
          case 2205:
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                adReceiver.onAdPluginEvent(7, what, arg1);
                currentAd = null;
                LivePlayerUtils.replayOrPlay(getPlayerContext());
              }
            });
            break;
          case 2210:
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                adReceiver.onAdPluginEvent(9, what, arg1);
              }
            });
            break;
        }
      }
    };
    // Subscriber for play-info results; registered below, and unregistered and nulled in
    // onDestroy.
    playerEventHandler = new VideoStreamSubscriber();
    playerEventHandler.listener = new PlayInfoListener() {
      @Override
      public void onPlayInfoSuccess(final OPVideoInfo videoInfo) {
        runOnMainThread(new Runnable() {
          @Override
          public void run() {
            // Only a String adJson extra counts; a missing, non-string or empty value returns
            // before the container is shown or any request is sent.
            String adJson = null;
            if (videoInfo != null) {
              Object value = videoInfo.extras.get("adJson");
              if (value instanceof String) {
                adJson = (String) value;
              }
            }
            if (TextUtils.isEmpty(adJson)) {
              return;
            }
            // The container is shown before the request; adListener, used at the end of this
            // runnable, is assigned only when the container inflates.
            liveAdView.show();
            currentAd = PasterAdPlayer.fetchAdInfo(adJson, null, true, 0, null);
            Context context = mContext;
            OPVideoInfo videoInfo1 = videoInfo;
            // Every request sends the VIP flag, auto play mode, online and ad type 1; live streams
            // add only liveId, other play types add video id, show id, meta type and the pay-info
            // HTTPS flag.
            AdRequestParams param = new AdRequestParams();
            param.isVip = VipUserService.Holder.INSTANCE.isVip();
            param.playMode = "auto";
            param.offline = false;
            if (videoInfo1.playType == OPVideoInfo.PlayType.LIVE) {
              param.liveId = videoInfo1.videoId;
            } else {
              param.vid = videoInfo1.videoId;
              param.showId = videoInfo1.contentId;
              UpsInfo upsInfo = videoInfo1.upsInfo;
              if (upsInfo != null) {
                MetaDataReader metaData = upsInfo.getVideo();
                if (metaData != null) {
                  param.videoMetaType = (metaData.type);
                }
                PayInfo2 payInfo2 = upsInfo.getPayInfo();
                if (payInfo2 != null) {
                  // A Throwable while reading pay info leaves isHttps unset.
                  try{
                    boolean ad_https = payInfo2.ad_https;
                    boolean httpsEnabled = AdConfig.httpsEnabled;
                    param.isHttps = ad_https;
                  }catch (Throwable e){
                    // keep the default https setting
                  }
                }
              }
            }
            param.adType = 1;
            // Resets the dispatcher before handing it the new ad and its parameters.
            adListener.onAdReset();
            adListener.onVideoPrepared(param, currentAd, null, null, null, null);
          }
        });
      }

      @Override
      public void onPlayInfoFailed(OPVideoInfo videoInfo, int what, int extra, String url) {}

      // A new play request hides the container until play info with adJson shows it again.
      @Override
      public void onNewRequest() {
        runOnMainThread(new Runnable() {
          @Override
          public void run() {
            liveAdView.hide();
          }
        });
      }
    };

    LivePlayerUtils.registerListener(getPlayerContext(), playerEventHandler);

    // onAdEvent returns early while adCallback is null, so this assignment lets ad events through.
    adCallback = new LiveAdCallback() {};
    // Cached activity that the bridge and container use for orientation; cleared in onDestroy and
    // when the activity is destroyed.
    activity = getPlayerContext().getActivity();
    // Both listeners added here are removed in onDestroy.
    getPlayerContext().getActivityCallbackManager().addActivityLifeCycleListener(lifecycleListener);
    getPlayerContext().getActivityCallbackManager().addConfigurationChangeListener(configurationListener);
  }

  /**
   * Runs inline when already on the main thread, keeping order with the caller; otherwise posts to
   * the main looper and returns at once.
   */
  public final void runOnMainThread(Runnable runnable) {
    if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  /**
   * Destroy of the live activity tears the plugin down through onDestroy.
   */
  @Subscribe(eventType = { "kubus://activity/notification/on_liveactivity_destroy"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void onActivityDestroy(Event event) {
    onDestroy();
  }

  @Subscribe(eventType = {
      "kubus://player/notification/on_ad_start",
      "kubus://player/notification/on_ad_end",
      "kubus://player/notification/on_ad_count_down"
  }, threadMode = ThreadMode.POSTING, priority = 1)
  public void onAdEvent(Event event) {
    // Start and end events carry Integer type and index entries, and countdown events a count
    // entry; only type 1 start and end events are forwarded.
    if (adCallback == null || event == null) {
      return;
    }
    if ("kubus://player/notification/on_ad_start".equals(event.type)) {
      Map response = (Map) event.data;
      if (response != null) {
        int type = ((int) response.get("type"));
        int index = ((int) response.get("index"));
        // A type 1 start publishes isAdPlaying true to the engine; the play-state listener
        // publishes false when real video starts.
        if (type == 1) {
          HashMap<String, Object> stringObjectHashMap = new HashMap<>();
          stringObjectHashMap.put("isAdPlaying", true);
          Event putDataEvent = new Event("kubus://player/notification/engine_put_data");
          putDataEvent.data = stringObjectHashMap;
          mPlayerContext.getEventBus().post(putDataEvent);
          if (adReceiver != null) {
            runOnMainThread(new AdStartRunnable(this, index));
          }
        }
      }
    } else if ("kubus://player/notification/on_ad_end".equals(event.type)) {
      Map response = (Map) event.data;
      if (response != null) {
        int type = ((int) response.get("type"));
        int index = ((int) response.get("index"));
        if (type == 1) {
          if (adReceiver != null) {
            runOnMainThread(new AdEndRunnable(this, index));
          }
        }
      }
    } else if ("kubus://player/notification/on_ad_count_down".equals(event.type)) {
      Map response = (Map) event.data;
      if (response != null) {
        // The count value travels in the runnable's index field.
        int countDown = ((int) response.get("count"));
        if (adReceiver != null) {
          runOnMainThread(new AdCountDownRunnable(this, countDown));
        }
      }
    }
  }

  public VideoStreamSubscriber playerEventHandler;
  public IPlayListener infoListener;

  public LiveAdCallback adCallback;
  public Activity activity;

  @Override
  public void onDestroy() {
    // Unregistration mirrors the constructor; playerEventHandler is nulled only after the
    // unregister call that needs it.
    super.onDestroy();
    LivePlayerUtils.unregisterListener(getPlayerContext(), playerEventHandler);
    LivePlayerUtils.unregisterListener(getPlayerContext(), this);
    getPlayerContext().getActivityCallbackManager().removeActivityLifeCycleListener(lifecycleListener);
    getPlayerContext().getActivityCallbackManager().removeConfigurationChangeListener(configurationListener);
    playerEventHandler = null;
    // adManager exists only if the container inflated with an owner.
    if (adManager != null) {
      adManager.release();
    }
    activity = null;
  }

  @Subscribe(eventType = { "kubus://player/notification/on_info"}, threadMode = ThreadMode.POSTING, priority = 1)
  public void onInfo(Event event) {
    // Unpacks what, arg1, arg2 and obj from the event map and hands them to infoListener, which
    // posts its work to the main looper.
    if (event != null && event.data != null) {
      Map response = (Map) event.data;
      if (response != null) {
        int what = ((int) response.get("what"));
        int arg1 = ((int) response.get("arg1"));
        int arg2 = ((int) response.get("arg2"));
        Object object = response.get("obj");
        if (infoListener != null) {
          infoListener.onInfo(what, arg1, arg2, object);
        }
      }
    }
  }

  @Subscribe(eventType = {
      "kubus://player/notification/on_real_video_start",
      "kubus://player/notification/on_ad_start"
  }, threadMode = ThreadMode.POSTING, priority = 1)
  public void onStateChange(Event event) {
    // on_ad_start also reaches onAdEvent; here only type 0 with index 0 maps to STATE_PRE_AD, a
    // state the listener does not act on.
    if (playStateListener == null || event == null) {
      return;
    }
    if (event.type == null) {
      return;
    }
    if ("kubus://player/notification/on_real_video_start".equals(event.type)) {
      playStateListener.onPlayStateChanged(OPVideoInfo.PlayState.STATE_PLAYING);
      // Also records playing status 1 in the page view's static field.
      LivePageView.playStatus = 1;
    } else if ("kubus://player/notification/on_ad_start".equals(event.type)) {
      Map response = (Map) event.data;
      Object type = response.get("type");
      Object index = response.get("index");
      // Non-Integer or missing entries become -1, so they never match 0.
      int typed = type instanceof Integer ? ((int) type) : -1;
      int indexl = index instanceof Integer ? ((int) index) : -1;
      if (typed == 0) {
        if (indexl == 0) {
          playStateListener.onPlayStateChanged(OPVideoInfo.PlayState.STATE_PRE_AD);
        }
      }
    }
  }


  /**
   * Passes true to onAdPauseChanged for landscape and false for any other orientation; does
   * nothing until the dispatcher exists.
   */
  public PluginCallbacks configurationListener = new PluginCallbacks() {
    @Override
    public void onConfigurationChanged(Configuration configuration) {
      if (adListener == null) {
        return;
      }
      if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        adListener.onAdPauseChanged(true);
      } else {
        adListener.onAdPauseChanged(false);
      }
    }
  };

  /**
   * Login and VIP state captured when a pre-roll ad is paused; onActivityResume compares them with
   * current values to choose between resuming and replaying.
   */
  public boolean loggedIn;
  public boolean vipUser;

  public ActivityCallback lifecycleListener = new ActivityCallback() {
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onActivityPause() {
      // The check runs 500 ms later and pauses only if the activity is still paused during a
      // pre-roll ad; for example, a resume 300 ms after pausing clears the flag, so nothing is
      // paused.
      activityPaused = true;
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
          if (videoInfo == null) {
            return;
          }
          if (activityPaused && OPVideoInfo.PlayState.STATE_PRE_AD == videoInfo.playState) {
            loggedIn = Passport.isLogin();
            vipUser = VipUserService.Holder.INSTANCE.isVip();
            LivePlayerUtils.pause(getPlayerContext());
          }
        }
      }, 500);

      // The ad listener is told at once, independent of the delayed check.
      if (adListener != null) {
        adListener.onActivityPause();
      }
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityResume() {
      // Acts only on a resume that follows a pause while the pre-roll is paused: unchanged login
      // and VIP state restart playback, while any change hides the container and replays.
      if (activityPaused) {
        activityPaused = false;
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (videoInfo != null) {
          if (OPVideoInfo.PlayState.STATE_PRE_AD_PAUSED == videoInfo.playState) {
            boolean loginStatus = Passport.isLogin();
            boolean vipStatus = VipUserService.Holder.INSTANCE.isVip();
            if (vipUser == vipStatus && loggedIn == loginStatus) {
              LivePlayerUtils.startPlayback(getPlayerContext());
            } else {
              liveAdView.hide();
              if (videoInfo.playType == OPVideoInfo.PlayType.VOD && vipStatus) {
                // For a VIP on VOD, removing adJson makes the next play info skip the ad, leaving
                // the container hidden.
                videoInfo.extras.remove("adJson");
              }
              LivePlayerUtils.replayOrPlay(getPlayerContext());
            }
          }
        }
      }
      if (adListener != null) {
        adListener.onActivityResume();
      }
    }

    @Override
    public void onActivityStart() {
      if (adListener != null) {
        adListener.onActivityStart();
      }
    }

    @Override
    public void onActivityStop() {
      if (adListener != null) {
        adListener.onActivityStop();
      }
    }

    public void onFullScreenChanged(boolean fullScreen) {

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
    public void onActivityDestroy() {
      // Only clears the cached activity; listeners stay registered until onDestroy.
      activity = null;
    }
  };

}
