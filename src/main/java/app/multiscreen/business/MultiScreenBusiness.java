/*
 * Runs the player's side-by-side multi-screen mode. It decides whether the entry switch is shown,
 * using detail-page config, remote switches and device type. It supplies the view and the layout
 * config the multi-screen service needs, and reshapes player layers while the mode is active.
 * Control arrives through event-bus handlers (video start, global data change, open request, fold
 * and pad mode changes) and through host callbacks from the multi-screen service: create view,
 * will enter, entered, will exit and exited. Shared fields such as businessType, configData,
 * sizeHelper and videoRect are written by one of these paths and read by others. Opening stores
 * the caller's arguments, then after 300 ms shows the mode and fires the data request; exiting
 * restores layers, removes the fragment and resets the static flow-tracking state.
 */
package app.multiscreen.business;

import stats.animation.TongpingStats;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.service.api.task.TaskScheduler;
import app.core.common.api.account.LoginHelper;
import app.media.middleware.service.vic.VicProvider;
import app.common.helpers.MiscUtils;
import app.detail.playend.DetailInfo;
import app.core.service.lookup.TLogReporter;
import app.home.util.HomeUtils;
import app.hotvideo.recommend.SingleRecommendView;
import app.core.multiscreen.business.host.MultiScreenBusinessHost;
import app.log3.ViewUtils;
import app.media.arch.io.RequestManager;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils;
import app.player.util.PlayerHelper;
import app.player2.Player;
import app.player2.VideoParams;
import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import util.reflect.ServiceLoader2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.multiscreen.MultiScreenConfig;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.player2.config.DefaultCreator;
import com.youku.player2.layer.RoundCornerFrameLayout;
import com.youku.player2.plugin.multiscreenbusiness.biz.MultiScreenCommonBizPlugin;
import com.youku.player2.plugin.multiscreen.util.VideoViewSizeHelper;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpFragment;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;
import com.youku.vic.VICProviderImpl;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import multiscreen.exp.data.ExpResponseCallback;
import multiscreen.exp.data.MultiScreenExpDataManager;
import multiscreen.exp.data.MultiScreenRequestBuilder;
import stats.animation.MultiScreenUtils;

/**
 * 同屏消费
 */
public class MultiScreenBusiness extends BasePlugin2 implements MultiScreenBusinessPresenter, MultiScreenBusinessHost {
  /** The VIC provider, loaded by class name on first use and kept for the process. */
  private static VicProvider cachedVicProvider;
  /**
   * Built in the constructor; hidden whenever controls go away, the player leaves full screen, or
   * the mode is open or already active.
   */
  public final MultiScreenBusinessLayerView layerView;
  public final PlayerContext playerContext;
  public final Player player;
  /**
   * Set together with fragmentManager in onWillEnterInteract's fragment branch; removeFragment
   * clears both, and it acts only when both are non-null.
   */
  public MultiScreenExpFragment fragment;
  public FragmentManager fragmentManager;
  /**
   * Right-hand container from the inflated layout; its width comes from computeRightWidth and it
   * hosts either the request fragment or a single-recommend view.
   */
  public FrameLayout rightView;
  /**
   * 手势引导的view
   */
  public TUrlImageView hotVideoView;
  /**
   * Keeps recoverLayers from restoring twice when both onWillExitInteract and onExitedInteract
   * run; onExitedInteract resets it to false for the next session.
   */
  public boolean layerRestored = false;

  /**
   * Wall-clock timestamps reported in the end event; the elapsed stay time is taken from stayTimer
   * instead of their difference.
   */
  public long startTime;
  public long endTime;
  public final Stopwatch stayTimer;

  /**
   * Defaults until an open event supplies its own map; a businessType of "endsingleRecommend"
   * turns on the left-volume handling.
   */
  public String enterType = "active";
  public String businessType = "leftEntry";
  public String tabKey;
  public Map<String, String> extraParams = new HashMap<>();
  /**
   * Set when the video changes while the mode is active; the next real video start re-sends the
   * data request with isAuto true and clears it.
   */
  public boolean pendingRequest;
  /**
   * Parsed from the detail player JSON by loadConfig; null when that data or its screen-mode
   * section is absent.
   */
  public MultiScreenConfigData configData = null;

  public View maskLeftView;
  /**
   * The player rectangle handed to onEnteredInteract; the delayed handlers scale tip, thumbnail,
   * loading and cover views to it while the mode is active.
   */
  public Rect videoRect;
  public VideoViewSizeHelper sizeHelper;

  public final EventBus eventBus;

  /**
   * Volume applied to the main player in the endsingleRecommend type; the remote value replaces it
   * on entry, and volume-change events update it.
   */
  public float leftVolume = 0.5f;
  /**
   * Pad crop handling: cutMode remembers the last crop mode received while cutModeEnabled is true,
   * and cutModeActive becomes true once any non-zero mode is seen.
   */
  public boolean cutModeActive = false;
  public int cutMode = 0;
  /**
   * Opening clears this before posting mode 0, so the echo of that post through onCutModeChange
   * leaves cutMode unchanged; exiting sets it again before posting the saved cutMode back.
   */
  public boolean cutModeEnabled = true;

  /**
   * Registers this object on the player event bus so the subscribed handlers fire, and publishes
   * the bus through a static for the hot-video helpers. It also clears data left in the shared
   * data manager by an earlier session. The width computed here is not kept.
   */
  public MultiScreenBusiness(PlayerContext context, PluginConfig config) {
    super(context, config);
    layerView = new MultiScreenBusinessLayerView(context.getActivity(), context.getLayerManager(), this.mLayerId, context.getPluginManager().getViewPlaceholder(this.mName));
    this.mAttachToParent = true;
    this.playerContext = context;
    this.eventBus = context.getEventBus();
    this.player = context.getPlayer();
    this.eventBus.register(this);
    app.multiscreen.hotvideo.MultiScreenUtils.eventBus = eventBus;
    this.computeRightWidth();
    MultiScreenExpDataManager.getInstance().clearData();
    stayTimer = new Stopwatch();
  }

