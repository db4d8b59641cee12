/*
 * Player plugin that owns a FullScreenChatView, acts as its presenter, and reacts to notifications
 * on the player's event bus. The constructor creates the view, links it back to this object and
 * registers the plugin on the bus, and from then on the @Subscribe methods receive events.
 * Screen-mode changes go through onScreenModeChange into applyScreenMode, which shows or hides the
 * view and schedules updateVideoLayout. Video start and cut-mode changes call updateVideoLayout
 * directly. The handler field is created lazily on the main looper and is shared by the delayed
 * layout update and the control-hide posting.
 */
package app.player.chat.fullscreen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.chat.msglist.ChatMessageListPresenter;
import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import app.log4.ViewUtils;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin3.BasePlugin2;
import app.room.member.RoomMemberAdapter;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.HashMap;
import java.util.Map;

public class FullScreenChatPlugin extends BasePlugin2 implements FullScreenChatPresenter, OnInflateListener {

    public PlayerContext playerContext;
    public FullScreenChatView chatView;

    /**
     * Main-looper handler, created on first use by applyScreenMode or onPlayControlHide and null
     * until then.
     */
    public Handler handler;
    /**
     * Last non-zero video size reported by the player; a failed or zero query keeps the previous
     * values, which are passed to the padding adjustment.
     */
    public int videoWidth;
    public int videoHeight;

