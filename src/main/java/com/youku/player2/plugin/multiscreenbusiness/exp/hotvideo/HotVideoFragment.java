/*
 * initView creates a HotVideoController the first time it runs. It gives the controller a player
 * context whose plugins come from a raw resource, plus a card flow view built by ImmrFlowBuilder,
 * and then chooses between the newbie guide and the pull-up guide based on flags saved under
 * sp_id_hot_video. The controller and its player are driven by the lifecycle: onResume starts the
 * player, onPause pauses it, the visibility hint toggles the controller's active state, and
 * onDestroy either tears the player down at once or posts the controller's destroy to
 * TaskScheduler. acceptTabModel pushes new episode arguments into the flow presenter. Guide
 * dismissal and layout refreshes also arrive as events on the shared multi-screen bus.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.main.immr.flow.LayoutConfig;
import app.main.immr.flow.ImmrFlowBuilder;
import app.main.immr.flow.CardFlowController;
import app.main.immr.flow.RefreshLayoutTask;
import app.immersion.pullguide.PullUpGuide;
import app.player2.VideoParams;
import app.player.util.PlayerHelper;
import app.multiscreen.business.MultiScreenFlowTracker;
import multiscreen.exp.ui.MultiScreenTabAdapter;
import app.multiscreen.hotvideo.HotVideoCallback;
import app.multiscreen.hotvideo.HotVideoCardFactory;
import app.multiscreen.hotvideo.HotVideoClickListener;
import app.multiscreen.hotvideo.HotVideoController;
import app.multiscreen.hotvideo.HotVideoFragmentRunnable;
import app.multiscreen.hotvideo.HotVideoListPresenter;
import app.multiscreen.hotvideo.HotVideoPlayerCard;
import app.multiscreen.hotvideo.HotVideoTaskCallback;
import app.multiscreen.hotvideo.NewbieGuideHideTask;
import stats.animation.MultiScreenUtils;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerFeatureFlags;
import app.log3.DimenUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.config.DefaultCreator;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.fragment.MultiScreenBaseFragment;

import java.util.HashMap;
import java.util.Objects;

/**
 * Hot video tab. It builds one HotVideoController with its own player and immersion feed, shows
 * the newbie and pull-up guides, and listens on the multi-screen event bus.
 */
public class HotVideoFragment extends MultiScreenBaseFragment implements MultiScreenTabAdapter.TabModelReceiver, HotVideoCallback {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Read from the shared multi-screen holder in initView. When it is null, no subscriptions are
     * made and onDestroy skips unregistering.
     */
    public EventBus eventBus;

    public View emptyView;

    public View newbieGuideView;