  /**
   * Picks the right panel width in pixels. Fold hovered gives 0, and createView then uses
   * MATCH_PARENT instead. On a fold device it is 69% of the short side: 1800 px gives 1242. On a
   * near-square pad it is 48% of the short side: 1600 px gives 768. Otherwise it is 336 dp: 1008
   * px at density 3.
   */
  public final int computeRightWidth() {
    int rightWidth;
    if (MultiScreenExpDataManager.isFoldScreenHovered()) {
      rightWidth = 0;
    } else if (DeviceUtils.isFoldDevice()) {
      int shortSide = ViewUtils.getScreenShortSide(this.mContext);
      int longSide = ViewUtils.getScreenLongSide(this.mContext);
      float percent = 0.69f;
      rightWidth = (int) (Math.min(shortSide, longSide) * percent);
    } else if (DeviceUtils.isPad() && app.util3.PlayerUtils.isNearSquareScreen(this.mContext)) {
      float percent = 0.48f;
      rightWidth = (int) (ViewUtils.getScreenShortSide(this.mContext) * percent);
    } else {
      rightWidth = VideoViewSizeHelper.dip2px(this.mContext, 336f);
    }
    return rightWidth;
  }

  /**
   * Decides whether the entry switch is shown and whether an active session must end. Devices
   * barred by isRecommendAllowed stop here. Otherwise the remote open switch wins over the detail
   * data, and the detail data's flags decide next.
   */
  public final void loadConfig() {
    if (!MultiScreenUtils.isRecommendAllowed()) {
      PlayerHelper.reportMultiScreenConsume("同屏消费请求-[取消]，命中了低端机降级/pad/响应式/32位包");
      return;
    }
    Activity activity = this.getActivity();
    MultiScreenConfigData data = null;
    if (activity != null
        && TLogReporter.getDetailService(activity) != null
        && TLogReporter.getDetailService(activity).getDetailVideoInfo() instanceof DetailInfo) {
      DetailInfo detailInfo = (DetailInfo) TLogReporter.getDetailService(activity).getDetailVideoInfo();
      if (detailInfo.playerJson != null) {
        // The screen-mode settings sit under the SCREEN_MODE_CONFIG key of the detail player JSON;
        // any missing step leaves data null.
        JSONObject screen = detail.util.CommonUtil.getJsonObject(detailInfo.playerJson, "SCREEN_MODE_CONFIG");
        if (screen != null) {
          data = MultiScreenConfigData.parser(screen);
        }
      }
    }
    this.configData = data;
    // The remote detail switch shows the entry without looking at configData, and never exits the
    // mode.
    if (MultiScreenUtils.isDetailMultiScreenOpen()) {
      this.showEntrance(true);
      PlayerHelper.reportMultiScreenConsume("通过啄木鸟-开关中心，展示入口");
    } else if (this.configData != null) {
      String enableActiveFeature = this.configData.getEnableActiveFeature();
      if ("1".equals(enableActiveFeature)) {
        this.showEntrance(true);
        PlayerHelper.reportMultiScreenConsume("收到主接口数据返回事件，展示入口，enableActiveFeature：" + enableActiveFeature);
      } else {
        this.showEntrance(false);
        PlayerHelper.reportMultiScreenConsume("收到主接口数据返回事件，隐藏入口，enableActiveFeature：" + enableActiveFeature);
      }
      // An active session is closed only when both the active feature and the play-after feature
      // are off; hiding the entry alone leaves it running.
      if (!"1".equals(enableActiveFeature) && !"1".equals(this.configData.getEnablePlayAfterFeature())) {
        this.exitMultiScreenMode();
        PlayerHelper.reportMultiScreenConsume("接口数据不展示入口，自动退出同屏模式");
      }
    } else {
      // With no config, the entry is hidden and the mode exited unless the end-single-recommend
      // setting is on; the log line is written in both cases.
      if (!MultiScreenUtils.isEndSingleRecommend()) {
        this.showEntrance(false);
        this.exitMultiScreenMode();
      }
      PlayerHelper.reportMultiScreenConsume("MultiScreenConfigData 为空！！");
    }
  }

  /**
   * Only acts when the guide exists and is shown. Immediate mode stops its animation and detaches
   * it, while the other mode fades it out. Both mark the guide as shown in the switch state that
   * onHotVideoNewbieGuideHide checks, so it is not faded in again.
   */
  public final void hideGestureGuide(boolean immediate) {
    if (this.hotVideoView != null && this.hotVideoView.isShown()) {
      if (immediate) {
        this.hotVideoView.clearAnimation();
        this.hotVideoView.setVisibility(View.GONE);
        if (this.hotVideoView.getParent() instanceof ViewGroup) {
          ((ViewGroup) this.hotVideoView.getParent()).removeView(this.hotVideoView);
        }
      } else {
        MultiScreenUtils.fadeOut(this.hotVideoView);
      }
      LoginHelper.setSwitchState("multi_screen_mode", "multi_screen_gesture_show", true);
      this.hotVideoView = null;
    }
  }

  /**
   * No-op unless the player is currently in multi-screen mode; the current businessType is passed
   * so the service closes that business's screen.
   */
  public final void exitMultiScreenMode() {
    if (this.playerContext != null && ModeManager.isInMultiScreenMode(this.playerContext)) {
      TLogReporter.getMultiScreenService(this.playerContext.getActivity()).hideMultiScreenDirectWithBizType(this.playerContext, businessType);
    }
  }

  /**
   * Moves the six plugin views that onEnteredInteract and the delayed handlers scaled back to
   * their own parents, and zeroes the control and top-bar margins. layerRestored is set only when
   * sizeHelper exists, but the fragment is removed either way.
   */
  public final void recoverLayers() {
    if (sizeHelper != null) {
      sizeHelper.recoverPluginViewToParent("tips_plugin");
      sizeHelper.recoverPluginViewToParent("player_3g_tip");
      sizeHelper.recoverPluginViewToParent("player_audio");
      sizeHelper.recoverPluginViewToParent("thumb_nail");
      sizeHelper.recoverPluginViewToParent("player_request_loading");
      sizeHelper.recoverPluginViewToParent("player_cover");
      sizeHelper.setPluginViewMargin("player_full_control", 0, 0, false);
      sizeHelper.setPluginViewMargin("player_full_screen_top", 0, 0, true);
      layerRestored = true;
    }
    removeFragment();
  }

