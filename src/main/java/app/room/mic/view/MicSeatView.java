/*
 * Drives a room's mic seat widget. It shows either the mic button or the mute button (with a
 * status image) according to a MicStatus, and sends statistics events when the status changes.
 * Clicks are debounced through two static timestamps and then passed to the MicManager behind
 * micController, which closes, opens or applies for the mic. The visible flag gates
 * refreshVisibility. micStatus holds the last status, so a repeated setMicStatus with the same
 * value sends no event.
 */
package app.room.mic.view;

import android.view.View;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import app.chat.input.plugin.PluginHost;
import app.core.room.ui.stats.StatsReporter;
import app.room.service.RoomConfigs;
import app.room.service.RoomUtils;
import app.room.service.ToastHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.ykheyui.ui.micphone.MicStatus;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

public class MicSeatView implements View.OnClickListener {

    /**
     * These timestamps are static, so the 500 ms debounce is shared by every MicSeatView.
     */
    public static long previousClickTime;
    public static long lastClickTime;
    public YKIconFontTextView micButton;
    public YKIconFontTextView muteButton;
    public LottieAnimationView animationView;
    public ImageView statusImage;
    public View rootView;
    /**
     * Starts as CLOSEMIC. Its ordinal selects the icon layout in refreshVisibility and
     * setMicStatus.
     */
    public MicStatus micStatus;
    /**
     * This must be a MicManager at runtime, because onClick casts it.
     */
    public PluginHost micController;
    public String roomId;
    public boolean fullScreen;
    public boolean visible = false;

    public MicSeatView(View rootView, YKIconFontTextView micButton, YKIconFontTextView muteButton, LottieAnimationView animationView, ImageView statusImage) {
        this.micButton = micButton;
        this.muteButton = muteButton;
        this.animationView = animationView;
        this.statusImage = statusImage;
        this.micButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        this.animationView.setOnClickListener(this);
        this.rootView = rootView;
        this.micStatus = MicStatus.CLOSEMIC;
    }

    /**
     * Rebinds to new views and reattaches this listener. Unlike the constructor, it leaves
     * micStatus unchanged.
     */
    public void bindViews(View rootView, YKIconFontTextView micButton, YKIconFontTextView muteButton, LottieAnimationView animationView, ImageView imageView) {
        this.micButton = micButton;
        this.muteButton = muteButton;
        this.animationView = animationView;
        this.statusImage = imageView;
        this.rootView = rootView;
        this.micButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        this.animationView.setOnClickListener(this);
    }

    public final void setIconVisibility(int micVisibility, int muteVisibility) {
        // Only micButton is null-checked, so muteButton and animationView must be set whenever
        // micButton is.
        if (this.micButton != null) {
            this.micButton.setVisibility(micVisibility);
            this.muteButton.setVisibility(muteVisibility);
            // The animation is hidden only when the mute button is visible. statusImage always
            // takes the mute button's visibility.
            if (this.muteButton.getVisibility() == View.VISIBLE) {
                this.animationView.setVisibility(View.GONE);//隐藏动画
            }
            if (this.statusImage != null) {
                this.statusImage.setVisibility(muteVisibility);
            }
        }
    }