    /**
     * Kept across view recreations; initView builds a new controller only while this is null.
     */
    public HotVideoController hotVideoController;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_multi_screen_exp_hot_video;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        emptyView = rootView.findViewById(R.id.layout_exp_empty);
        // Only the first initView builds the controller, player and flow view; later calls skip
        // straight to setActive and the guide handling below.
        if (hotVideoController == null) {
            Activity activity = getActivity();
            HotVideoController controller = new HotVideoController(activity, getArguments(), HotVideoFragment.this);
            hotVideoController = controller;
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.layout_hot_video_item_container);
            ImmrFlowBuilder builder;
            // Without an activity no builder is made, so no flow view is created or added to the
            // container.
            if (activity == null) {
                builder = null;
            } else {
                PlayerContext playerContext = controller.playerContext;
                // A controller that already has a player context reuses it instead of building and
                // loading a new one.
                if (playerContext == null) {
                    controller.playerContext = new PlayerContext(activity);
                    VideoParams playerConfig = PlayerUtils2.create(activity);
                    playerConfig.configMode = 1;
                    playerConfig.extras.putString("playerSource", "1.3");
                    playerConfig.configType = 2;
                    controller.playerContext.setPlayerConfig(playerConfig);
                    DefaultCreator creator = new DefaultCreator(true);
                    controller.playerContext.setDefaultCreator(creator);
                    // The plugin list is read from the raw resource multi_hot_video_player_plugin
                    // in this app's own package.
                    Uri uri = Uri.parse("android.resource://" + activity.getPackageName()
                            + "/raw/multi_hot_video_player_plugin");
                    controller.playerContext.setPluginConfigUri(uri);
                    // A failure while loading plugins is not rethrown: the controller is
                    // destroyed, and initView carries on with the same player context.
                    try {
                        controller.playerContext.loadPlugins();
                    } catch (Exception e) {
                        controller.destroy();
                    }
                    playerContext = controller.playerContext;
                }
                // The builder hands the controller, or its bundle and listener, to the presenter,
                // player card, card factory and task callback, so all of them work on this
                // controller's data.
                builder = new ImmrFlowBuilder<>(controller.activity);
                builder.presenter = new HotVideoListPresenter(controller.bundle, controller.listener);
                builder.card = new HotVideoPlayerCard(playerContext.getPlayerContainerView(), playerContext, null,
                        controller.bundle);
                builder.cardFactory = new HotVideoCardFactory(controller);
                builder.taskCallback = new HotVideoTaskCallback(controller);
                builder.config.putBoolean("enableObserveTextureListener", true);
            }
            if (builder != null && container != null) {
                if (builder.layoutConfig == null) {
                    builder.layoutConfig = new LayoutConfig();
                }
                // End single-recommend mode changes the flow in several places. The flow runs in
                // single mode, and the footer ids, the pull-up guide and the newbie guide are all
                // skipped further down.
                if (MultiScreenUtils.isEndSingleRecommend()) {
                    builder.setSingleMode(true);
                }
                LayoutConfig layoutConfig = builder.layoutConfig;
                // Layout ids are filled in only while layoutId is -1, so a builder whose config
                // already names a layout keeps it.
                if (layoutConfig.layoutId == -1) {
                    layoutConfig.layoutId = R.layout.layout_hot_video_immr_flow;
                    layoutConfig.refreshLayoutId = R.id.layout_hot_video_refresh;
                    layoutConfig.listId = R.id.recycler_view_hot_video;
                    if (!MultiScreenUtils.isEndSingleRecommend()) {
                        LayoutConfig footerConfig = builder.layoutConfig;
                        footerConfig.footerId = R.id.layout_hot_video_refresh_footer;
                        footerConfig.loadingId = R.id.loading;
                    }
                }
                controller.container = new CardFlowController<>(builder.context, null, 0, builder);
                if (controller.container.getParent() != container) {
                    container.addView(controller.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                DebugModule.showView(container);
                // Initialization happens after the flow view is in the container.
                controller.container.initialize();
                PlayerHelper.reportMultiScreenConsume("初始化 ImmersionFlow");
                if (!MultiScreenUtils.isEndSingleRecommend()) {
                    CardFlowController<ZalnoRixCardData> flowView = controller.container;
                    // 新手引导已展示过后，才展示上滑引导
                    if (LoginHelper.getSwitchState("multi_screen_mode", "multi_screen_gesture_show")
                            && LoginHelper.getBoolean("sp_id_hot_video", "sp_key_show_guide_newbie", false)) {
                        // Besides the newbie flag, the multi_screen_gesture_show switch must be
                        // on. The guide then shows once, unless always_show_guide makes it show
                        // every time.
                        boolean hasShownGuide = LoginHelper.getBoolean("sp_id_hot_video", "sp_key_show_guide", false);
                        // The remote config value is read once and kept in a static field, so
                        // later fragments reuse the first answer.
                        if (PlayerFeatureFlags.alwaysShowGuide == null) {
                            PlayerFeatureFlags.alwaysShowGuide = MiscUtils.getBoolConfig("multi_screen_hot_video_guide",
                                    "always_show_guide", "1");
                        }
                        if (PlayerFeatureFlags.alwaysShowGuide || !hasShownGuide) {
                            ImmrFlowBuilder pullHeightBuilder = flowView.getBuilder();
                            // The guide is placed with a 40dp pull height, no background and the
                            // given container gravity, uses translucent white icons and title, and
                            // lets clicks through while it shows.
                            String pullHeight = String.valueOf(DimenUtils.dpToPx(40));
                            pullHeightBuilder.config.putString("guidePullHeight", pullHeight);
                            flowView.getBuilder().config.putBoolean("enableGuideBackground", false);
                            ImmrFlowBuilder gravityBuilder = flowView.getBuilder();
                            String gravity = String.valueOf(48);
                            gravityBuilder.config.putString("guideContainerGravity", gravity);
                            flowView.getBuilder().config.putString("topIconColor", "#99ffffff");
                            flowView.getBuilder().config.putString("bottomIconColor", "#99ffffff");
                            flowView.getBuilder().config.putString("guideTitleColor", "#99ffffff");
                            flowView.getBuilder().config.putBoolean("interceptClickWhenShowGuide", false);
                            PlayerContext guidePlayerContext = controller.playerContext;
                            PullUpGuide guide = new PullUpGuide();
                            // The guide fires after 2000 ms and uses the controller's player
                            // context.
                            guide.triggerTimeMs = 2000;
                            guide.playerContext = guidePlayerContext;
                            flowView.addGuide(guide);
                            // The seen flag is written as soon as the guide is added, not when it
                            // is shown, so later views skip the guide unless always_show_guide is
                            // on.
                            LoginHelper.putBoolean("sp_id_hot_video", "sp_key_show_guide", true);
                        }
                    }
                }
            }
        }
        // Runs on every initView, so a recreated view reactivates a controller that already
        // existed.
        hotVideoController.setActive(true);

        if (!MultiScreenUtils.isEndSingleRecommend()) {
            newbieGuideView = rootView.findViewById(R.id.layout_hot_video_newbie_guide);
            boolean hasShowNewbieGuide = LoginHelper.getBoolean("sp_id_hot_video", "sp_key_show_guide_newbie",
                    false);
            // If the newbie guide was seen before, its view is only handed to NewbieGuideHideTask
            // after one second. Otherwise the animation is loaded and a click listener and a
            // two-second task are attached.
            if (hasShowNewbieGuide) {
                newbieGuideView.postDelayed(new NewbieGuideHideTask(this), 1000);
            } else {
                LottieAnimationView newbieLottie = rootView.findViewById(R.id.hot_video_newbie_guide);
                // A failure to load the animation is printed in debug builds only and does not
                // stop the click listener and delayed task from being set.
                try {
                    newbieLottie.setAnimationFromUrl(
                            "https://assets.example/lottie/hot_video_newbie_guide.zip",
                            "hot_video_newbie_guide_lottie");
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }

                }
                newbieGuideView.setOnClickListener(new HotVideoClickListener(this));
                newbieGuideView.postDelayed(new HotVideoFragmentRunnable(this), 2000);
            }
        }

