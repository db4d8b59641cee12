/*
 * Runs the player's "more" function panel: it builds a MoreView, exposes itself as the view's
 * presenter, and turns event-bus notifications into panel show and hide calls. Playback and
 * screen-mode events drive side work: re-applying the stored canvas mode, refreshing cache status
 * and building one-off auto picture-in-picture tips. The preference key "screen_mode" is shared
 * state: the constructor and player destroy reset it to 0, changeCanvas writes it,
 * onRealVideoStart re-applies it and onScroll acts only when it is 4. Most remaining methods
 * assemble analytics parameter maps. Registration in the constructor must be paired with the
 * unregistration in onDestroy.
 */
package app.player.more;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import app.detail.data.DetailVideoInfo;
import app.detail.playend.DetailInfo;
import app.format.PlanetUtils;
import app.foundation.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.log3.Logger2;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.TipsBuilder;
import app.player.more2.CacheStatusLoader;
import app.player.helpers.PlayerStateUtils;
import app.player.tips.TipsViewBase;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.plugin.inflate.InflateListener;
import app.plugin3.BasePlugin2;
import app.core.service.lookup.TLogReporter;
import app.player.util.PlayerPageUtils;
import app.util3.PlayerPreferences;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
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
 * Plugin that owns the more panel view and handles its events; MoreView calls back into it through
 * the presenter field and the contract methods.
 */
public class MorePlugin extends BasePlugin2 implements MorePluginContract, InflateListener {

      private static final String TAG = "MorePlugin";
      public Player player;
      public Activity activity;
      public YKCommonDialog reportDialog;
      /**
       * Created once per plugin; refreshCacheStatus clears its config and asks it for the current
       * video's cache status.
       */
      public CacheStatusLoader cacheStatusLoader;
      /**
       * Created in the constructor on both branches, so the handlers below assume it is non-null
       * even where they do not check.
       */
      public MoreView moreView;
      /**
       * Fixed at construction from the big-player source; it changes which cache ids are sent,
       * when the cache refresh runs and which function codes are disabled.
       */
      public boolean smallVideoSource;
      /**
       * Holds the most recently built auto-pip tip so that screen modes 0 and 3 can hide it and
       * drop the reference.
       */
      public TipsViewBase tipsView;

      /**
       * Reopen-tip display count, loaded from preferences in onScreenModeChange just before the
       * tip is built and written back plus one when that tip reports it was shown.
       */
      public int autoPipReopenCount;

      public OnAppForeground foregroundListener = new OnAppForeground() {
            @Override
            public void onForeground() {
            }
      };
      /**
       * Set by the gesture-start event and cleared at the end of every onScroll call, so only the
       * first scroll event after a start can record the rendering-move click.
       */
      public boolean gestureStarted = false;
      /**
       * Set when the app goes to the background; it is cleared only once the reopen-tip conditions
       * in onScreenModeChange pass, so one background trip allows at most one such check to run.
       */
      public boolean backgrounded = false;
      public OnAppBackground backgroundListener = new OnAppBackground() {
            @Override
            public void onBackground() {
                  backgrounded = true;
            }
      };

