/*
 * Drives system picture-in-picture for the local player activity: it listens on the player event
 * bus, decides whether PIP may open, enters it with a 16:9 window and keeps the window's remote
 * actions in step with playback. The constructor registers the instance on the activity's player
 * bus, so the @Subscribe methods receive events from construction on. openPipPlayer runs the
 * switch checks and PipAvailability.checkAutoPipCondition, stores the result in autoPipErrorCode,
 * then calls enterSystemPip, which builds params through the shared paramsBuilder and
 * updatePipActions. onVVEnd reports autoPipErrorCode and hasAppBackgrounded in a tracking string,
 * then resets the code to PIP_FAIL_DEFAULT and recomputes the flag from the current PIP mode.
 */
package app.pip.presenter;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;
import android.util.Rational;
import android.view.TextureView;
import android.view.ViewStub;

import app.player2.Player;
import app.detail.switches.DetailFeatureSwitches;
import app.common.helpers.MiscUtils;
import app.localplayer.ui.LocalPlayerActivity;
import app.localplayer.presenter.LocalPlayerPresenter;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.base.api.config.LoginHelper;
import app.detail.util.ChatMsgController;
import app.detail.util.ModeChecker;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.localplayer.mvp.view.YkLocalPIPView;
import com.youku.localplayer.mvp.view.YkLocalPlayerActivity;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.resource.widget.YKCommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocalPipPresenter {
    /**
     * Last result of an auto PIP attempt, one of the PipAvailability codes; in this class it is
     * written only through setAutoPipErrorCode and read by onVVEnd for the code# field.
     */
    public int autoPipErrorCode = 0;
    public static boolean autoPipEnabled = false;
    public final Player mediaPlayer;
    public long lastPipTime;
    public long lastResumeTime;
    /**
     * Created lazily by getParamsBuilder and reused, so actions stored by updatePipActions and the
     * aspect ratio set by enterSystemPip accumulate on the same builder.
     */
    public PictureInPictureParams.Builder paramsBuilder;
    public final LocalPlayerActivity playerHost;
    public final PlayerContext playerContext;
    public final EventBus eventBus;
    public boolean autoPipFlag = false;
    /**
     * Set to true at the end of a successful openPipPlayer and returned by isInBackGroundPipMode.
     */
    public boolean isInBackgroundPip = false;
    /**
     * Written only by updateVvPipInfo and reported as the bg# field by onVVEnd.
     */
    public boolean hasAppBackgrounded = false;
    public ControlReceiver pipHelper;

    /**
     * Inflated at most once by inflatePipView; null until then.
     */
    public YkLocalPIPView pipView;

    public LocalPipPresenter(LocalPlayerActivity localPlayerActivity) {
        playerHost = localPlayerActivity;
        // The host is cast to YkLocalPlayerActivity to reach its field n, a LocalPlayerPresenter
        // whose player context supplies both playerContext and mediaPlayer; any other
        // LocalPlayerActivity would throw ClassCastException here.
        LocalPlayerPresenter playerCore = ((YkLocalPlayerActivity) localPlayerActivity).n;
        this.playerContext = playerCore.playerContext;
        this.mediaPlayer = playerCore.playerContext.getPlayer();
        this.eventBus = localPlayerActivity.getPlayerEventBus();

        eventBus.register(this);
    }

    /**
     * Asks the player to replace its TextureView-based video view.
     */
    public final void replaceTextureViewType() {
        if (null == eventBus) {
            return;
        }

        if (null != playerContext) {
            // Only a TextureView is replaced, and only when ModeChecker.canReplaceVideoView allows
            // it for this context; otherwise the method does nothing.
            if (playerContext.getVideoView() instanceof TextureView && ModeChecker.canReplaceVideoView(playerContext)) {
                Event event = new Event("kubus://player/request/request/request_replace_player_view_type");
                Map<String, Integer> mapData = new HashMap<>();
                // The request carries 0 under the key "value" and is posted on the player
                // context's bus, not on the activity bus held in eventBus.
                mapData.put("value", 0);
                event.data = mapData;
                playerContext.getEventBus().post(event);
            }
        }
    }

    /**
     * Create an action for PIP controller
     *
     * @param context   context
     * @param iconResId icon
     * @param action    control type sent with the broadcast
     * @return RemoteAction
     */
    public final RemoteAction createPipAction(Context context, int iconResId, int action) {
        Icon icon = Icon.createWithResource(context, iconResId);
        Intent intent = new Intent("action_media_control");
        // Restricting the intent to this app's package keeps the broadcast inside the app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_control_type", action);
        // The request code is action + 1000, so each control type gets its own PendingIntent; for
        // example control 1004 uses 2004 and 1003 uses 2003. FLAG_UPDATE_CURRENT makes a repeat
        // call for the same type update that PendingIntent's extras, and FLAG_IMMUTABLE keeps the
        // intent from being altered by the sender's recipients.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                action + 1000,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //the description of this action displayed in the action icon supplied. This should be a
        // human-readable description of the action to be performed.
        return new RemoteAction(icon, "", "", pendingIntent);
    }

    /**
     * Inflates the PIP overlay from the ViewStub pip_view_stub_id on the first call and attaches
     * this presenter; later calls return the same view. Returns null when the host or its overlay
     * container is missing, and the stub must exist in the container.
     */
    public final YkLocalPIPView inflatePipView() {
        if (pipView == null) {
            if (playerHost != null && playerHost.getOverlayContainer() != null) {
                ViewStub local_pip_view_stub_id = playerHost.getOverlayContainer().findViewById(R.id.pip_view_stub_id);
                pipView = (YkLocalPIPView)local_pip_view_stub_id.inflate();
                pipView.setPresenter(this);
            }
        }

        return pipView;
    }

    /**
     * Lazy accessor; the field stays null until the first call, so callers go through this method.
     */
    public PictureInPictureParams.Builder getParamsBuilder() {
        if (paramsBuilder == null) {
            paramsBuilder = new PictureInPictureParams.Builder();
        }
        return paramsBuilder;
    }

    /**
     * Whether the host activity is currently in picture-in-picture mode.
     */
    public final boolean isInPipMode() {
        // isInPictureInPictureMode exists only from API 26, so older releases always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (playerHost == null) {
                return false;
            }
            return playerHost.isInPictureInPictureMode();
        }
        return false;
    }

    /**
     * Posts the screen mode change for entering or leaving PIP.
     *
     * @param isClickPip true when PIP was opened by the PIP button
     */
    public final void updateScreenModeState(boolean isClickPip) {
        // A PIP button entry posts the fixed screen mode value 3.
        if (isClickPip) {
            if (null != eventBus) {
                Event event1 = new Event("kubus://player/notification/on_screen_mode_changed");
                event1.data = 3;
                eventBus.post(event1);
            }
        } else {
            // Re-post the last sticky screen mode
            if (null != eventBus) {
                // Leaving PIP re-posts the last sticky screen mode as a normal event so
                // subscribers see the previous mode again; nothing is re-posted when no sticky
                // event exists.
                Event stickyEvent = eventBus.getStickyEvent("kubus://player/notification/on_screen_mode_changed");
                if (null != stickyEvent) {
                    // The sticky data must be an Integer, otherwise this cast throws
                    // ClassCastException.
                    Integer screenMode = (Integer)stickyEvent.data;

                    if (null != eventBus) {
                        Event event2 = new Event("kubus://player/notification/on_screen_mode_changed");
                        event2.data = screenMode;
                        eventBus.post(event2);
                    }
                }
                // The sticky is_pip_btn_click flag is reset to false on every non-click call,
                // whether or not a screen mode was found; enterSystemPip sets it to true.
                Event event3 = new Event("kubus://player/notification/is_pip_btn_click");
                event3.data = false;
                eventBus.postSticky(event3);
            }
        }
    }

    /**
     * Update playback control actions
     *
     * @param mIsPlaying boolean
     */
    public final void updatePipActions(boolean mIsPlaying) {
        // Builds the window's buttons in a fixed order: control 1002, then play/pause, then 1001,
        // with the first and last only when mIsPlaying is true. For example mIsPlaying=false with
        // a paused player yields the single action 1004, while mIsPlaying=true with a playing
        // player yields 1002, 1003, 1001.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && playerHost != null) {
            final ArrayList<RemoteAction> actions = new ArrayList<>();
            // Rewind and forward buttons are only shown together with mIsPlaying
            if (mIsPlaying) {
                RemoteAction prevAction = createPipAction(playerHost, R.drawable.player_pip_control_fr, 1002);
                actions.add(prevAction);
            }

            // Play/pause button follows the real player state
            if (playerContext.getPlayer() != null && playerContext.getPlayer().isPlaying()) {
                ChatMsgController.reportPlayLog("YkLocalPIPPresenter -> player isPlaying=true");
                RemoteAction playPauseAction = createPipAction(playerHost, R.drawable.ic_notify_audio_pause, 1003);
                actions.add(playPauseAction);
            } else {
                ChatMsgController.reportPlayLog("YkLocalPIPPresenter -> player isPlaying=false");
                RemoteAction playPauseAction = createPipAction(playerHost, R.drawable.ic_notify_audio_play, 1004);
                actions.add(playPauseAction);
            }

            if (mIsPlaying) {
                RemoteAction nextAction = createPipAction(playerHost, R.drawable.player_pip_control_ff, 1001);
                actions.add(nextAction);
            }

            // Actions are stored on the shared builder, so a later build in enterSystemPip keeps
            // them; setPictureInPictureParams updates an open window or the params used for the
            // next entry.
            getParamsBuilder().setActions(actions);
            PictureInPictureParams params = getParamsBuilder().build();
            playerHost.setPictureInPictureParams(params);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/yk_local_player_on_top_back_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void onBackClick(Event event) {
        // The top back button event is handled by trying background PIP, on the posting thread.
        openPipPlayer();
    }

    /**
     * Tries to open the background auto PIP window and records the result code.
     */
    public void openPipPlayer() {
        // Checks run in order and the first failure decides the code: the PLAYER_PIP task switch
        // (-1004), the server switches, an explicit user opt-out, then checkAutoPipCondition.
        int retCode = PipAvailability.PIP_STATE_OK_GRANTED;
        if (!TaskScheduler.isEnabled("PLAYER_PIP")) {
            retCode = -1004;
        } else if (!DetailFeatureSwitches.getGrayOpenPipPlayEnabled() && !LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_player", false)) {
            retCode = PipAvailability.PIP_FAIL_APP_CLOSE;
            ChatMsgController.reportFlowLog("\u670d\u52a1\u7aef\u5f00\u5173\u5173\u95ed");
        } else if (LoginHelper.contains("detail_page_player", "enable_bg_auto_pip_set_by_user") && !LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", false)) {
            // The user turned the setting off explicitly
            retCode = PipAvailability.PIP_FAIL_USER_CLOSE;
            ChatMsgController.reportFlowLog("\u7528\u6237\u624b\u52a8\u5173\u95ed");
        } else {
            // true makes checkAutoPipCondition also require the player to be playing.
            retCode = PipAvailability.checkAutoPipCondition(playerContext, true);
            if (PipAvailability.PIP_STATE_OK_GRANTED != retCode) {
                ChatMsgController.reportFlowLog("\u5f53\u524d\u72b6\u6001\u4e0d\u5141\u8bb8\u5f00\u542f");
            }
        }

        // The code and the background flag are recorded before entry is attempted, so onVVEnd
        // reports this attempt even when a check failed.
        setAutoPipErrorCode(retCode);
        updateVvPipInfo(true);

        ChatMsgController.reportFlowLog("open pip player,retCode:" + retCode);
        if (PipAvailability.PIP_STATE_OK_GRANTED == retCode) {
            if (null != playerContext && playerContext.getEventBus() != null) {
                // The hide_control request goes out on the player context's bus before
                // enterSystemPip runs.
                MiscUtils.postEvent("kubus://player/request/hide_control", playerContext.getEventBus());
            }
            boolean result = enterSystemPip();
            if (!result) {
                // A failed entry replaces the granted code with PIP_FAIL_ENTER_ERROR for the
                // tracking string.
                setAutoPipErrorCode(PipAvailability.PIP_FAIL_ENTER_ERROR);
            }

            // Only with this switch on does a failed entry stop here; with it off, the first-use
            // flag, player start, status event and isInBackgroundPip below still run after a
            // failure.
            if (DetailFeatureSwitches.getCheckPipEnterResultEnabled()) {
                if (!result) {
                    ChatMsgController.reportFlowLog("\u6253\u5f00\u81ea\u52a8\u540e\u53f0\u5c0f\u7a97\uff0c\u542f\u52a8\u753b\u4e2d\u753b\u5931\u8d25");
                    return;
                }
            }

            // The first-use flag is written only when absent, so later calls leave it unchanged.
            if (!LoginHelper.contains("detail_page_player", "is_first_auto_pip_player")) {
                LoginHelper.putBoolean("detail_page_player", "is_first_auto_pip_player", true);
            }

            // Resume the player when it is in state 9
            if (mediaPlayer != null && mediaPlayer.getCurrentState() == 9) {
                mediaPlayer.start();
            }

            if (null != eventBus) {
                Event event1 = new Event("kubus://player/notification/on_add_screen_status");
                // This path posts status value 5, while pipBtnClick posts 0 for the button path.
                event1.data = 5;
                eventBus.post(event1);
            }

            isInBackgroundPip = true;

            ChatMsgController.reportFlowLog("\u6253\u5f00\u540e\u53f0\u81ea\u52a8\u5c0f\u7a97\u7ed3\u675f");
        }
    }

    /**
     * Enters the system picture-in-picture mode with a 16:9 aspect ratio.
     * Failures thrown while entering are logged and report false.
     */
    public boolean enterSystemPip() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        // The catch covers Throwable, so errors from the platform call, such as
        // IllegalStateException, end as false instead of propagating.
        try {
            if (null != playerContext) {
                // The sticky flag is set to true before entry is attempted and stays true even if
                // entry fails.
                Event event = new Event("kubus://player/notification/is_pip_btn_click");
                event.data = true;
                playerContext.getEventBus().postSticky(event);
            }
            Rational aspectRatio = new Rational(16, 9);
            PictureInPictureParams.Builder params = getParamsBuilder();
            // updatePipActions(true) stores actions on the same builder, so the build below
            // carries both the actions and the 16:9 ratio.
            updatePipActions(true);
            PictureInPictureParams params1 = params.setAspectRatio(aspectRatio).build();
            // The system may refuse entry and return false; the video view is replaced only after
            // a successful entry.
            if (!playerHost.enterPictureInPictureMode(params1)) {
                ChatMsgController.reportPlayLog("\u771f\u6b63\u6267\u884c\u5b8c\u6bd5 \u5f00\u542f\u7cfb\u7edf\u5c0f\u7a97, \u4f46\u662f\u5931\u8d25\u4e86");
                return false;
            }
            replaceTextureViewType();
            ChatMsgController.reportPlayLog("\u771f\u6b63\u6267\u884c\u5b8c\u6bd5 \u5f00\u542f\u7cfb\u7edf\u5c0f\u7a97");
        } catch (Throwable e) {
            ChatMsgController.reportPlayLog(MiscUtils.newBuilder("\u5f00\u542f\u7cfb\u7edf\u5c0f\u7a97\u5931\u8d25 ErrorMsg:")
                    .append(Log.getStackTraceString(e)).toString());
            return false;
        }

        return true;
    }

    /**
     * hasAppBackgrounded becomes true when newStatus is true or the activity is already in PIP;
     * onVVEnd passes false, so it stays true only while still in PIP mode.
     */
    public void updateVvPipInfo(boolean newStatus) {
        boolean isInPipMode = isInPipMode();
        hasAppBackgrounded = isInPipMode || newStatus;
        if (DebugConfig.isDebug()) {
            ChatMsgController.reportFlowLog("updateAutoPipVVInfoHasAppBackGround, isNewInPip:"
                    + isInPipMode + "   newStatus:"
                    + newStatus);
        }
    }

    /**
     * The debug log shows the new and previous code, so the old value is read before the
     * assignment.
     */
    public void setAutoPipErrorCode(int newError) {
        if (DebugConfig.isDebug()) {
            ChatMsgController.reportFlowLog(MiscUtils.newBuilderWithValue("updateAutoPipErrorCode, new errorCode:",
                    newError, "  old errorCode:").append(autoPipErrorCode).toString());
        }
        autoPipErrorCode = newError;
    }

    /**
     * Handles both the vv end event and the cache args update, reporting one zdxcinfo string and
     * then resetting the error code.
     */
    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end", "kubus://analytics/notification/update_cache_vv_end_args"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        if (playerContext != null) {
            HashMap<String, String> args = new HashMap<>(2);

            int openStatus = 0;
            // false skips the playing requirement, so openStatus reflects only whether conditions
            // allow auto PIP now; it is written under user#.
            if (playerContext != null && PipAvailability.PIP_STATE_OK_GRANTED == PipAvailability.checkAutoPipCondition(playerContext, false)) {
                openStatus = 1;
            }
            boolean isServerEnable = LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_player", false);
            boolean isUserEnable = LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", false);
            // Builds user#O;server#S;setting#U;bg#B;code#C with each flag as 1 or 0; for example
            // granted conditions, server on, user setting off, backgrounded and code 200 give
            // user#1;server#1;setting#0;bg#1;code#200.
            StringBuilder sb = MiscUtils.newBuilder("user#");
            MiscUtils.appendAll(sb, openStatus != 0 ? "1" : "0", ";", "server#");
            MiscUtils.appendAll(sb, isServerEnable ? "1" : "0", ";", "setting#");
            MiscUtils.appendAll(sb, isUserEnable ? "1" : "0", ";", "bg#");
            MiscUtils.appendAll(sb, !hasAppBackgrounded ? "0" : "1", ";", "code#");
            String pipInfo = sb.append(autoPipErrorCode).toString();
            args.put("zdxcinfo", pipInfo);
            ChatMsgController.reportFlowLog("zdxcinfo:" + pipInfo);
            if (args.size() > 0) {
                PlayerTrackerHelper.c(playerContext, args);
            }
        }

        // These resets run even when playerContext is null, so the next playback starts from code
        // 0.
        updateVvPipInfo(false);
        setAutoPipErrorCode(PipAvailability.PIP_FAIL_DEFAULT);
    }

    /**
     * Runs on the main thread. With the PIP permission it enters PIP directly and posts status 0
     * on success; without it, a two-button dialog is shown instead of trying to enter.
     */
    @Subscribe(eventType = "kubus://player/notification/pip_btn_click", priority = 1, threadMode = ThreadMode.MAIN)
    public void pipBtnClick(Event event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final boolean isPermissionGranted = PipAvailability.isPipPermissionGranted();
            if (isPermissionGranted) {
                boolean ret = enterSystemPip();
                if (ret) {
                    Event event1 = new Event("kubus://player/notification/on_add_screen_status");
                    event1.data = 0;
                    eventBus.post(event1);
                }
            } else {
                Activity activity = playerContext.getActivity();
                try {
                    YKCommonDialog dialog = new YKCommonDialog(activity, "dialog_a1");
                    dialog.titleView.setText("\u5f00\u542f\u753b\u4e2d\u753b");
                    dialog.messageView.setText("\u5c1a\u672a\u5f00\u542f\u7cfb\u7edf\u753b\u4e2d\u753b\uff0c\u5f00\u542f\u540e\u5373\u53ef\u4f7f\u7528");
                    dialog.noButton.setText("\u53d6\u6d88");
                    dialog.yesButton.setText("\u5f00\u542f");
                    // Both listeners are built with this presenter and the dialog; the yes
                    // listener also receives the activity.
                    dialog.noButton.setOnClickListener(new CancelClickListener(this, dialog));
                    dialog.yesButton.setOnClickListener(new CancelAndCloseClickListener(this, dialog, activity));
                    dialog.show();
                } catch (Exception e) {
                    // The permission dialog is optional; failures are ignored
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/request/pip_get_config", priority = 1, threadMode = ThreadMode.MAIN)
    public void isSupportPIP(Event event) {
        // Answers the pip_get_config request with canShowAutoPipSetting (always true),
        // enableAutoPIP and isShowPipEntrance.
        Map<String, Object> result = new HashMap<>();
        result.put("canShowAutoPipSetting", true);

        // pip_auto_enable is read once and cached in PipAvailability, so later changes to the
        // stored value are not seen here while the cache is set.
        if (null == PipAvailability.cachedAutoPipEnabled) {
            PipAvailability.cachedAutoPipEnabled = LoginHelper.getBoolean("detail_page", "pip_auto_enable", false);
        }
        result.put("enableAutoPIP", PipAvailability.cachedAutoPipEnabled.booleanValue());

        int ret = PipAvailability.checkPipSupport(playerContext);
        // Supported even when only the PIP permission is missing
        boolean isSupport = (ret == PipAvailability.PIP_STATE_OK_PERMISSION_DENIED
                || ret == PipAvailability.PIP_STATE_OK_GRANTED);
        // The entrance needs both the PLAYER_PIP switch and a support code of 200 or -4004; an
        // unfolded foldable, for example, returns -4001 and hides it.
        boolean isShowPipEntrance = TaskScheduler.isEnabled("PLAYER_PIP") && isSupport;
        ChatMsgController.reportPlayLog("isShowPipEntrance:" + isShowPipEntrance);
        result.put("isShowPipEntrance", isShowPipEntrance);
        // The reply goes through the player context's bus as the response to the same event.
        playerContext.getEventBus().response(event, result);
    }

    @Subscribe(eventType = "kubus://player/request/is_in_bg_pip_mode", priority = 1, threadMode = ThreadMode.POSTING)
    public void isInBackGroundPipMode(Event event) {
        // Responds true while the background auto PIP window is open
        if (playerContext != null && playerContext.getEventBus() != null) {
            playerContext.getEventBus().response(event, isInBackgroundPip);
        }
    }

    /**
     * Playback events refresh the PIP buttons only while in PIP; pause and start pass true, which
     * adds the 1002 and 1001 controls.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_pause", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerPause(Event event) {
        if (!isInPipMode()) {
            return;
        }

        ChatMsgController.reportPlayLog("\u89c6\u9891 [\u6682\u505c]\uff0c\u66f4\u65b0\u7cfb\u7edf\u5c0f\u7a97\u64ad\u63a7 Action");
        updatePipActions(true);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        if (!isInPipMode()) {
            return;
        }

        ChatMsgController.reportPlayLog("\u89c6\u9891 [\u64ad\u653e]\uff0c\u66f4\u65b0\u7cfb\u7edf\u5c0f\u7a97\u64ad\u63a7 Action");
        updatePipActions(true);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerCompletion(Event event) {
        if (!isInPipMode()) {
            return;
        }

        ChatMsgController.reportPlayLog("\u89c6\u9891 [\u64ad\u653e\u5b8c\u6210]\uff0c\u66f4\u65b0\u7cfb\u7edf\u5c0f\u7a97\u64ad\u63a7 Action");
        // false drops the 1002 and 1001 controls, leaving the single play/pause action.
        updatePipActions(false);
    }
}
