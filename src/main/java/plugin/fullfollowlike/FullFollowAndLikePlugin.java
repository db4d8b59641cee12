/*
 * Decides when the full-screen follow-and-like overlay is shown, binds it to the page's current
 * follow and like data, and reports exposure and click tracking. The constructor builds the lazily
 * inflated FullFollowAndLikeView, links it back to the plugin and registers the plugin on the
 * player event bus, so the @Subscribe methods start receiving events. Events hide the overlay,
 * rebind its data, refit its padding to the video size, or run updateFollowAndLikeVisibility,
 * either at once or 500 ms later through ShowControlTask. Every tracking map is built by
 * buildTrackParams.
 */
package plugin.fullfollowlike;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.AnalyticsConstants;
import app.base.util.DebugConfig;
import app.common.helpers.MiscUtils;
import app.module.detail.playend.model.LikeDataImpl;
import app.log3.Logger2;
import app.plugin.config.PluginConfig;
import app.login.detail.FollowData;
import app.login.detail.LikeData;
import app.login.service.TLogReporter;
import app.player.helpers.PlayerHelper;
import app.player.tools.PlayerStateHelper;
import app.player.helpers.PlayerUtils2;
import app.player.util.PlayerUtils;
import app.plugin3.BasePlugin2;
import app.log4.ViewUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;

import java.util.HashMap;
import java.util.Map;