    public void refreshVisibility(boolean show) {
        // The seat shows only when both visible and show are true. Otherwise both icons and the
        // root view are hidden.
        if (this.visible && show) {
            this.rootView.setVisibility(View.VISIBLE);

            switch (this.micStatus.ordinal()) {
                case 0:
                    this.setIconVisibility(View.GONE, View.GONE);
                    // Unlike setMicStatus, ordinal 0 sends the talk event on every refresh, not
                    // only on a change.
                    StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.player.talk").withArgs(StatsReporter.screenModeName(this.fullScreen)).withArgsRoomId(this.roomId));
                    break;
                case 1:
                    this.setIconVisibility(View.VISIBLE, View.INVISIBLE);
                    break;
                case 2:
                    this.setIconVisibility(View.GONE, View.VISIBLE);
                    break;
                case 3:
                    this.setIconVisibility(View.GONE, View.INVISIBLE);
            }
        } else {
            this.setIconVisibility(View.GONE, View.GONE);
            this.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike refreshVisibility, this changes only the root view and leaves the icons alone.
     */
    public void setSeatVisible(boolean visible) {
        this.visible = visible;
        if (this.rootView != null) {
            this.rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMicStatus(MicStatus status) {
        // For ordinals 0 to 2, an event is sent only if the status differs from the stored one.
        // Ordinal 3 changes the icons but sends nothing. For example, setting the same ordinal-1
        // status twice sends the voice event once.
        switch (status.ordinal()) {
            case 0:
                this.setIconVisibility(View.GONE, View.GONE);
                if (this.micStatus != status) {
                    StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.player.talk").withArgs(StatsReporter.screenModeName(this.fullScreen)).withArgsRoomId(this.roomId));
                }
                break;
            case 1:
                this.setIconVisibility(View.VISIBLE, View.INVISIBLE);
                if (this.micStatus != status) {
                    StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.player.voice").withArgs(StatsReporter.screenModeName(this.fullScreen)).withArgsRoomId(this.roomId));
                }
                break;
            case 2:
                this.setIconVisibility(View.GONE, View.VISIBLE);
                if (this.micStatus != status) {
                    StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.player.voiceless").withArgs(StatsReporter.screenModeName(this.fullScreen)).withArgsRoomId(this.roomId));
                }
                break;
            case 3:
                this.setIconVisibility(View.GONE, View.INVISIBLE);
        }

        // The status is stored last so that the comparisons above see the previous value.
        this.micStatus = status;
    }

    @Override
    public void onClick(View view) {
        // ignore clicks that follow the previous one within 500 ms
        this.lastClickTime = System.currentTimeMillis();
        boolean clickAllowed;
        // previousClickTime is updated on every click, accepted or not. For example, clicks at
        // 1000, 1300 and 1900 ms give: 1000 accepted (1000 − 0), 1300 dropped (300 ms), 1900
        // accepted (600 ms since 1300).
        if (this.lastClickTime - this.previousClickTime > 500L) {
            this.previousClickTime = this.lastClickTime;
            clickAllowed = true;
        } else {
            this.previousClickTime = this.lastClickTime;
            clickAllowed = false;
        }

        if (clickAllowed) {
            // The mic button and the animation both close the mic and report the voice click. With
            // no controller, nothing happens.
            if (view == this.micButton || view == this.animationView) {
                if (this.micController != null) {
                    ((MicManager) this.micController).closeMic();
                    StatsReporter.reportClick(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.player.voice").withArgs(StatsReporter.screenModeName(this.fullScreen)).withArgsRoomId(this.roomId));
                }
            } else if (view == this.muteButton && this.micController != null) {
                MicManager manager = (MicManager) this.micController;
                // The Boolean config is read only while the cached value is null, and the result
                // is kept on RoomConfigs.
                if (RoomConfigs.memberMicCheckOpen == null) {
                    RoomConfigs.memberMicCheckOpen = MiscUtils.isConfigEnabled("let_us_look", "is_public_star_room_member_mic_check_open", "1");
                }
                // In a public star room, a member who is not the owner, not privileged and not
                // invited is stopped with a log entry and a toast. This branch also needs the chat
                // fragment to still have a context.
                if (RoomConfigs.memberMicCheckOpen && RoomUtils.isPublicStarRoom() && !RoomInfoManager.getInstance().isRoomOwner()
                        && !RoomUtils.isSelfPrivileged() && !manager.invitedToMic && manager.chatFragment.getContext() != null) {
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS",
                            "\u975e\u6cd5\u4e0a\u9ea6\u88ab\u62e6\u622a");
                    ToastHelper.showToast(manager.chatFragment.getContext(), "\u623f\u4e3b\u9080\u8bf7\u624d\u53ef\u4e0a\u9ea6\u54e6");
                } else if (manager.voicePresenter.rtcSession.micMuted) {
                    manager.mutedByUser = false;
                    manager.openMic();
                } else {
                    manager.applyForMic();
                }
                // The voiceless click is reported for every accepted mute-button click, including
                // a blocked one.
                StatsReporter.reportClick(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.player.voiceless").withArgs(StatsReporter.screenModeName(this.fullScreen)).withArgsRoomId(this.roomId));
            }
        }

    }

}