    public FullScreenChatPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        this.playerContext = playerContext;
        this.chatView = new FullScreenChatView(playerContext.getActivity(), playerContext.getLayerManager(), pluginConfig.layerId);
        this.chatView.presenter = this;
        // Registration comes after chatView and its presenter link are set, so event handlers find
        // the view already assigned.
        this.playerContext.getEventBus().register(this);
    }

    @Override
    public void onAddMemberClick() {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        MiscUtils.postEvent("kubus://player/request/hide_all_panel", playerContext.getEventBus());
        MiscUtils.postEvent("kubus://detail/request/request_share_show", playerContext.getEventBus());
        if (!ModeManager.isDlna(playerContext)) {
            MiscUtils.postEvent("kubus://player/request/hide_control", playerContext.getEventBus());
        }
    }

    /**
     * Recomputes the padding of the inflated chat layer around the video; returns early until the
     * view is inflated and video info exists.
     */
    public void updateVideoLayout() {
        if (playerContext == null || playerContext.getPlayer() == null || playerContext.getPlayer().getVideoInfo() == null || !chatView.isInflated()) {
            return;
        }
        // Vertical videos and the isDordeNiaMode case skip the size query and reuse the stored
        // size, with the flag argument set to true.
        if (app.player.helpers.PlayerUtils.isVerticalVideo(playerContext) || PlayerHelper.isDordeNiaMode(playerContext)) {
            PlayerUtils.adjustVideoPadding((ViewGroup) chatView.getInflatedView(), playerContext.getVideoView(), playerContext.getActivity(), true, videoWidth, videoHeight);
        } else {
            int width = 0;
            int height = 0;
            // The size query can throw, or return a map without these keys; the exception is
            // printed, width and height stay 0, and the stored size is kept.
            try {
                Map map = (Map) ViewUtils.requestValue(playerContext, new Event("kubus://player/request/request/request_video_size"));
                width = (int) map.get("width");
                height = (int) map.get("height");
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            // For example, a reply of 1920 by 1080 replaces the stored size, while 0 by 1080
            // leaves the previous values in place.
            if (width != 0 && height != 0) {
                videoWidth = width;
                videoHeight = height;
            }
            // The boolean passed to adjustVideoPadding follows the isEnable switch in AppConfig.
            if (AppConfig.getInstance().isEnable) {
                PlayerUtils.adjustVideoPadding((ViewGroup) chatView.getInflatedView(), playerContext.getVideoView(), playerContext.getActivity(), true, videoWidth, videoHeight);
            } else {
                PlayerUtils.adjustVideoPadding((ViewGroup) chatView.getInflatedView(), playerContext.getVideoView(), playerContext.getActivity(), false, videoWidth, videoHeight);
            }
        }
    }

    /**
     * Returns true only when the named plugin exists and its holder view is VISIBLE; a missing
     * context, an empty name or any lookup exception gives false.
     */
    public boolean isPluginVisible(String s) {
        if (playerContext == null || playerContext.getPluginManager() == null || TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            AbsPlugin plugin = playerContext.getPluginManager().getPlugin(s);
            return plugin != null && plugin.getHolderView() != null && plugin.getHolderView().getVisibility() == View.VISIBLE;
        } catch (Exception exc) {
            exc.printStackTrace();
            return false;
        }
    }

    @Override
    public void onChatClick() {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        // The controls are requested only when none of these four panels is visible and the player
        // is not in DLNA mode; all panels are hidden either way.
        boolean controlUnable = isPluginVisible("full_screen_let_us_share")
                || isPluginVisible("full_volume_setting")
                || isPluginVisible("full_anthology")
                || isPluginVisible("full_movie_list_plugin");

        if (!ModeManager.isDlna(playerContext) && !controlUnable) {
            MiscUtils.postEvent("kubus://player/request/show_control", playerContext.getEventBus());
        }
        MiscUtils.postEvent("kubus://player/request/hide_all_panel", playerContext.getEventBus());
    }

    /**
     * An index of 0 hides the chat view and any other value shows it. Until the control-show
     * sticky event has been posted once, the change is dropped and the mode is not recorded.
     */
    public void applyScreenMode(int screenModeIndex) {
        if (playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change") == null) {
            return;
        }
        RoomInfoManager.getInstance().setCurrentScreenMode(screenModeIndex);
        if (screenModeIndex == 0) {
            chatView.hide();
            return;
        }
        chatView.show();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The layout update runs 500 ms later on the main thread, after the show call has
        // completed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateVideoLayout();
            }
        }, 500L);
        // When a message list presenter is attached, the chat list is refreshed from the session
        // service, and then the reply view and the unread state are updated.
        if (chatView.msgListPresenter != null) {
            SelteNexUtils.getChatSessionService(chatView.presenter.getActivity()).refreshChatMsgList();
            chatView.msgListPresenter.showReplyFor(chatView.rootView);
            chatView.refreshUnreadState();

        }
    }

    @Override
    public ChatMessageListPresenter getMsgListPresenter() {
        return SelteNexUtils.getChatSessionService(getActivity()).getMsgListPresent();
    }

    @Override
    public Activity getActivity() {
        return playerContext != null ? playerContext.getActivity() : null;
    }

    @Override
    public PlayerContext getPlayerContext() {
        return playerContext;
    }

    /**
     * Expects a HashMap whose "visibility" entry is a View visibility int such as View.GONE; that
     * value is applied directly to the add-member view.
     */
    @Subscribe(eventType = "on_add_member_visibility_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onAddMemberStatusChange(Event event) {
        if (event == null || event.data == null || !(event.data instanceof HashMap)) {
            return;
        }
        HashMap hashMap = (HashMap) event.data;
        int viewVisibleState = (int) hashMap.get("visibility");
        if (chatView.addMemberView != null) {
            chatView.addMemberView.setVisibility(viewVisibleState);
        }
    }

    /**
     * While the view is inflated, the event data is cast to Boolean and passed to
     * shiftForControls.
     */
    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 990, threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        if (chatView.isInflated() && chatView != null) {
            ModeManager.isFullScreen(playerContext);
            chatView.shiftForControls((Boolean) event.data);
        }
    }

    @Override
    public void onInflate() {
        mHolderView = chatView.getInflatedView();
    }

    /**
     * Restarts a 5-second timer on the view's handler: any pending message 2 is removed, and it is
     * sent again only while the chat list is visible.
     */
    @Subscribe(eventType = {"on_play_control_hide"}, priority = 990, threadMode = ThreadMode.MAIN)
    public void onPlayControlHide(Event event) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Using post defers the work until after the current event dispatch on the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                FullScreenChatView fullScreenChatView = chatView;
                if (fullScreenChatView.handler.hasMessages(2)) {
                    fullScreenChatView.handler.removeMessages(2);
                }
                if (fullScreenChatView.getChatList() != null) {
                    if (fullScreenChatView.getChatList().getVisibility() == View.VISIBLE) {
                        fullScreenChatView.handler.sendEmptyMessageDelayed(2, 5000L);
                    }
                }
            }
        });
    }

    /**
     * Runs on the posting thread. Null data is ignored, and non-Integer data or any failure inside
     * applyScreenMode is swallowed.
     */
    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        try {
            Integer index = (Integer) event.data;
            if (index != null) {
                applyScreenMode(index);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * The layout is refreshed on these events only in full-screen or vertical full-screen mode.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/notify_change_video_cut_mode"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoSizeChanged(Event event) {
        if (!ModeManager.isFullScreen(playerContext) && !ModeManager.isVerticalFullScreen(playerContext)) {
            return;
        }
        updateVideoLayout();
    }

    /**
     * Reads the latest sticky control-show event and returns false if none has been posted.
     */
    @Override
    public boolean isControlShowing() {
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        return event != null && (Boolean) event.data;
    }

    /**
     * Returns the adapter carried as data on a sticky event that is posted elsewhere.
     */
    @Override
    public RoomMemberAdapter getImUserAdapter() {
        return (RoomMemberAdapter) playerContext.getEventBus().getStickyEvent("kubus://seltenex/room/get_im_user_adapter").data;
    }
}
