/*
 * Player plugin that shows or hides a follow/like overlay in full or vertical full screen and
 * reports exposure and follow-state tracking. It listens on the player event bus. New requests,
 * leaving those screen modes, hidden controls and audio lock play hide the overlay. Video start,
 * ad end, shown controls and leaving audio lock re-run checkShowFollowAndLikeViewUI. That check
 * gets follow/like data by posting a request event, binds it, pads the view to the video size and
 * tracks exposure for visible panels. A change of screen mode runs the check 500 ms later through
 * ShowFollowLikeTask on the main handler.
 */
package app.fullplayer.follow;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.playercore.log.PlayerLog;
import app.log4.ViewUtils;
import app.video.playback.base.helper.multiview.MultiViewHelper;
import app.plugin3.BasePlugin2;
import app.player.util3.PlayerUtils;
import app.main.player.action.ActionInfoProvider;
import app.main.player.action.CardSlot;
import app.main.player.action.FollowAndLikeTrack;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.plugin.config.PluginConfig;
import app.core.debug.api.config.DebugConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;

import java.util.HashMap;
import java.util.Map;

public class FollowAndLikePlugin extends BasePlugin2 {
    public FollowAndLikePlugin(PlayerContext context, PluginConfig behavior) {
        super(context, behavior);
        FullFollowAndLikeView view = new FullFollowAndLikeView(context.getActivity(),
                context.getLayerManager(),
                this.mLayerId,
                context.getPluginManager().getViewPlaceholder(this.mName), behavior);

        // The view keeps a back-pointer to this plugin as its presenter.
        view.presenter = this;
        this.followLikeView = view;
        this.mAttachToParent = true;
        // Registers both handleEvent and onVVEnd as subscribers.
        this.mPlayerContext.getEventBus().register(this);
        // Main-looper handler used only for the delayed screen-mode check.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public FullFollowAndLikeView followLikeView;
    public Handler mainHandler;

    @Subscribe(
            eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_screen_mode_changed", "kubus://player/notification/on_real_video_start", "kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_ad_play_end", "kubus://player/notification/notify_control_show_change", "kubus://audio/request/response_lock_play_change", "kubus://player/notification/notify_change_video_cut_mode", "kubus://player/notification/follow_and_like_data_change"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void handleEvent(Event event) {
        String eventType = event.type;
        if (PlayerLog.logEnabled) {
            PlayerLog.log("FullFollowAndLikePlugin", MiscUtils.buildLogMessage("event : ", eventType));
        }
        if ("kubus://player/notification/on_new_request".equals(eventType)) {
            this.followLikeView.hide();
        } else if ("kubus://player/notification/on_real_video_start".equals(eventType)) {
            if (isFullOrVerticalScreen() && PlayerHelper.isControlShown(mPlayerContext)) {
                // Passes false because screen mode and control visibility were already checked
                // just above.
                checkShowFollowAndLikeViewUI(false);
            }
        } else if ("kubus://player/notification/on_screen_mode_changed".equals(eventType)) {
            Integer mode = (Integer) event.data;
            // Only modes 1 and 2 start a delayed check. Null data or any other mode hides the view
            // at once.
            boolean change = mode != null && (1 == mode || 2 == mode);
            // 全屏或竖屏全屏时延后检查显示
            if (change) {
                // The task passes true, so screen mode and controls are checked again after 500
                // ms. Earlier posted tasks are not removed.
                mainHandler.postDelayed(new ShowFollowLikeTask(this), 500);
            } else {
                this.followLikeView.hide();
            }
        } else if ("kubus://player/notification/notify_control_show_change".equals(eventType)) {
            Object data = event.data;
            // Data that is not a Boolean is ignored and the view stays as it is.
            if (data instanceof Boolean) {
                boolean show = (Boolean) data;
                if (show && isFullOrVerticalScreen()) {
                    checkShowFollowAndLikeViewUI(false);
                } else {
                    this.followLikeView.hide();
                }
            }
        } else if ("kubus://player/notification/on_ad_play_start".equals(eventType)) {
            // 广告开始时不做处理
        } else if ("kubus://player/notification/on_ad_play_end".equals(eventType)) {
            if (isFullOrVerticalScreen() && PlayerHelper.isControlShown(mPlayerContext)) {
                checkShowFollowAndLikeViewUI(false);
            }
        } else if ("kubus://audio/request/response_lock_play_change".equals(eventType)) {
            Object data = event.data;
            // Unboxed without a type check, so the data must be a non-null Boolean.
            boolean isAudioMode = (boolean) data;
            if (DebugConfig.isDebugEnabled()) {
                MiscUtils.logBoolean("handlerAudioModeEnable: isAudioMode = ", isAudioMode, "FullFollowAndLikePlugin");
            }
            if (isAudioMode) {
                this.followLikeView.hide();
            } else if (isFullOrVerticalScreen() && PlayerHelper.isControlShown(this.mPlayerContext)) {
                this.checkShowFollowAndLikeViewUI(false);
            }
        } else if ("kubus://player/notification/notify_change_video_cut_mode".equals(eventType)) {
            // Re-pads the view only when it is already visible.
            if (this.followLikeView.isShow()) {
                this.updateLayerLayout();
            }
        } else if ("kubus://player/notification/follow_and_like_data_change".equals(eventType)) {
            Log.e("FullFollowAndLikePlugin", "handlerFollowAndUpDataChange: ");
            // A data change rebinds only a visible view. Missing data hides it.
            if (this.followLikeView.isShow()) {
                ActionInfoProvider action = this.getFollowAndLikeData(this.mPlayerContext);
                if (action == null) {
                    this.followLikeView.hide();
                } else {
                    CardSlot followData = action.getReportInfo();
                    FollowAndLikeTrack likeData = action.getPraiseInfo();
                    this.followLikeView.bindFollow(followData);
                    this.followLikeView.bindLike(likeData);
                }
            }
        }
    }

    /**
     * Checks run in this order: multi-screen or multi-view video hides the view. A showing ad or
     * audio lock play hides it. If the flag is true, full or vertical full screen and shown
     * controls are also required. Last, data from getFollowAndLikeData must exist. On success the
     * view is shown, laid out and bound, then each visible panel gets an exposure.
     */
    public final void checkShowFollowAndLikeViewUI(boolean checkScreenModeAndControlShow) {
        if (DebugConfig.isDebugEnabled()) {
            MiscUtils.logBoolean("checkShowFollowAndLikeViewUI: checkScreenModeAndControlShow = ", checkScreenModeAndControlShow, "FullFollowAndLikePlugin");
        }
        if (ModeManager.isInMultiScreenMode(mPlayerContext) && this.followLikeView != null) {
            this.followLikeView.hide();
        } else if (MultiViewHelper.isMultiViewVideo(mPlayerContext, safeGetVid())) {
            this.followLikeView.hide();
        } else if (!PlayerHelper.isAdShowing(mPlayerContext) && !PlayerHelper.isAudioLockPlay(mPlayerContext)) {
            if (checkScreenModeAndControlShow && (!this.isFullOrVerticalScreen() || !PlayerHelper.isControlShown(mPlayerContext))) {
                this.followLikeView.hide();
            } else {
                ActionInfoProvider action = this.getFollowAndLikeData(mPlayerContext);
                if (action == null) {
                    this.followLikeView.hide();
                } else {
                    if (DebugConfig.isDebugEnabled()) {
                        Log.e("FullFollowAndLikePlugin", "checkShowFollowAndLikeViewUI: show");
                    }
                    this.followLikeView.show();
                    this.updateLayerLayout();
                    CardSlot followData = action.getReportInfo();
                    FollowAndLikeTrack likeData = action.getPraiseInfo();
                    this.followLikeView.bindFollow(followData);
                    this.followLikeView.bindLike(likeData);
                    // Visibility is read after binding, so exposure follows the panel state that
                    // binding leaves.
                    boolean followViewvis = this.followLikeView.followBtnPanel.getVisibility() == View.VISIBLE;
                    if (followViewvis && followData != null) {
                        // The follow panel sends two exposures. One uses spm/scm and the other the
                        // follow label and scm info, and both carry the owner uid and the title as
                        // nickname.
                        trackExposure(buildTrackParams(followData.getSpm(), followData.getScm(), followData.getOwnerUid(), followData.getTrackInfo(), followData.getTitle()));
                        trackExposure(buildTrackParams(followData.getFollowLabel(), followData.getScmInfo(), followData.getOwnerUid(), followData.getTrackInfoString(), followData.getTitle()));
                    }
                    boolean likeViewvis = this.followLikeView.likeBtnPanel.getVisibility() == View.VISIBLE;
                    if (likeViewvis && likeData != null) {
                        // The like exposure is sent with no nickname.
                        trackExposure(buildTrackParams(likeData.getPraiseLabel(), likeData.getSCM(), likeData.getUid(), likeData.getTrackInfo(), null));
                    }
                }
            }
        } else {
            this.followLikeView.hide();
        }
    }

    /**
     * Posts a request event and reads event.data right after post, so only a subscriber that fills
     * it during post counts. A null context, no reply or any non-ActionInfoProvider value gives
     * null.
     */
    public ActionInfoProvider getFollowAndLikeData(PlayerContext context) {
        if (context == null) {
            return null;
        }
        Event event = new Event("kubus://player/notification/get_follow_and_like_data");
        context.getEventBus().post(event);
        Object followData = event.data;
        ActionInfoProvider action;
        if (followData instanceof ActionInfoProvider) {
            action = (ActionInfoProvider) followData;
        } else {
            action = null;
        }
        return action;
    }

    /**
     * Each key is added only when its value is non-empty. userId fills both "userid" and "uid",
     * and vid fills "vid" and "video_id". For example, spm "a.b", an empty scm and uid "42" give
     * spm, userid and uid, plus vid, sid and pv-spm-url when present.
     */
    public final HashMap<String, String> buildTrackParams(String spm, String scm, String userId, String trackInfo, String nickName) {
        HashMap<String, String> trackParams = new HashMap<>();
        if (!TextUtils.isEmpty(spm)) {
            trackParams.put("spm", spm);
        }

        if (!TextUtils.isEmpty(scm)) {
            trackParams.put("scm", scm);
        }

        if (!TextUtils.isEmpty(userId)) {
            trackParams.put("userid", userId);
            trackParams.put("uid", userId);
        }
        if (!TextUtils.isEmpty(trackInfo)) {
            trackParams.put("track_info", trackInfo);
        }
        String vid = this.safeGetVid();
        if (!TextUtils.isEmpty(vid)) {
            trackParams.put("vid", vid);
            trackParams.put("video_id", vid);
        }
        String showId = this.safeGetSid();
        if (!TextUtils.isEmpty(showId)) {
            trackParams.put("sid", showId);
        }
        if (!TextUtils.isEmpty(nickName)) {
            trackParams.put("nickname", nickName);
        }
        String spmPV = PlayerUtils.getSpmUrl(mPlayerContext);
        if (!TextUtils.isEmpty(spmPV)) {
            trackParams.put("pv-spm-url", spmPV);
        }
        return trackParams;
    }

    public final boolean isFullOrVerticalScreen() {
        return ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext);
    }