        // isRegistered keeps repeated initView calls from registering this fragment on the bus
        // more than once.
        eventBus = app.multiscreen.hotvideo.MultiScreenUtils.eventBus;
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Acts only while the guide view is VISIBLE. It fades the view out and saves
     * sp_key_show_guide_newbie, which the next initView reads to allow the pull-up guide and skip
     * the newbie animation. When notifyNewbieHide is set and the bus exists, it also posts
     * notify_newbie_guide_hide.
     */
    public final void hideNewbieGuide(boolean notifyNewbieHide) {
        if (newbieGuideView != null && newbieGuideView.getVisibility() == View.VISIBLE) {
            MultiScreenUtils.fadeOut(newbieGuideView);
            LoginHelper.putBoolean("sp_id_hot_video",
                    "sp_key_show_guide_newbie", true);
            if (notifyNewbieHide && app.multiscreen.hotvideo.MultiScreenUtils.eventBus != null) {
                Event event = new Event("kubus://multiscreen/hotvideo/notify_newbie_guide_hide");
                app.multiscreen.hotvideo.MultiScreenUtils.eventBus.post(event);
            }
        }
    }

    /**
     * Any tab switch dismisses the newbie guide and broadcasts that it was hidden.
     */
    @Subscribe(eventType = "kubus://multiscreen/hotvideo/notify_tab_switch", priority = 1, threadMode = ThreadMode.POSTING)
    public void onTabSwitch(Event event) {
        PlayerHelper.logMultiScreenTag(MiscUtils.newBuilder("onTabSwitch()，selected position：").append(event.data).toString());
        hideNewbieGuide(true);
    }

