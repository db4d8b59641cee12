/*
 * Decides when a pause ad may be requested and shown over the player, builds the matching view,
 * and tears it down on player, activity and user events. onData must run first: it sets started,
 * which gates most callbacks, and makes the controller the listener of its PauseAdDao. A normal
 * pass runs onAdEnd, then PauseAdDao.requestAd, then showAd. Every dismissal goes through onPause,
 * after the caller has set a state value that resetState2 hands to the view's dismiss. With the
 * loop switch on, each shown non-exclusive ad schedules PauseAdLoopTask, which requests again with
 * a higher loopIndex so that showAd refreshes the existing view.
 */
package app.ad.pause;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.youku.xadsdk.config.model.PauseConfigInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import ad.interaction.state.BidInfoCache;
import app.ad.click.AdClickProxy;
import ad.interaction.view.GestureInteractionHandler;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.paster.PlayerAdContext;
import fenmenix.detail.BaseAdHolder;
import app.ad.listener.AdPlayer;
import app.ad.model2.AdRequestParams;
import app.main.ad.player.pause.fullscreen.FullScreenPauseAdView;
import ad.fullscreen.pause.FullScreenPausePresenter;
import app.main.ad.ui.ToastUtil2;
import app.main.base.network.NetworkUtils;
import ad.weex.util.AdHelper;
import app.ads.AdSdkManager;
import app.common.helpers.MiscUtils;

/**
 * <pre>
 * 暂停广告控制器
 * </pre>
 */
