/*
 * Child-mode player plugin that drives a ChildPlayerController overlay: loading and play-state
 * indicators, a series entrance card, and switching the player between standard and full-screen
 * immersion. Immersion has two paths. One is an ImmersionDelegate taken from the
 * "svf_full_immr_plugin_service" service, which is given the player container and a full-screen
 * target container. The other is an ImmersionHandler driven by attach (type 1) and detach (type 2)
 * ImmersionEvents. Controller clicks arrive through ChildModeListener callbacks, and player
 * notifications and animator start/end events arrive through @Subscribe handlers. All of these
 * share fullImmersionActive, showCover and the player-context keys "isFullImmersionInChildMode",
 * "inLeftMoved" and "childPlayLock".
 */
package player.immersion.child;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.elralor.common.json.ext.JsonExtKt;
import app.core.playkit.api.service.feed.FeedSpeedService;
import app.feed.player.util.FeedPlayerUtils;
import app.player2.Player;
import app.player.helpers.PlayerHelper;
import app.plugin3.BasePlugin2;
import app.plugin.config.PluginConfig;
import app.core.debug.api.config.DebugConfig;
import c.q0.g4.util.AppUtils2;
import video.config.TransitionConfig;
import app.main.feature.smallvideo.immersion.delegate.ImmersionDelegate;
import app.core.video.feed.immersive.impl.ImmersionDelegateImpl;
import app.core.video.feed.immersive.impl.ImmersionDelegateListener;
import feed.playback.controller.PlayerHolder;
import app.core.video.feed.player.immersion.anim.FullImmersionEvent;
import app.core.video.feed.player.immersion.anim.ImmersionController;
import app.core.video.feed.player.immersion.anim.ImmersionEvent;
import app.core.video.feed.player.immersion.anim.ImmersionHandler;
import app.core.video.feed.player.immersion.anim.LeftMovedEvent;
import app.preplay.api.PrePlayHost;
import app.smallvideo.track.AdTrackReporter;
import app.core.video.feed.support.RemoteConfigHolder;
import app.feed.util2.SeriesUtils;
import app.shortvideo.util.ShortVideoUtils;
import activity.stack.MainPageNav;
import app.core.video.track.exposure.commit.ExposureTracker;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.transition.config.OneTransitionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChildModeImmersionLayer extends BasePlugin2 implements OnInflateListener, ChildModeListener {

    /**
     * Built and shown in the constructor with this plugin as its listener; every view handler
     * below uses its views without null checks, so it must exist for the plugin's whole life.
     */
    public final ChildPlayerController childController;
    /**
     * Created lazily on the first attachImmersionController call and reused afterwards;
     * exitFullScreenByScale sends a detach only when it is non-null.
     */
    public ImmersionHandler fullScreenController;
    /**
     * The FullImmersionEvent shared with fullScreenController; its targetContainer,
     * sourceContainer and sourceX/sourceY are updated in place by later calls.
     */
    public FullImmersionEvent fullScreenParams;
    /**
     * Set true only on the delegate path of enterFullImmersion and cleared in
     * exitFullScreenByScale; while true, onNewRequest skips series binding and onFeedCardDidChange
     * does it instead.
     */
    public boolean fullImmersionActive;
    /**
     * Fetched lazily in enterFullImmersion and reset to null after the exit animation ends, so the
     * next entry fetches it again.
     */
    ImmersionDelegate immersionDelegate;
    /**
     * Computed by bindSeriesInfo from whether a series thumbnail URL exists; handlers that restore
     * the entrance card after animations or screen unlock use it.
     */
    public boolean showCover = false;

    public ChildModeImmersionLayer(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        childController = new ChildPlayerController(playerContext.getActivity(),
                playerContext.getLayerManager(),
                mLayerId,
                R.layout.yk_small_video_child_player_controller,
                playerContext.getPluginManager().getViewPlaceholder(mName));
        childController.listener = this;
        childController.show();

        mPlayerContext.registerSubscriber(this);
    }

    @Override
    public void onInflate() {
        // do nothing
    }

    @Override
    public void onPlayControlClick() {
        // When child play is locked, neither entering nor exiting happens, but the
        // on_play_control_click event below is still posted.
        if (!isChildPlayLocked() ) {
            // The tracked player_mode is the mode the player is in at click time: "fullplayer"
            // here before detaching, "standard" below before entering.
            if (fullScreenController != null && fullScreenController.controller.fullScreenActive) {
                trackPlayerEvent("click", "_click", MiscUtils.buildSingleParamMap("player_mode", "fullplayer"), true, fullImmersionActive);
                exitFullScreenByScale(null);
            } else {
                // 播放状态为 11 或 0 时直接返回，不发出点击事件
                boolean canEnterFullImmersion = mPlayerContext != null && mPlayerContext.getPlayer() != null &&
                        mPlayerContext.getPlayer().getCurrentState() != 11 &&
                        mPlayerContext.getPlayer().getCurrentState() != 0;
                // Returning here also skips the on_play_control_click post at the end, unlike the
                // locked case, which still posts it.
                if (!canEnterFullImmersion) {
                    return;
                }
                trackPlayerEvent("click", "_click", MiscUtils.buildSingleParamMap("player_mode", "standard"), true, fullImmersionActive);
                enterFullImmersion();
            }
        }
        // Posted on the player event bus after either branch, so other plugins learn of the click
        // whatever this layer did with it.
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null){
            MiscUtils.postEvent("kubus://player/event/on_play_control_click", mPlayerContext.getEventBus());
        }
    }

    @Override
    public void onSeriesEntranceClick() {
        // Leaves any handler-driven full screen before navigating; with a null event,
        // exitFullScreenByScale tracks nothing.
        exitFullScreenByScale(null);
        FeedItemValue feedItemValue = getCurrentFeedItem();
        // getCurrentFeedItem returns null off the main page, so nothing at all happens unless the
        // feed is on the main page and carries track show info.
        JSONObject trackShowInfo = (feedItemValue != null) ? ShortVideoUtils.getTrackShowInfo(feedItemValue) : null;
        if(trackShowInfo != null){
            boolean audioLock = PlayerHelper.isAudioLockPlay(mPlayerContext);
            JSONObject videoShowInfo = ShortVideoUtils.getVideoShowInfo(trackShowInfo);
            if (videoShowInfo != null) {
                FeedSpeedService feedSpeedService = FeedPlayerUtils.getFeedSpeedService(mPlayerContext);
                // The item whose series is opened comes from the speed service, not from the
                // feedItemValue checked above.
                FeedItemValue currentItem = feedSpeedService.getFeedItemValue();
                String seriesAction = null;
                Context context = DebugConfig.getAppContext();
                boolean startScheme = false;
                if (currentItem != null) {
                    // hotSeries is preferred for the action; series is used only when hotSeries is
                    // null.
                    SeriesDTO series = currentItem.hotSeries;
                    if (series != null) {
                        seriesAction = SeriesUtils.getSeriesActionValue(series);
                    } else {
                        series = currentItem.series;
                        if (series != null) {
                            seriesAction = SeriesUtils.getSeriesActionValue(series);
                        }
                    }

                    // Everything that launches the series page happens only when there is a
                    // non-empty action and an app context; startScheme records that the page was
                    // opened.
                    if (!TextUtils.isEmpty(seriesAction) && context != null) {
                        seriesAction = MiscUtils.appendQueryParam(seriesAction, "&key=", "series_entrance");
                        if (RemoteConfigHolder.INSTANCE.isEnabled()) {
                            PlayerContext current = PlayerHolder.getInstance().getCurrent();
                            if (current != null && current.getPlayer() != null) {
                                // Milliseconds are converted to whole seconds; for example 12500
                                // ms gives 12, while anything under 1000 ms gives 0 and no
                                // startpoint is appended.
                                int playPosSec = current.getPlayer().getCurrentPosition() / 1000;
                                if (playPosSec > 0) {
                                    seriesAction = MiscUtils.appendQueryInt(seriesAction, "&startpoint=", playPosSec);
                                }
                            }
                        }
                        // Carries audio-lock playback over to the opened page as audioMode=1.
                        if (audioLock) {
                            seriesAction = MiscUtils.appendQueryRaw(seriesAction, "&audioMode=1");
                        }

                        ArrayList<Object> params = new ArrayList<>(1);
                        params.add(currentItem);

                        // Prepares exposure tracking under the "series_entrance" key, then asks
                        // that the current item be reported when the next exposure commits.
                        ExposureTracker exposureTracker = ExposureTracker.Holder.INSTANCE;
                        exposureTracker.prepareTrackExposureForActivity("series_entrance");
                        exposureTracker.reportOnNextExposureCommitting("series_entrance", params);

                        TransitionConfig transitionConfig = OneTransitionConfig.getInstance();
                        // When the transition config's value for "svf_series_transition_play" is
                        // "1", the current player's extras enable the transition and transition
                        // playback but not the transition animator.
                        if (transitionConfig.matchesValue(transitionConfig.getNamespace(), "svf_series_transition_play", "1")) {
                            PlayerContext current = PlayerHolder.getInstance().getCurrent();
                            if (current != null && current.getExtras() != null) {
                                current.getExtras().putBoolean("enableTransition", true);
                                current.getExtras().putBoolean("enableTransitionPlayBack", true);
                                current.getExtras().putBoolean("enableTransitionAnimator", false);
                            }
                        }
                        MiscUtils.openUrl(context, seriesAction);
                        startScheme = true;
                    }
                }

                // currentItem is non-null here because startScheme is only set inside the
                // currentItem branch above.
                if (startScheme) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    String albumId = null;
                    // For the album id, the series id is used as a fallback whenever the hotSeries
                    // id is empty, not only when hotSeries is null as in the action lookup above.
                    SeriesDTO series = currentItem.hotSeries;
                    if (series != null) {
                        albumId = series.seriesId;
                    }
                    if (TextUtils.isEmpty(albumId)) {
                        series = currentItem.series;
                        if (series != null) {
                            albumId = series.seriesId;
                        }
                    }
                    if (!TextUtils.isEmpty(albumId)) {
                        paramsMap.put("pugcshowalbum_id", albumId);
                    }
                    String targetType = (String) JsonExtKt.getValueByPath(trackShowInfo, "param.targetType");
                    if (!TextUtils.isEmpty(targetType)) {
                        paramsMap.put("targetType", targetType);
                    }
                    // isOperate true makes this a click report rather than an exposure.
                    trackPlayerEvent("showname", "_showname", paramsMap, true, fullImmersionActive);
                }
            }
        }
    }

    public final void enterFullImmersion() {
        PlayerContext appSmallPlayerContext = mPlayerContext;
        if (immersionDelegate == null) {
            // The delegate comes from the service only if that service is a PrePlayHost; otherwise
            // immersionDelegate stays null and the handler fallback at the end runs.
            IPlayerService adapterService = appSmallPlayerContext != null ? appSmallPlayerContext.getServices("svf_full_immr_plugin_service") : null;
            if (adapterService instanceof PrePlayHost) {
                immersionDelegate = ((PrePlayHost) adapterService).getCardController();
                ImmersionDelegateImpl immersionDelegateImpl = (immersionDelegate instanceof ImmersionDelegateImpl) ? (ImmersionDelegateImpl) immersionDelegate : null;
                if (immersionDelegateImpl != null) {
                    // The delegate's listener is replaced with an empty implementation, so its
                    // callbacks have no effect on this layer.
                    immersionDelegateImpl.listener = new ImmersionDelegateListener() {
                    };
                }
            }
        }
        // The delegate path runs only once per entry; if the delegate is missing or immersion is
        // already active, control falls through to the handler path below.
        if (immersionDelegate != null && !fullImmersionActive) {
            fullImmersionActive = true;
            View rootViewOfActivity = null;
            if (mPlayerContext != null) {
                if (mPlayerContext.getActivity() != null) {
                    rootViewOfActivity = FeedPlayerUtils.getActivityRootView(mPlayerContext.getActivity());
                }
                // Mirrors fullImmersionActive in the player context; exitFullScreenByScale writes
                // false under the same key.
                mPlayerContext.put("isFullImmersionInChildMode", true);
            }
            if (rootViewOfActivity != null) {
                //添加target container，沉浸式层级较高
                ViewGroup container = rootViewOfActivity.findViewById(R.id.player_view_full_screen_container);
                // Looked up by id first and by tag as a fallback; a container found by id is
                // tagged so that later tag lookups also succeed.
                if(container == null) {
                    container = (ViewGroup) rootViewOfActivity.findViewWithTag("player_view_full_screen_container");
                } else {
                    container.setTag("player_view_full_screen_container");
                }
                // The container is made transparent and forced back to full opacity if it was
                // fully faded, so the immersed player shows through it.
                container.setBackgroundColor(Color.TRANSPARENT);
                if(container.getAlpha() == 0) {
                    container.setAlpha(1);
                }
                PlayerContext appPlayerContext = mPlayerContext;
                if (appPlayerContext != null) {
                    FeedSpeedService speedService = FeedPlayerUtils.getFeedSpeedService(appPlayerContext);
                    if (speedService != null) {
                        FeedItemValue currentItem = speedService.getFeedItemValue();
                        if (currentItem != null && currentItem.getData() != null) {
                            // Marks the current item's data with snapHideCover when entering
                            // immersion.
                            currentItem.getData().put("snapHideCover", true);
                        }
                    }
                }
                // Hide-tips goes to the page-level bus through postPageEvent, not to the player
                // bus.
                Event event2 = new Event("kubus://svf_hide_tips_window");
                postPageEvent(event2);
                //通知沉浸式代理 attach target container
                PlayerContext appPlayerContext2 = mPlayerContext;
                if (appPlayerContext2 != null) {
                    //进沉浸式时把播放器容器和目标容器交给沉浸式代理
                    immersionDelegate.attach(appPlayerContext2.getPlayerContainerView(),container);
                }
            }
            return;
        }

        // Handler fallback: posts the same hide-tips event, then attaches with no target
        // container.
        Event event2 = new Event("kubus://svf_hide_tips_window");
        postPageEvent(event2);
        this.attachImmersionController( null);

    }

    /**
     * 短视频默认沉浸式调用
     */
    public final void attachImmersionController( ViewGroup targetContainer) {
        PlayerContext playerContext;

        // The first call builds the params and handler; later calls reuse them and only swap the
        // target container.
        if (fullScreenController == null &&  mPlayerContext != null) {
            playerContext = mPlayerContext;
            fullScreenParams = new FullImmersionEvent(playerContext,  targetContainer);
            fullScreenController = new ImmersionHandler(fullScreenParams);
        } else {
            if (fullScreenParams != null) {
                fullScreenParams.targetContainer = targetContainer;
                // With a null target, release() is called on the reused params before the attach
                // below.
                if(targetContainer == null) {
                    fullScreenParams.release();
                }
            }
        }
        //目标容器
        if (!fullScreenController.controller.fullScreenActive) {
            ImmersionEvent event = new ImmersionEvent();
            // type 1 为 attach
            event.type = 1;
            event.view = mPlayerContext.getPlayerContainerView();
            //触发attach逻辑
            //把PlayerView放到targetContainer中
            fullScreenController.dispatch(event);
        }
    }

    /**
     * Requests from other plugins to enter full screen go through the same delegate-or-handler
     * logic as the play-control click.
     */
    @Subscribe(eventType = "kubus://player/request/enter_full_screen_by_scale", threadMode = ThreadMode.POSTING, priority = 1)
    public void enterFullScreen(Event event) {
        enterFullImmersion();
    }

    @Subscribe(eventType = "kubus://player/request/exit_full_screen_by_scale", threadMode = ThreadMode.POSTING, priority = 1)
    public void exitFullScreenByScale(Event event) {
        // Detach is dispatched whenever the handler exists, and the immersion flags are cleared at
        // the same time.
        if (fullScreenController != null) {
            fullImmersionActive = false;
            if (mPlayerContext != null) {
                mPlayerContext.put("isFullImmersionInChildMode",false);
            }
            ImmersionEvent fullImmersionParams = new ImmersionEvent();
            // type 2 为 detach
            fullImmersionParams.type = 2;
            fullImmersionParams.view = mPlayerContext.getPlayerContainerView();
            fullScreenController.dispatch(fullImmersionParams);
        }
        // Tracking happens only for bus events whose data map has a non-empty "mode"; direct calls
        // pass null and track nothing. fullImmersionActive is already false when this is reported.
        if (event != null && event.data instanceof Map) {
            Map paramsMap = (Map) event.data;
            String mode = AppUtils2.getStringValue(paramsMap, "mode", "");
            if (!TextUtils.isEmpty(mode)) {
                trackPlayerEvent("click", "_click", MiscUtils.buildSingleParamMap("player_mode", mode), true, fullImmersionActive);
            }
        }
    }

    /**
     * Both the explicit show request and the player's loading-start notification show the spinner.
     */
    @Subscribe(eventType = {"kubus://loading/request/show_loaing_view", "kubus://player/notification/on_loading_start"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void showLoadingView(Event event) {
        childController.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Both the explicit hide request and the loading-end notification hide the spinner.
     */
    @Subscribe(eventType = {"kubus://loading/request/hide_loaing_view", "kubus://player/notification/on_loading_end"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void hideLoadingView(Event event) {
        childController.loadingView.setVisibility(View.GONE);
    }

    @Subscribe(eventType = "kubus://audio/request/response_lock_play_change", threadMode = ThreadMode.POSTING)
    public void onAudioModeEnableChanged(Event event) {
        // The payload must be a Boolean; while audio-lock playback is on, the overlay ignores
        // taps.
        boolean isAudioLockPlay = (boolean) event.data;
        if (isAudioLockPlay) {
            childController.mInflatedView.setClickable(false);
        } else {
            childController.mInflatedView.setClickable(true);
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/outer/did_feed_card_change", threadMode = ThreadMode.POSTING, priority = 1)
    public void onFeedCardDidChange(Event event) {
        // Runs only in full immersion with the feed activity on the main page, because
        // onNewRequest skips series binding while immersed.
        if (fullImmersionActive) {
            PlayerContext appPlayerContext = mPlayerContext;
            boolean isSmallVideoActive = appPlayerContext != null && MainPageNav.containsActivity(appPlayerContext.getActivity());

            if(isSmallVideoActive && event.data instanceof HashMap) {
                Object feedItemValue = ((HashMap) event.data).get("feedItemValue");
                if (feedItemValue instanceof FeedItemValue) {
                    bindSeriesInfo((FeedItemValue) feedItemValue);
                }

            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerRealVideoStart(Event event) {
        // Real playback start both sets the playing state and hides the spinner, in case no
        // loading-end event arrived.
        childController.setPlayingState(true);
        childController.loadingView.setVisibility(View.GONE);
    }

    @Subscribe(eventType = "kubus://player/event/on_player_view_animator_enter_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerViewAnimatorEnterStart(Event event) {
        // Touches are disabled and the controls hidden while the enter animation runs;
        // onPlayerViewAnimatorEnterEnd restores them.
        childController.getInflatedView().setClickable(false);
        childController.playControlView.setVisibility(View.GONE);
        childController.seriesEntranceView.setVisibility(View.GONE);
    }

    @Subscribe(eventType = "kubus://player/event/on_player_view_animator_exit_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerViewAnimatorExitStart(Event event) {
        // Unlike enter start, this leaves playControlView as it is; a LeftMovedEvent payload also
        // clears the inLeftMoved flag.
        childController.getInflatedView().setClickable(false);
        childController.seriesEntranceView.setVisibility(View.GONE);
        PlayerContext appPlayerContext = mPlayerContext;
        if (appPlayerContext != null && event.data instanceof LeftMovedEvent) {
            appPlayerContext.put("inLeftMoved",false);
        }
    }


    @Subscribe(eventType = "kubus://player/event/on_player_view_animator_exit_end", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerViewAnimatorExitEnd(Event event) {
        // Restores touch, the play control and the series card, which follows the last showCover
        // value.
        childController.getInflatedView().setClickable(true);
        childController.playControlView.setVisibility(View.VISIBLE);
        childController.seriesEntranceView.setVisibility(this.showCover ? View.VISIBLE : View.GONE);
        // Only a full-immersion exit removes the target container from view and notifies detach;
        // other payloads just restore the controls.
        if (event.data instanceof FullImmersionEvent) {
            PlayerContext appPlayerContext = mPlayerContext;
            boolean canRemoveTargetContainer = appPlayerContext != null && appPlayerContext.getActivity() != null;
            if (canRemoveTargetContainer) {
                View rootViewOfActivity = FeedPlayerUtils.getActivityRootView(mPlayerContext.getActivity());
                ViewGroup container = rootViewOfActivity.findViewById(R.id.player_view_full_screen_container);
                if (container == null) {
                    container = (ViewGroup) rootViewOfActivity.findViewWithTag("player_view_full_screen_container");
                }

                if (container != null) {
                    container.setVisibility(View.GONE);
                }

                if(mPlayerContext != null && mPlayerContext.getEventBus() != null){
                    MiscUtils.postEvent("kubus://player/notification/on_detach_immersion_flow", mPlayerContext.getEventBus());
                    // Cleared only when the event bus exists, so the next enterFullImmersion
                    // fetches a fresh delegate.
                    immersionDelegate = null;
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/event/on_player_view_animator_enter_end", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerViewAnimatorEnterEnd(Event event) {
        childController.getInflatedView().setClickable(true);

        // A full-immersion enter shows the series card according to showCover; a left-move hides
        // it and sets inLeftMoved, which bindSeriesInfo reads to keep it hidden.
        if (event.data instanceof FullImmersionEvent) {
            childController.seriesEntranceView.setVisibility(this.showCover ? View.VISIBLE : View.GONE);
        } else if (event.data instanceof LeftMovedEvent) {
            childController.seriesEntranceView.setVisibility(View.GONE);
            PlayerContext appPlayerContext = mPlayerContext;
            if (appPlayerContext != null) {
                appPlayerContext.put("inLeftMoved",true);
            }

        }
    }


    /**
     * Posts to the event bus of the current item's page context rather than the player bus; the
     * event is dropped silently if the speed service, item, page context or bus is missing.
     */
    public final void postPageEvent(Event event){
        PlayerContext appPlayerContext = mPlayerContext;
        if (appPlayerContext == null){
            return;
        }
        FeedSpeedService feedSpeedService = FeedPlayerUtils.getFeedSpeedService(appPlayerContext);
        ComponentItem page;
        if (feedSpeedService != null && (page = feedSpeedService.getIItem()) != null) {
            IContext pageCtx = page.getPageContext();
            if (pageCtx != null && pageCtx.getEventBus() != null) {
                pageCtx.getEventBus().post(event);
            }
        }
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        // A new request shows the spinner and a paused state until real playback starts.
        childController.loadingView.setVisibility(View.VISIBLE);
        childController.setPlayingState(false);
        // While immersed, the series card is rebound by onFeedCardDidChange instead of here.
        if(!fullImmersionActive) {
            bindSeriesInfo(getCurrentFeedItem());
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed", threadMode = ThreadMode.POSTING, priority = 1 )
    public void onScreenLockStateChange(Event event) {
        // Locking hides the series card; unlocking restores it according to showCover.
        if( event != null &&  event.data instanceof Boolean && childController != null) {
            boolean isLocked = (boolean) event.data;
            if (isLocked) {
                childController.seriesEntranceView.setVisibility(View.GONE);
            } else {
                childController.seriesEntranceView.setVisibility(this.showCover ? View.VISIBLE : View.GONE);
            }
        }
    }
    /**
     * Delivered on the main thread, unlike most handlers here, which run on the posting thread.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.MAIN, priority = 1 )
    public void onStart(Event event) {
        childController.setPlayingState(true);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPause(Event event){
        // The paused state is set only if the player confirms it is not playing, so a late pause
        // notification after playback resumed does not flip the button.
        if (mPlayerContext != null && mPlayerContext.getPlayer() != null){
            if (!mPlayerContext.getPlayer().isPlaying()){
                childController.setPlayingState(false);
            }
        }
    }

    @Subscribe(eventType = "kubus://player/event/update_player_view_source_container", threadMode = ThreadMode.POSTING, priority = 1 )
    public void updatePlayerViewSourceContainer(Event event){
        // Applies only after attachImmersionController has created the params, and only when the
        // map holds a ViewGroup under "sourcePlayerViewContainer".
        if (fullScreenParams != null && event != null &&  event.data instanceof Map) {
            Map paramsMap = (Map) event.data;
            Object viewObj = AppUtils2.getMapValue(paramsMap, "sourcePlayerViewContainer");
            if (viewObj instanceof  ViewGroup){
                ViewGroup sourcePlayerViewContainer = (ViewGroup) viewObj;
                if (fullScreenParams.sourceContainer != sourcePlayerViewContainer) {
                    fullScreenParams.sourceContainer = sourcePlayerViewContainer;
                    // 记录源容器在屏幕上的内容区起点
                    int[] location = new int[2];
                    sourcePlayerViewContainer.getLocationOnScreen(location);
                    // The source point is the content start on screen, for example location (0,
                    // 300) with padding left 16 and top 8 gives sourceX 16 and sourceY 308.
                    fullScreenParams.sourceX = sourcePlayerViewContainer.getPaddingLeft() + location[0];
                    fullScreenParams.sourceY = sourcePlayerViewContainer.getPaddingTop() + location[1];
                }
            }
        }
    }

    @Override
    public void togglePlayPause() {
        if(mPlayerContext == null) {
            return;
        }
        // In DLNA mode the toggle is sent to the remote device by event; otherwise the local
        // player is toggled and the button updated right away.
        if (!ModeManager.isDlna(mPlayerContext)){
            Player player = mPlayerContext.getPlayer();
            if (player != null) {
                HashMap<String, String> params = new HashMap<>();
                if (player.isPlaying()) {
                    player.pause();
                    childController.setPlayingState(false);
                    params.put("state", "pause");
                } else {
                    player.start();
                    childController.setPlayingState(true);
                    params.put("state", "play");
                }
                // vid and showid are added to the report only when they can be resolved.
                String vid = safeGetVid(mPlayerContext);
                if (vid != null) {
                    params.put("vid", vid);
                }
                String sid = safeGetSid(mPlayerContext);
                if (sid != null) {
                    params.put("showid", sid);
                }
                FeedPlayerUtils.reportPlayEvent(mPlayerContext, "smallplayer", "pause_entry", null, "pause_entry", params, true);
            }
        }else{
            MiscUtils.postEvent("kubus://dlna/request/toggle_dlna_play_pause_status", mPlayerContext.getEventBus());
        }
    }

    /**
     * Resolves the current component item, its fragment, feed value, source and refer; isOperate
     * selects a click report over an exposure, and the item's coordinate index gives its position.
     */
    public void trackPlayerEvent(String track, String ctrlType, HashMap<String, String> params, boolean isOperate, boolean fullImmersion) {
        PlayerContext appPlayerContext = mPlayerContext;
        if (appPlayerContext == null) return;
        FeedSpeedService feedSpeedService = FeedPlayerUtils.getFeedSpeedService(appPlayerContext);
        if (feedSpeedService == null) return;
        ComponentItem item = feedSpeedService.getIItem();
        // Returns without reporting if the player context, speed service or component item is
        // missing.
        if (item == null) return;

        GenericFragment fragment = item.getPageContext().getFragment();
        FeedItemValue feedItemValue = (FeedItemValue) item.getProperty();
        String currentSource = ShortVideoUtils.getSourceFrom(fragment);
        String refer = ShortVideoUtils.getPvSpmUrl(fragment);

        if (isOperate) {
            AdTrackReporter.reportClick(params, fragment, feedItemValue, item.getCoordinate().index, track, ctrlType, currentSource, refer, fullImmersion);
        } else {
            AdTrackReporter.reportExpose(params, fragment, feedItemValue, item.getCoordinate().index, track, ctrlType, currentSource, refer, fullImmersion);
        }
    }

    public final void bindSeriesInfo(FeedItemValue feedItemValue) {
        PlayerContext appPlayerContext = mPlayerContext;
        boolean isSmallVideoActive = appPlayerContext != null && appPlayerContext.getActivity() != null;
        // Nothing is bound without an activity, so showCover and the views keep their previous
        // state.
        if (!isSmallVideoActive) {
            return;
        }

        JSONObject trackShowInfo = (feedItemValue != null) ? ShortVideoUtils.getTrackShowInfo(feedItemValue) : null;

        String showThumbUrl = null;
        JSONObject videoShowInfo = null;
        if (trackShowInfo != null &&
                (videoShowInfo = ShortVideoUtils.getVideoShowInfo(trackShowInfo)) != null) {
            showThumbUrl = videoShowInfo.getString("showThumbUrl");
        }

        // The card can show only when a thumbnail URL exists; in full immersion it is also
        // suppressed when the activity is not in the main page stack.
        boolean show = !TextUtils.isEmpty(showThumbUrl);
        if (fullImmersionActive) {
            // 沉浸式下，不在主页面时不展示
            if (!MainPageNav.containsActivity(mPlayerContext.getActivity())) {
                show = false;
            }
        }
        // showCover keeps this value even when lock or left-move hides the card below, so later
        // unlock or animation-end handlers can restore it.
        showCover = show;

        Object inLeftMovedObj = mPlayerContext.get("inLeftMoved");
        // Only Boolean.TRUE counts; a missing key or any other value means not left-moved.
        boolean inLeftMoved = inLeftMovedObj != null && (Boolean.TRUE.equals(inLeftMovedObj));

        // 锁屏或侧滑的时候不显示
        boolean showEntrance = isChildPlayLocked() || inLeftMoved ? false : showCover;

        String expandTitle = (feedItemValue != null && feedItemValue.series != null) ? feedItemValue.series.expandTitle : null;
        String expandSubTitle = (feedItemValue != null && feedItemValue.series != null) ? feedItemValue.series.expandSubtitle : null;

        // 解析feeditemvalue的mark字段
        Mark mark = null;
        JSONObject markJsonObject = null;
        if (feedItemValue != null && feedItemValue.getData() != null &&
                (markJsonObject = (JSONObject) JsonExtKt.getValueByPath(feedItemValue.getData(),"trackShowInfo.videoShowInfo.mark")) != null) {
            mark = Mark.formatMark(markJsonObject);
        }
        if (!TextUtils.isEmpty(showThumbUrl)) {
            // The drawable is cleared before the new URL is set so the previous card's image does
            // not linger while loading.
            childController.seriesCoverView.setImageDrawable(null);
            childController.seriesCoverView.setImageUrl(showThumbUrl);
        }
        // Shows the mark as the cover's top-right badge, or clears the badge when the mark has no
        // color.
        if (DebugModule.hasMarkColor(mark)) {
            childController.seriesCoverView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        } else {
            childController.seriesCoverView.setTopRight(null, 0);
        }
        // Null titles become empty strings so text from the previous card does not remain.
        childController.seriesTitleView.setText(expandTitle == null ? "" : expandTitle);
        childController.seriesSubtitleView.setText(expandSubTitle == null ? "" : expandSubTitle);
        childController.seriesEntranceView.setVisibility(showEntrance ? View.VISIBLE : View.GONE);

        // Exposure depends on show, not showEntrance, so it is reported even when lock or
        // left-move keeps the card hidden.
        if (show && feedItemValue != null) {
            HashMap<String, String> params = new HashMap<>();
            String albumId = null;
            SeriesDTO series = feedItemValue.hotSeries;
            if (series != null) {
                albumId = series.seriesId;
            }
            if (TextUtils.isEmpty(albumId)) {
                series = feedItemValue.series;
                if (series != null) {
                    albumId = series.seriesId;
                }
            }
            if (!TextUtils.isEmpty(albumId)) {
                params.put("pugcshowalbum_id", albumId);
            }
            String targetType = (String) JsonExtKt.getValueByPath(trackShowInfo, "param.targetType");
            if (!TextUtils.isEmpty(targetType)) {
                params.put("targetType", targetType);
            }
            // isOperate false makes this an exposure report rather than a click.
            trackPlayerEvent("showname", "_showname", params, false, fullImmersionActive);
        }
    }

    public final FeedItemValue getCurrentFeedItem(){
        PlayerContext appPlayerContext = mPlayerContext;
        // Returns null unless the player's activity is in the main page stack, and callers treat
        // null as nothing to show.
        if (appPlayerContext != null && appPlayerContext.getActivity() != null &&
                MainPageNav.containsActivity(mPlayerContext.getActivity())) {
            FeedSpeedService speedService = FeedPlayerUtils.getFeedSpeedService(mPlayerContext);
            if (speedService != null){
                return speedService.getFeedItemValue();
            }
        }
        return null;
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDestroy(Event event) {
        PlayerContext appPlayerContext = mPlayerContext;
        if (appPlayerContext != null && appPlayerContext.getEventBus() != null){
            // Unregisters from the player bus when the player is destroyed, so no handlers run
            // afterwards.
            mPlayerContext.getEventBus().unregister(this);
        }
    }

    public final boolean isChildPlayLocked(){
        boolean isChildPlayLocked = false;
        if (mPlayerContext != null) {
            Object childPlayLock = mPlayerContext.get("childPlayLock");
            // Only Boolean.TRUE under "childPlayLock" counts as locked; a missing context, a
            // missing key or any other value gives false.
            isChildPlayLocked = (childPlayLock != null) && (Boolean.TRUE.equals(childPlayLock));
        }
        return isChildPlayLocked;
    }



}
