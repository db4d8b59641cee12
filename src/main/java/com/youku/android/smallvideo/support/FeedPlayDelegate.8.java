package com.youku.android.smallvideo.support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.unic.util.CollectionUtils;
import app.core.arch.item.ComponentItem;
import app.base.feed.data.source.PlayDataSource;
import app.base.feed.smallvideo.config.PlayConfig;
import app.base.feed.smallvideo.network.ActivityHelper;
import app.base.feed.smallvideo.network.NetworkStateListener;
import app.player.pip.PlayerManager;
import app.base.feed.smallvideo.player.PlayerWrapper;
import app.base.feed.smallvideo.player.log.PlayLog;
import app.base.feed.smallvideo.report.AdTrackReporter;
import app.base.feed.smallvideo.report.PlayStatsReporter;
import app.smallvideo.autoplay.AutoPlayNextManager;
import app.player.smallvideo.SmallVideoStatusHelper;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.player.controller.PlayStatsListener;
import app.smallvideo.player.controller.PlayerController;
import app.base.feed.smallvideo.util.FeedDataLoader;
import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.RepeatedLoadDetector;
import app.feed.util2.SmallVideoUtils;
import app.base.page.track.args.util.PageParamUtils;
import app.base.player.PlayEventListener;
import app.player2.Player;
import app.base.playinfo.update.VideoInfoUpdater;
import app.base.vpm.VpmTracker;
import app.logging.core.AppLogger;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.support.FeedImmrFlowPlayDelegate;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FeedPlayDelegate extends BaseSmallVideoDelegate {
    /**
     * A weak reference, so this static field never keeps a delegate alive.
     */
    public static WeakReference<FeedPlayDelegate> instance;

    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;

    /**
     * Static, so the flag is shared by every delegate instance.
     */
    public static boolean forcePause = false;

    public int lastPosition;

    public AutoPlayNextManager autoPlayChecker;

    public SmallVideoStatusHelper cacheHelper;

    public RepeatedLoadDetector bizHelper;

    public PlayDataSource dataSource;

    public int playTime;

    public boolean isPageSelected;

    public boolean isAutoPlay;

    public boolean fullScreenMode;

    public FeedDataLoader feedDataLoader;

    public FeedImmrFlowPlayDelegate immersiveFlowDelegate;

    public PlayerController playerHolder;

    public PlayerController.Callback playerCallback;

    public FeedCardActions currentCard;

    public int playDelay = 600;
    public int currentIndex = 0;
    public int lastPlayIndex = -1;

    public boolean autoPlayEnabled = false;

    public boolean pausedByUser = false;

    public boolean hasStarted = false;

    public ActivityHelper activityHelper = null;

    public Boolean cachedFullScreen = null;

    public boolean hasRendered = false;

    public boolean isAutoPlayRequested = false;

    public boolean isDrawerHidden = false;

    /**
     * Stops the holder's own player when it has one; otherwise falls back to the shared
     * PlayerManager.instance. The player state is reset whenever a holder exists, even if its
     * manager is null and the global stop then runs too.
     */
    public final void stopCurrentPlayer() {
        boolean handled = false;
        if (playerHolder != null) {
            if (playerHolder.playerManager != null) {
                playerHolder.playerManager.stopPlayer();
                handled = true;
            }
            PlayerUtils.resetPlayerState(playerHolder.playerContext, playerHolder.currentItem);
            if (handled) {
                return;
            }
        }
        PlayerManager.instance.stopPlayer();
    }

    @Subscribe(eventType = {"kubus://on_start_tracking_seek_bar/event:/", "kubus://on_stop_tracking_seek_bar/event:/"})
    public void onStartOrStopTrackingSeekBar(Event event) {
        if (event == null || TextUtils.isEmpty(event.type)) {
            return;
        }
        if (TextUtils.equals("kubus://on_stop_tracking_seek_bar/event:/", event.type)
            && event.data instanceof Map) {
            // Only the stop event is reported as a seek, and only when its payload is a Map. The
            // current holder is then told the seek has ended.
            AdTrackReporter.trackSeek((HashMap) event.data, fragment, getPlayNode(currentIndex), currentIndex, "seek", "seek_",
                getPageType(), ShortVideoUtils.getPvSpmUrl(fragment));
            VBaseHolder holder = getCurrentHolder();
            if (holder != null) {
                holder.onMessage("kubus://smallvideo/seek/seek_end", null);
            }
        }
        if (TextUtils.equals("kubus://on_start_tracking_seek_bar/event:/", event.type)) {
            // Clearing hasRendered first makes the visibility check rerun at most once per render,
            // however many seek starts arrive.
            if (hasRendered) {
                hasRendered = false;
                visibilityChecker.run();
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/follow_change")
    public void onUserFollowChanged(Event event) {
        // Needs an "isFollow" entry in a Map payload; anything else is ignored.
        if (event == null || event.data == null || !(event.data instanceof Map) || ((Map) event.data).get("isFollow") == null) {
            return;
        }

        final Player player = PlayerManager.instance.getPlayer();
        // Nothing happens while the shared player is in state 6 or 9.
        if (player != null &&
                player.getCurrentState() != 6 &&
                player.getCurrentState() != 9) {
            boolean isFollow = (boolean) ((Map) event.data).get("isFollow");
            // Only a follow (true) on a visible fragment re-evaluates visibility. An unfollow
            // changes nothing here.
            if (isFollow && fragment != null && fragment.isFragmentVisible()) {
                onVisibilityChanged(true, true);
            }

        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint")
    public void onUserVisibleHint(Event event) {
        if (event == null) return;
        boolean visible = (boolean) ((Map) event.data).get("isVisibleToUser");
        // Passes false as the second argument, where the follow path passes true.
        onVisibilityChanged(visible, false);
    }

    @Subscribe(eventType = "kubus://smallvideo/video_list_card_update")
    public void onVideoListCardUpdate(Event event) {
        ComponentItem item = (ComponentItem) event.data;
        // Marks the card updated only when the item's video id equals the vid now playing in the
        // holder's player. The flag is set on the shared manager.
        if (playerHolder != null && playerHolder.playerManager != null && playerHolder.playerManager.getPlayer() != null
            && playerHolder.playerManager.getPlayer().getCurrentVideoInfo() != null) {
            String currentVideoId = playerHolder.playerManager.getPlayer().getCurrentVideoInfo().vid;
            if (TextUtils.equals(FeedUtils.getVideoId(item), currentVideoId)) {
                PlayerManager.instance.markCardUpdated(true);
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/video/video_list_scroll_play_event")
    public void onVideoListScrollPlay(Event event) {
        // Zero delay, so a scroll-triggered play is queued at once.
        sendDelayedPlayMessage(0, "videoListScrollPlay");
    }

    @Override
    public void onViewCreated(Event event) {
        super.onViewCreated(event);
        if (fragment != null && fragment.getRecyclerView() != null) {
            fragment.getRecyclerView().addOnScrollListener(scrollListener);
        }
        ViewGroup listRoot = (ViewGroup) fragment.getRootView().findViewById(R.id.svf_feed_list_root);
        if (autoPlayChecker != null) {
            SmallVideoUtils.isPlayerPlaying(fragment);
            // Seeds the auto-play-next state from the checker's answer for a null argument,
            // passing false as the second argument.
            setAutoPlayNext(autoPlayChecker.isAutoPlayNext(null), false);
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/video/play_or_pause")
    public void playOrPauseVideo(Event event) {
        if (event.data == null || !(event.data instanceof View) || playerHolder == null) {
            return;
        }

        View clickedView = (View) event.data;
        int clickViewId = clickedView.getId();
        FeedCardActions targetCard = null;
        // The card comes from the clicked view's tag, falling back to currentCard.
        if (clickedView.getTag() != null && clickedView.getTag() instanceof FeedCardActions) {
            targetCard = (FeedCardActions) clickedView.getTag();
        }
        if (targetCard == null) {
            targetCard = currentCard;
        }

        // lastPosition is overwritten on every click, including clicks outside the costar views,
        // and falls back to 0 when the tag is missing or not an Integer.
        if (clickedView.getTag(R.id.svf_layout_costar_item) != null
            && clickedView.getTag(R.id.svf_layout_costar_item) instanceof Integer) {
            lastPosition = (int) clickedView.getTag(R.id.svf_layout_costar_item);
        } else {
            lastPosition = 0;
        }
        if (clickViewId == R.id.svf_costar_view_small_screen_container
            || clickViewId == R.id.svf_layout_costar_item
            || clickViewId == R.id.svf_inner_costar_view_small_screen_container) {
            // A different or absent current item starts fresh playback. A click on the playing
            // item toggles by state: not yet started only restarts the timer, 6 resumes, 9
            // releases, and any other state queues an immediate replay.
            if (playerHolder != null && targetCard != null) {
                targetCard.putExtra("playFrom", "playOrPause");
                if (playerHolder.currentItem == null || !playerHolder.isCurrentItem(targetCard.getFeedItem())) {
                    PlayLog.logPlay("FeedPlayDelegate playOrPause");
                    doPlay(targetCard, true);
                } else {
                    if (playerHolder.isCurrentItem(targetCard.getFeedItem())) {
                        if (!hasStarted) {
                            setAutoPlayTimer(false);
                        } else {
                            int state = playerHolder.playerManager.getState();
                            if (state == 6) {
                                playerHolder.playerManager.resume();
                                setAutoPlayTimer(false);
                            } else if (state == 9) {
                                releasePlayer();
                            } else {
                                sendDelayedPlayMessage(0, "playOrPause");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Despite the name, this only shows the current card's cover image and never starts playback.
     * It needs a non-empty cover URL of the orientation the item uses, and the drawer must not be
     * hidden.
     */
    public final void playCurrentIfReady() {
        FeedItemValue feedItem;
        if (currentCard != null
            && (FeedUtils.useVerticalCover((feedItem = currentCard.getFeedItem())) ? !TextUtils.isEmpty(FeedUtils.getVerticalCoverUrl(feedItem))
            : !TextUtils.isEmpty(FeedUtils.getCoverUrl(feedItem))) && !isDrawerHidden) {
            currentCard.showCoverImage();
        }
    }

    /**
     * Restores the cached full-screen value on a background thread. While cachedFullScreen is null
     * there is nothing to restore and the event is ignored.
     */
    @Subscribe(eventType = "kubus://smallvideo/recover_play_next_video", threadMode = ThreadMode.BACKGROUND)
    public void recoverAutoPlayNext(Event event) {
        if (event == null || cachedFullScreen == null) {
            return;
        }
        setAutoPlayNext(cachedFullScreen, false);
    }

    @Subscribe(eventType = "kubus://smallvideo/update_play_next_video", threadMode = ThreadMode.BACKGROUND)
    public void updateAutoPlayNext(Event event) {
        if (event == null || !(event.data instanceof Boolean)) {
            return;
        }
        // Passes true as the second argument, where the recover and view-created paths pass false.
        setAutoPlayNext((Boolean) event.data, true);
    }

    /**
     * Registered with priority 2, while the UT-success handler for the same fake card flow uses
     * priority 1.
     */
    @Subscribe(eventType = "kubus://fake_card_update/event:/", priority = 2)
    public void updateFakeCardPlay(Event event) {
        if (playerHolder != null && playerHolder.playerManager != null) {
            if (playerHolder.feedContainer != null) {
                // Data is refreshed before currentItem is re-read, so the event below carries the
                // replacement item, not the fake one.
                playerHolder.feedContainer.refreshData();
                playerHolder.currentItem = playerHolder.feedContainer.getFeedItem();
                // tell the player that the fake item has been replaced
                PlayerManager playerManager = playerHolder.playerManager;
                if (playerManager != null && playerManager.getPlayerContext() != null
                    && playerManager.getPlayerContext().getEventBus() != null) {
                    EventBus eventBus = playerManager.getPlayerContext().getEventBus();
                    FeedItemValue itemValue = playerHolder.currentItem;
                    Event updatedEvent = new Event("kubus://player/request/on_fake_item_updated");
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("itemValue", itemValue);
                    updatedEvent.data = data;
                    if (eventBus != null) {
                        eventBus.post(updatedEvent);
                    }
                }
            }
            // If the current card fails the play-permission check, the container is set to state
            // 11 and playback is paused.
            if (cacheHelper != null && !cacheHelper.checkPlayPermission(true)) {
                if (playerHolder.feedContainer != null) {
                    playerHolder.feedContainer.updatePlayerState(11);
                }
                pausePlayback(false);
            }
        }
        PlayStatsReporter reporter = PlayStatsReporter.obtain(PageParamUtils.get(fragment, "pageUserTrackId"));
        // A startTime of -1 marks a reporter that has not started. Stamping it here makes the
        // start report fire once per reporter.
        if (reporter != null && reporter.startTime == -1L) {
            reporter.startTime = System.currentTimeMillis();
            PlayStatsReporter.reportStart(reporter, reporter.startTime, "FakeCardUpdate", null);
        }
        postFeedItemValue();
    }

    @Subscribe(eventType = "kubus://fake_card_update_ut_success/event:/", priority = 1)
    public void updateFakeCardUTSuccess(Event event) {
        if (playerHolder == null || playerHolder.playerManager == null) {
            return;
        }
        PlayerManager playerManager = playerHolder.playerManager;
        boolean handled = false;
        PlayerWrapper wrapper = playerManager.getPlayerWrapper();
        PlayerContext context;
        // handled becomes true whenever wrapper, context and event bus exist, even if no player or
        // state matches below. The auto-start update further down follows from that.
        if (wrapper != null && (context = playerManager.getPlayerContext()) != null && context.getEventBus() != null) {
            if (context.getPlayer() != null) {
                int currentState = context.getPlayer().getCurrentState();
                // Only a preloaded video in state 6 or 4 gets its play parameters reapplied and is
                // started.
                if (ShortVideoUtils.isPreloadedVideo(context.getPlayer().getCurrentVideoInfo())
                    && (currentState == 6 || currentState == 4)) {
                    PlayVideoInfo info = wrapper.getPlayer().getCurrentVideoInfo();
                    if (info != null) {
                        VideoInfoUpdater.applyPlayParams(info,
                            PlayerUtils.buildPlayParams(info, PlayConfig.Holder.INSTANCE.getQuality(), false, false, 1, -1, false, "0", null));
                    }
                    wrapper.start();
                    if (playerManager.stateListener != null) {
                        ShortVideoUtils.onFakeCardPlay(playerManager.getPlayerContext());
                        ((PlayStatsListener) playerManager.stateListener).onStateChanged(4, null);
                    }
                    PlayVideoInfo currentInfo = context.getPlayer().getCurrentVideoInfo();
                    // The start notification and the VPM onStart are sent only when the video
                    // carries needSendUT. Otherwise it is marked as not pre-played.
                    if (currentInfo != null && currentInfo.getBooleanExtra("needSendUT", false)) {
                        context.getEventBus().post(new Event("kubus://player/notification/on_player_start"));
                        Player player = context.getPlayer();
                        if (player != null && player instanceof PlayerImpl) {
                            PlayEventListener listener = ((PlayerImpl) player).playMonitor.eventListener;
                            if (listener != null && listener instanceof VpmTracker) {
                                if (AppLogger.debug) {
                                    AppLogger.d("NEED_SEND_UT", "Fake card VPM with onStart");
                                }
                                listener.onStart();
                            }
                        }
                    } else {
                        context.getPlayer().getCurrentVideoInfo().extras.put("short_video_is_preplay", "0");
                    }
                }
            }
            handled = true;
        }
        if (handled && currentCard != null && playerHolder != null && playerHolder.playerManager != null) {
            FeedItemValue feedItem = currentCard.getFeedItem();
            // Auto-start is enabled only when nothing is playing on the fragment and the card's
            // item has a valid source.
            PlayerUtils.setPlayerAutoStart(playerHolder.playerManager.getPlayerContext(),
                !SmallVideoUtils.isPlayerPlaying(fragment)
                    && PlayerUtils.hasValidSource(feedItem));
        }
    }

    @Subscribe(eventType = "kubus://update_video_list_selected_item/event:/", priority = 2)
    public void updateVideoListSelectedItem(Event event) {
        // Same reload-then-reread order as the fake card update, so currentItem matches the
        // reloaded container.
        if (playerHolder != null && playerHolder.playerManager != null) {
            if (playerHolder.feedContainer != null) {
                playerHolder.feedContainer.reloadData();
                playerHolder.currentItem = playerHolder.feedContainer.getFeedItem();
            }
        }
        postFeedItemValue();
    }

    @Subscribe(eventType = "kubus://smallvideo/fragment/on_responsive_layout")
    public void onResponsiveLayout(Event event) {
    }

    @Subscribe(eventType = "kubus://smallvideo/update_volume")
    public void updateVolume(Event event) {
        // The volume bar is updated only when both values are present.
        if (event.data != null && event.data instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) event.data;
            Integer maxVolume = (Integer) map.get("maxVolume");
            Integer currentVolume = (Integer) map.get("currentVolume");
            if (maxVolume != null && currentVolume != null) {
                if (currentCard != null) {
                    currentCard.updateVolumeProgress(maxVolume, currentVolume);
                }
            }
        }
        // Any volume event disables auto-play and resyncs, even when its payload was unusable.
        autoPlayEnabled = false;
        syncAutoPlayState();
    }

    @Override
    public void initController() {
        // Each answer is read from currentCard at call time, so the helper always judges whichever
        // card is current then. Missing data gives 0, false or null.
        cacheHelper = new SmallVideoStatusHelper(new SmallVideoStatusHelper.VideoStatusSource() {

            @Override
            public int getCode() {
                if (currentCard != null
                    && currentCard.getFeedItem() != null
                    && currentCard.getFeedItem().player != null
                    && currentCard.getFeedItem().player.upsStream != null) {
                    return currentCard.getFeedItem().player.upsStream.uploadSource;
                }
                return 0;
            }

            @Override
            public boolean isRestricted() {
                if (currentCard != null) {
                    Node i = currentCard.getFeedItem();
                    // Restricted as soon as a disablePlayNotice field exists, whatever its value.
                    if (i != null
                        && i.getData() != null
                        && CollectionUtils.getField(i.getData(), "disablePlayNotice") != null) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public String getPrivacy() {
                if (currentCard != null && currentCard.getFeedItem() != null) {
                    return currentCard.getFeedItem().shareState;
                }
                return null;
            }

            @Override
            public String getStatus() {
                if (currentCard != null) {
                    FeedItemValue feedItem = currentCard.getFeedItem();
                    if (feedItem != null) {
                        return feedItem.videoStatus;
                    }
                }
                return null;
            }

            @Override
            public boolean isFriend() {
                if (currentCard != null) {
                    FeedItemValue value = currentCard.getFeedItem();
                    if (value != null && value.follow != null) {
                        return value.follow.isFollowed;
                    }
                }
                return false;
            }

            @Override
            public boolean isOwnVideo() {
                if (currentCard != null) {
                    FeedItemValue value = currentCard.getFeedItem();
                    if (value != null && value.uploader != null) {
                        return SmallVideoUtils.isCurrentUser(value.uploader.getId());
                    }
                }
                return false;
            }

            @Override
            public boolean isFollowingAuthor() {
                if (currentCard != null) {
                    FeedItemValue value = currentCard.getFeedItem();
                    if (value != null && value.follow != null) {
                        return value.follow.isFollow;
                    }
                }
                return false;
            }

            @Override
            public Activity getActivity() {
                return FeedPlayDelegate.this.fragment == null
                    ? null
                    : FeedPlayDelegate.this.fragment.getActivity();
            }

            @Override
            public Player getPlayer() {
                if (playerHolder != null) {
                    return playerHolder.playerManager.getPlayer();
                }
                return null;
            }
        });
    }

    /**
     * Holds the delegate weakly, so a registered listener does not keep it alive. Events after it
     * is collected are ignored.
     */
    public static class NetworkAvailableCallback extends NetworkStateListener {
        public WeakReference<FeedPlayDelegate> delegateRef;

        public NetworkAvailableCallback(FeedPlayDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onNetworkState(NetworkState networkState) {
            FeedPlayDelegate delegate = null;
            if (delegateRef != null) {
                delegate = delegateRef.get();
            }
            // Acts only while the fragment is both resumed and visible.
            if (delegate != null && delegate.fragment != null && delegate.fragment.isResumed()
                && delegate.fragment.isFragmentVisible()) {
                if (networkState.available) {
                    // When the network is available, needWarning is false and auto-play is not
                    // allowed, the Wi-Fi warning is shown instead of playing.
                    if (!networkState.needWarning && !delegate.checkAutoPlayAllowed(false)) {
                        delegate.showWifiWarning();
                        return;
                    }
                    if (delegate.currentCard != null && delegate.playerHolder != null) {
                        PlayLog.logPlay("FeedPlayDelegate networkAvailable to play");
                        // The request is flagged as auto-play before doPlay runs, and the play
                        // source is tagged "networkAvailable".
                        delegate.isAutoPlayRequested = true;
                        delegate.currentCard.putExtra("playFrom", "networkAvailable");
                        delegate.doPlay(delegate.currentCard, true);
                        delegate.currentCard.reloadUserIcon();
                        delegate.currentCard.onNetworkAvailable();
                    }

                }
            }
        }
    }
}