public class FullFollowAndLikePlugin
  extends BasePlugin2
{
  public FullFollowAndLikeView followLikeView;
  /**
   * Main-looper handler that posts the delayed ShowControlTask after a screen-mode change.
   */
  public Handler handler;
  
  public FullFollowAndLikePlugin(PlayerContext playerContext, PluginConfig paramPluginConfig)
  {
    super(playerContext, paramPluginConfig);
    this.followLikeView = new FullFollowAndLikeView(
      playerContext.getActivity(), 
      playerContext.getLayerManager(), 
      this.mLayerId, 
      playerContext.getPluginManager().getViewPlaceholder(this.mName));
    // The view calls back into the plugin for tracking and continueShowControl, so this link must
    // exist before any click can reach the view.
    this.followLikeView.plugin = this;
    this.mAttachToParent = true;
    // Registration comes after followLikeView is created, because the event handlers dereference
    // it as soon as events arrive.
    this.mPlayerContext.getEventBus().register(this);
    this.handler = new Handler(Looper.getMainLooper());
  }
  
  // When paramBoolean is set, the view is only shown in full screen while the player controls are showing.
  public final void updateFollowAndLikeVisibility(boolean paramBoolean)
  {
    if (DebugConfig.isDebug()) {
      MiscUtils.logWithBoolean("checkShowFollowAndLikeViewUI: checkScreenModeAndControlShow = ", paramBoolean, "FullFollowAndLikePlugin");
    }
    // The hide checks run in this order: multi-screen mode, multi-view video, a player state that
    // requires hiding, then (when asked) full or vertical screen with controls showing. The first
    // check that matches hides the overlay and returns.
    if (ModeManager.isInMultiScreenMode(this.mPlayerContext)) {
      if (this.followLikeView != null)
      {
        this.followLikeView.hide();
        return;
      }
    }
    if (PlayerHelper.isMultiViewVideo(this.mPlayerContext, safeGetVid()))
    {
      this.followLikeView.hide();
      return;
    }
    if (PlayerStateHelper.isHideRequired(this.mPlayerContext))
    {
      this.followLikeView.hide();
      return;
    }
    // Example: a delayed call with true while the controls are hidden hides the overlay. A call
    // with false skips this test and may show it.
    if ((paramBoolean) && (
      (!isFullOrVerticalScreen()) || (!PlayerStateHelper.isControlShowing(this.mPlayerContext))))
    {
      this.followLikeView.hide();
      return;
    }
    FollowData localFollowData = TLogReporter.getDetailDataProvider(getPluginActivity()).getDetailFollowData();
    LikeData localLikeData = TLogReporter.getDetailDataProvider(getPluginActivity()).getDetailLikeData();
    // Both data objects are required; if either is missing, the overlay is hidden instead.
    if ((localFollowData != null) && (localLikeData != null))
    {
      if (DebugConfig.isDebug()) {
        Log.e("FullFollowAndLikePlugin", "checkShowFollowAndLikeViewUI: show");
      }
      this.followLikeView.show();
      updateVideoLayout();
      this.followLikeView.bindFollowData(localFollowData);
      this.followLikeView.bindLikeData(localLikeData);
      // Exposure is reported only for panels the binds left VISIBLE (0). A panel set GONE because
      // its owner uid or like target id is empty sends nothing. The follow panel sends two
      // exposures, one with the follow spm/scm and one with the avatar icon's.
      if (this.followLikeView.followButtonPanel.getVisibility() == 0)
      {
        trackExposure(buildTrackParams(localFollowData.getFollowSpm(), localFollowData.getFollowScm(), localFollowData.getOwnerUid(), localFollowData.getFollowTrackInfo(), localFollowData.getTitle()));
        trackExposure(buildTrackParams(localFollowData.getIconSpm(), localFollowData.getIconScm(), localFollowData.getOwnerUid(), localFollowData.getIconTrackInfo(), localFollowData.getTitle()));
      }
      if (this.followLikeView.likePanel.getVisibility() == 0)
      {
        LikeDataImpl localLikeDataImpl = (LikeDataImpl)localLikeData;
        // The like target id is passed in the uid slot, so it is stored under both userid and uid.
        trackExposure(buildTrackParams(localLikeDataImpl.getSpm(), localLikeDataImpl.getScm(), localLikeDataImpl.targetId, localLikeDataImpl.getTrackInfo(), null));
      }
      return;
    }
    this.followLikeView.hide();
  }
  
  /**
   * Builds a tracking map from the given spm, scm, uid, track info and nickname, plus the current
   * vid, sid and page spm url. A key is added only when its value is non-empty. Example: spm
   * "a.b", an empty scm, uid "42", null track info and no vid give {spm=a.b, userid=42, uid=42},
   * plus sid and pv-spm-url if present.
   */
  public final HashMap<String, String> buildTrackParams(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    if (!TextUtils.isEmpty(paramString1)) {
      localHashMap.put("spm", paramString1);
    }
    if (!TextUtils.isEmpty(paramString2)) {
      localHashMap.put("scm", paramString2);
    }
    if (!TextUtils.isEmpty(paramString3))
    {
      localHashMap.put("userid", paramString3);
      localHashMap.put("uid", paramString3);
    }
    if (!TextUtils.isEmpty(paramString4)) {
      localHashMap.put("track_info", paramString4);
    }
    // paramString1 is reused for the vid, sid and page url once the spm has been stored.
    paramString1 = safeGetVid();
    if (!TextUtils.isEmpty(paramString1))
    {
      localHashMap.put("vid", paramString1);
      localHashMap.put("video_id", paramString1);
    }
    paramString1 = safeGetSid();
    if (!TextUtils.isEmpty(paramString1)) {
      localHashMap.put("sid", paramString1);
    }
    if (!TextUtils.isEmpty(paramString5)) {
      localHashMap.put("nickname", paramString5);
    }
    paramString1 = PlayerUtils.getSpmUrl(this.mPlayerContext);
    if (!TextUtils.isEmpty(paramString1)) {
      localHashMap.put("pv-spm-url", paramString1);
    }
    return localHashMap;
  }
  
  public final boolean isFullOrVerticalScreen()
  {
    return (ModeManager.isFullScreen(this.mPlayerContext)) || (ModeManager.isVerticalFullScreen(this.mPlayerContext));
  }
  
  /**
   * Posts the show_control_continue request on the player event bus; follow and like clicks call
   * this. With no player context it does nothing.
   */
  public void continueShowControl()
  {
    PlayerContext localPlayerContext = getPlayerContext();
    if (localPlayerContext == null) {
      return;
    }
    MiscUtils.postEvent("kubus://player/request/show_control_continue", localPlayerContext.getEventBus());
  }
  
  /**
   * Runs on the main thread and branches on the event type string. Only the eight listed types
   * reach this method.
   */
  @Subscribe(eventType={"kubus://player/notification/on_new_request", "kubus://player/notification/on_screen_mode_changed", "kubus://player/notification/on_real_video_start", "kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_ad_play_end", "kubus://player/notification/notify_control_show_change", "kubus://player/notification/notify_change_video_cut_mode", "kubus://player/notification/follow_and_like_data_change"}, priority=1, threadMode=ThreadMode.MAIN)
  public void handleEvent(Event paramEvent)
  {
    String str = paramEvent.type;
    if (Logger2.debugEnabled) {
      Logger2.logVerbose("FullFollowAndLikePlugin", MiscUtils.concat("event : ", str));
    }
    if ("kubus://player/notification/on_new_request".equals(str))
    {
      this.followLikeView.hide();
    }
    else if ("kubus://player/notification/on_real_video_start".equals(str))
    {
      // After a video start or ad end, the overlay is rechecked only when already in full or
      // vertical screen with controls showing. The check is then run with false, because the same
      // test was just made here.
      if ((isFullOrVerticalScreen()) && (PlayerStateHelper.isControlShowing(this.mPlayerContext))) {
        updateFollowAndLikeVisibility(false);
      }
    }
    else if ("kubus://player/notification/on_screen_mode_changed".equals(str))
    {
      Integer localInteger = (Integer)paramEvent.data;
      // A mode value of 1 or 2 schedules a visibility check, with the control test on, after 500
      // ms. Any other value, or missing data, hides the overlay at once.
      if ((localInteger != null) && ((1 == localInteger.intValue()) || (2 == localInteger.intValue()))) {
        this.handler.postDelayed(new ShowControlTask(this), 500L);
      } else {
        this.followLikeView.hide();
      }
    }
    else if ("kubus://player/notification/notify_control_show_change".equals(str))
    {
      Object localObject = paramEvent.data;
      // Non-Boolean data is ignored. True in full or vertical screen triggers a recheck; anything
      // else hides the overlay.
      if ((localObject instanceof Boolean))
      {
        if ((((Boolean)localObject).booleanValue()) && (isFullOrVerticalScreen())) {
          updateFollowAndLikeVisibility(false);
        } else {
          this.followLikeView.hide();
        }
      }
    }
    else if (!"kubus://player/notification/on_ad_play_start".equals(str))
    {
      // the start of an ad changes nothing; the other events are handled here
      if ("kubus://player/notification/on_ad_play_end".equals(str))
      {
        if ((isFullOrVerticalScreen()) && (PlayerStateHelper.isControlShowing(this.mPlayerContext))) {
          updateFollowAndLikeVisibility(false);
        }
      }
      else if ("kubus://player/notification/notify_change_video_cut_mode".equals(str))
      {
        // Padding is refitted only while the overlay is showing; a hidden overlay is refitted when
        // updateFollowAndLikeVisibility next shows it.
        if (this.followLikeView.isShow()) {
          updateVideoLayout();
        }
      }
      else if ("kubus://player/notification/follow_and_like_data_change".equals(str))
      {
        Log.e("FullFollowAndLikePlugin", "handlerFollowAndUpDataChange: ");
        // A data change rebinds only a showing overlay, and hides it if either data object is
        // gone. No exposure is reported on a rebind.
        if (this.followLikeView.isShow())
        {
          FollowData localFollowData = TLogReporter.getDetailDataProvider(getPluginActivity()).getDetailFollowData();
          LikeData localLikeData = TLogReporter.getDetailDataProvider(getPluginActivity()).getDetailLikeData();
          if ((localFollowData != null) && (localLikeData != null))
          {
            this.followLikeView.bindFollowData(localFollowData);
            this.followLikeView.bindLikeData(localLikeData);
          }
          else
          {
            this.followLikeView.hide();
          }
        }
      }
    }
  }
  
  @Subscribe(eventType={"kubus://multiscreen/notification/notify_multi_screen_will_enter"}, priority=1, threadMode=ThreadMode.POSTING)
  public void onMultiScreenWillEnter(Event paramEvent)
  {
    // Runs on the posting thread and hides the overlay only when the player is in horizontal full
    // screen.
    if (ModeManager.isFullScreen(this.mPlayerContext)) {
      if (this.followLikeView != null) {
        this.followLikeView.hide();
      }
    }
  }
  
  @Subscribe(eventType={"kubus://analytics/notification/on_vv_end"}, priority=1, threadMode=ThreadMode.POSTING)
  public void onVVEnd(Event paramEvent)
  {
    PlayerContext localPlayerContext = this.mPlayerContext;
    String str = AnalyticsConstants.KEY;
    boolean bool = PlayerUtils2.isEnabled(localPlayerContext);
    FollowData localFollowData = TLogReporter.getDetailDataProvider(getPluginActivity()).getDetailFollowData();
    // When PlayerUtils2.isEnabled is true and follow data exists, a map with is_fans set to "1"
    // (followed) or "0" is passed to PlayerTrackerHelper.c.
    if ((bool) && (localFollowData != null))
    {
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("is_fans", localFollowData.isFollowed() ? "1" : "0");
      PlayerTrackerHelper.c(getPlayerContext(), localHashMap);
    }
  }
  
  /**
   * Requests the current video size from the player and fits the overlay root's padding to it,
   * using the vertical-full-screen flag. A failed request or a missing or non-Integer entry is
   * logged and treated as a zero size.
   */
  public final void updateVideoLayout()
  {
    int i = 0;
    int j;
    try
    {
      Map localMap = (Map)ViewUtils.request(getPlayerContext(), new Event("kubus://player/request/request/request_video_size"));
      i = ((Integer)localMap.get("width")).intValue();
      j = ((Integer)localMap.get("height")).intValue();
    }
    catch (Exception localException)
    {
      Log.e("FullFollowAndLikePlugin", "getVideoSize: ", localException);
      j = 0;
    }
    // Example: width 1920 with height 0 leaves arrayOfInt null, so the padding is left unchanged.
    int[] arrayOfInt = null;
    if ((i != 0) && (j != 0)) {
      arrayOfInt = new int[] { i, j };
    }
    if (arrayOfInt != null)
    {
      if (DebugConfig.isDebug()) {
        MiscUtils.logBuilderWithInt(MiscUtils.newBuilder("updateLayerLayout: w = ").append(arrayOfInt[0]).append(",h = "), arrayOfInt[1], "FullFollowAndLikePlugin");
      }
      PlayerUtils.fitVideoPadding(this.followLikeView.rootView, 
        this.mPlayerContext.getVideoView(), this.mPlayerContext.getActivity(), 
        ModeManager.isVerticalFullScreen(this.mPlayerContext), arrayOfInt[0], arrayOfInt[1]);
    }
  }
}