    /**
     * Only in delayed multi-screen mode with end single recommend does activity destruction post
     * the controller's destroy here; in every other case the destroy is posted from onDestroy.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        if (PlayerFeatureFlags.isMultiscreenDelay() && MultiScreenUtils.isEndSingleRecommend()) {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    if (hotVideoController != null) {
                        hotVideoController.destroy();
                    }
                }
            });
        }
    }

    /**
     * On a responsive layout, a RefreshLayoutTask for the flow view is posted 300 ms later;
     * nothing happens if the controller or its flow view is missing.
     */
    @Subscribe(eventType = "kubus://detailpage/notification/on_responsive_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onResponsiveChanged(Event event) {
        if (app.pip.state.ResponsiveIntelligence.isResponsiveLayout()) {
            HotVideoController controller = hotVideoController;
            if (controller != null) {
                if (app.pip.state.ResponsiveIntelligence.isResponsiveLayout()) {
                    CardFlowController flowView = controller.container;
                    if (flowView != null) {
                        ViewGroup contentView = flowView;
                        if (contentView != null) {
                            contentView.postDelayed(new RefreshLayoutTask(flowView), 300L);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null model is ignored. Otherwise the show, video, play mode, scene, session and enter type
     * values go into a map under intent keys and are handed to the flow presenter's updateArgs.
     */
    @Override
    public void acceptTabModel(MultiScreenExpTabModel tabModel) {
        PlayerHelper.reportMultiScreenConsume(hashCode() + "切集，触发的更新，tabModel：" + tabModel);
        if (tabModel == null) {
            return;
        }
        HashMap<String, String> parameter = new HashMap<>(5);
        parameter.put("intent_key_show_id", tabModel.getShowId());
        parameter.put("intent_key_video_id", tabModel.getVideoId());
        parameter.put("intent_key_play_mode", tabModel.getPlayMode());
        parameter.put("intent_key_scene", tabModel.getScene());
        parameter.put("intent_key_session", tabModel.getSession());
        parameter.put("intent_key_enter_type", tabModel.getEnterType());
        HotVideoController controller = hotVideoController;
        // The controller must already exist, so this method is only valid after initView;
        // exceptions from updateArgs are swallowed and printed in debug builds only.
        Objects.requireNonNull(controller);
        try {
            CardFlowController<ZalnoRixCardData> flowView = controller.container;
            if (flowView != null) {
                flowView.getBuilder().presenter.updateArgs(parameter);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The player is started only when the controller has both a player context and a player;
     * otherwise resume does nothing to playback.
     */
    @Override
    public void onResume() {
        super.onResume();
        PlayerHelper.reportMultiScreenConsume(hashCode() + " 热看Tab：" + "onResume()");
        HotVideoController controller = hotVideoController;
        if (controller != null) {
            PlayerContext playerContext = controller.playerContext;
            if (playerContext != null && playerContext.getPlayer() != null) {
                controller.playerContext.getPlayer().start();
                PlayerHelper.reportMultiScreenConsume("调用 player resume()");
            }
        }
    }

    /**
     * Mirrors onResume: the player is paused only when a controller, its player context and a
     * player are all present.
     */
    @Override
    public void onPause() {
        super.onPause();
        PlayerHelper.reportMultiScreenConsume(hashCode() + " 热看Tab：" + "onPause()");
        HotVideoController controller = hotVideoController;
        if (controller != null) {
            PlayerContext playerContext = controller.playerContext;
            if (playerContext != null && playerContext.getPlayer() != null) {
                controller.playerContext.getPlayer().pause();
                PlayerHelper.reportMultiScreenConsume("调用 player pause()");
            }
        }
    }

    /**
     * Each visibility change toggles the controller's active state. Before the first initView, the
     * hint only reaches the parent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        PlayerHelper.reportMultiScreenConsume(hashCode() + " 热看Tab：" + "isVisible=" + isVisibleToUser);
        if (hotVideoController != null) {
            hotVideoController.setActive(isVisibleToUser);
        }
    }

    /**
     * The newbie guide is hidden without broadcasting, and the bus subscription is dropped before
     * any teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerHelper.reportMultiScreenConsume(hashCode() + " 热看Tab：" + "onDestroy()");
        hideNewbieGuide(false);
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        // In delayed end single-recommend mode the player is torn down at once: the player bus
        // gets an activity-destroy event, the player stops, a forced vv end event is posted, and
        // the flow view is released and cleared. Any exception in that sequence is printed and
        // ignored. In every other mode the whole controller is destroyed later on TaskScheduler.
        if (PlayerFeatureFlags.isMultiscreenDelay() && MultiScreenUtils.isEndSingleRecommend()) {
            HotVideoController controller = hotVideoController;
            if (controller != null) {
                try {
                    if (controller.playerContext.getEventBus() != null) {
                        controller.playerContext.getEventBus().post(new Event("kubus://activity/notification/on_activity_destroy"));
                    }
                    if (controller.playerContext.getPlayer() != null) {
                        controller.playerContext.getPlayer().stop();
                    }
                    controller.playerContext.getEventBus().post(new Event("kubus://analytics/notification/on_force_vv_end"));
                    PlayerHelper.reportMultiScreenConsume("销毁 player 所有资源");
                    CardFlowController<ZalnoRixCardData> flowView = controller.container;
                    if (flowView != null) {
                        flowView.release();
                        controller.container = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    if (hotVideoController != null) {
                        hotVideoController.destroy();
                    }
                }
            });
        }
    }

    /**
     * Reports the empty stage to MultiScreenFlowTracker and shows the empty view; emptyView is set
     * only after initView has run.
     */
    @Override
    public void showEmptyPage() {
        MultiScreenFlowTracker.reportStage("MultiScreenPlayer.right.empty");
        PlayerHelper.reportMultiScreenConsume("item为空右侧页面为空白页");
        DebugModule.showView(emptyView);
    }
}
