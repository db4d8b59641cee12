/*
 * Connects page-level kubus events to a seek controller that is inflated on demand and to the
 * holder of the current card. Each subscriber method either relays a message to the holder from
 * getCurrentHolder, or drives the SeekController's visibility, duration, progress and play state.
 * Three fields are shared by these handlers. seekController stays null until ensureSeekBarInflated
 * inflates the control stub, and the seek handlers do nothing while it is null. currentPosition
 * selects which item's UPS duration is loaded, and seekBarY stays 0 until initSeekBar can measure
 * a root view with a real height.
 */
package com.youku.android.smallvideo.support;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util3.PlayerPreferences;
import app.core.feed.monitor.report.AdUtils2;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.core.feed.smallvideo.seek.controller.SeekController;
import app.feed.util2.SmallVideoUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.FeedUtils;
import app.player.pip.PlayerManager;
import activity.stack.MainPageNav;
import app.player2.Player;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.core.anim.view.ViewAnimUtils;
import youku.player.util.ThumbnailView;
import app.pip.state.ResponsiveIntelligence;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.seekthumbnail.PluginThumbnailView;
import com.youku.player2.view.PlayerSeekBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小视频seek代理
 */
public class PlayControlDelegate extends BaseSmallVideoDelegate implements SeekController.Host{

    /**
     * Copied from the shared small-video debug flag when the class initializes. It gates only the
     * visibility log in onUserVisibleHint.
     */
    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;

    /**
     * Null until ensureSeekBarInflated inflates the controller stub. Almost every handler checks
     * it, so seek events that arrive before inflation are dropped.
     */
    public SeekController seekController;

    /**
     * Adapter index of the current page. It is written by onPositionChanged and
     * onScrollPageChanged and reset to 0 on data_loaded_to_play, and getUpsDuration reads it when
     * the controller is created or the page changes.
     */
    public int currentPosition = 0;

    /**
     * Delayed attempts already made by sendClearScreenShowWithRetry. Each sendClearScreenShow call
     * resets it to 0, which gives every new request a fresh retry budget.
     */
    public int retryCount = 0;

    /**
     * Last value taken from onUserVisibleHint, so a repeated event with the same visibility is
     * ignored.
     */
    public boolean isVisibleToUser = false;

    /**
     * Written only by updateFullScreenState. cancelDelayHide hides the controller only while this
     * is true.
     */
    public boolean isFullScreen;
    /**
     * Y coordinate in pixels of the bottom seek area. While it is 0, ensureSeekBarInflated calls
     * initSeekBar again on each call.
     */
    public int seekBarY = 0;

    public EventBus getEventBus() {
        return fragment.getPageContext().getEventBus();
    }

    /**
     * Reads the feed item of the card the recycler view reports as fully visible. Returns null
     * when there is no fragment or no such card, and the cast assumes the container is a
     * FeedCardController.
     */
    public FeedItemValue getCurrentFeedItem() {
        if (fragment == null) {
            return null;
        }
        FeedCardActions fullyVisibleContainer = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
        if (fullyVisibleContainer == null) {
            return null;
        }
        FeedCardController item = (FeedCardController)fullyVisibleContainer;
        return item.feedItem;
    }

