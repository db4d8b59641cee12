/*
 * Decides when to show a cache tip over the player and shows or hides it as player events arrive.
 * Real playback start sets canShowTip from the download_manager service state. While canShowTip is
 * set, position changes and control or screen-lock visibility changes call refreshCacheTip, which
 * checks shouldShowTip, updates a per-day counter in preferences and posts show or hide to the UI
 * thread. shouldShowTip needs no ad showing, hidden playback controls and under 30 seconds left,
 * using the video info cached from the video-info event. CacheTipView calls back into this plugin,
 * as its presenter, for its own visibility check and for clicks.
 */
package app.player.cachetip;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.ad.AdTextConstants;
import app.core.debug.api.config.DebugConfig;
import app.util3.PlayerPreferences;
import app.util3.config.ConfigUtil;
import app.player2.Player;
import app.core.player.data.VideoUrlInfo;
import app.player.util3.PlayerUtils;
import app.player.detail.PlayerStateService;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

public class CacheTipPlugin extends AbsPlugin implements CacheTipPresenter,
    OnInflateListener {
  public Player player;
  public CacheTipView tipView;
  public boolean canShowTip;
  public VideoUrlInfo videoInfo;

  public CacheTipPlugin(final PlayerContext playerContext,
      PluginConfig config) {
    // The view gets this plugin as presenter and inflate listener before the plugin registers on
    // the event bus, so the subscribed handlers always find tipView set.
    super(playerContext, config);

    mAttachToParent = true;

    this.player = playerContext.getPlayer();

    tipView = new CacheTipView(mContext, playerContext.getLayerManager(),
        mLayerId, R.layout.player_func_tip_cache_tip,
        playerContext.getPluginManager().getViewPlaceholder(mName));
    tipView.presenter = this;
    tipView.setOnInflateListener(this);

    mPlayerContext.getEventBus().register(this);
  }


  /**
   * Undoes the event bus registration made in the constructor, so no further notifications reach
   * this plugin after the player is destroyed.
   */
  @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
  public void onDestroy(Event event) {
    if (mPlayerContext != null) {
      mPlayerContext.getEventBus().unregister(this);
    }
  }


  /**
   * Runs on the main thread, so each position tick while canShowTip is set re-evaluates the tip.
   */
  @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 10, threadMode = ThreadMode.MAIN)
  public void onCurrentPositionChange(Event event) {
    if (canShowTip) {
      refreshCacheTip();
    }
  }

  /**
   * Answers a visibility request with true only when the tip has been inflated and its root is
   * currently shown; before inflation tipRoot is null, so the answer is false.
   */
  @Subscribe(eventType = "kubus://detail/notification/cache_tip_visibility", priority = 1, threadMode = ThreadMode.POSTING)
  public void getCacheTipVisibility(Event event) {
    mPlayerContext
        .getEventBus()
        .response(event,
            tipView != null && tipView.tipRoot != null && tipView.tipRoot.isShown());
  }

  /**
   * The preference value has the form year_month_day_count. When its date is today the counter
   * continues, so a stored count of 2 becomes 3; otherwise it restarts and is written as 1. The
   * view change is posted to the UI thread either way.
   */
  public void refreshCacheTip() {
    final Activity activity = getPlayerContext().getActivity();
    if (shouldShowTip()) {
      String key = "cache_auto_download_tip";
      Set<String> allowedKeys = PlayerPreferences.ALLOWED_KEYS;
      String text = AdTextConstants.getStringValue(key, null);
      int count = 0;
      if (!TextUtils.isEmpty(text)) {
        DebugConfig.ensureInit();
        // Four parts are expected: three from the "yyyy_MM_dd" date plus the count. Any other
        // shape leaves count at 0.
        String[] splits = text.split("_");
        if (null != splits && splits.length == 4) {
          try {
            int[] dates = new int[4];
            // A part that fails to parse throws NumberFormatException, caught below, so count
            // stays 0 because it is only assigned after every part has parsed.
            for (int i = 0; i < dates.length; i++) {
              if (null != splits[i]) {
                dates[i] = Integer.parseInt(splits[i]);
              }
            }
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // stored month comes from "MM", which starts at 1
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (year == dates[0] && month == dates[1] && day == dates[2]) {
              count = dates[3];
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      // The increment runs on every call that passes shouldShowTip, so the counter grows with each
      // refresh that shows the tip, not once per display.
      count++;
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd");
      String currentDate = MiscUtils.formatDate(simpleDateFormat);
      text = currentDate + "_" + count;
      DebugConfig.ensureInit();
      PlayerPreferences.putString(key, text);
      // The runnable skips a finishing activity. CacheTipView.show runs shouldShowTip a second
      // time before it makes the view visible.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (null != activity && !activity.isFinishing()) {
            if (null != tipView) {
              tipView.show();
            }
          }
        }
      });
    } else {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (null != activity && !activity.isFinishing()) {
            if (null != tipView) {
              tipView.hide();
            }
          }
        }
      });
    }
  }


  /**
   * Shows the tip only when no ad is showing, the playback controls are hidden and less than 30
   * seconds remain. For example, a remaining 29999 divided by 1000 gives 29, which passes, while
   * 30000 gives 30, which fails.
   */
  @Override
  public boolean shouldShowTip() {
    if (player == null){
      return false;
    }

    boolean isShow = false;
    Event adEvent = new Event("kubus://advertisement/request/is_ad_showing");
    try {
      Response response = mPlayerContext.getEventBus().request(adEvent);
      // Only a 200 response is read, and its body must be a Boolean. Any other code, or an
      // exception, leaves isShow false, so the tip logic treats a failed ad request as no ad
      // showing.
      if (response.code == 200) {
        isShow = ((Boolean) response.body).booleanValue();
      }

    } catch (Exception e) {
      Log.e(CacheTipPlugin.class.getSimpleName(),
          "exception message : " + e.getMessage());
    } finally {
      // The request event is released in finally, so it is released whether the request succeeds
      // or throws.
      mPlayerContext.getEventBus().release(adEvent);
    }

    //广告不显示
    if (!isShow) {
      //和播放控制显示的通知同步
      Event event = mPlayerContext.getEventBus().getStickyEvent(
          "kubus://player/notification/notify_control_show_change");
      // With no sticky event or no data, the controls count as visible, which blocks the tip.
      boolean isControlVisible = (event != null && event.data != null)
          ? (boolean) (event.data)
          : true;
      if(!isControlVisible && getDiffDuration()/1000 <30){
        return true;
      }
    }
    return false;
  }
  /**
   * Total length minus the progress. The total is the tail time when skipping credits is on and the video has a tail, else
   * getDuration(). Without video info it returns 0, which passes the under-30 check.
   */
  private int getDiffDuration(){
    int diffDuration = 0;
    if (ConfigUtil.isFeatureEnabled() && videoInfo != null && videoInfo.videoInfo != null && videoInfo.videoInfo.hasTail()) {
      diffDuration = videoInfo.videoInfo.getTailTime() - videoInfo.progress;
    } else if(videoInfo != null && videoInfo.videoInfo != null){
      diffDuration = videoInfo.getDuration() - videoInfo.progress;
    }
    return diffDuration;

  }

  /**
   * In full screen this posts a cache-show request on the event bus; otherwise it pauses the
   * download_manager service if that service exists.
   */
  @Override public void onCacheTipClick() {
    if(ModeManager.isFullScreen(mPlayerContext)){
     MiscUtils.postEvent("kubus://cache/request/request_cache_show",mPlayerContext.getEventBus());
    }else {
      PlayerStateService stateService = (PlayerStateService) mPlayerContext.getServices("download_manager");
      if (stateService != null) {
        stateService.pause();
      }
    }
  }


  /**
   * Both notification types lead to the same refresh, so hiding the controls can bring the tip up
   * at once instead of waiting for the next position tick.
   */
  @Subscribe(eventType = {"kubus://player/notification/notify_screen_lock_show_change",
      "kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
  public void onScreenLockVisibility(Event event) {
    if (canShowTip) {
      refreshCacheTip();
    }
  }

  @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode =
      ThreadMode.POSTING)
  public void onScreenModeChange(Event event) {
    // A missing mode is ignored. Mode 0 makes the tip layout INVISIBLE, which keeps its space, and
    // modes 1 and 2 leave it unchanged.
    Integer screenMode = (Integer) event.data;
    if (screenMode == null) {
      return;
    }
    switch (screenMode) {
      case 0:
        if (tipView.tipLayout != null) {
          tipView.tipLayout.setVisibility(View.INVISIBLE);
        }
        break;
      case 1:
      case 2:
        break;
    }
  }

  /**
   * Called by tipView once its lazy inflation finishes, so mHolderView refers to the real inflated
   * view only after that point.
   */
  @Override public void onInflate() {
    mHolderView = tipView.getInflatedView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Covers a plugin that starts after playback has already begun, when the real-video-start
    // event would otherwise be missed.
    if (PlayerUtils.canShowQualityTip(player.getCurrentState())) {
      onRealVideoStart();
    }
  }

  @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
  public void onRealVideoStart(Event event) {
    onRealVideoStart();
  }

  /**
   * Clearing videoInfo makes getDiffDuration return 0 until the next video-info event stores a new
   * value.
   */
  @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.MAIN)
  public void onRelease(Event event) {
    tipView.hide();
    videoInfo = null;
  }

  @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", priority = 1, threadMode = ThreadMode.POSTING, sticky = true)
  public void onGetVideoInfoSuccess(Event event) {
    // A map without the "video_url_info" key sets videoInfo to null.
    Map<String, Object> map = (Map<String, Object>) event.data;
    videoInfo = (VideoUrlInfo) map.get("video_url_info");
  }

  /**
   * canShowTip is reset first, so a missing download_manager service leaves it false. It becomes
   * true only for a live, unprepared, playing state.
   */
  public final void onRealVideoStart() {
    canShowTip = false;
    PlayerStateService stateService = (PlayerStateService) mPlayerContext.getServices("download_manager");
    if (stateService != null) {
      boolean isLive = stateService.isLive();
      boolean isPrepared = stateService.isPrepared();
      boolean isPlaying = stateService.isPlaying();
      canShowTip = isLive && !isPrepared && isPlaying;
    }
  }
}
