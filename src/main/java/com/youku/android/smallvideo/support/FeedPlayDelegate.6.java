package com.youku.android.smallvideo.support;

import android.os.Looper;
import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.log3.Logger2;
import app.core.arch.model.Coordinate;
import app.video.arch.view.ChildEvent;
import app.video.feed.ad.track.AdTracker;
import app.video.feed.ad.url.TrackingUrlBuilder;
import pay.util.PayUtils;
import app.video.feed.remote.config.ConfigCenter;
import app.video.feed.smallvideo.activity.ActivityHelper;
import app.video.feed.smallvideo.activity.AutoPlayRule;
import app.video.feed.smallvideo.config.AblConfig;
import app.video.feed.smallvideo.global.SmallVideoGlobalConfig;
import app.video.feed.smallvideo.model.data.ComponentListHolder;
import app.player.smallvideo.SmallVideoStatusHelper;
import app.player.pip.PlayerManager;
import app.video.feed.smallvideo.player.log.PlayLog;
import app.video.feed.smallvideo.report.AdTrackReporter;
import app.smallvideo.autoplay.AutoPlayNextManager;
import app.video.feed.smallvideo.support.FollowCardTask;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.player.controller.PlayerController;
import app.feed.util2.FeedCardRemovalTask;
import app.feed.util2.FeedItemUtils;
import app.feed.util2.FeedPlayCallback;
import app.video.feed.smallvideo.utils.FeedPlayListeners;
import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.RepeatedLoadDetector;
import app.feed.util2.SmallVideoUtils;
import app.player2.Player;
import app.video.playerkit.general.base.common.PlayerContextUtils;
import app.core.stats.StatsReporter;
import app.video.switches.feature.FeatureSwitch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.BidDTO;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.support.FeedImmrFlowPlayDelegate;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FeedPlayDelegate extends BaseSmallVideoDelegate {

    public static WeakReference<FeedPlayDelegate> sInstance;
    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;
    public static boolean sInitialized = false;

    public int currentIndex = 0;
    public boolean autoPlayEnabled = false;
    public PlayerController playerHolder;
    public boolean isFeedVisible = false;
    public String lastExposureMessage;
    public long lastActionTime;
    public boolean hasStarted = false;
    public boolean isActivityChanged;
    public boolean resumePending;
    public int savedPosition;
    public int savedOffset;
    public ActivityHelper activityHelper = null;
    public SmallVideoStatusHelper cacheHelper;
    public boolean autoNext = false;
    public boolean fullScreenMode;
    public Boolean cachedFullScreen = null;
    public FeedCardActions currentCard;
    public FeedPlayListeners.Listener feedPlayListener;
    public PlayerController.PlayParams listener2;
    public AutoPlayNextManager autoPlayChecker;
    public RepeatedLoadDetector bizHelper;
    public boolean isLoadingFeed = false;
    //判断当前的卡片是否改变
    public boolean feedCardChanged = false;
    public boolean hasPendingCheck = false;
    public AutoPlayRule autoPlayRule;
    public boolean isDrawerHidden = false;
    public FeedImmrFlowPlayDelegate immersiveFlowDelegate;

    /**
     * Stops the player unless this is a direct pause of a started video for which
     * isCurrentVideoPlayable() is false; only that case pauses and keeps the player. The auto-play
     * timer is turned off either way.
     */
    public void pausePlayback(boolean causeDirectly) {
        boolean debug = DEBUG;
        if (playerHolder != null && playerHolder.playerManager != null) {
            if (causeDirectly && hasStarted && !isCurrentVideoPlayable()) {
                playerHolder.playerManager.pausePlayer();
            } else {
                stopCurrentPlayer();
            }
            setAutoPlayTimer(false);
        }
        if (currentCard != null) {
            // The cover goes back over the card only when the drawer is not hidden, but the card's
            // player state is set to 9 in both cases.
            if (!isDrawerHidden) {
                currentCard.showCoverImage();
            }
            currentCard.updatePlayerState(9);
        }
    }

    /**
     * The selected position is shifted by one before scrolling. For example, selected 2 scrolls to
     * 3, and -1 scrolls to 0.
     */
    public final void adjustSmallScreenContainer(ComponentListHolder holder) {
        RecyclerView.ViewHolder vh = getCurrentHolder();
        if (vh != null) {
            SvPlayerContainerWrapperLayout smallScreenContainer = (SvPlayerContainerWrapperLayout) vh.itemView.findViewById(R.id.svf_costar_view_small_screen_container);
            if (smallScreenContainer != null) {
                int count = holder.getSelectedPosition();
                smallScreenContainer.smoothScrollToPosition(count + 1);
            }
        }
    }

    @Subscribe(eventType = "kubus://shortvideofeed/insert_cache_card", threadMode = ThreadMode.BACKGROUND)
    public void insertShortVideoCacheCard(Event event) {
        // A null event also posts the weak-net event. Only an event whose message is "noUtInfo"
        // skips it.
        if (event == null || !"noUtInfo".equals(event.message)) {
            Event weakNetEvent = new Event("kubus://shortvideofeed/weaknet_ut_info", "weaknet_happen");
            EventBus bus = eventBus;
            if (bus != null) {
                bus.post(weakNetEvent);
            }
        }
        // Any non-null event with a current card reports a failed fake-card insert with errCode
        // "local_feeds_empty". requireNonNull throws if ConfigCenter has no instance.
        if (event != null && currentCard != null) {
            Objects.requireNonNull(ConfigCenter.getInstance());
            Event failedEvent = new Event("kubus://shortvideofeed/weaknet_ut_info", "fake_card_insert_failed");
            failedEvent.data = MiscUtils.mapOf("errCode", "local_feeds_empty");
            EventBus bus = eventBus;
            if (bus != null) {
                bus.post(failedEvent);
            }
        }
    }

    @Subscribe(eventType = "kubus://shortvideofeed/insert_follow_recommend_card", threadMode = ThreadMode.MAIN)
    public void insertShortVideoFollowCard(Event event) {
        if (event == null || event.data == null || currentCard == null) {
            return;
        }
        // event.data must be a HashMap holding a Node under "node"; any other map type makes this
        // cast throw.
        Node node = (Node) ((HashMap<String, Object>) event.data).get("node");
        ComponentItem item = currentCard.getItem();

        if (node != null && node.getChildren() != null
                && item != null
                && playerHolder != null) {
            Coordinate coordinate = item.getCoordinate();

            if (coordinate != null && item.getCoordinate() != null
                    && coordinate.moduleIndex == item.getCoordinate().moduleIndex
                    && coordinate.index == item.getCoordinate().index) {
                EventBus bus = getEventBus4();
                if (bus != null) {
                    // UI operations are locked before the follow card task is queued on the DOM
                    // thread.
                    Event lockUiEvent = new Event("kubus://smallvideo/lock_all_ui_op");
                    lockUiEvent.data = true;
                    bus.post(lockUiEvent);
                }

                item.getPageContext().runOnDomThread(new FollowCardTask(this, node, item));
            }
        }
    }

    public void clearPendingVideo() {
        lastExposureMessage = null;
        PlayLog.clearBuffer();
    }

    public final void postFeedItemValue() {
        PlayerContext playerContext;
        if (playerHolder != null && (playerContext = playerHolder.playerContext) != null && currentCard != null) {
            FeedItemValue value = currentCard.getFeedItem();
            if (value != null) {
                EventBus bus = playerContext.getEventBus();
                if (bus != null) {
                    Event event = new Event("kubus://smallvideofeed/data/FeedItemValue");
                    event.data = value;
                    bus.post(event);
                }
            }
        }
    }

    public final void releasePlayer() {
        // The shared player is left running while the child watch-time limit is hit or the child
        // is in split screen.
        if (!ShortVideoUtils.isChildWatchTimeout(fragment) && !ShortVideoUtils.isChildInSplitScreen(fragment)) {
            PlayerManager.instance.stopPlayer();
        }
    }

    /**
     * The labeled block lets one path leave early and skip stopping the player and the visibility
     * check. The item notification after the block still runs on every path.
     */
    public final void resumePlayback() {
        resume:
        {
            if (!isPageHidden() && shouldPauseOnOut()) {
                PlayerContext playerContext = PlayerManager.instance.getContext();
                boolean stopPlayer = true;
                if (playerContext != null) {
                    playerContext.getActivityCallbackManager().onWindowFocusChanged(true);
                }

                // With no cacheHelper this starts as true. When the container URL and the current
                // video URL are both known, it is replaced by whether the two URLs are equal.
                boolean hasPermission = !(cacheHelper != null) || cacheHelper.checkPlayPermission(false);
                if (hasPermission && (listener2 != null && listener2.containerController != null)
                        && (listener2.containerController.getUrl() != null)
                        && (PlayerManager.instance.getPlayer() != null)
                        && (PlayerManager.instance.getPlayer().getCurrentVideoInfo() != null)) {
                    hasPermission = listener2.containerController.getUrl().equals(PlayerManager.instance.getPlayer().getCurrentVideoInfo().url);
                }
                HashMap<String, Object> params;
                // Only a full-screen resume of the same video sends the request with null params.
                // Every other case sends "value" explicitly.
                if (fullScreenMode && hasPermission) {
                    params = null;
                } else {
                    params = new HashMap<>();
                    params.put("value", hasPermission);
                }
                PlayerUtils.sendEvent("kubus://player/request/request_player_resume_play_change", params);

                boolean isPlayable = false;
                if (playerHolder != null && playerHolder.playerManager != null) {
                    PlayerManager pm = playerHolder.playerManager;
                    isPlayable = PlayerUtils.isPlayable(pm.getPlayerInfo());
                }
                // The activity-resume notification is skipped only when switch "3.1" is on and the
                // player is already playable.
                if (!FeatureSwitch.getInstance().isEnabled("3.1") || !isPlayable) {
                    PlayerUtils.sendEvent("kubus://activity/notification/on_activity_resume", null);
                }

                LikeEventSender.syncLikeState(getEventBus4());
                PlayerContext currentContext = PlayerManager.instance.getContext();
                if (currentContext != null && !isPlayerContextValid(currentContext)
                        && currentContext.getActivity() != null
                        && !currentContext.getActivity().isFinishing()
                        && "true".equals(currentContext.getExtras().getString("enableOrientation"))) {
                    PlayerUtils.sendEvent("kubus://screen/notification/orientation_enable", null);
                }

                // The check runs at once when there is no player manager or its state is 3. Any
                // other state goes through the stop decision below.
                boolean runDirectly = true;
                if (playerHolder != null
                        && playerHolder.playerManager != null
                        && playerHolder.playerManager.getState() != 3) {
                    runDirectly = false;
                }
                if (runDirectly) {
                    visibilityChecker.run();
                } else {
                    if (hasPermission) {
                        // The player is kept only when the URLs match, the state is not 8, and
                        // neither playability check passes. Everything else stops the player
                        // captured at the top before the visibility check.
                        if (playerHolder != null
                                && playerHolder.playerManager != null
                                && playerHolder.playerManager.getState() != 8) {
                            stopPlayer = false;
                        }
                        if (!stopPlayer && !isCurrentVideoPlayable() && !isPlayable) {
                            break resume;
                        }
                    }
                    if (playerContext != null && playerContext.getPlayer() != null) {
                        playerContext.getPlayer().stop();
                    }
                    visibilityChecker.run();
                }
            } else {
                visibilityChecker.run();
            }
        }

        if (listener2 != null) {
            if (listener2.containerController != null) {
                PlayerUtils.notifyItem(listener2.containerController.getItem(), fragment);
            }
        }
    }

    public final void setAutoPlayNext(boolean canAutoPlayNext, boolean fromFullScreen) {
        if (autoPlayChecker != null) {
            autoPlayChecker.canAutoPlayNext = canAutoPlayNext;
            ShortVideoUtils.putBooleanPref("key_can_auto_play_next_video", canAutoPlayNext);
        }

        // With switch "3.1" off, autoNext is forced to true whatever value was asked for, and
        // suspension is not touched. The preference is still written above if a checker exists.
        if (!FeatureSwitch.getInstance().isEnabled("3.1")) {
            autoNext = true;
            return;
        }

        // cachedFullScreen holds the previous autoNext only when the change came from full screen.
        // A change from anywhere else clears it to null.
        if (autoNext != canAutoPlayNext) {
            if (fromFullScreen) {
                cachedFullScreen = autoNext;
            } else {
                cachedFullScreen = null;
            }
            autoNext = canAutoPlayNext;
            RecyclerView.ViewHolder holder = getCurrentHolder();
            if (holder != null) {
                try {
                    int position = holder.getAdapterPosition();
                    ComponentItem item = getItemNodeAt(position);
                    // A list holder with a selected position keeps the player suspended whatever
                    // autoNext is. If reading the holder throws, the exception is only printed and
                    // suspension falls back to autoNext.
                    if (item instanceof ComponentListHolder) {
                        ComponentListHolder listHolder = (ComponentListHolder) item;
                        int selectedPosition = listHolder.getSelectedPosition();
                        if (selectedPosition != -1) {
                            PlayerManager.instance.setSuspended(true);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PlayerManager.instance.setSuspended(autoNext);
        }
    }

    @Subscribe(eventType = {
            "kubus://smallvideo/video/action_like_click",
            "kubus://smallvideo/follow_uploader"
    }, threadMode = ThreadMode.MAIN)
    public void notifyFollowAndLikeDataChange(Event event) {
        PlayerUtils.sendEvent("kubus://player/notification/follow_and_like_data_change", null);
    }

    public void syncAutoPlayState() {
        if (playerHolder != null && playerHolder.playerManager != null) {
            PlayerManager pm = playerHolder.playerManager;
            boolean keepPlaying = autoPlayEnabled;
            // keepPlaying is written and refresh() is called under the manager's own lock, so code
            // that locks the same manager sees both steps together.
            synchronized (pm) {
                pm.keepPlaying = keepPlaying;
                pm.refresh();
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_activity_created")
    public void onActivityCreated(Event event) {
        activityHelper = new ActivityHelper(fragment.getActivity(), autoPlayRule);
    }

    @Subscribe(eventType = "kubus://smallvideo/auto_pay_success")
    public void onAutoPayStateChange(Event event) {
        if (event == null) {
            return;
        }

        Player player = PlayerManager.instance.getPlayer();
        if (player == null) {
            return;
        }

        int state = player.getCurrentState();
        // Nothing is replayed in states 6 or 9, or while the fragment is not visible.
        if (state == 6 || state == 9) {
            return;
        }

        if (!fragment.isVisible()) {
            return;
        }

        player.setVideoInfo(player.getCurrentVideoInfo()); // 重新触发一下播放
    }

    @Subscribe(eventType = "kubus://smallvideo/on_cancel_intercept_video_play")
    public void onCancelInterceptVideoPlay(Event event) {
        // The pending-check flag is cleared even when there is no player to act on.
        hasPendingCheck = false;
        Player player = getPlayerHelper();

        if (player == null) {
            return;
        }
        int state = player.getCurrentState();
        // State 9 releases the player. Any other state queues a play message with no delay.
        if (state == 9) {
            releasePlayer();
        } else {
            sendDelayedPlayMessage(0, "cancelIntercept");
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/on_exit_multi_window_mode")
    public void onExitMultiWindowMode(Event event) {
        if (event != null && event.data != null && event.data instanceof Map<?, ?>) {
            // Only an exit that carries a "reason" value counts as becoming visible again.
            if (((Map<?, ?>) event.data).get("reason") != null) {
                onVisibilityChanged(true, false);
            }
        }
    }

    public boolean fakeCardPlayed;

    @Subscribe(eventType = "kubus://fake_card_play/event:/")
    public void onFakeCardPlay(final Event event) {
        if (fragment != null) {
            if (fakeCardPlayed) { // 如果播放过，那么就不需要在引入相关的界面了。
                return;
            }
            // The flag is set before dispatching and is never reset here, so every later fake-card
            // event is ignored.
            fakeCardPlayed = true;
            // With the switch on and the call already on the main thread, the container is readied
            // synchronously. Otherwise it is always posted to the UI thread.
            if (AblConfig.Holder.instance.isSwitchOn("SmallVideoNavPreplay", "fakeDirectlyPlay", "1")) {
                Looper mainLooper = Looper.getMainLooper();
                if (mainLooper == Looper.myLooper()) {
                    onPageContainerReady(event);
                } else {
                    fragment.getPageContext().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            onPageContainerReady(event);
                        }
                    });
                }
            } else {
                fragment.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onPageContainerReady(event);
                    }
                });
            }

        }
    }

    @Subscribe(eventType = "kubus://smallvideo/feed_card_change", threadMode = ThreadMode.MAIN)
    public void onFeedCardChange(Event event) {
        // The page change is handled before the flag is set and the zero-delay play message is
        // queued.
        onPageChanged(event);
        feedCardChanged = true;
        sendDelayedPlayMessage(0, "feedCardChanged");
        FeedItemValue value = null;
        if (event != null && event.data instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) event.data;
            if (data.get("FeedItemValue") instanceof FeedItemValue) {
                value = (FeedItemValue) data.get("FeedItemValue");

            }
            if (PlayerUtils.isPlayerPage(fragment)
                    && playerHolder != null
                    && !PlayerContextUtils.isScreenModeFixed(playerHolder.playerContext)) {
                // Screen mode goes back to 0 only on a player page whose mode is not fixed, and
                // only for a real (non-fake) feed item.
                if (value != null && !PlayerUtils.isFakePlay(value)) {
                    PlayerContext playerContext = PlayerManager.instance.getContext();
                    if (playerContext != null) {
                        ModeManager.changeScreenMode(playerContext, 0);
                    }
                }
            }
        }
    }


    @Subscribe(eventType = {"kubus://dislike/event:/", "kubus://delete/event:/"})
    public void onFeedRemoveCard(Event event) {
        if (event == null || event.data == null) {
            return;
        }

        if (!(event.data instanceof ComponentItem)) {
            return;
        }

        ComponentItem item = (ComponentItem) event.data;
        ModuleComponent component = item.getComponent();
        FeedItemValue fv = FeedUtils.getFeedValue(item);

        // Only a dislike of an ad card sends ad feedback. A delete skips this block and goes
        // straight to removal.
        if ("kubus://dislike/event:/".equals(event.type)) {
            BidDTO ad = fv == null ? null : fv.ucad;
            if (ad != null) {
                String extra = FeedUtils.getUcExtra(fv);
                if (!TextUtils.isEmpty(extra)) {
                    // A parse or tracking failure is only printed, and the card is still removed
                    // below.
                    try {
                        JSONObject json = JSON.parseObject(extra);
                        if (json != null) {
                            String dmpId = json.getString("dmpid");
                            String adid = ad.adid;
                            if (!TextUtils.isEmpty(dmpId) && !TextUtils.isEmpty(adid)) {
                                AdTracker.saveDmpId(adid, dmpId);
                            }

                            if (ad.mNative != null) {
                                String conv_url = fv.ucad.mNative.conv_url;
                                if (conv_url != null) {
                                    HashMap<String, String> data = new HashMap<>(2);
                                    data.put("ad_dsp_src", ad.mNative.content == null ? "" : ad.mNative.content.dsp);
                                    data.put("action", "feedback");
                                    String creativeid = fv.ucad.adid;

                                    TrackingUrlBuilder urlBuilder = new TrackingUrlBuilder();
                                    List<String> urls = Collections.singletonList(conv_url);
                                    Map<String, String> params = new HashMap<>();
                                    // The conversion URL is rebuilt with its __ACTION__ parameter
                                    // set to "4" before tracking.
                                    params.put("__ACTION__", "4");
                                    conv_url = urlBuilder.build(urls, null, null, null, null, params);
                                    AdTracker.trackFeedback(creativeid, conv_url, data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (component == null) {
            return;
        }

        // Components of type 12252 continue without a feed value. All other types need one.
        if (component.getType() != 12252 && fv == null) {
            return;
        }

        int index = component.getCoordinate().index;
        RecyclerView stream = fragment.getRecyclerView();
        FeedPlayCallback callback = new FeedPlayCallback() {
        };

        if (stream != null) {
            Coordinate coordinate = component.getCoordinate();
            if (coordinate != null) {
                // Passing false always takes the stop branch, never a plain pause.
                pausePlayback(false);
                // Type 12252 is removed without any uninterest report. Ad cards go through the ad
                // reporter, and other cards through the stats report below.
                if (component.getType() != 12252) {
                    if (FeedUtils.hasAd(fv)) {
                        AdTrackReporter.reportUninterest(null, fragment, fv, index, "more_uninterest");
                    } else {
                        HashMap properties = new HashMap<>();
                        // The spm position is one-based. For example, channel "c" with index 0
                        // gives "c.feed_1.more_uninterest".
                        String channelId = getChannelId() + ".feed_" + (index + 1) + ".more_uninterest";
                        properties.put("spm", channelId);

                        ReportExtend reportExtend = FeedUtils.getReportExtend(fv);
                        if (reportExtend != null && !TextUtils.isEmpty(reportExtend.scm)) {
                            properties.put("scm", reportExtend.scm);
                        }
                        if (reportExtend != null && !TextUtils.isEmpty(reportExtend.trackInfo)) {
                            properties.put("track_info", reportExtend.trackInfo);
                        }
                        AdTrackReporter.addTrackInfo(fv, properties);

                        properties.put("album_id", FeedItemUtils.getAlbumSeriesId(fv));
                        properties.put("source_from", AdTrackReporter.encodeSource(getPageType()));
                        String pageName = getPageName();
                        properties.put("pv-spm-url", pageName);
                        properties.put("vvreason", AdTrackReporter.buildVvReason(pageName));
                        properties.put("instationType", PayUtils.getFragmentString(fragment, "instationType"));
                        properties.put("IsPausePlayWhenOut", SmallVideoGlobalConfig.config.isPausePlayWhenOut());
                        StatsReporter.report(
                                getPageId(),
                                "more_uninterest",
                                properties);
                    }
                }

                RecyclerView.ViewHolder holder = null;
                // The search only covers attached child views and matches on both group and index.
                // If several match, the last one wins.
                for (int i = 0, count = stream.getChildCount(); i < count; ++i) {
                    RecyclerView.ViewHolder child = stream.getChildViewHolder(stream.getChildAt(i));
                    if (child instanceof VBaseHolder) {
                        Object data = ((VBaseHolder) child).getData();
                        if (data instanceof ChildEvent) {
                            Coordinate sub = ((ChildEvent) data).getCoordinate();
                            if (sub != null && sub.moduleIndex == coordinate.moduleIndex && sub.index == coordinate.index) {
                                if (Logger2.debugEnabled) {
                                    Logger2.logVerbose("FeedCardUpdateHelper", "removeFeedCard: removing holder coordinate: " + sub);
                                }
                                holder = child;
                            }
                        }
                    }
                }

                if (holder != null) {
                    // The item animator is cleared and not restored here, so later changes to this
                    // list also run without animation.
                    stream.setItemAnimator(null);

                    // The card is removed only when its holder is on screen, and the removal runs
                    // on the DOM thread.
                    if (component.getPageContext() != null) {
                        component.getPageContext().runOnDomThread(new FeedCardRemovalTask(component, callback));
                    }
                }
            }
        }
    }

}