  /**
   * Commits allowing state loss so removal works after the activity saved its state, then executes
   * pending transactions so the fragment is gone before the references are dropped.
   */
  public final void removeFragment() {
    if (fragmentManager != null && fragment != null) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.remove(fragment);
      transaction.commitAllowingStateLoss();
      fragmentManager.executePendingTransactions();
      fragmentManager = null;
      fragment = null;
    }
  }

  @Override
  public View createView(Context context, PlayerContext playerContext) {
    // Inflated with no parent; the multi-screen service attaches the returned view itself.
    View inflatedView = LayoutInflater.from(playerContext.getActivity()).inflate(R.layout.multi_screen_business_view, null);
    rightView = inflatedView.findViewById(R.id.business_right_view);
    maskLeftView = inflatedView.findViewById(R.id.view_business_hot_video_mask_left);
    int rightWidth = computeRightWidth();
    ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();
    // A hovered fold screen lets the panel fill the width; elsewhere the computed pixel width is
    // used.
    layoutParams.width = MultiScreenExpDataManager.isFoldScreenHovered() ? ViewGroup.LayoutParams.MATCH_PARENT : rightWidth;
    rightView.setLayoutParams(layoutParams);
    // The size helper is created only here; the enter, exit and delayed scaling paths all depend
    // on it.
    sizeHelper = new VideoViewSizeHelper(this.playerContext);
    PlayerHelper.reportMultiScreenConsume("onCreateMultiScreenView");
    return inflatedView;
  }

  @Override
  public View createSecondaryView(Context context, PlayerContext playerContext) {
    return null;
  }

  @Override
  public void updateExitText(TextView textView) {
    // A hovered fold screen hides the exit text instead of setting it.
    if (null == textView) {
      return;
    }
    if (MultiScreenExpDataManager.isFoldScreenHovered()) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setText("返回全屏");
    }
  }

  @Override
  public MultiScreenConfig getMultiScreenConfig() {
    // A hovered fold screen gets a black background, no bottom bar and no spacing, and 200 ms
    // animations instead of 600 ms. The right width is computed again so it follows the current
    // fold state.
    MultiScreenConfig multiScreenConfig = new MultiScreenConfig();
    multiScreenConfig.backgroundColor = MultiScreenExpDataManager.isFoldScreenHovered() ? Color.parseColor("#000000") : Color.parseColor("#242424");
    multiScreenConfig.source = "multi_screen_business";
    multiScreenConfig.bizType = businessType;
    if (this.configData != null) {
      multiScreenConfig.logoUrl = this.configData.getIcon();
      multiScreenConfig.backgroundImageUrl = this.configData.getBackgroundImg();
    }
    multiScreenConfig.multiScreenRightWidth = computeRightWidth();
    multiScreenConfig.multiScreenBottomHeight = MultiScreenExpDataManager.isFoldScreenHovered() ? 0 : 40;
    multiScreenConfig.enableDanmuShow = true;
    multiScreenConfig.multiScreenPriority = 5;
    multiScreenConfig.enableFullScreenShowMultiScreenView = false;
    multiScreenConfig.startAnimationDuration = MultiScreenExpDataManager.isFoldScreenHovered() ? 200 : 600;
    multiScreenConfig.hideAnimationDuration = MultiScreenExpDataManager.isFoldScreenHovered() ? 200 : 600;
    multiScreenConfig.multiScreenPlayerRoundCorner = 14;
    int screenShortWidth;
    int screenLongWidth;
    int screenShortHeight;
    int bottomSpace;
    // The spacing is a negative dp value: a share of the smaller of screen height and short side,
    // converted from pixels. On a phone with both at 1080 px and density 3: 10% is 108 px, which
    // is 36 dp, so the space is -36. Fold devices use 5% and pads 9%.
    if (DeviceUtils.isFoldDevice()) {
      screenShortHeight = ViewUtils.getScreenHeight(this.mContext);
      screenShortWidth = ViewUtils.getScreenShortSide(this.mContext);
      int bottomSpaceDp = (int) (-HomeUtils.pxToDp(this.playerContext.getContext(), Math.min(screenShortHeight, screenShortWidth) * 0.05f));
      bottomSpace = bottomSpaceDp;
    } else if (DeviceUtils.isPad()) {
      screenShortHeight = ViewUtils.getScreenHeight(this.mContext);
      screenShortWidth = ViewUtils.getScreenShortSide(this.mContext);
      int bottomSpaceDp = (int) (-HomeUtils.pxToDp(this.playerContext.getContext(), Math.min(screenShortHeight, screenShortWidth) * 0.09f));
      bottomSpace = bottomSpaceDp;
    } else {
      screenShortWidth = ViewUtils.getScreenHeight(this.mContext);
      screenLongWidth = ViewUtils.getScreenShortSide(this.mContext);
      int bottomSpaceDp = (int) (-HomeUtils.pxToDp(this.playerContext.getContext(), Math.min(screenShortWidth, screenLongWidth) * 0.1f));
      bottomSpace = bottomSpaceDp;
    }
    multiScreenConfig.multiScreenSpace = MultiScreenExpDataManager.isFoldScreenHovered() ? 0 : bottomSpace;
    // Layers and plugins named here are hidden by the service for as long as the mode is shown.
    multiScreenConfig.hideLayerIds = new ArrayList<>(java.util.Arrays.asList("layer_danmu", "layer_interact"));
    ArrayList<String> hidePluginNames = new ArrayList<>();
    hidePluginNames.add("screen_shot_hot_seat");
    hidePluginNames.add("lock_screen");
    hidePluginNames.add("player_full_control");
    hidePluginNames.add("player_full_screen_top");
    hidePluginNames.add("video_interact");
    MiscUtils.addAll(hidePluginNames, "fvv_plugin", "vic_screen_seat", "vic_reward", "vic_reaction_pay");
    multiScreenConfig.hidePluginNames = hidePluginNames;
    return multiScreenConfig;
  }

  @Override
  public void onWillEnterInteract() {
    // Fills the right panel before the mode appears. It uses a self-contained single-recommend
    // view when the new-architecture flag and the end-single-recommend setting are both on, the
    // device is not a pad, and rightView exists. Otherwise it adds the request fragment. Nothing
    // happens unless the activity is a FragmentActivity.
    PlayerHelper.reportMultiScreenConsume("onWillEnterInteract");
    if (this.playerContext != null && this.playerContext.getActivity() != null) {
      if (this.playerContext.getActivity() instanceof FragmentActivity) {
        // The remote flag is read once and cached in a static, so later sessions in the process
        // reuse the first value.
        if (PlayerFeatureFlags.singleRecNewArch == null) {
          PlayerFeatureFlags.singleRecNewArch = MiscUtils.getBoolConfig("single_rec_multiscreen", "is_new_arch", "1");
        }

        if (PlayerFeatureFlags.singleRecNewArch && MultiScreenUtils.isEndSingleRecommend() && !DeviceUtils.isPad() && !DeviceUtils.isPad() && rightView != null) {
          SingleRecommendView singleRecommendView = new SingleRecommendView(this.playerContext.getActivity(), this.playerContext, this.configData);
          Activity activity = this.playerContext.getActivity();
          // the recommend view gets its own player context on first use
          if (singleRecommendView.playerContext == null && activity != null) {
            // The recommend view gets a second player with its own config, default creator and
            // plugin list from a raw resource. Plugin load errors are dropped so the view is still
            // added, and its event handler is registered before the player view goes into the
            // container.
            singleRecommendView.playerContext = new PlayerContext(activity);
            VideoParams playerConfig = PlayerUtils2.create(activity);
            playerConfig.configMode = 1;
            playerConfig.extras.putString("playerSource", "1.3");
            playerConfig.playerType = 2;
            singleRecommendView.playerContext.setPlayerConfig(playerConfig);
            DefaultCreator creator = new DefaultCreator(true);
            singleRecommendView.playerContext.setDefaultCreator(creator);
            Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/raw/multi_hot_video_player_plugin");
            singleRecommendView.playerContext.setPluginConfigUri(uri);
            try {
              singleRecommendView.playerContext.loadPlugins();
            } catch (Exception e) {
              // plugin loading failures are ignored
            }
            singleRecommendView.player = singleRecommendView.playerContext.getPlayer();
            singleRecommendView.playerContext.getEventBus().register(singleRecommendView.new PlaybackEventHandler(null));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            singleRecommendView.playerContainer.addView(singleRecommendView.playerContext.getPlayerContainerView(), params);
          }
          // The left mask is painted from the current config before the view is added; -1 for both
          // sizes means MATCH_PARENT.
          this.applyMaskGradient(this.configData);
          rightView.addView(singleRecommendView.getRootView(), -1, -1);
        } else {
          // The fragment receives its request parameters and theme through serializable bundle
          // entries. Its player context and event bus are set directly on the instance after
          // instantiate.
          String showId = TongpingStats.getShowId(this.playerContext);
          String videoId = TongpingStats.getVideoId(this.playerContext);
          String playMode = TLogReporter.getPlayModeService(this.playerContext.getActivity()).getCurrentPlayMode().getPageMode();

          try {
            Bundle bundle = new Bundle();
            MultiScreenExpRequestBean expRequest = new MultiScreenExpRequestBean();
            expRequest.setShowId(showId);
            expRequest.setVideoId(videoId);
            expRequest.setPlayMode(playMode);
            expRequest.setEnterType(enterType);
            expRequest.setBusinessType(businessType);
            expRequest.setTabKey(tabKey);
            expRequest.setExtraParams(extraParams);
            bundle.putSerializable("intent.key.request.params", expRequest);
            bundle.putSerializable("intent.key.theme.data", configData);
            fragment = (MultiScreenExpFragment) Fragment.instantiate(this.playerContext.getActivity(), MultiScreenExpFragment.class.getName(), bundle);
            fragment.playerContext = this.playerContext;
            MultiScreenExpDataManager.getInstance().playerContext = this.playerContext;
            if (this.playerContext != null) {
              fragment.eventBus = this.playerContext.getEventBus();
            }
            fragmentManager = ((FragmentActivity) this.playerContext.getActivity()).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replaces whatever is in rightView and commits now, so the fragment is attached
            // before this method returns.
            transaction.replace(rightView.getId(), fragment, null);
            transaction.commitNowAllowingStateLoss();
          } catch (Exception e) {
            if (DebugConfig.isDebugMode()) {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }

  @Override
  public View getRightView() {
    return rightView;
  }

  @Override
  public void onEnteredInteract(Rect rect) {
    // Sets the static multi-screen flag that onExitedInteract clears. For endsingleRecommend the
    // main player volume comes from a remote string cached after the first read: "0.3" gives 0.3f,
    // and an empty value falls back to 0.5.
    PlayerHelper.reportMultiScreenConsume("onEnteredInteract businessType:" + businessType);
    MultiScreenUtils.multiScreenFlag = true;
    if (this.playerContext != null && this.playerContext.getPlayer() != null && "endsingleRecommend".equals(businessType)) {
      if (PlayerFeatureFlags.singleRecommendVolume == null) {
        PlayerFeatureFlags.singleRecommendVolume = RemoteConfig.getConfig("single_recommend_volume", "left_volume", "0.5");
      }
      String volume = PlayerFeatureFlags.singleRecommendVolume;
      this.leftVolume = !TextUtils.isEmpty(volume) ? Float.parseFloat(volume) : 0.5f;
      this.playerContext.getPlayer().setVolume(this.leftVolume);
    }
    startTime = System.currentTimeMillis();
    // Starts the stay timer whose elapsed time onExitedInteract reports.
    stayTimer.start();
    if (this.playerContext != null && this.playerContext.getEventBus() != null) {
      // Disables orientation changes and hides function and panel UI while the mode is shown;
      // orientation is re-enabled in onExitedInteract.
      MiscUtils.postEvent("kubus://screen/notification/orientation_disable", this.playerContext.getEventBus());
      MiscUtils.postEvent("kubus://function/notification/func_hide", this.playerContext.getEventBus());
      MiscUtils.postEvent("kubus://player/request/hide_all_panel", this.playerContext.getEventBus());
    }

    // Kept for later handlers. Unless the fold screen is hovered, the float layer is shrunk to the
    // video rectangle with rounded corners, and tips and audio views follow it. The top margin is
    // half the space left above the video: a 1080 px screen and a 608 px rect give 236. Controls
    // then sit 40 dp above that (236 - 120 = 116 at density 3), and the top bar 5 dp below (251).
    videoRect = rect;
    if (sizeHelper != null && videoRect != null) {
      if (!MultiScreenExpDataManager.isFoldScreenHovered()) {
        this.sizeHelper.scaleLayerContainerToCenter("layer_float", this.videoRect.width(), this.videoRect.height(), this.videoRect.left);
        FrameLayout layerFloat = this.sizeHelper.getLayerContainerById("layer_float");
        if (layerFloat instanceof RoundCornerFrameLayout) {
          ((RoundCornerFrameLayout) layerFloat).setBornerRadius(11);
        }
        this.sizeHelper.scalePluginViewToPlayerView("tips_plugin", this.videoRect.width(), this.videoRect.height(), 0, 55, 80);
        this.sizeHelper.scalePluginViewToPlayerView("player_audio", this.videoRect.width(), this.videoRect.height(), this.videoRect.left, 0, 16);
        int marginTop = (this.sizeHelper.getScreenHeight() - this.videoRect.height()) / 2;
        this.sizeHelper.setPluginViewMargin("player_full_control", marginTop - VideoViewSizeHelper.dip2px(this.playerContext.getActivity(), 40.0f), this.videoRect.left, false);
        this.sizeHelper.setPluginViewMargin("player_full_screen_top", VideoViewSizeHelper.dip2px(this.playerContext.getActivity(), 5.0f) + marginTop, this.videoRect.left, true);
      }
    }
    FrameLayout layerVideo = this.sizeHelper.getLayerContainerById("layer_video");
    if (null != layerVideo) {
      // Adds a hidden full-size gesture-guide image over the video layer; the newbie-guide event
      // fades it in, and a click closes it through CloseClickListener.
      hotVideoView = new TUrlImageView(mContext);
      hotVideoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      hotVideoView.setImageUrl("https://gateway.example/imgextra/i2/O1CN01oRrVLk1apAg4tObyS_!!6000000003378-2-tps-1155-648.png");
      hotVideoView.setVisibility(View.GONE);
      layerVideo.addView(hotVideoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      hotVideoView.setOnClickListener(new CloseClickListener(this));
    }
    /**
     * ut统计
     */
    HashMap<String, String> args = new HashMap<>(2);
    // Start event carries the business type and, when the player has video info, its show id.
    args.put("businessType", businessType);
    if (null != this.player && this.player.getVideoInfo() != null) {
      args.put("showid", this.player.getVideoInfo().getShowId());
    }
    PlayerUtHelper.trackEvent(19999, "tongping_start", null, null, args);
    this.trackExposure(this.player, "a2h08.8165823.fullplayer.tongping_return");
  }

  @Override
  public void onWillExitInteract() {
    PlayerHelper.reportMultiScreenConsume("onWillExitInteract");
    hideGestureGuide(true);
    if (!layerRestored) {
      recoverLayers();
    }
  }

  @Override
  public void onExitedInteract() {
    PlayerHelper.reportMultiScreenConsume("onExitedInteract");
    // Records the end time and stops the timer before they go into the end event; staytime is the
    // stopwatch's elapsed value.
    endTime = System.currentTimeMillis();
    stayTimer.stop();
    /**
     * 同屏标志
     */
    MultiScreenUtils.multiScreenFlag = false;

    /**
     * ut统计
     */
    HashMap<String, String> args = new HashMap<>(2);
    args.put("businessType", businessType);
    args.put("entertype", enterType);
    args.put("starttime", String.valueOf(startTime));
    args.put("endtime", String.valueOf(endTime));
    args.put("staytime", String.valueOf(stayTimer.getElapsed()));
    if (null != this.player && this.player.getVideoInfo() != null) {
      args.put("showid", this.player.getVideoInfo().getShowId());
    }
    PlayerUtHelper.trackEvent(19999, "tongping_end", null, null, args);

    /**
     * 展示之后，取消展示
     */
    hideGestureGuide(true);

    // On pad, re-enables crop tracking before re-posting the saved crop mode, so the echo in
    // onCutModeChange keeps that same mode.
    if (DeviceUtils.isPad() && cutModeActive) {
      cutModeEnabled = true;
      postCutMode(cutMode);
    }
    if (hotVideoView != null && hotVideoView.getParent() instanceof ViewGroup) {
      ((ViewGroup) hotVideoView.getParent()).removeView(hotVideoView);
    }
    hotVideoView = null;

    if (this.playerContext != null) {
      if (this.playerContext != null && this.playerContext.getEventBus() != null) {
        MiscUtils.postEvent("kubus://screen/notification/orientation_enable", this.playerContext.getEventBus());
      }
    }

    // Returns the float layer to full size in its original parent and removes its rounded corners.
    if (sizeHelper != null) {
      sizeHelper.scaleLayerContainer("layer_float", ViewGroup.LayoutParams.MATCH_PARENT);
      sizeHelper.recoverLayerContainerToParent("layer_float");
      FrameLayout layerFloat = sizeHelper.getLayerContainerById("layer_float");
      if (layerFloat instanceof RoundCornerFrameLayout) {
        ((RoundCornerFrameLayout) layerFloat).setBornerRadius(0);
      }
    }
    // Restores layers if onWillExitInteract did not, removes the fragment in any case, and clears
    // layerRestored for the next session.
    if (!layerRestored) {
      recoverLayers();
    }
    removeFragment();
    layerRestored = false;
    // Clears the static flow-tracking state that the open path fills, so stages are not carried
    // into the next session.
    MultiScreenFlowTracker.traceId = "";
    MultiScreenFlowTracker.businessType = "";
    MultiScreenFlowTracker.traceIdReady = false;
    MultiScreenFlowTracker.enabled = false;
    MultiScreenFlowTracker.reportedStages.clear();
  }

  @Override
  public void onExitedMultiScreenWithClick(boolean isClicked) {
    PlayerHelper.reportMultiScreenConsume("onExitedMultiScreenWithClick isClicked:" + isClicked);
    if (isClicked) {
      trackClick(player, "a2h08.8165823.fullplayer.tongping_return", "multi_screen");
    }
  }

  @Override
  public void onInteractViewAdded() {
    PlayerHelper.reportMultiScreenConsume("onInteractViewAdded");
  }

  @Override
  public void onInteractScreenDestroy() {
    PlayerHelper.reportMultiScreenConsume("onInteractScreenDestroy");
  }

  @Override
  public void onInteractReset() {
  }

  @Override
  public void onInteractScreenModeChange(Integer screenType) {
    PlayerHelper.reportMultiScreenConsume("onInteractScreenModeChange");
  }

  /**
   * Sends the data request for the panel. Show id, video id and page mode go in as plain params,
   * and enter type, business type and a non-empty tab key go into a bizContext JSON string.
   * ExpResponseCallback handles the reply with the data manager; isAuto is false when opened by
   * the user and true for the re-request after a video change. Without player, player context or
   * activity nothing is sent.
   */
  public final void requestMultiScreen(String enterType, String businessType, String tabKey, boolean isAuto) {
    if (this.playerContext != null && this.playerContext.getPlayer() != null && this.playerContext.getActivity() != null) {
      PlayerHelper.reportMultiScreenConsume("发起同屏接口请求");
      String showId = TongpingStats.getShowId(this.playerContext);
      String videoId = TongpingStats.getVideoId(this.playerContext);
      String playMode = TLogReporter.getPlayModeService(this.playerContext.getActivity()).getCurrentPlayMode().getPageMode();
      MultiScreenExpRequestBean bean = new MultiScreenExpRequestBean();
      bean.setShowId(showId);
      bean.setVideoId(videoId);
      bean.setPlayMode(playMode);
      bean.setEnterType(enterType);
      bean.setBusinessType(businessType);
      bean.setTabKey(tabKey);
      MultiScreenExpDataManager dataManager = MultiScreenExpDataManager.getInstance();
      HashMap<String, Object> params = new HashMap<>(5);
      params.put("showId", bean.getShowId());
      params.put("videoId", bean.getVideoId());
      params.put("playMode", bean.getPlayMode());
      params.put("scene", "screenMode");
      JSONObject bizContext = new JSONObject();
      bizContext.put("entertype", bean.getEnterType());
      bizContext.put("businessType", bean.getBusinessType());
      if (!TextUtils.isEmpty(bean.getTabKey())) {
        bizContext.put("tabKey", bean.getTabKey());
      }
      params.put("bizContext", bizContext.toString());
      IRequest request = new MultiScreenRequestBuilder().build(params);
      RequestManager.getInstance().request(request, new ExpResponseCallback(dataManager, request, isAuto, bean));
    }
  }

  /**
   * Pad only. The crop mode is posted as a sticky event, so subscribers registered later still get
   * the last value; this class's own onCutModeChange receives it too.
   */
  public final void postCutMode(int mode) {
    if (!DeviceUtils.isPad()) {
      return;
    }
    Event notificationEvent = new Event("kubus://player/notification/notify_change_video_cut_mode");
    Map<String, Object> map = new HashMap<>();
    map.put("value", mode);
    notificationEvent.data = map;
    this.playerContext.getEventBus().postSticky(notificationEvent);
  }

  /**
   * Publishes the entry-switch data as a sticky event. It skips low-end devices and returns if the
   * provider or builder cannot be created; the error is logged. The builder is cast to the
   * provider's own type to reach its switch object.
   */
  public final void showEntrance(boolean show) {
    if (DeviceUtils.isLowEndDevice()) {
      return;
    }
    VicProvider vicProvider = null;
    VicProvider.SwitchVOBuilder builder = null;
    try {
      // The provider is created by class name once and reused for all later calls.
      if (cachedVicProvider == null) {
        String implName = "com.youku.vic.VICProviderImpl";
        cachedVicProvider = (VicProvider) ServiceLoader2.load(implName).create().target;
      }
      vicProvider = cachedVicProvider;

      builder = vicProvider.newNormalSwitchVOBuilder();
    } catch (Throwable paramThrowable) {
      String paramString = "com.youku.vic.VICProviderImpl";
      MiscUtils.logThrowable(paramThrowable, MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: ")
          .append(paramString)
          .append("  Throwable: "), "OneService");
      builder = null;
    }

    if (builder == null) {
      return;
    }
    Boolean status = show;
    VICProviderImpl.NormalSwitchVOBuilder extra = (VICProviderImpl.NormalSwitchVOBuilder) builder;
    extra.switchVO.setDisplay(status);
    // Entry text, icon and lottie come from remote config on first use and stay cached in static
    // flags; the lottie URL is set only when non-empty.
    if (PlayerFeatureFlags.multiScreenEnterText == null) {
      PlayerFeatureFlags.multiScreenEnterText = RemoteConfig.getConfig("multi_screen_txt", "enter_txt", "平行酷看·尽享双屏乐趣");
    }
    String enterTxt = PlayerFeatureFlags.multiScreenEnterText;

    extra.switchVO.setGuidInfo(enterTxt);
    if (PlayerFeatureFlags.multiScreenIconUrl == null) {
      PlayerFeatureFlags.multiScreenIconUrl = RemoteConfig.getConfig("multi_screen_icon", "icon_url",
          "https://images.example/develop/image/2022-06-07/874c2b56a0a2156a6d0fe69d9ecd8207.png");
    }
    String iconUrl = PlayerFeatureFlags.multiScreenIconUrl;
    if (PlayerFeatureFlags.multiScreenLottieUrl == null) {
      PlayerFeatureFlags.multiScreenLottieUrl = RemoteConfig.getConfig("multi_screen_lottie", "lottie_url", null);
    }
    String lottieUrl = PlayerFeatureFlags.multiScreenLottieUrl;
    if (!TextUtils.isEmpty(lottieUrl)) {
      extra.switchVO.setLottieUrl(lottieUrl);
    }

    extra.switchVO.setIconUrl(iconUrl);
    extra.switchVO.setKeyName("multi_screen");
    extra.switchVO.setSpmClick("a2h08.8165823.fullplayer.tongping");
    extra.switchVO.setSpmExpo("a2h08.8165823.fullplayer.tongping");
    // On a hovered fold screen, the fold-specific event carries the requested visibility, while
    // the general switch data is forced hidden.
    if (MultiScreenExpDataManager.isFoldScreenHovered()) {
      Event event = new Event("kubus://player/notification/fold_multiscreen_switch_data");
      event.data = new ScreenOption(status, lottieUrl, iconUrl);
      this.playerContext.getEventBus().postSticky(event);
      status = Boolean.FALSE;
      extra.switchVO.setDisplay(status);
    }

    Event event = new Event("kubus://player/notification/multiscreen_switch_data");
    Map<String, Object> map = new HashMap<>(1);
    map.put("extra", extra.switchVO);
    event.data = map;
    this.playerContext.getEventBus().postSticky(event);
  }

  /**
   * Paints the left mask as a left-to-right gradient: start and end colors have alpha forced to 0,
   * and only the center keeps its configured alpha. Each color string must be accepted by
   * Color.parseColor.
   */
  public final void applyMaskGradient(MultiScreenConfigData config) {
    if (config != null) {
      if (this.maskLeftView != null) {
        int colorStart = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(config.getLeftMaskStartColor()), 0);
        int colorCenter = Color.parseColor(config.getLeftMaskCenterColor());
        int colorEnd = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(config.getLeftMaskEndColor()), 0);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
            colorStart, colorCenter, colorEnd
        });
        this.maskLeftView.setBackground(gradientDrawable);
      }
    }
  }

  @Subscribe(eventType = {"kubus://flow/request/play_3g_tip_pengding_start"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void on3GPending(Event event) {
    runDelay(new Runnable() {
      public void run() {
        if (ModeManager.isInMultiScreenMode(MultiScreenBusiness.this.playerContext)) {
          if (null != sizeHelper && null != videoRect) {
            if (!ModeManager.isFoldScreenOnHoveredMode(playerContext)) {
              sizeHelper.scalePluginViewToPlayerView("player_3g_tip", videoRect.width(), videoRect.height(), videoRect.left, 0, 16);
            }
          }
        }
      }
    }, 300L);
  }

  @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_mid_ad_play_start"}, threadMode = ThreadMode.POSTING,
      priority = 1)
  public void onADStart(Event event) {
    exitMultiScreenMode();
  }

  @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, threadMode = ThreadMode.POSTING, priority = 1)
  public void onActivityDestroy(Event event) {
    app.multiscreen.hotvideo.MultiScreenUtils.eventBus = null;
  }

  @Subscribe(eventType = {"kubus://detail/notification/global_data_change"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void onCMSGlobalData(Event event) {
    if (!MultiScreenUtils.isEndSingleRecommend()) {
      PlayerHelper.reportMultiScreenConsume("收到 onCMSGlobalData 数据消息");
      loadConfig();
    }
  }

  @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void onControlVisible(Event intent) {
    Object data = intent.data;
    if (!(data instanceof Boolean)) {
      return;
    }
    if (!(Boolean) data || !ModeManager.isFullScreen(playerContext) || ModeManager.isInMultiScreenMode(playerContext)) {
      this.layerView.hide();
    }
    if (DeviceUtils.isPad()) {
      int orientation = 1;
      if (this.mContext != null && this.mContext.getResources() != null) {
        orientation = this.mContext.getResources().getConfiguration().orientation;
      }
      if (orientation != 2 || ModeManager.isInMultiScreenMode(playerContext)) {
        return;
      }
      loadConfig();
    }
  }

  @Subscribe(eventType = "kubus://player/notification/notify_change_video_cut_mode", threadMode = ThreadMode.POSTING, priority = 1)
  public void onCutModeChange(Event event) {
    if (!DeviceUtils.isPad()) {
      return;
    }
    Map<String, Object> map = (Map) event.data;
    int mode = (Integer) map.get("value");
    PlayerHelper.reportMultiScreenConsume("视频裁剪，mode=" + mode);
    if (cutModeEnabled) {
      cutMode = mode;
    }
    if (mode != 0) {
      cutModeActive = true;
    }
  }

  @Override
  public void onDestroy() {
    app.multiscreen.hotvideo.MultiScreenUtils.eventBus = null;
    super.onDestroy();
  }

  @Subscribe(eventType = "kubus://player/notification/on_fold_screen_folded_mode_change", threadMode = ThreadMode.MAIN, priority = 1)
  public void onFoldScreenFoldedStatusChanged(Event event) {
    try {
      if (!MultiScreenUtils.isRecommendAllowed()) {
        return;
      }
      if (this.configData != null || MultiScreenUtils.isDetailMultiScreenOpen()) {
        this.showEntrance(!ModeManager.isFoldScreenOnHoveredMode(this.playerContext));
      }
      if (this.playerContext != null && this.playerContext.getEventBus() != null && this.sizeHelper != null
          && this.playerContext.getPluginManager() != null && ModeManager.isInMultiScreenMode(this.playerContext)) {
        View pluginView = this.sizeHelper.getPluginView("multi_screen_plugin");
        MultiScreenCommonBizPlugin basePlugin = (MultiScreenCommonBizPlugin) this.playerContext.getPluginManager().getPlugin("multi_screen_plugin");
        if (null != pluginView && basePlugin.getPluginConfig() != null) {
          FoldScreenHelper.handleViewMargin(pluginView, basePlugin.getPluginConfig());
        }
        exitMultiScreenMode();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(eventType = {"kubus://multiscreen/hotvideo/notify_left_mask_state"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void onHotVideoLeftMaskState(Event event) {
    if (event != null && maskLeftView != null) {
      Object data = event.data;
      if (data instanceof Boolean) {
        Boolean state = (Boolean) data;
        if (state && !MultiScreenExpDataManager.isFoldScreenHovered()) {
          applyMaskGradient(this.configData);
          DebugModule.showView(this.maskLeftView);
        } else {
          DebugModule.hideView(this.maskLeftView);
        }
      }
    }
  }

  @Subscribe(eventType = {"kubus://multiscreen/hotvideo/notify_newbie_guide_hide"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void onHotVideoNewbieGuideHide(Event event) {
    PlayerHelper.logMultiScreenTag("onHotVideoNewbieGuideHide()");
    if (PlayerFeatureFlags.showGestureGuide == null) {
      PlayerFeatureFlags.showGestureGuide = MiscUtils.getBoolConfigAlt("multi_screen_gesture_guide", "show_gesture_guide", "1");
    }
    if (!PlayerFeatureFlags.showGestureGuide) {
      return;
    }
    if (LoginHelper.getSwitchState("multi_screen_mode", "multi_screen_gesture_show")) {
      return;
    }
    MultiScreenUtils.fadeIn(this.hotVideoView);
  }

  @Subscribe(eventType = {"kubus://player/notification/request_loading_showing"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void onLoadingShow(Event event) {
    if (!ModeManager.isInMultiScreenMode(playerContext)) {
      return;
    }
    if (null != sizeHelper && null != videoRect) {
      if (!ModeManager.isFoldScreenOnHoveredMode(playerContext)) {
        sizeHelper.scalePluginViewToPlayerView("player_request_loading", videoRect.width(), videoRect.height(), videoRect.left, 0, 16);
        sizeHelper.scalePluginViewToPlayerView("player_cover", videoRect.width(), videoRect.height(), videoRect.left, 0, 16);
        return;
      }
    }
  }

  @Subscribe(eventType = ("kubus://volume/notification/on_multiscreen_volume_changed"), threadMode = ThreadMode.POSTING, priority = 1)
  public void onMultiScreenVolumeChanged(Event event) {
    if (ModeManager.isInMultiScreenMode(playerContext)
        && MultiScreenUtils.isEndSingleRecommend()
        && event != null && event.data != null) {
      this.leftVolume = (Float) event.data;
    }
  }

  @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, threadMode = ThreadMode.POSTING, priority = 1)
  public void onRealVideoStart(Event event) {
    if ((this.player != null && this.player.getMediaInfo() != null && PlayerUtils.isInteractiveVideo(this.player.getMediaInfo().getSdkVideoInfo()))
        || PlayerUtils.isVrVideo(this.playerContext)
        || PlayerUtils.isVerticalVideo(this.playerContext)
        || (this.player != null && this.player.getMediaInfo() != null && this.player.getMediaInfo().isVertical())) {
      exitMultiScreenMode();
      PlayerHelper.reportMultiScreenConsume("Vr，竖版，互动，自动退出同屏模式");
    } else {
      if (this.playerContext != null && this.playerContext.getPlayer() != null) {
        if (ModeManager.isInMultiScreenMode(this.playerContext) && "endsingleRecommend".equals(this.businessType)) {
          this.playerContext.getPlayer().setVolume(this.leftVolume);
        }
      }
      PlayerHelper.reportMultiScreenConsume("视频起播 onRealVideoStart()");
      loadConfig();
      if (this.pendingRequest && !MultiScreenUtils.isEndSingleRecommend()) {
        requestMultiScreen(this.enterType, this.businessType, this.tabKey, true);
        pendingRequest = false;
      }
    }
  }

  @Subscribe(eventType = {"kubus://player/notification/on_responsive_screen_mode_changed"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void onResponseScreenModeChange(Event event) {
    if (!DeviceUtils.isPad()) {
      return;
    }
    Integer mode = (Integer) event.data;
    if (mode == null) {
      return;
    }

    switch (mode) {
      case 4:
        if (this.playerContext != null && this.playerContext.getActivity() != null
            && ModeManager.isInMultiScreenMode(this.playerContext)) {
          exitMultiScreenMode();
        }
        break;
      case 5:
        if (this.configData != null) {
          this.showEntrance(true);
        }
        break;
    }
  }

  @Override
  @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void onScreenModeChange(Event event) {
    Integer screenMode = (Integer) event.data;
    if (screenMode == null) {
      return;
    }
    switch (screenMode) {
      case 0:
        this.layerView.hide();
        break;
      case 1:
        if (!DeviceUtils.isPad()) {
          return;
        }
        int orientation = 1;
        if (this.mContext != null && this.mContext.getResources() != null) {
          orientation = this.mContext.getResources().getConfiguration().orientation;
        }
        break;
      default:
        break;
    }
  }

  @Subscribe(eventType = {"kubus://player/notification/on_seek_start", "kubus://gesture/notification/on_gesture_long_press"},
      threadMode = ThreadMode.POSTING, priority = 1)
  public void onSeekStart(Event event) {
    runDelay(new Runnable() {
      public void run() {
        if (ModeManager.isInMultiScreenMode(MultiScreenBusiness.this.playerContext)) {
          if (null != sizeHelper && null != videoRect) {
            if (!ModeManager.isFoldScreenOnHoveredMode(playerContext)) {
              sizeHelper.scalePluginViewToPlayerView("thumb_nail", videoRect.width(), videoRect.height(), videoRect.left, 0, 16);
            }
          }
        }
      }
    }, 100L);
  }

  @Subscribe(eventType = {"kubus://detail/video_change"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void onVideoChange(Event event) {
    if (event == null || event.data == null || !ModeManager.isInMultiScreenMode(playerContext)) {
      return;
    }
    Map<String, Object> videoChangefo = (Map) event.data;
    PlayerHelper.reportMultiScreenConsume(
        "视频切换，清空数据、隐藏入口，showId：" + ((String) videoChangefo.get("showId")) + "  videoId：" + ((String) videoChangefo.get("videoId")));
    showEntrance(false);
    MultiScreenExpDataManager.getInstance().clearData();
    pendingRequest = true;
  }

  @Subscribe(eventType = {"kubus://player/notification/open_multi_screen_business"}, threadMode = ThreadMode.MAIN, priority = 1)
  public void openMultiScreenBusiness(Event event) {
    if (!MultiScreenUtils.isRecommendAllowed()) {
      PlayerHelper.reportMultiScreenConsume("同屏消费请求-[取消]，命中了低端机降级/pad/响应式/32位包");
      return;
    }
    if (DeviceUtils.isPad() && cutModeActive) {
      cutModeEnabled = false;
      postCutMode(0);
    }
    if (event != null
        && this.playerContext != null && ModeManager.isFullScreen(this.playerContext) && this.layerView != null) {
      this.layerView.hide();
      Object data = event.data;
      if (data != null) {
        // The payload map supplies enter type, business type and tab key, and is kept whole as
        // extraParams for the fragment request.
        HashMap<String, String> args = (HashMap) data;
        this.enterType = args.get("enterType");
        this.businessType = args.get("businessType");
        this.tabKey = args.get("tabKey");
        this.extraParams = args;
      }
      // After 300 ms, flow tracking restarts with the chosen business type, which is also copied
      // to the data manager. An AI-search loading event is posted when config enables it. The
      // multi-screen service shows the mode with this object as host, then the data request goes
      // out with isAuto false, with errors printed only in debug mode.
      runDelay(new Runnable() {
        public void run() {
          String bizType = businessType;
          MultiScreenFlowTracker.traceId = "";
          MultiScreenFlowTracker.businessType = "";
          MultiScreenFlowTracker.traceIdReady = false;
          MultiScreenFlowTracker.enabled = false;
          MultiScreenFlowTracker.reportedStages.clear();
          MultiScreenFlowTracker.businessType = bizType;
          MultiScreenFlowTracker.reportStage("MultiScreenEnter");
          MultiScreenExpDataManager.getInstance().businessType = MultiScreenBusiness.this.businessType;
          if (MultiScreenBusiness.this.configData != null && "1".equals(MultiScreenBusiness.this.configData.getEnableAiSearch()) && MultiScreenBusiness.this.playerContext != null
              && MultiScreenBusiness.this.playerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://multiscreen/notification/notify_show_ai_search_load", MultiScreenBusiness.this.playerContext.getEventBus());
          }
          TLogReporter.getMultiScreenService(MultiScreenBusiness.this.playerContext.getActivity()).showMultiScreen(MultiScreenBusiness.this.playerContext, MultiScreenBusiness.this);
          try {
            MultiScreenFlowTracker.reportStage("MultiScreenRequest.start");
            MultiScreenBusiness.this.requestMultiScreen(MultiScreenBusiness.this.enterType, MultiScreenBusiness.this.businessType, MultiScreenBusiness.this.tabKey, false);
          } catch (Exception e) {
            if (DebugConfig.isDebugMode()) {
              e.printStackTrace();
            }
          }
        }
      }, 300L);
    }
  }
}