      /**
       * Returns false below Android O, or when the player context or its activity is missing;
       * otherwise it reports the activity's own picture-in-picture flag.
       */
      public final boolean isInPipMode() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
                        return mPlayerContext.getActivity().isInPictureInPictureMode();
                  }
            }
            return false;
      }

      /**
       * The player and activity are read once here and kept in fields, so later handlers use these
       * references rather than querying the context again.
       */
      public MorePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
            super(playerContext, pluginConfig);
            player = playerContext.getPlayer();
            activity = playerContext.getActivity();
            cacheStatusLoader = new CacheStatusLoader();
            // Both branches build the same MoreView; the feature-flag branch also async
            // pre-inflates the placeholder when the remote config value equals "1", which is also
            // the default when the key is absent.
            if (PlayerFeatureFlags.isDetailPerOpt()) {
                  ViewPlaceholder viewPlaceholder = playerContext.getPluginManager().getViewPlaceholder(mName);
                  moreView = new MoreView(mContext,mPlayerContext.getLayerManager(),
                          mLayerId, R.layout.yk_local_player_overlay_full_func, viewPlaceholder, playerContext, getPluginConfig());
                  if (viewPlaceholder != null) {
                        boolean enable = "1".equals(AppConfig.provider.getString("player_plugin_view_opt_config",
                                "full_player_controller_plugin", "1"));
                        if (enable) {
                              viewPlaceholder.setDebug(DebugConfig.isDebug());
                              viewPlaceholder.asyncPreInflate();
                        }
                  }
            } else {
                  moreView = new MoreView(mContext,mPlayerContext.getLayerManager(),
                          mLayerId, R.layout.yk_local_player_overlay_full_func, playerContext.getPluginManager().getViewPlaceholder(mName), playerContext, getPluginConfig());
            }
            // The view needs the presenter and the inflate listener before it inflates, or its
            // callbacks and onInflate would not reach this plugin.
            moreView.presenter = this;
            moreView.setOnInflateListener(this);
            // Subscribes every @Subscribe method in this class; onDestroy undoes this on player
            // destroy.
            mPlayerContext.getEventBus().register(this);
            mAttachToParent = true;
            // Each new plugin starts from screen mode 0, so a stale mode from an earlier player is
            // not re-applied by onRealVideoStart.
            PlayerPreferences.putInt("screen_mode", 0);
            boolean smallVideo = false;
            try {
                  // A source value of "3" marks a small-video source; any exception while reading
                  // it leaves the flag false.
                  smallVideo = "3".equals(getBigPlayerSource());
            } catch (Exception e) {
                  if (Logger2.debugEnabled) {
                        Log.e(TAG, "isSmallVideoSource, throw exception.", e);
                  }
            }
            smallVideoSource = smallVideo;
            // Both lifecycle listeners stay registered until onDestroy removes them.
            LifeCycleManager lifeCycle = LifeCycleManager.instance;
            lifeCycle.register(backgroundListener);
            lifeCycle.register(foregroundListener);
      }


      @Override
      public void onInflate() {
            // Called when the view finishes inflating; hands the real view to the base plugin as
            // its holder view.
            mHolderView = moreView.getInflatedView();
      }

      @Override
      @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
      public void onNewRequest(Event  event) {
            // Any new playback request hides the panel so it does not show stale options for the
            // previous video.
            moreView.hide();
      }

      @Override
      public void onStart() {
            super.onStart();
            // The state checks run in order: the initial and preparing states hide the panel, and
            // a plugin started while already playing runs the real-start logic at once.
            if (PlayerStateUtils.isInitialState(player.getCurrentState())) {
                  moreView.hide();
            }

            if (PlayerStateUtils.isPreparingState(player.getCurrentState())) {
                  if (moreView.isShow()) {
                        moreView.hide();
                  }
            }
            if (PlayerStateUtils.isPlayingState(player.getCurrentState())) {
                  onRealVideoStart();
            }
      }

      @Subscribe(eventType = {
              "kubus://player/notification/on_real_video_start",
      }, priority = 1, threadMode = ThreadMode.POSTING)
      public void onRealVideoStart(Event event) {
            // Runs the shared start logic; the cache refresh is done here only for non-small-video
            // sources, as small-video sources refresh on entering screen modes 1 or 2.
            onRealVideoStart();
            if (!smallVideoSource) {
                  refreshCacheStatus();
            }
      }

      @Subscribe(eventType = {
              "kubus://player/notification/on_gesture_scroll_pointer_counts",
      }, priority = 1, threadMode = ThreadMode.POSTING)
      public void onScroll(Event event) {
            // Event data is a map carrying the action under "what", a float distance under "value"
            // and the MotionEvent under "type".
            Map map = (Map) event.data;
            Integer what = (Integer) map.get("what");
            float distance = (float) map.get("value");
            MotionEvent motionEvent = (MotionEvent) map.get("type");
            // Only in full screen with stored screen mode 4 does a two-finger move, outside or
            // cancel action shift the rendered video vertically by the given distance.
            if (ModeManager.isFullScreen(mPlayerContext) && PlayerPreferences.getIntWithDefault("screen_mode", 0) == 4) {
                  if ((what == MotionEvent.ACTION_MOVE || what == MotionEvent.ACTION_OUTSIDE || what == MotionEvent.ACTION_CANCEL) && motionEvent.getPointerCount() == 2){
                        if (player != null && player.getMediaInfo() != null) {
                              if (Logger2.debugEnabled) {
                                    Logger2.logVerbose(TAG, "智能平铺：" + player.getMediaInfo().isSmartTile()+"，y distance： "+distance);
                              }
                              player.setVideoRendMove(0, distance);
                              // Records the rendering-move click (code 1024, "qpms_ppsx") only on
                              // the first qualifying scroll after a gesture-start event.
                              if (gestureStarted) {
                                    trackPlayClick(1024);
                              }
                        }
                  }
            }
            // Cleared even when the conditions above failed, so a start followed by a
            // non-qualifying event records nothing.
            gestureStarted = false;
      }

      @Subscribe(eventType = {
              "kubus://player/notification/on_gesture_scroll_pointer_counts_start",
      }, priority = 1, threadMode = ThreadMode.POSTING)
      public void onGestureStartPointerCounts(Event event) {
            // Marks the start of a multi-pointer scroll so the next onScroll can record one click.
            gestureStarted = true;
      }

      @Subscribe(eventType = "kubus://activity/notification/on_activity_key_down", priority = 45, threadMode = ThreadMode.POSTING)
      public void onKeyDown(Event e) {
            Map map =(Map) e.data;
            if (map != null) {
                  // Volume up or down closes the panel, but only when it is inflated and showing;
                  // other keys are ignored.
                  int keyCode = (int) map.get("key_code");
                  if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        if (moreView != null && moreView.isInflated() && moreView.isShow()) {
                              hide(null);
                        }
                  }
            }
      }

      @Subscribe(eventType = "kubus://audio/request/response_lock_play_change", priority = 1, threadMode = ThreadMode.POSTING)
      public void updateLockPlayBtnState(Event event) {

      }

      @Override
      public void onHide() {
            onViewHide();
      }

      @Override
      public void onShow() {
            onViewShow();
      }

      /**
       * Closes the panel before asking the cache module to show its UI.
       */
      public void onClickDownload() {
            if (Logger2.debugEnabled) {
                  Logger2.logVerbose("test", MiscUtils.startMessage("onClickDownload   : ").append(mPlayerContext).toString());
            }
            moreView.hide();
            MiscUtils.postEvent("kubus://cache/request/request_cache_show", mPlayerContext.getEventBus());
      }

      @Subscribe(eventType = "kubus://function/notification/show_report_dialog", priority = 1, threadMode = ThreadMode.POSTING)
      public void showReportDialogEvent(Event event) {
            // Picks the pad dialog style in horizontal or vertical full screen and the plain style
            // otherwise; the field keeps the dialog for later dismissal.
            reportDialog = new YKCommonDialog(activity,"dialog_a1");
            if(ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)){
                  reportDialog = new YKCommonDialog(activity,"dialog_a1_pad");
            }
            reportDialog.titleView.setText("您确定要举报当前视频");
            // Title size is 18 dip passed through MiscUtils.applyDimension and multiplied by the
            // service font scale, set as raw pixels.
            reportDialog.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ServiceFacade.getFontScale()
                    * MiscUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0F));
            reportDialog.titleView.setPadding(0, 27, 0, 18);
            reportDialog.messageView.setVisibility(View.GONE);
            reportDialog.noButton.setText("取消");
            reportDialog.yesButton.setText("去举报");
            // Confirm dismisses the dialog and then requests the detail report page; cancel only
            // dismisses it.
            reportDialog.yesButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        reportDialog.dismiss();
                        MiscUtils.postEvent("kubus://detail/request/request_show_detail_report_page",mPlayerContext.getEventBus());
                  }
            });
            reportDialog.noButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        reportDialog.dismiss();
                  }
            });
            // Event data "full" or "verticalfull" switches the dialog to the player background
            // drawable and cd_1 text colors; any other data, or null, keeps the default look.
            if (event != null && event.data != null && (event.data.equals("full") || event.data.equals("verticalfull"))) {
                  reportDialog.rootView.setBackground(activity.getResources().getDrawable(R.drawable.play_more_plugin_normal_drawable));
                  reportDialog.noButton.setTextColor(activity.getResources().getColor(R.color.cd_1));
                  reportDialog.titleView.setTextColor(activity.getResources().getColor(R.color.cd_1));
            }
            // Window attributes are adjusted only after show, and only in horizontal full screen.
            reportDialog.show();

            if(reportDialog!= null && ModeManager.isFullScreen(mPlayerContext)) {
                  WindowManager.LayoutParams layoutParams = reportDialog.getWindow().getAttributes();
                  // In fold-screen hover mode the dialog sits at the top with a 15% vertical
                  // margin; otherwise it is vertically centered with no margin.
                  layoutParams.gravity =  ModeManager.isFoldScreenOnHoveredMode(mPlayerContext)? Gravity.TOP:Gravity.CENTER_VERTICAL;
                  layoutParams.verticalMargin = ModeManager.isFoldScreenOnHoveredMode(mPlayerContext)? 0.15f:0.0f;
                  layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                  layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                  reportDialog.getWindow().setAttributes(layoutParams);
            }
            // Records a report click with the spm, video id and show id.
            HashMap<String, String> props = MiscUtils.newParamMap("spm", getSpm("fullplayer", "report"));
            props.put("vid", safeGetVid());
            props.put("showid", safeGetSid());
            trackClick("report", props);
      }

      @Override
      public boolean isFuncEnable(String funcCode) {
            // For a small-video source with restricted login, function codes "29", "27" and "37"
            // are disabled; for example code "29" returns false here before any other check.
            if (smallVideoSource && LoginHelper.isFuncRestricted() && (funcCode.equals("29") || funcCode.equals("27") || funcCode.equals("37"))) {
                  return false;
            }
            String currentPlayMode = getCurrentPlayMode(mPlayerContext);
            // In the "ncr" play mode with restricted login, only codes "27" and "37" are disabled;
            // code "29" falls through to the base rule.
            if ("ncr".equals(currentPlayMode) && LoginHelper.isFuncRestricted()
                    && (funcCode.equals("27") || funcCode.equals("37"))) {
                  return false;
            }
            // Every code not rejected above gets the base plugin's answer.
            return super.isFuncEnable(funcCode);
      }

      @Subscribe(eventType = {"kubus://player/request/request_left_bottom_tips_did_show"},priority = 1, threadMode = ThreadMode.POSTING)
      public void onBottomLeftTipsShow(Event event) {
            // Only tips with tipsType "82" are handled; concatenating with "" lets a String or a
            // number both compare equal, and a missing key becomes "null".
            if (PlayerFeatureFlags.isLeftPipToast()) {
                  if (Logger2.debugEnabled) {
                        Logger2.logVerbose(TAG, MiscUtils.startMessage("onBottomLeftTipsShow event").append(event.data).toString());
                  }
                  if (event.data instanceof HashMap) {
                        if ("82".equals("" + ((HashMap) event.data).get("tipsType"))) {
                              // Stores the loaded count plus one; onScreenModeChange builds this
                              // tip only while the stored count is below 3, so after counts 0, 1
                              // and 2 it stops.
                              LoginHelper.putIntPref("detail_page_player", "is_auto_pip_reopen_toast_player", autoPipReopenCount + 1);
                              trackExposure(player, getSpm("fullplayer", "liteswith_reopen"));
                              trackExposure(player, getSpm("fullplayer", "liteswith_shut"));
                        }
                  }
            }

      }

      @Subscribe(eventType = {"kubus://player/request/request_left_bottom_tips_did_hide"},priority = 1, threadMode = ThreadMode.POSTING)
      public void onBottomLeftTipsHide(Event event) {
            // When tip "82" hides and neither the close flag nor the done flag is stored, the hide
            // is recorded as an "other" click.
            if (PlayerFeatureFlags.isLeftPipToast()) {
                  if (event.data instanceof HashMap) {
                        if ("82".equals("" + ((HashMap) event.data).get("tipsType"))) {
                              if (!LoginHelper.getBooleanPref("detail_page_player", "is_auto_pip_reopen_close_toast_player", false) &&
                                      !LoginHelper.getBooleanPref("detail_page_player", "is_auto_pip_reopen_done_toast_player", false)) {
                                    trackClick(player, getSpm("fullplayer", "liteswith_other"),"fullplayer_liteswith_other");
                              }
                        }
                  }
            }
      }

      @Subscribe(eventType = {
              "kubus://gesture/notification/on_gesture_single_tap",
              "kubus://gesture/notification/on_gesture_double_tap",
              "kubus://gesture/notification/on_gesture_scroll_start",
              "kubus://gesture/notification/request/on_touch_flip_next",
              "kubus://gesture/notification/request/on_touch_flip_pre"
      }, priority = 1, threadMode = ThreadMode.POSTING)
      public void onGetCloseGesture(Event event) {
            // Taps, scroll start and flip gestures all close the panel if it is showing.
            if (moreView == null) {
                  return;
            }
            if (moreView.isShow()) {
                  moreView.hide();
            }
      }

      @Subscribe(eventType = {
              "kubus://player/notification/on_player_destroy"
      }, priority = 1, threadMode = ThreadMode.POSTING)
      public void onDestroy(Event event) {
            // Undoes the event-bus and lifecycle registrations made in the constructor.
            mPlayerContext.getEventBus().unregister(this);
            LifeCycleManager lifeCycle = LifeCycleManager.instance;
            lifeCycle.unregister(backgroundListener);
            lifeCycle.unregister(foregroundListener);
      }

      @Override
      public PlayerContext getPlayerContext() {
            return mPlayerContext;
      }

      @Subscribe(eventType = {
              "kubus://function/notification/func_hide"
      }, priority = 1, threadMode = ThreadMode.POSTING)
      public void hide(Event event) {
            // Also called directly by onKeyDown with a null event; the event argument is not read.
            moreView.hide();
      }

      @Subscribe(eventType = {
              "kubus://function/notification/func_show"
      }, priority = 1, threadMode = ThreadMode.POSTING)
      public void showFragment(Event event) {
            // Shows the panel without posting the visibility change that showSlideBar posts.
            moreView.show();
      }

      @Subscribe(eventType = {"kubus://zenlaFen/notification/on_countdown_timer_on_tink"}, priority = 1, threadMode = ThreadMode.POSTING)
      public void onZenlaFenOnTink(Event event) {
            // The remaining time arrives as a Long under "value" in the event map and is passed to
            // the view unchanged.
            Long msFinish = (Long) ((Map) event.data).get("value");
            if (Logger2.debugEnabled) {
                  Logger2.logVerbose(TAG, " ON_TIME_CLOSURE_COUNTDOWNTIMER_ON_TINK millisUntilFinished" + msFinish);
            }
            moreView.updateTimeClose(msFinish);
      }

      @Subscribe(eventType = {"kubus://zenlaFen/notification/on_countdown_timer_on_finish"}, priority = 1, threadMode = ThreadMode.POSTING)
      public void onZenlaFenOnFinish(Event event) {
            if (Logger2.debugEnabled) {
                  Logger2.logVerbose(TAG, " ON_TIME_CLOSURE_COUNTDOWNTIMER_ON_FINISH");
            }
            // On finish the view receives -1L instead of a remaining time.
            moreView.updateTimeClose(-1L);
      }

      @Subscribe(eventType = {"kubus://player/notification/on_post_vipad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
      public void onStartPlayAfterVideo(Event event) {
            // A post-video VIP ad starting closes the panel if it is showing.
            if (moreView.isShow()) {
                  moreView.hide();
            }
      }

      /**
       * The popup number is sent as a string; the show id is put under both "show_id" and "sid".
       */
      public void trackDownloadClick(int popup) {
            if (Logger2.debugEnabled) {
                  Logger2.logVerbose(TAG, MiscUtils.formatMessage("trackDownloadClick popup=", popup));
            }
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("spm", getSpm("fullplayer", "download"));
            props.put("popup", String.valueOf(popup));
            props.put("vid", safeGetVid());
            props.put("show_id", safeGetSid());
            props.put("sid", safeGetSid());
            trackClick("fullscreendownloadclick", props);
      }

      /**
       * Writes into the caller's map, so props must be non-null and will contain spm, uid and any
       * ids afterwards; ids that are empty or missing are left out.
       */
      public void trackSpmExposure(String page, String spmD, HashMap<String, String> props) {
            props.put("spm", getSpm(page, spmD));
            // uid falls back to an empty string when no user id is available.
            props.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");
            String vid = player.getMediaInfo() != null ? player.getMediaInfo().getFileId() : null;
            String showId = null;
            if (player.getMediaInfo() != null) {
                  showId = player.getMediaInfo().getVid();
            }
            // Uses the media file id as "vid" and the media vid as the show id under three keys.
            if (!TextUtils.isEmpty(vid)) {
                  props.put("vid", vid);
            }
            if (!TextUtils.isEmpty(showId)) {
                  props.put("showid", showId);
                  props.put("show_id", showId);
                  props.put("sid", showId);
            }
            trackExposure(props);
      }

      @Subscribe(eventType = "kubus://detail/request/request_more_show", priority = 1, threadMode = ThreadMode.POSTING)
      public void showSlideBar(Event event) {
            // Posts the visibility change as sticky so subscribers registering later still receive
            // it, then shows the panel.
            Event event1 = new Event("kubus://function/notification/func_show_visible_changed");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("visible", true);
            event1.data = map;
            mPlayerContext.getEventBus().postSticky(event1);
            moreView.show();
      }

      @Override
      @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
      public void onScreenModeChange(Event event) {
            // The screen mode arrives as a boxed Integer; null data is ignored and values other
            // than 0 to 3 do nothing.
            Integer screenMode = (Integer) event.data;
            if (screenMode == null) {
                  return;
            }
            // Modes 1 and 2 hide the panel and may build tips; modes 0 and 3 hide the panel and
            // any tip.
            switch (screenMode) {
                  case 1:
                  case 2:
                        moreView.hide();
                        if (smallVideoSource) {
                              refreshCacheStatus();
                        }
                        // Unless the hide-more-pip flag is set, the first-time auto-pip tip is
                        // scheduled 500 ms later.
                        if (!PlayerFeatureFlags.isHideMorePip()) {
                              runDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                          // Re-checks full screen when the delayed task runs,
                                          // because the mode may have changed during the 500 ms.
                                          if (ModeManager.isFullScreen(mPlayerContext)) {
                                                // The tip is shown only while the first-time flag is
                                                // set and the activity is not in picture-in-picture.
                                                boolean isFirstAutoPip = LoginHelper.getPrefFlag("detail_page_player", "is_first_auto_pip_player");
                                                TLogReporter.getLogReportService().reportTLog("播放器插件", "后台小窗", MiscUtils.buildBoolMessage("isFirstAutoPip:", isFirstAutoPip, ",isInPictureInPictureMode:").append(isInPipMode()).toString());
                                                if (isFirstAutoPip && !isInPipMode()) {
                                                      TLogReporter.getLogReportService().reportTLog("播放器插件", "后台小窗", "展示全屏打开后台小窗提示");
                                                      TipsBuilder builder =  new TipsBuilder();
                                                      builder.playerContext = mPlayerContext;
                                                      builder.text = "更多面板可设置自动小窗";
                                                      builder.rightButtonText = "去设置";
                                                      builder.tipsKey = "69";
                                                      builder.isVipTips = false;
                                                      builder.enableCloseButton = true;
                                                      builder.showTimeMillis = 5 * 1000;
                                                      builder.tipsListener = new OnHideListener(MorePlugin.this);

                                                      tipsView = builder.build();
                                                      // Clearing the flag right after building the tip
                                                      // means it can be shown at most once.
                                                      LoginHelper.putBooleanPref("detail_page_player", "is_first_auto_pip_player", false);
                                                      trackExposure(player, getSpm("fullplayer", "liteswitch_tips"));
                                                }
                                          }
                                    }
                              }, 500);
                        }
                        // The reopen tip needs a non-special page, a background trip since the
                        // last check, auto pip turned off and over 604,800,000 ms since the stored
                        // close time.
                        if (PlayerFeatureFlags.isLeftPipToast()) {
                              long curTime = System.currentTimeMillis();
                              // reopen hint only after the app went to background and at least 7 days after the user disabled auto pip
                              if (!PlayerPageUtils.isSeltenexPage(mPlayerContext) && backgrounded && !moreView.isAutoPipEnabled() && curTime - LoginHelper.getLongPref("detail_page_player", "enable_user_close_auto_pip_set") > 7 * 24 * 3600 * 1000) {
                                    // Suppressed if the user closed it, if it has already been
                                    // counted 3 times, or while in picture-in-picture.
                                    boolean isAutoPipTipsClosed = LoginHelper.getBooleanPref("detail_page_player", "is_auto_pip_reopen_close_toast_player", false);
                                    // The loaded count is kept in the field so
                                    // onBottomLeftTipsShow can store count plus one.
                                    autoPipReopenCount = LoginHelper.getIntPref("detail_page_player", "is_auto_pip_reopen_toast_player", 0);
                                    if (!isAutoPipTipsClosed && autoPipReopenCount < 3 && !isInPipMode()) {
                                          TipsBuilder builder = new TipsBuilder();
                                          builder.playerContext = mPlayerContext;
                                          builder.text = "自动小窗播放 切至后台追剧不停";
                                          builder.rightButtonText = "开启自动小窗";
                                          builder.tipsKey = "82";
                                          builder.isVipTips = false;
                                          builder.enableCloseButton = true;
                                          builder.showTimeMillis = 5 * 1000;
                                          builder.frequencyType = TipsConfig.FrequencyType.DAYS;
                                          builder.tipsCount = 30;
                                          builder.durationMillis = 20000;

                                          // The close listener receives this plugin, unlike the
                                          // first-time tip which uses a hide listener.
                                          builder.tipsListener = new OnTipsCloseListener(MorePlugin.this);

                                          tipsView = builder.build();
                                    }
                                    // Cleared here, inside the outer condition, even when the
                                    // inner checks blocked the tip.
                                    backgrounded = false;
                              }
                        }
                        break;
                  case 0:
                  case 3:
                        moreView.hide();
                        // Leaving modes 1 and 2 hides any built tip and drops the reference so it
                        // is not hidden twice.
                        if (tipsView != null) {
                              tipsView.hide();
                              tipsView = null;
                        }
                        break;
            }
      }


      /**
       * Shared start logic, called from the real-start event and from onStart when already
       * playing.
       */
      public final void onRealVideoStart() {
            if (Logger2.debugEnabled) {
                  Logger2.logVerbose(TAG, "screen_mode ON_PLAYER_REAL_VIDEO_START");
            }
            if (player != null) {
                  if (Logger2.debugEnabled) {
                        Logger2.logVerbose(TAG, MiscUtils.startMessage("screen_mode ON_PLAYER_REAL_VIDEO_START changeCanvas mPlayer.getCurrentState() :").append(player.getCurrentState()).toString());
                  }

            }
            // Outside player states 0, 10 and 11, re-applies the stored screen mode; with the
            // default of 0 this posts a canvas change to mode 0.
            if (player != null && mPlayerContext.getPlayer().getCurrentState() != 0 && player.getCurrentState() != 10 &&
                    mPlayerContext.getPlayer().getCurrentState() != 11) {
                  if (Logger2.debugEnabled) {
                        Logger2.logVerbose(TAG, MiscUtils.startMessage("screen_mode ON_PLAYER_REAL_VIDEO_START changeCanvas  change to screen_mode:").append(PlayerPreferences.getIntWithDefault("screen_mode", 0)).toString());
                  }
                  changeCanvas(PlayerPreferences.getIntWithDefault("screen_mode", 0));
            }

            // If background auto pip is not enabled in preferences, the panel's auto-pip control
            // is refreshed 500 ms later.
            if (!LoginHelper.isPrefEnabled("detail_page_player", "enable_bg_auto_pip_player")) {
                  runDelay(new Runnable() {
                        @Override
                        public void run() {
                              if (moreView != null) {
                                    moreView.updateAutoPip();
                              }
                        }
                  }, 500);
            }
      }

      /**
       * The spm comes from getSpmByCode, while the click name has its own mapping: code 4 gives
       * "qpms_pp", 1 "qpms_ls", 1024 "qpms_ppsx" and all others "qpms_initial".
       */
      public void trackPlayClick(int code) {
            HashMap<String, String> exstra = new HashMap<String, String>();
            String spm = getSpmByCode(code);
            exstra.put("spm", spm);
            exstra.put("vid", safeGetVid());
            exstra.put("uid",PlanetUtils.getYoukuUid() != null?PlanetUtils.getYoukuUid():"");
            exstra.put("showid", safeGetSid());
            exstra.put("pu_type", getPuType());
            String playBtnClick = "qpms_initial";
            // For example code 7 falls to the default on both sides, giving the spm for
            // "qpms_open" with the click name "qpms_initial".
            switch (code) {
                  case 4:
                        playBtnClick = "qpms_pp";
                        break;
                  case 1:
                        playBtnClick = "qpms_ls";
                        break;
                  case 1024:
                        playBtnClick = "qpms_ppsx";
                        break;
            }
            trackClick(playBtnClick, exstra);
      }

      /**
       * Does nothing without a loader or video info; otherwise it clears the loader's config and
       * requests status for the current video.
       */
      public final void refreshCacheStatus() {
            if (cacheStatusLoader != null) {
                  cacheStatusLoader.videoCacheConfig = null;

                  if (player != null && player.getVideoInfo() != null) {
                        String vid = player.getVideoInfo().getVideoId();
                        String eid = player.getVideoInfo().getEncodeId();
                        String showId = player.getVideoInfo().showId;
                        // Small-video sources send only the video id, with encode id and show id
                        // set to null.
                        if (smallVideoSource) {
                              eid = null;
                              showId = null;
                        }
                        String id = null;

                        // On the detail player, an empty encode id is replaced by the detail
                        // page's show id as the fourth argument; the detail info is cast to
                        // DetailInfo, so it must be one.
                        if(PlayerUtils2.isDetailPlayer(mPlayerContext)){
                              DetailVideoInfo vInfo = TLogReporter.getDetailService(activity).getDetailVideoInfo();
                              if (vInfo != null && TextUtils.isEmpty(eid)) {
                                    id = ((DetailInfo) vInfo).showId;
                              }
                        }
                        // Argument order is show id, encode id, video id, detail show id.
                        cacheStatusLoader.requestCacheStatus(showId,eid,vid,id);
                  }

            }
      }

      /**
       * Returns "3" when the media has a stream in its current format, otherwise "2" for smart
       * tile, otherwise "1"; with no media info it stays "1".
       */
      public String getPuType() {
            String result = "1";
            if (player.getMediaInfo() != null) {
                  if (player.getMediaInfo().hasStream(player.getMediaInfo().getStreamFormat())) {
                        result = "3";
                  } else {
                        if (player.getMediaInfo().isSmartTile()) {
                              result = "2";
                        }
                  }
            }
            return result;
      }

      /**
       * Maps codes 0, 1, 4 and 1024 to their spm D parts; any other code gets "qpms_open".
       */
      public final String getSpmByCode(int code) {
            switch (code) {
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
       * Builds an exposure with the code's spm, video id, uid and show id.
       */
      public void trackExposureByCode(int code) {
            HashMap<String,String> props = new HashMap<String, String>();
            props.put("spm", getSpmByCode(code));
            props.put("vid", safeGetVid());
            props.put("uid",PlanetUtils.getYoukuUid() != null?PlanetUtils.getYoukuUid():"");
            props.put("showid", safeGetSid());
            props.put("spm", getSpmByCode(code));
            trackExposure(props);
      }

      /**
       * Runs on the main thread because it updates the gesture switch image directly.
       */
      @Subscribe(eventType = "kubus://function/notification/on_gesture_recognise_status_changed", threadMode = ThreadMode.MAIN)
      public void onGestureRecogniseStatusChangedEvent(Event event) {
            if (event == null || event.data == null) {
                  return;
            }
            Map<String,Object> data = (Map<String,Object>)event.data;
            Object value = data.get("value");
            // Non-Boolean values are ignored, as is a view chain not yet built.
            if (value instanceof Boolean) {
                  GestureRecogniseSettingView settingView = moreView.gestureRecogniseView;
                  if (settingView != null) {
                        ImageView switchView = settingView.gestureSwitchImage;
                        if (switchView != null) {
                              switchView.setSelected((boolean) value);
                        }
                  }
            }
      }

      /**
       * Adds the current pu_type to the parameters sent at the end of the video view.
       */
      @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end"}, priority = 1, threadMode = ThreadMode.POSTING)
      public void onVVEnd(Event event) {
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("pu_type", getPuType());
            PlayerTrackerHelper.addVVEndParams(mPlayerContext, props);
      }


      /**
       * Same event as onDestroy; this handler only resets the stored screen mode to 0.
       */
      @Subscribe(eventType = "kubus://player/notification/on_player_destroy",
              priority = 1, threadMode = ThreadMode.POSTING)
      public void onPlayerDestroy(Event event) {
            if (Logger2.debugEnabled) {
                  Logger2.logVerbose(TAG, MiscUtils.startMessage("reset screen_mode event").append(event.type).toString());
            }
            PlayerPreferences.putInt("screen_mode", 0);
      }

      /**
       * Shows a top tip tagged with the "more_plugin" id for the given duration.
       */
      public void showTopTip(CharSequence tip, int duration) {
            PlayerHelper.showTopTipWithId(mPlayerContext, "more_plugin", tip, duration);
      }


      /**
       * Player release closes the panel if it is showing.
       */
      @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.MAIN)
      public void onPlayerRelease(Event event) {
            if (moreView.isShow()) {
                  moreView.hide();
            }
      }

      /**
       * The report dialog's position was set from the fold state at show time, so a fold change
       * dismisses it.
       */
      @Subscribe(eventType = {"kubus://player/notification/on_fold_screen_folded_mode_change"}, priority = 1, threadMode = ThreadMode.MAIN)
      public void onFoldScreenFoldedStatusChanged(Event event) {
            if (reportDialog != null) {
                  reportDialog.dismiss();
            }
      }

      /**
       * Answers the request by writing the mode into event.data: 0 unless function "51" is enabled
       * and the auto-play-next config, which defaults to true, is on, in which case it is the
       * panel's play mode index.
       */
      @Subscribe(eventType = "kubus://player/notification/request/play/type/mode", threadMode = ThreadMode.POSTING)
      public void requestPlayTypeMode(final Event event) {
            if (event == null) {
                  return;
            }
            try {
                  boolean funcEnable = isFuncEnable("51");
                  int mode = 0;
                  if (funcEnable) {
                        if (LoginHelper.getBooleanConfig("isAutoPlayNext", true)) {
                              mode = moreView.playModeIndex;
                        }
                  }
                  event.data = mode;
            } catch (Exception e) {
                  // avoid crash
                  e.printStackTrace();
            }
      }

      /**
       * Persists the mode first so onRealVideoStart re-applies it, then posts it as a sticky event
       * under "value" for late subscribers.
       */
      public void changeCanvas(int type) {
            PlayerPreferences.putInt("screen_mode", type);
            Event canvasEvent = new Event("kubus://player/notification/notify_change_video_cut_mode");
            Map<String, Integer> param = new HashMap<>();
            param.put("value", type);
            canvasEvent.data = param;
            mPlayerContext.getEventBus().postSticky(canvasEvent);
      }

      /**
       * Reads media info directly, so it needs non-null media info; the switch value is added only
       * when non-empty.
       */
      public void trackSwitchClick(String action, String spm, String param) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("vid", player.getMediaInfo().getFileId());
            params.put("uid",PlanetUtils.getYoukuUid()!= null?PlanetUtils.getYoukuUid():"");
            params.put("showid", player.getMediaInfo().getVid());
            if(!TextUtils.isEmpty(param)) {
                  params.put("switch", param);
            }
            PlayerUtHelper.trackWithSpm(spm, params, action);
      }

      /**
       * Builds the spm from action and spm, and adds the state alongside video and show ids.
       */
      public void trackClickWithState(String action, String spm, String callType, String state) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("spm", getSpm(action, spm));
            params.put("vid", safeGetVid());
            params.put("showid", safeGetSid());
            params.put("state", state);
            trackClick(callType, params);
      }

      /**
       * Ids default to the safe getters and are replaced by the SDK video info's video and encode
       * ids when the player has video info; those are also put as "cid" and "sid".
       */
      public void trackSpmClick(String action, String spm, String callType, HashMap<String, String> props) {
            HashMap<String,String> params = new HashMap<>();
            params.put("spm", getSpm(action));
            String vid = safeGetVid();
            String showId = safeGetSid();
            String scmC = null;
            if (PlayerUtils.hasVideoInfo(mPlayerContext)) {
                  SdkVideoInfo vi  = PlayerUtils.toSdkVideoInfo(mPlayerContext.getPlayer().getCurrentVideoInfo());
                  if (vi != null) {
                        vid = vi.getVideoId();
                        showId = vi.getEncodeId();
                        params.put("cid", vid);
                        params.put("sid", showId);
                  }
            }
            params.put("vid", vid);
            params.put("showid", showId);
            if(!TextUtils.isEmpty(scmC)) {
                  params.put("scm", scmC);
            }
            params.put("uid",PlanetUtils.getYoukuUid() != null?PlanetUtils.getYoukuUid():"");
            // Caller props are merged last, so any of their keys overrides the values built above.
            if (props != null) {
                  params.putAll(props);
            }
            trackClick(callType,params);
      }

      /**
       * Config load success refreshes the auto-pip control, as the config may change its state.
       */
      @Subscribe(eventType = "kubus://player/request/on_config_load_success", priority = 1, threadMode = ThreadMode.MAIN)
      public void onConfigLoadSuccess(Event event) {
            if (moreView != null) {
                  moreView.updateAutoPip();
            }
      }

}