    /**
     * Bounds-checked lookup into the item list. Returns null for a negative index, a missing list,
     * or an index at or past the end; for example, position 5 in a list of 5 items gives null.
     */
    public final ComponentItem getItemAt(int position) {
        List<ComponentItem> items = getItemNodes();
        if ((position < 0) || items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public Player getPlayer() {
        return PlayerManager.instance.getPlayer();
    }

    /**
     * The item's UPS stream milliseconds are tried first. A result of 0 (no item, no stream, or a
     * stream that reports 0) is treated as missing: an error is reported and the player's duration
     * is used instead. Example: an item without a stream while the player reports 42000 sends one
     * report and returns 42000; with no player the method returns 0.
     */
    public final long getUpsDuration(int index) {
        ComponentItem item = getItemAt(index);
        long duration = 0;
        UpsStreamDTO upsStream;
        if (item != null) {
            upsStream = FeedUtils.getItemUpsStream(item);
            if (upsStream != null) {
                duration = upsStream.milliSeconds;
            }
        }
        if (0 == duration) {
            String errorMsg = "ups duration is null";
            // The item is looked up again so the report can carry its vid; the report is still
            // sent when the item is gone, just without the vid prefix.
            ComponentItem componentItem = getItemAt(index);
            if (componentItem != null) {
                errorMsg = "vid = " + FeedUtils.getItemVidValue(componentItem) + " , " + errorMsg;
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                AdUtils2.reportError(
                        "feed-ups-play-oneline",
                        "7031",
                        errorMsg,
                        null
                );
            }
            // This fallback reads the current player's duration, whatever item it is playing.
            Player player = getPlayer();
            if (player != null) {
                duration = player.getDuration();
            }
        }
        return duration;
    }

    /**
     * Builds the controller only once, as a SeekController over the inflated view with this
     * delegate as its host. The seekBarY check below runs on every call, whether or not inflation
     * happened.
     */
    public final void ensureSeekBarInflated() {
        if (seekController == null) {
            if ((this.fragment == null) || (this.fragment.getRootView() == null)) {
                return;
            }
            View view = fragment.getRootView().findViewById(R.id.play_controller_stub);
            // The instanceof check means nothing is inflated when the id does not resolve to a
            // ViewStub, and seekController then stays null.
            if (view instanceof ViewStub) {
                //noinspection ConstantConditions
                View controlView = ((ViewStub)view).inflate();
                if (controlView != null) {
                    // The inflated controls start hidden; the show and hide handlers decide later
                    // when they appear.
                    controlView.setVisibility(View.GONE);
                    Guideline guideline = (controlView.findViewById(R.id.plugin_small_seekbar_guidline));
                    if (guideline != null) {
                        // Puts the guideline 60dp from the layout's end, converted for the screen
                        // density; for example, 180px at a density of 3.
                        int margin = ViewUtils.dpToPx(guideline.getContext(), 60.0F);
                        guideline.setGuidelineEnd(margin);
                    }
                    seekController = new SeekController(controlView, this);
                    // Seeds the duration from the item at currentPosition as it stands when the
                    // controller is created.
                    seekController.setDuration((int) getUpsDuration(currentPosition));
                }
            }
        }
        // Retried on every call because initSeekBar returns early while the root height is still
        // 0. seekBarY is therefore computed on the first call after layout has given the root view
        // a height.
        if (seekBarY == 0 && this.fragment != null && this.fragment.getRootView() != null) {
            initSeekBar(this.fragment.getRootView().getHeight());
        }
    }

    /**
     * Resets the retry budget, delivers the flag to the current holder with retries, and also
     * posts a sticky event on the page bus. A subscriber that registers later still receives the
     * last show value from that sticky event.
     */
    public final void sendClearScreenShow(boolean show) {
        retryCount = 0;
        sendClearScreenShowWithRetry(show);
        EventBus eventBus = getEventBus();
        if (eventBus != null) {
            Map<String, Object> action = new HashMap<String, Object>(1);
            action.put("show", show);
            Event event = new Event();
            event.type = "kubus://clear_screen_show/event:/";
            event.data = action;
            eventBus.postSticky(event);
        }
    }

    /**
     * When no holder is ready yet, the call is retried every 500ms on the page UI handler. The
     * counter is checked before each retry: the first call raises it to 1, the calls at 500ms and
     * 1000ms raise it to 2 and 3, and the call at 1500ms raises it to 4 and stops. That makes at
     * most four attempts. All of them share retryCount, so an intervening sendClearScreenShow
     * restarts the count.
     */
    public final void sendClearScreenShowWithRetry(final boolean show) {
        final Map<String, Object>map = new HashMap<>(1);
        map.put("show", show);
        VBaseHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.onMessage("kubus://clear_screen_show/event:/", map);
        } else {
            // 当前holder还未就绪时，延迟重试，最多3次
            if (++retryCount <= 3) {
                fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendClearScreenShowWithRetry(show);
                    }
                }, 500);
            }
        }
    }

    /**
     * Passes the play/pause click to the current card's holder; the click is dropped when no
     * holder is available.
     */
    public final void sendPlayPauseClick() {
        VBaseHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.onMessage("kubus://smallvideo/video/action_play_pause_button_click", null);
        }
    }

    /**
     * Hides the controller immediately, but only in full-screen mode and only when it is visible;
     * otherwise it does nothing.
     */
    public final void cancelDelayHide() {
        if (isFullScreen) {
            if (seekController != null && seekController.isVisible()) {
                seekController.hide();
            }
        }
    }

    /**
     * Sends the state and show values to the given holder under the update_play_icon_status
     * message; a null holder is ignored.
     */
    public final void updatePlayIcon(VBaseHolder holder, int state, boolean show) {
        if (holder != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("state", state);
            data.put("show", show);
            holder.onMessage("kubus://smallvideo/video/update_play_icon_status", data);
        }
    }

    /**
     * Computes seekBarY as the root height minus the shortcut-seek dimension and posts it, without
     * stickiness, to the page bus. Example: a height of 2340 and a dimension of 300px give 2100.
     * When the height is 0 or below, or there is no activity, it returns early and seekBarY keeps
     * its old value.
     */
    public final void initSeekBar(int height) {
        if (SmallVideoUtils.debugEnabled) {
            MiscUtils.logWithTag("initSmallVideoSeekBarComponent: fragment.getRootView().height = ", height, "ShortcutSeek");
        }

        if ((height <= 0) || (fragment.getActivity() == null)) {
            return;
        }

        int shortcutSeekHeight = (int) fragment.getActivity().getResources().getDimension(R.dimen.svf_highscreen_show_ll_height);
        //根据不同屏幕，获取播放器底部Seek的Y坐标
        seekBarY = height - shortcutSeekHeight;
        EventBus eventBus = getEventBus();
        Event seekBarYEvent = new Event("kubus://smallvideo/seek/shortcut_seek_touch_y");
        Map<String, Object> data = new HashMap<>(1);
        data.put("seekBarY", seekBarY);
        seekBarYEvent.data = data;
        eventBus.post(seekBarYEvent);
    }

    /**
     * Relays the list-scroll item update to the current holder on the main thread.
     */
    @Subscribe(eventType = "kubus://smallvideo/video/video_list_scroll_to_update_item_data", threadMode = ThreadMode.MAIN)
    public void beforeVideoListCardUpdate(Event event) {
        VBaseHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.onMessage("kubus://smallvideo/video/video_list_scroll_to_update_item_data", null);
        }
    }


    /**
     * Switches screen mode to 1 only when the player's current state is 6 or 9; any other state
     * leaves the mode unchanged.
     */
    @Subscribe(eventType = "kubus://smallvideo/change_screen_mode_to_full_screen")
    public void changePlayerScreenToFullMode(Event event) {
        PlayerContext playerContext = getPlayerContext();
        if (playerContext != null && playerContext.getPlayer() != null) {
            int playerState = playerContext.getPlayer().getCurrentState();
            if (playerState == 6 || playerState == 9) {
                ModeManager.changeScreenMode(playerContext, 1);
            }
        }
    }

    /**
     * Turns seeking off, hides the controller and cancels any scheduled delayed hide.
     */
    @Subscribe(eventType = {"kubus://smallvideo/on_disable_bottom_seek_bar"}, threadMode = ThreadMode.MAIN)
    public void disableBottomSeekBar(Event event) {
        SeekController controller = seekController;
        if (controller != null) {
            controller.seekEnabled = false;
            controller.hide();
            controller.cancelDelayedHide();
        }
    }

    /**
     * Full screen is taken to be true when MainPageNav reports that it contains the fragment's
     * activity. Nothing changes while the fragment is null.
     */
    @Override
    public void updateFullScreenState() {
        if (this.fragment != null) {
            this.isFullScreen = MainPageNav.containsActivity(fragment.getActivity());
        }
    }

    /**
     * Clears the seek thumbnail through PluginThumbnailView, which the cast requires the thumbnail
     * view to be.
     */
    @Override
    public void releaseThumbnail() {
        if (seekController != null && seekController.thumbnailView != null) {
            ((PluginThumbnailView) seekController.thumbnailView).clearOnMainThread();
        }
    }

    /**
     * Resets the stored small_screen_mode preference to 0 each time the fragment-create
     * notification arrives.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_create")
    public void onActivityCreated(Event event) {
        PlayerPreferences.putInt("small_screen_mode", 0);
    }

    /**
     * Relays the auto-pay success message to the current holder on the main thread.
     */
    @Subscribe(eventType = "kubus://smallvideo/auto_pay_success", threadMode = ThreadMode.MAIN)
    public void onAutoPayStateChange(Event event) {
        VBaseHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.onMessage("kubus://smallvideo/auto_pay_success", null);
        }
    }

    /**
     * Needs a Map whose needDelay value is a Boolean. True reschedules the controller's delayed
     * hide and false cancels it. Nothing happens when the key is missing or not a Boolean, or when
     * the controller is absent or hidden.
     */
    @Subscribe(eventType = "kubus://smallvideo/video/cancel_or_delay_hide_control")
    public void onCancelOrDelayHideControl(Event event) {
        if (event == null || event.data == null || !(event.data instanceof Map)) {
            return;
        }
        Map<String, Object> map = (Map<String, Object>) event.data;
        if (map.get("needDelay") instanceof Boolean) {
            boolean needDelay = (Boolean) map.get("needDelay");
            if (seekController != null && seekController.isVisible()) {
                if (needDelay) {
                    seekController.scheduleDelayedHide();
                } else {
                    seekController.cancelDelayedHide();
                }
            }
        }
    }

    /**
     * Does nothing while the active player context is busy. isOnVideoTop defaults to true when the
     * data is not a Boolean. On top with a visible controller, it cancels the shortcut layout
     * animation, animates the bar out, clears dragging and hides. Example: data false with the
     * controller visible skips the hide and the restore, and sends a show of true.
     */
    @Subscribe(eventType = {"kubus://smallvideo/seek/hide_shortcut_seek"})
    public void onHideShortcutSeek(Event event) {
        if (PlayerUtils.isPlayerBusy(PlayerManager.instance.getActivePlayerContext())) {
            return;
        }
        boolean isOnVideoTop = true;
        if (event != null && event.data instanceof Boolean) {
            isOnVideoTop = (Boolean) event.data;
        }

        if (seekController == null) {
            return;
        }
        if (isOnVideoTop && seekController.isVisible()) {
            SeekController controller = seekController;
            ConstraintLayout shortcutSeekLayout = controller.shortcutSeekLayout;
            if (shortcutSeekLayout != null) {
                ViewAnimUtils.cancelAnimation(shortcutSeekLayout);
            }
            controller.seekBarAnimator.animateOut(controller.seekBar);
            controller.seekBar.setIsDragging(false);
            controller.hide();
        }
        // Visibility is checked again after the possible hide, so one event can both hide the
        // controller and then clear the screen and restore the holder.
        if (!seekController.isVisible()) {
            sendClearScreenShow(false);
        }
        VBaseHolder holder = getCurrentHolder();
        if (holder != null && !seekController.isVisible()) {
            holder.onMessage("kubus://smallvideo/video/restore_screen", null);
        }
        if (!isOnVideoTop && seekController.isVisible()) {
            sendClearScreenShow(true);
        }
    }

    /**
     * The Float data is a fraction of the bar's max, added to the startProgress captured when the
     * shortcut seek was shown. The int cast truncates toward zero. Example: max 60000,
     * startProgress 10000 and position -0.25 give 10000 - 15000 = -5000, which is clamped to 0.
     * The bar then shows controller.seekProgress and is marked as dragging.
     */
    @Subscribe(eventType = {"kubus://smallvideo/seek/move_shortcut_seek"})
    public void onMoveShortcutSeek(Event event) {
        if (event == null || !(event.data instanceof Float) || seekController == null || seekController.seekBar == null) {
            return;
        }
        float position = (Float) event.data;
        SeekController controller = seekController;
        int max = controller.seekBar.getMax();
        controller.onSeekProgressChanged(Math.max(controller.startProgress + (int) (max * position), 0), true);
        PlayerSeekBar seekBar = controller.seekBar;
        if (seekBar != null) {
            seekBar.setProgress(controller.seekProgress);
            controller.seekBar.setIsDragging(true);
        }
    }

    /**
     * Relays the new-request data to the current holder as a Map.
     */
    @Subscribe(eventType = "kubus://smallvideo/video_new_request", threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        VBaseHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.onMessage("kubus://smallvideo/video_new_request", (Map) event.data);
        }
    }

    /**
     * Relays the raw event data under the isFullScreen key to the holder. When the data is a
     * Boolean and the player is not playing, entering full screen sends a play/pause click and a
     * show of false. Leaving full screen in that state marks the controller as not playing.
     * Exceptions from this block are caught and printed.
     */
    @Subscribe(eventType = "kubus://smallvideo/video/on_player_screen_mode_change")
    public void onPlayerSceenModeChange(Event event) {
        if (event == null || event.data == null) {
            return;
        }
        VBaseHolder holder = getCurrentHolder();
        if (holder != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("isFullScreen", event.data);
            holder.onMessage("kubus://smallvideo/video/on_player_screen_mode_change", data);
        }

        if (event.data instanceof Boolean && seekController != null) {
            try {
                boolean isFullScreen = (Boolean) event.data;
                if (isFullScreen) {
                    if (getPlayer() != null && !getPlayer().isPlaying()) {
                        sendPlayPauseClick();
                        sendClearScreenShow(false);
                    }
                } else {
                    if (getPlayer() != null && !getPlayer().isPlaying()) {
                        seekController.setPlaying(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the controller once UPS info has loaded; nothing happens before the controller is
     * inflated.
     */
    @Subscribe(eventType = "kubus://smallvideo/on_player_ups_info_loaded")
    public void onPlayerUpsInfoLoaded(Event event) {
        if (seekController != null) {
            seekController.refresh();
        }
    }

    /**
     * The toast is shown only when a seek controller exists.
     */
    @Subscribe(eventType = "kubus://smallvideo/quality_change_failed", threadMode = ThreadMode.MAIN)
    public void onQualityChangeFailed(Event event) {
        if (seekController == null) {
            return;
        }
        ShortVideoUtils.showToast("\u6e05\u6670\u5ea6\u5207\u6362\u5931\u8d25");
    }

    /**
     * Runs only when responsive layout is supported. After relaying the message to the holder, it
     * waits 500ms before recomputing seekBarY, so the root height is read after the delay and not
     * right away.
     */
    @Subscribe(eventType = "kubus://smallvideo/fragment/on_responsive_layout")
    public void onResponsiveLayout(Event event) {
        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            return;
        }
        VBaseHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.onMessage("kubus://smallvideo/fragment/on_responsive_layout", null);
        }
        if (fragment == null || fragment.getContext() == null || fragment.getRootView() == null) {
            return;
        }
        fragment.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment and root view are checked again, because either may be gone when
                // the delayed task runs.
                if (fragment != null && fragment.getRootView() != null) {
                    initSeekBar(fragment.getRootView().getHeight());
                }
            }
        }, 500);
    }

    /**
     * Host callback that only stores the index; it does not reload the duration.
     */
    @Override
    public void onPositionChanged(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Subscribe(eventType = "kubus://smallvideo/on_show_vip_panel", threadMode = ThreadMode.MAIN)
    public void onShowVipPanel(Event event) {
    }

    /**
     * Needs HashMap data with an Integer position; other Map types are ignored. On a new index, it
     * hides the controller in full-screen mode, stores the index and makes sure the controller
     * exists. If the controller is visible, it reloads the duration for the new item and registers
     * SeekController on the page bus. The same index only reschedules the delayed hide of a
     * visible controller.
     */
    @Subscribe(eventType = "kubus://smallvideo/page_changed")
    public void onScrollPageChanged(Event event) {
        if (event == null || event.data == null || !(event.data instanceof HashMap)) {
            return;
        }
        HashMap<String, Object> data = (HashMap<String, Object>) event.data;
        if (data.isEmpty()) {
            return;
        }
        Object position = data.get("position");
        if (position == null || !(position instanceof Integer)) {
            return;
        }
        int index = (Integer) position;
        if (this.currentPosition != index) {
            cancelDelayHide();
            currentPosition = index;

            ensureSeekBarInflated();
            if (seekController != null && seekController.isVisible()) {
                // 更新duration
                seekController.setDuration((int) getUpsDuration(currentPosition));
                SeekController.registerBus(fragment.getPageContext().getEventBus());
            }
        } else {
            if (seekController != null && seekController.isVisible()) {
                seekController.scheduleDelayedHide();
            }
        }
    }

    /**
     * Any non-null data cancels the delayed hide of a visible controller; the content of the data
     * is not read.
     */
    @Subscribe(eventType = "kubus://smallvideo/state_page_changed")
    public void onScrollStateChanged(Event event) {
        if (event == null || event.data == null) {
            return;
        }
        if (seekController != null && seekController.isVisible()) {
            seekController.cancelDelayedHide();
        }
    }

    /**
     * isOnVideoTop defaults to true and is stored on the controller before the bar animates in.
     * When the host has a player and a thumbnail view exists, the thumbnail's visibility follows
     * showThumbnail, and startProgress becomes the player's current position. That position is the
     * baseline onMoveShortcutSeek adds its offsets to. Whenever a controller exists, the method
     * ends by sending a show of true.
     */
    @Subscribe(eventType = "kubus://smallvideo/seek/show_shortcut_seek")
    public void onShowShortcutSeek(Event event) {

        boolean isOnVideoTop = true;
        if (event != null && event.data instanceof Boolean) {
            isOnVideoTop = (Boolean) event.data;
        }
        SeekController controller = seekController;
        if (controller == null) {
            return;
        }
        controller.isOnVideoTop = isOnVideoTop;
        controller.seekBarAnimator.animateIn(controller.seekBar);
        SeekController.Host host = controller.host;
        if (host != null && ((PlayControlDelegate) host).getPlayer() != null) {
            ThumbnailView thumbnailView = controller.thumbnailView;
            if (thumbnailView != null) {
                ((PluginThumbnailView) thumbnailView).setVisibility(controller.showThumbnail ? View.VISIBLE : View.GONE);
                // The assignment inside the call sets startProgress before updateThumbnail reads
                // the value, and the next line reports that same value as the progress.
                controller.updateThumbnail(controller.startProgress = ((PlayControlDelegate) controller.host).getPlayer().getCurrentPosition());
                controller.onSeekProgressChanged(controller.startProgress, true);
            }
        }
        sendClearScreenShow(true);
    }

    /**
     * Relays the UPS success data to the current holder as a Map on the main thread.
     */
    @Subscribe(eventType = "kubus://smallvideo/on_player_ups_info_request_success", threadMode = ThreadMode.MAIN)
    public void onUpsInfoRequestSuccess(Event event) {
        VBaseHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.onMessage("kubus://smallvideo/on_player_ups_info_request_success", (Map) event.data);
        }
    }

    /**
     * Needs Map data with a Boolean isVisibleToUser. A value equal to the last one is ignored.
     * Otherwise, a visible controller gets its delayed hide scheduled when the fragment becomes
     * visible and cancelled when it is hidden.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint")
    public void onUserVisibleHint(Event event) {
        if (event == null) {
            return;
        }

        Map<String, Object> state = (Map<String, Object>)event.data;
        boolean isVisibleToUser = (Boolean)state.get("isVisibleToUser");

        if (this.isVisibleToUser == isVisibleToUser) {
            return;
        }
        this.isVisibleToUser = isVisibleToUser;
        if (DEBUG) {
            Log.e("PlayControlDelegateTAG", "onUserVisibleHint, isVisibleToUser = " + isVisibleToUser + ", mCurrentPosition = " + currentPosition + "\uff0c fragment = " + fragment);
        }

        boolean isTmpPlay = false;
        PlayerContext playerContext = getPlayerContext();
        if (playerContext != null && playerContext.getPlayer() != null) {
            // While the player state is 9, the controller's hide timer is left as it is.
            isTmpPlay = playerContext.getPlayer().getCurrentState() == 9;
        }
        if (!isTmpPlay) {
            if (seekController != null && seekController.isVisible()) {
                if (isVisibleToUser) {
                    seekController.scheduleDelayedHide();
                } else {
                    seekController.cancelDelayedHide();
                }
            }
        }
    }

    /**
     * Three controller event types share this handler. It inflates first, and does nothing if
     * there is still no controller or shouldShowUi is false. The show_or_hide type continues only
     * while the player is in state 6 or 9. Hide and delay-hide are handled the same way: the
     * controller is hidden if visible and a show of false is sent.
     */
    @Subscribe(eventType = {
            "kubus://show_or_hide_player_controller/event:/",
            "kubus://hide_player_controller/event:/",
            "kubus://delay_hide_player_controller/event:/",
    }, priority = 1, threadMode = ThreadMode.MAIN)
    public void showOrHidePlayerControl(Event event) {
        if (event == null) {
            return;
        }
        ensureSeekBarInflated();
        if (seekController == null || !ShortVideoUtils.shouldShowUi(fragment)) {
            return;
        }
        if ("kubus://show_or_hide_player_controller/event:/".equals(event.type)) {
            // The empty branch lets states 6 and 9 continue; any other state, or a missing player,
            // returns here.
            if ((getPlayer() != null) && ((getPlayer().getCurrentState() == 6)
                    || (getPlayer().getCurrentState() == 9))) {

            } else {
                return;
            }
            // Only FeedItemValue data records that the control was shown. Only the changeFromClick
            // message then sets the playing flag to the opposite of the player's isPlaying.
            if (event.data != null && event.data instanceof FeedItemValue) {
                FeedItemValue feedItemValue = (FeedItemValue) event.data;
                PlayerUtils.recordControlShown(feedItemValue);

                if ("changeFromClick".equals(event.message)) {
                    SeekController.Host host = seekController.host;
                    if (host != null && ((PlayControlDelegate) host).getPlayer() != null) {
                        seekController.setPlaying(!((PlayControlDelegate) seekController.host).getPlayer().isPlaying());
                    }
                }
            }
        } else if ("kubus://hide_player_controller/event:/".equals(event.type)) {
            if (seekController.isVisible()) {
                seekController.hide();
            }
            sendClearScreenShow(false);
        } else if ("kubus://delay_hide_player_controller/event:/".equals(event.type)) {
            if (seekController.isVisible()) {
                seekController.hide();
            }
            sendClearScreenShow(false);
        }
    }

    /**
     * One subscriber handles nine lifecycle event types and switches on the type string. An event
     * with no type is ignored.
     */
    @Subscribe(eventType = {
            "kubus://smallvideo/video/on_real_video_start",
            "kubus://smallvideo/video/on_position_change",
            "kubus://smallvideo/video/on_player_error",
            "kubus://smallvideo/video/on_player_destroy",
            "kubus://smallvideo/video/on_player_pause",
            "kubus://smallvideo/video/on_loop_play_start",
            "kubus://smallvideo/video/on_video_end",
            "kubus://smallvideo/video/on_player_start",
            "kubus://smallvideo/data_loaded_to_play",
    }, priority = 1, threadMode = ThreadMode.MAIN)
    public void subscriber(Event event) {
        if (event == null || event.type == null) {
            return;
        }

        switch (event.type) {
            // Duration comes from the current feed item, falling back to the player's duration
            // when it is 0 or below. Example: an item reporting 0 with a player reporting 30000
            // gives 30000. Seeking stays enabled unless the item forbids it or the player context
            // disables it. The hide event posted at the end also reaches showOrHidePlayerControl,
            // which sends a show of false.
            case "kubus://smallvideo/video/on_real_video_start": { // duration.
                ensureSeekBarInflated();
                SeekController controller = seekController;
                if (controller != null) {
                    SeekController.Host host = controller.host;
                    if (host != null) {
                        int duration = (int) FeedUtils.getMilliSeconds(((PlayControlDelegate) host).getCurrentFeedItem());
                        controller.setDuration(duration <= 0 && ((PlayControlDelegate) controller.host).getPlayer() != null
                                ? ((PlayControlDelegate) controller.host).getPlayer().getDuration() : duration);
                    }
                    controller.needReset = false;
                    SeekController.Host currentHost = controller.host;
                    controller.seekEnabled = !(currentHost != null
                            && (FeedUtils.isSeekForbidden(((PlayControlDelegate) currentHost).getCurrentFeedItem())
                            || PlayerUtils.isSeekDisabled(getPlayerContext())));
                    controller.refreshSeekState();
                    if (controller.host != null) {
                        controller.refresh();
                        EventBus eventBus = ((PlayControlDelegate) controller.host).getEventBus();
                        Event hideEvent = new Event("kubus://hide_player_controller/event:/");
                        if (eventBus != null) {
                            eventBus.post(hideEvent);
                        }
                    }
                }
                break;
            }
            // Needs Map data with an Integer progress. The bar update runs on the UI thread and
            // reads seekController again there. It is skipped while the user is seeking or the
            // controller is hidden, so playback does not move a bar being dragged.
            case "kubus://smallvideo/video/on_position_change": {
                if (event.data != null && event.data instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) event.data;
                    if (!map.isEmpty()) {
                        Object progressValue = map.get("progress");
                        if ((progressValue != null) && (progressValue instanceof Integer)) {
                            int progress = (Integer) progressValue;
                            if (seekController != null) {
                                fragment.getPageContext().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SeekController controller = seekController;
                                        if (controller == null) {
                                            return;
                                        }
                                        if (!controller.isSeeking && controller.isVisible()) {
                                            if (controller.seekBar != null) {
                                                controller.seekBar.setProgress(progress);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                break;
            }
            // New data starts the list from the top, so the position resets to 0 and the duration
            // is loaded from the first item.
            case "kubus://smallvideo/data_loaded_to_play": {
                currentPosition = 0;
                if (seekController != null) {
                    seekController.setDuration((int) getUpsDuration(0));
                }
                break;
            }
            // Acts only when needReset is set: it clears the flag and takes the player's duration,
            // or 0 when there is no player.
            case "kubus://smallvideo/video/on_video_end":
                if (seekController != null) {
                    if (seekController.needReset) {
                        seekController.needReset = false;
                        SeekController.Host host = seekController.host;
                        seekController.setDuration(host != null && ((PlayControlDelegate) host).getPlayer() != null
                                ? ((PlayControlDelegate) seekController.host).getPlayer().getDuration() : 0);
                    }
                }
                break;
            // The thumbnail always resets to 0 on a loop restart. Progress resets to 0 only when
            // needReset is set, and the flag is then cleared.
            case "kubus://smallvideo/video/on_loop_play_start":
                if (seekController != null) {
                    if (seekController.needReset) {
                        seekController.needReset = false;
                        seekController.updateProgress(0);
                    }
                    seekController.updateThumbnail(0);
                }
                break;
            // Posts message 10002 to the controller's handler, which handles it.
            case "kubus://smallvideo/video/on_player_pause":
                if (seekController != null) {
                    seekController.handler.sendEmptyMessage(10002);
                }
                break;
            // The controller is marked as not playing only when the data is a non-empty Map.
            case "kubus://smallvideo/video/on_player_error":
                if (event.data != null && event.data instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) event.data;
                    if (!map.isEmpty()) {
                        Object oWhat = map.get("what");
                        Object oExtraObj = map.get("extraObj");
                        int what = 0;
                        int extraObj = 0;
                        if ((oWhat != null) && (oWhat instanceof Integer)) {
                            what = (Integer) oWhat;
                        }
                        if ((oExtraObj != null) && (oExtraObj instanceof Integer)) {
                            extraObj = (Integer) oExtraObj;
                        }
                        if (seekController != null) {
                            seekController.updatePlayState(false);
                        }
                    }
                }
                break;
            // Posts message 10001 to the controller's handler, which handles it.
            case "kubus://smallvideo/video/on_player_start":
                if (seekController != null) {
                    seekController.handler.sendEmptyMessage(10001);
                }
                break;
            // Marks the controller as not playing whenever one exists.
            case "kubus://smallvideo/video/on_player_destroy":
                if (seekController != null) {
                    seekController.updatePlayState(false);
                }
                break;
        }
    }

    /**
     * Read from the shared PlayerManager instance, like getPlayer, and not from this fragment.
     */
    public PlayerContext getPlayerContext() {
        return PlayerManager.instance.getPlayerContext();
    }
}