public class PauseAdController extends GestureInteractionHandler
    implements PauseAdListener {

  public PauseAdRequester dao;
  public PauseAdView adView;
  /**
   * Value passed to the view's dismiss; each dismissing callback sets its own number just before
   * calling onPause.
   */
  public int state = 0;
  /**
   * Wall-clock ms of the last request made from onAdEnd; onHide turns it into the reported dwell
   * time, then zeroes it so it is reported once.
   */
  public long lastPauseTime = 0;
  public int loopInterval = 0;
  /**
   * Sent with each request; the constructor and resetState2 set it to 1 and each shown loopable ad
   * adds one, so the first loop request after a freshly built view carries 2.
   */
  public int loopIndex = -1;
  /**
   * canRequest lets PauseAdLoopTask fire, userPaused lets showAd replace an ad already shown,
   * exclusive copies the last bid's flag and stops scheduling, and paused records that
   * onActivityPause ran.
   */
  public boolean paused = false, loopEnabled = false, canRequest = true, userPaused = false, exclusive =
      false;
  public boolean fullScreen = false;// 全屏暂停广告
  /** The pause ad is on screen (set when one is shown, cleared when it goes). */
  public boolean adShown = false;

  public Handler loopHandler;
  public Runnable loopTask;
  /**
   * Treats the hot splash finish broadcast as an activity resume, so a loop cancelled by
   * onActivityPause is posted again.
   */
  public BroadcastReceiver resumeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (TextUtils.equals(intent.getAction(),
          "com.youku.xadsdk.action.hot.splash.finish")) {
        WeakReference<PauseAdController> ref = new WeakReference<>(PauseAdController.this);
        PauseAdController controller = ref.get();
        controller.onActivityResume();
      }
    }
  };

  public PauseAdController(PlayerAdContext playerContext, ViewGroup container) {
    super(playerContext, container);
    dao = new PauseAdDao(playerContext);
    // The loop runs only when the A/B switch list contains loop_pause_ad; otherwise handler and
    // task stay null and scheduleLoop does nothing.
    loopEnabled = AdOrangeConfigHolder.instance.getAdOrangeConfig().getAbTestConfig()
        .isInSwitchList("loop_pause_ad");
    if (loopEnabled) {
      ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig();
      configStore.load(PauseConfigInfo.class);
      // Config gives seconds; for example 30 becomes 30000 ms for postDelayed.
      loopInterval = ((PauseConfigInfo) configStore.config).getLoopRequestInterval() * 1000;
      loopIndex = 1;
      exclusive = false;
      loopHandler = new Handler();
      loopTask = new PauseAdLoopTask(this);
    }
    // Registered with the local broadcast manager here; destroy unregisters it.
    IntentFilter intentFilter = MiscUtils.createFilter("com.youku.xadsdk.action.hot.splash.finish");
    if (resumeReceiver != null) {
      LocalBroadcastManager.getInstance(host.context)
          .registerReceiver(resumeReceiver, intentFilter);
    }
  }

  @Override
  public void resetState() {
    super.resetState();
    ((BaseAdHolder) dao).clearState();
  }

  @Override
  public void fallbackInteraction() {
    // A fallback interaction counts as a tap on the ad.
    onClick();
  }

  /**
   * Checks, in order: player present, config enabled, video not politics-disabled, non-empty
   * format and screen allowed, then defers to DownloadManager2. The three middle failures report
   * an error code with the current position; the others fail silently.
   */
  public final boolean canShowAd() {
    int pos;
    AdPlayer playerControl = host.playerControl;
    if (playerControl == null) {
      return false;
    }
    ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig();
    configStore.load(PauseConfigInfo.class);
    PauseConfigInfo configInfo = (PauseConfigInfo) configStore.config;
    if (!configInfo.getEnabled()) {
      pos = playerControl.getCurrentPosition();
      AdHelper.reportErrorWithTime(10, this.host.playerVideoInfo, "ad_disabled",
          pos);
      return false;
    }
    if (app.ad.util2.AdHelper.isPoliticsDisabled(host.playerVideoInfo.urls)) {
      pos = playerControl.getCurrentPosition();
      AdHelper.reportErrorWithTime(10, this.host.playerVideoInfo, "6400",
          pos);
      return false;
    }
    if (TextUtils.isEmpty(host.playerVideoInfo.format)) {
      pos = playerControl.getCurrentPosition();
      AdHelper.reportErrorWithTime(10, this.host.playerVideoInfo, "6300",
          pos);
      return false;
    }
    if (!isScreenAllowed()) {
      return false;
    }
    return app.ad.download.DownloadManager2.INSTANCE.isEnabled();
  }

  /**
   * True when config enables portrait or the player reports isAdShowing (sent as is_fullsreen in
   * requests). For an Activity context it also requires that the activity is not in
   * picture-in-picture.
   */
  public final boolean isScreenAllowed() {
    AdPlayer playerControl = host.playerControl;
    if (playerControl == null) {
      return false;
    }
    ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig();
    configStore.load(PauseConfigInfo.class);
    PauseConfigInfo configInfo = (PauseConfigInfo) configStore.config;
    boolean screenAllowed =
        configInfo.getEnablePortrait() || playerControl.isAdShowing();
    if (screenAllowed && host.context instanceof Activity) {
      Activity activity = (Activity) host.context;
      return !activity.isInPictureInPictureMode();
    }
    return screenAllowed;
  }

  /**
   * Dismisses the view with the current state and forgets it. It blocks loop requests until a new
   * ad is shown or a request fails. With the loop on, it also rewinds loopIndex to 1 and drops any
   * pending loop task.
   */
  public void resetState2() {
    if (adView != null) {
      adView.dismiss(state);
      host.clearVisibility(10);
    }
    adView = null;
    adShown = false;
    canRequest = false;
    if (loopEnabled) {
      loopIndex = 1;
      exclusive = false;
      if (loopTask != null && loopHandler != null) {
        loopHandler.removeCallbacks(loopTask);
      }
    }
  }

  /**
   * Posts one loop task after loopInterval ms; a zero or negative interval, a missing handler or
   * an exclusive last bid means no further loop request.
   */
  public final void scheduleLoop() {
    boolean exclusive = this.exclusive;
    if (loopEnabled) {
      if (loopHandler != null && loopTask != null && loopInterval > 0) {
        if (!exclusive) {
          loopHandler.postDelayed(loopTask, loopInterval);
        }
      }
    }
  }

  public void reportAdEvent(AdInfo info, BidInfo bidInfo,
      AdRequestParams requestParams, int errorCode) {
    if (info == null || bidInfo == null) {
      return;
    }
    // Creative type "1" is reported as "201", any other type as "202".
    String errorType = TextUtils.equals(bidInfo.getCreativeType(), "1") ? "201" : "202";
    AdHelper.reportLoss(info, bidInfo, requestParams, 10,
        errorType, String.valueOf(errorCode));

  }

  @Override
  public void onAdFailed(int errorCode) {
    // Reports the loss with the holder's current ad and bid before onPause clears them.
    reportAdEvent(((BaseAdHolder) dao).adInfo, ((BaseAdHolder) dao).bidInfo,
        host.playerVideoInfo, errorCode);
    state = 7;
    onPause();
  }

  @Override
  public void onAdStart() {
    // When isPauseAdVisible holds (a view exists, the screen is not allowed and the view is not
    // showing), the ad is dismissed; otherwise the view is only notified.
    if (isPauseAdVisible()) {
      state = 5;
      onPause();
      return;
    }
    if (adView != null) {
      adView.onAdStart();
    }
  }

  @Override
  public void onAdEnd() {
    if (!enabled || !started) {
      return;
    }
    // A fresh pause request clears userPaused, so showAd will not replace an ad that is still
    // marked shown.
    if (canShowAd()) {
      lastPauseTime = System.currentTimeMillis();
      userPaused = false;
      ((PauseAdDao) dao).requestAd(loopIndex);
      host.markVisible(10);
    }
  }

  @Override
  public void destroy() {
    resetState();
    // The pending loop task is removed before the handler is dropped so it cannot run after
    // destroy.
    if (loopTask != null && loopHandler != null) {
      loopHandler.removeCallbacks(loopTask);
      loopHandler = null;
    }
    loopTask = null;
    //释放广播
    LocalBroadcastManager.getInstance(host.context)
            .unregisterReceiver(resumeReceiver);
    resumeReceiver = null;
  }

  @Override
  public void onSizeChanged(int width, int height) {
    AdPlayer playerControl = host.playerControl;
    if (playerControl == null) {
      return;
    }
    // A size change dismisses the ad only while the player is playing.
    if (!enabled || !started || !playerControl.isPlaying()) {
      return;
    }
    state = 4;
    onPause();
  }

  @Override
  public void onBidReady(BidInfo bidInfo) {
    super.onBidReady(bidInfo);
  }

  @Override
  public void onHide() {
    if (!enabled || !started) {
      return;
    }
    // Reports how long the pause lasted; paused at t and hidden at t+4200 ms sends time=4200.
    if (lastPauseTime > 0) {
      HashMap<String, String> params = new HashMap<>(16);
      params.put("time",
          String.valueOf(System.currentTimeMillis() - lastPauseTime));
      AdHelper.reportInteraction(String.valueOf(10), "ad_resume",
          ((BaseAdHolder) dao).bidInfo, params);
      lastPauseTime = 0;
    }
    state = 3;
    onPause();
    host.clearVisibility(10);
  }

  @Override
  public void onAdPlayed() {
  }

  @Override
  public void onPause() {
    resetState2();
    BidInfoCache.getInstance().remove(((BaseAdHolder) dao).bidInfo);
    ((BaseAdHolder) dao).clearState(); // clear dao after cache remove
  }

  @Override
  public void showAd() {
    AdPlayer playerControl = host.playerControl;
    // Requires a bid whose creative type the config supports, no ad already shown unless a loop
    // request set userPaused, a player that exists and is not playing, and an allowed screen.
    boolean canShowPauseAd =
        ((BaseAdHolder) dao).bidInfo != null && AdOrangeConfigHolder.instance.getAdOrangeConfig()
            .getPauseConfig().supportsCreativeType(
                ((BaseAdHolder) dao).bidInfo.getCreativeType())
            && (!adShown || userPaused) && playerControl != null
            && !playerControl.isPlaying() && isScreenAllowed();
    if (canShowPauseAd) {
      boolean showFullScreen = false;//全屏暂停广告 默认关闭
      // First display: clears leftover loop state, removes plugins 23 and 917 and marks slot 10
      // visible; resetState2 sets loopIndex to 1, which the increment below turns into 2.
      if (adView == null) {
        state = 8;
        resetState2();
        host.destroyPlugin(23);
        host.destroyPlugin(917);
        host.markVisible(10);
      }

      BidInfo bidInfo = ((BaseAdHolder) dao).bidInfo;
      if (bidInfo != null) {
        BidInfoCache.getInstance().add(bidInfo);
        adShown = true;
        state = 0;
        bidInfo.putExtend("protocol_type", "0");
        AdHelper.reportAction(10, "pre_show",
            bidInfo);
        // Template id 1000200 or 1000201 selects FullScreenPausePresenter and 1000000001 selects
        // FullScreenPauseAdView; either marks the ad full screen even when the full-screen switch
        // is off.
        boolean isTempleId904 = bidInfo.getTemplateId() == 1000200 || (bidInfo.getTemplateId() == 1000201);
        boolean isTempleId999 = bidInfo.getTemplateId() == 1000000001;
        fullScreen = isTempleId904 || isTempleId999;
        // With the loop on, a later ad updates the existing view in place instead of building a
        // new one.
        if (adView != null && loopEnabled) {
          adView.refresh(((BaseAdHolder) dao).bidInfo, ((PauseAdDao) dao).creativeUrl);
        } else {
          //全屏全局开关
          try {
            ConfigStore configStore =
                AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig();
            configStore.load(PauseConfigInfo.class);
            PauseConfigInfo configInfo = (PauseConfigInfo) configStore.config;
            // A read error leaves the full-screen switch off, so a plain PauseAdView2 is built.
            showFullScreen = configInfo.getEnableFullScreenPauseAd();
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (fullScreen && showFullScreen && host != null && host.playerVideoInfo != null) {
            // When playerVideoInfo.shown is set (sent as is_vertplayer), a full-screen ad returns
            // here with adShown already set, no view built and no loop scheduled.
            if (this.host.playerVideoInfo.shown) {
              return;
            }
            if (isTempleId904) {
              adView = new FullScreenPausePresenter(host, container, ((BaseAdHolder) dao).bidInfo,
                  ((PauseAdDao) dao).creativeUrl, this);
            } else {
              adView = new FullScreenPauseAdView(host, container, ((BaseAdHolder) dao).bidInfo,
                  ((PauseAdDao) dao).creativeUrl, this);
            }
          } else {
            adView = new PauseAdView2(host, container, ((BaseAdHolder) dao).bidInfo,
                ((PauseAdDao) dao).creativeUrl, this);
          }
          adView.show();
        }
        exclusive = bidInfo.isExclusive();
        // Exclusive ads and full-screen-template ads end the loop; otherwise canRequest reopens
        // and the next request is scheduled.
        if (loopEnabled && !exclusive && !fullScreen) {
          canRequest = true;
          loopIndex += 1;
          scheduleLoop();
        }
      }
    } else {
      AdPlayer playerControler = host.playerControl;
      if (playerControler != null) {
        // Loss code priority: 502 for an unsupported creative type, then 115 for playing, 116 for
        // a screen not allowed and 118 for already shown. The code stays -1 when none applies, for
        // example a missing bid with everything else allowed.
        int errorCode = -1;
        if (((BaseAdHolder) dao).bidInfo != null && !AdOrangeConfigHolder.instance
            .getAdOrangeConfig().getPauseConfig().supportsCreativeType(
                ((BaseAdHolder) dao).bidInfo.getCreativeType())) {
          errorCode = 502;
        } else {
          if (playerControler.isPlaying()) {
            errorCode = 115;
          } else if (!isScreenAllowed()) {
            errorCode = 116;
          } else if (adShown) {
            errorCode = 118;
          }
        }
        AdHelper.reportLoss(((BaseAdHolder) dao).adInfo, ((BaseAdHolder) dao).bidInfo,
            host.playerVideoInfo, 10, String.valueOf(errorCode), "");
      }
      host.adStateTracker.notifyState(10, null);
    }
  }

  @Override
  public void onData(Object data) {
    if (!enabled) {
      return;
    }
    // Must precede onAdEnd: it opens the started gate and makes PauseAdDao's callbacks reach this
    // controller.
    started = true;
    ((PauseAdDao) dao).listener = this;
  }

  @Override
  public void onActivityPause() {
    if (adView != null) {
      adView.onPause();
    }
    paused = true;
    // A paused activity cancels the pending loop; onActivityResume posts it again only if this
    // pause was seen.
    if (loopHandler != null && loopTask != null) {
      loopHandler.removeCallbacks(loopTask);
    }
  }

  @Override
  public void onActivityResume() {
    if (adView != null) {
      adView.onResume();
    }
    if (paused) {
      scheduleLoop();
    }
    paused = false;
  }

  @Override
  public void onClick() {
    // With no network a toast is shown and nothing else happens. Otherwise the click needs a bid
    // and AdClickProxy's permission before the landing page opens and a click is exposed.
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtil2.showToast(host.context, host.context.getResources()
          .getString(R.string.xadsdk_no_network_tips), 1);
      return;
    }
    if (((BaseAdHolder) dao).bidInfo == null) {
      return;
    }
    if (!AdClickProxy.isClickAllowed(10,
        ((BaseAdHolder) dao).bidInfo)) {
      return;
    }
    AdClickProxy clickHandler = new AdClickProxy();
    BidInfo bidInfo = ((BaseAdHolder) dao).bidInfo;
    clickHandler.handleClick(host.context, host.createLandingRequest(bidInfo.getLandingInfo(),bidInfo));
    AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "click", false, false);
  }

  @Override
  public void onClose() {
    // The close is exposed with the bid before onPause clears the holder.
    AdSdkManager.SingletonHolder.INSTANCE.getExposeManager()
        .exposeWithDefaults(((BaseAdHolder) dao).bidInfo, "close", true, false);
    state = 6;
    onPause();
  }

  @Override
  public void onCancel() {
    state = 6;
    onPause();
  }

  @Override
  public void onPreparing() {
    if (!enabled || !started) {
      return;
    }
    state = 2;
    onPause();
    host.clearVisibility(10);
  }

  @Override
  public void onRequestFailed() {
    // A failed request reopens the loop and retries after loopInterval.
    canRequest = true;
    scheduleLoop();
  }

  @Override
  public void onAdImpression() {
    BidInfo bidInfo = ((BaseAdHolder) dao).bidInfo;
    AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "imp", true, false);
  }

  @Override
  public boolean isPauseAdVisible() {
    // True only when a view exists, the screen is not allowed and the view reports that it is not
    // showing.
    return adView != null && !isScreenAllowed() && !adView.isShowing();
  }
}