    public final void updateLayerLayout() {
        int[] videoSize = this.getVideoSize(this.getPlayerContext());
        // A null size leaves the overlay padding unchanged.
        if (videoSize != null) {
            if (DebugConfig.isDebugEnabled()) {
                MiscUtils.logIntWithTag(MiscUtils.newLogBuilder("updateLayerLayout: w = ").append(videoSize[0]).append(",h = "), videoSize[1], "FullFollowAndLikePlugin");
            }

            // Pads the overlay's root view to fit a video of this width and height inside the
            // video view, using the vertical full-screen flag.
            app.player.util.PlayerUtils.fitVideoPadding(
                    this.followLikeView.rootView,
                    this.mPlayerContext.getVideoView(),
                    this.mPlayerContext.getActivity(),
                    ModeManager.isVerticalFullScreen(this.mPlayerContext),
                    videoSize[0],
                    videoSize[1]);
        }

    }

    /**
     * Requests the size through an event. Any exception, such as a null map or a missing key
     * during unboxing, leaves 0 in place. The result is {width, height} only when both are
     * non-zero, so 1920x0 gives null.
     */
    private int[] getVideoSize(PlayerContext context) {
        int width = 0;
        int height = 0;

        try {
            Event event = new Event("kubus://player/request/request/request_video_size");
            Map<String, Integer> size = (Map<String, Integer>) ViewUtils.requestValue(this.getPlayerContext(), event);
            width = size.get("width");
            height = size.get("height");
        } catch (Exception e) {
            Log.e("FullFollowAndLikePlugin", "getVideoSize: ", e);
        }

        int[] videoSize;
        if (width != 0 && height != 0) {
            videoSize = new int[]{width, height};
        } else {
            videoSize = null;
        }
        return videoSize;
    }

    public void continueShowControl() {
        PlayerContext playerContext = this.getPlayerContext();
        if (playerContext == null) {
            return;
        }
        // Posts the show_control_continue request; without a player context it does nothing.
        MiscUtils.postEvent("kubus://player/request/show_control_continue", playerContext.getEventBus());
    }

    @Subscribe(
            eventType = {"kubus://analytics/notification/on_vv_end"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void onVVEnd(Event event) {
        PlayerContext playerContext = this.mPlayerContext;
        boolean enabled = PlayerUtils2.isEnabled(playerContext);
        ActionInfoProvider action = this.getFollowAndLikeData(this.mPlayerContext);
        if (enabled && action != null) {
            CardSlot followData = action.getReportInfo();
            if (followData != null) {
                HashMap<String, String> trackParams = new HashMap<>();
                // 1 代表关注 0 代表未关注
                trackParams.put("is_fans", followData.isEnabled() ? "1" : "0");
                PlayerTrackerHelper.c(getPlayerContext(), trackParams);
            }
        }
    }
}
