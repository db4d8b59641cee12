/*
 * Routes a voice command to the matching player action on PlayerVoiceControl by comparing its
 * command type string against a fixed set of names. Every outcome is wrapped in a CommandResult
 * that carries a numeric code and a message. Before any routing, it returns null when there is no
 * player context. It also rejects the command when the SDK is below 26, when the activity is in
 * picture-in-picture or multi-window mode, or when the player_error plugin's error view is
 * showing. Most types delegate to a host method that builds its own result, while a few act inline
 * by posting event bus events or changing screen mode.
 */
package player.command;

import android.os.Build;

import app.player.util3.PlayerUtils;
import app.core.device.api.util.DeviceUtils;
import com.youku.oneplayer.plugin.AbsPlugin;
import player.error.PlayErrorPlugin2;
import voice.command.CommandHandler;
import voice.command.CommandResult;
import voice.command.VoiceCommand;

import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;

/**
 * Implements CommandHandler by forwarding to the PlayerVoiceControl it holds and keeps no other
 * state of its own.
 */
public class CommandDispatcher implements CommandHandler {
    /**
     * Each branch of execute reads the player context through this object, calls actions on it,
     * and uses it as the enclosing instance of its inner CommandResult class.
     */
    public final PlayerVoiceControl host;

    public CommandDispatcher(PlayerVoiceControl playerVoiceControl) {
        this.host = playerVoiceControl;
    }

    @Override // voice.command.CommandHandler
    public CommandResult execute(VoiceCommand voiceCommand) {
        PlayerVoiceControl voiceControl = this.host;
        String commandType = voiceCommand.getCommandType();
        PlayerContext playerContext = voiceControl.mPlayerContext;
        // Only assigned on the fall-through paths, because every matched branch returns directly.
        PlayerVoiceControl.CommandResult result;
        if (playerContext == null) {
            result = null;
        } else {
            // The SDK check is evaluated first, so the picture-in-picture query, which needs API
            // 26, is never made on older devices. Those devices also get the 401 result from the
            // else branch.
            int sdkInt = Build.VERSION.SDK_INT;
            // Starts as the failure code and is raised to 200 only by the last_video branch when a
            // previous video exists. No other branch reads it.
            int code = 401;
            // Commands are only handled outside picture-in-picture and multi-window mode
            if (sdkInt >= 26 && !playerContext.getActivity().isInPictureInPictureMode()
                    && !voiceControl.mPlayerContext.getActivity().isInMultiWindowMode()) {
                // If the lookup gives anything that is not a PlayErrorPlugin2, including null,
                // routing continues as if no error view were shown.
                AbsPlugin plugin = voiceControl.mPlayerContext.getPluginManager().getPlugin("player_error");
                if (plugin instanceof PlayErrorPlugin2) {
                    LazyInflatedView errorView = ((PlayErrorPlugin2) plugin).playerView;
                    // A visible error view rejects every command
                    if (errorView != null && errorView.isShow()) {
                        // One of two fixed messages is picked according to current network
                        // availability, and both are returned with code 401.
                        String message = !DeviceUtils.isNetworkAvailable() ? "\u5f53\u524d\u65e0\u7f51\u7edc\u8fde\u63a5"
                                : "\u5f53\u524d\u89c6\u9891\u64ad\u653e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5";
                        return voiceControl.new CommandResult(401, message, voiceCommand);
                    }
                }
                // All routing runs inside one try block. A throwable from any handler is printed,
                // and control then falls through to the generic 403 result instead of propagating
                // to the caller.
                try {
                    if ("play".equals(commandType)) {
                        return voiceControl.startPlayback(voiceCommand);
                    }
                    if ("pause".equals(commandType)) {
                        return voiceControl.pausePlayback(voiceCommand);
                    }
                    if ("play_pause".equals(commandType)) {
                        // Toggles based on the player's current state: if it is playing it pauses,
                        // and in any other state playback starts.
                        return voiceControl.mPlayerContext.getPlayer().isPlaying() ? voiceControl.pausePlayback(voiceCommand) : voiceControl.startPlayback(voiceCommand);
                    }
                    if ("open_danmu".equals(commandType)) {
                        return voiceControl.openDanmu(voiceCommand);
                    }
                    if ("close_danmu".equals(commandType)) {
                        return voiceControl.closeDanmu(voiceCommand);
                    }
                    if ("tou_ping".equals(commandType)) {
                        return voiceControl.doCommandCastScreen(voiceCommand);
                    }
                    if ("full_screen_play".equals(commandType)) {
                        return voiceControl.fullScreen(voiceCommand);
                    }
                    if ("small_screen_play".equals(commandType)) {
                        // During DLNA the small-screen request is posted as an event instead of
                        // changing the mode directly to 0. The 200 reply is returned in both cases
                        // without checking the outcome.
                        if (ModeManager.isDlna(voiceControl.mPlayerContext)) {
                            Event event = new Event("kubus://dlna/notification/request_dlna_show_small");
                            voiceControl.mPlayerContext.getEventBus().post(event);
                        } else {
                            ModeManager.changeScreenMode(voiceControl.mPlayerContext, 0);
                        }
                        return voiceControl.new CommandResult(200, "\u5df2\u5c0f\u5c4f\u64ad\u653e", voiceCommand);
                    }
                    if ("next_video".equals(commandType)) {
                        return voiceControl.playNext(voiceCommand);
                    }
                    if ("last_video".equals(commandType)) {
                        // This check decides the reply before playLast is ever called. For
                        // example, if it reports false, code stays 401 and the message from the
                        // next line is returned, so playLast is never called.
                        boolean hasLastVideo = PlayerUtils.requestBooleanByName(voiceControl.mPlayerContext, "kubus://player/request/has_last_video");
                        String message = "\u5f53\u524d\u5df2\u662f\u7b2c\u4e00\u4e2a\u89c6\u9891";
                        if (hasLastVideo) {
                            try {
                                voiceControl.playLast();
                            } catch (Throwable e) {
                                if (!PlayerUtils.requestBooleanByName(voiceControl.mPlayerContext, "kubus://player/request/has_last_video")) {
                                    return voiceControl.new CommandResult(401, "\u5f53\u524d\u5df2\u662f\u7b2c\u4e00\u4e2a\u89c6\u9891", voiceCommand);
                                }
                                voiceControl.playLast();
                            }
                            // Reached after either the first call or the retry completes without
                            // throwing.
                            message = "\u5df2\u4e3a\u60a8\u64ad\u653e\u4e0a\u4e00\u4e2a\u89c6\u9891";
                            code = 200;
                        }
                        return voiceControl.new CommandResult(code, message, voiceCommand);
                    }
                    if ("volume_up".equals(commandType)) {
                        // The 200 reply below is returned even when no context exists and no event
                        // was posted; the volume_down branch follows the same pattern.
                        PlayerContext context = voiceControl.mPlayerContext;
                        if (context != null) {
                            Event event = new Event("kubus://player/notification/request/auto_volume_up");
                            context.getEventBus().post(event);
                        }
                        return voiceControl.new CommandResult(200, "\u597d\u7684", voiceCommand);
                    }
                    if ("volume_down".equals(commandType)) {
                        PlayerContext context = voiceControl.mPlayerContext;
                        if (context != null) {
                            Event event = new Event("kubus://player/notification/request/auto_volume_down");
                            context.getEventBus().post(event);
                        }
                        return voiceControl.new CommandResult(200, "\u597d\u7684", voiceCommand);
                    }
                    // The speed-related types, from here through play_speed_min, each delegate to
                    // a host method that builds its own result.
                    if ("speed".equals(commandType)) {
                        return voiceControl.setSpeed(voiceCommand);
                    }
                    if ("play_speed_up".equals(commandType)) {
                        return voiceControl.doCommandSpeedUp(voiceCommand);
                    }
                    if ("play_speed_down".equals(commandType)) {
                        return voiceControl.doCommandSpeedDown(voiceCommand);
                    }
                    if ("play_speed_max".equals(commandType)) {
                        return voiceControl.doCommandMaxSpeed(voiceCommand);
                    }
                    if ("play_speed_min".equals(commandType)) {
                        return voiceControl.doCommandMinSpeed(voiceCommand);
                    }
                    if ("series".equals(commandType)) {
                        return voiceControl.selectSeries(voiceCommand);
                    }
                    if ("timer_power_off".equals(commandType)) {
                        return voiceControl.setTimerPowerOff(voiceCommand);
                    }
                    if ("progress".equals(commandType)) {
                        return voiceControl.seekProgress(voiceCommand);
                    }
                    if ("fast_forward".equals(commandType)) {
                        return voiceControl.fastForward(voiceCommand);
                    }
                    if ("fast_rewind".equals(commandType)) {
                        return voiceControl.fastRewind(voiceCommand);
                    }
                    if ("stop".equals(commandType)) {
                        // Finishes the hosting activity outright instead of acting on the player.
                        voiceControl.getHostActivity().finish();
                        return voiceControl.new CommandResult(200, "\u597d\u7684", voiceCommand);
                    }
                    if ("quit_fullscreen".equals(commandType)) {
                        // The mode is reset to 0 only from landscape or vertical full screen, but
                        // the success reply is returned even when the player is not in full
                        // screen.
                        if (ModeManager.isFullScreen(voiceControl.mPlayerContext)
                                || ModeManager.isVerticalFullScreen(voiceControl.mPlayerContext)) {
                            ModeManager.changeScreenMode(voiceControl.mPlayerContext, 0);
                        }
                        return voiceControl.new CommandResult(200, "\u5df2\u9000\u51fa\u5168\u5c4f\u64ad\u653e", voiceCommand);
                    }
                    "open_skip_intro".equals(commandType);
                    "close_skip_intro".equals(commandType);
                    "stretch_picture".equals(commandType);
                    "restore_picture".equals(commandType);
                    // This type and the other follow, collect and praise types are recognized but
                    // always answered with a fixed 403 reply.
                    if ("follow".equals(commandType)) {
                        return voiceControl.new CommandResult(403, "\u6682\u4e0d\u652f\u6301", voiceCommand);
                    }
                    if ("cancel_follow".equals(commandType)) {
                        return voiceControl.new CommandResult(403, "\u6682\u4e0d\u652f\u6301", voiceCommand);
                    }
                    if ("collect".equals(commandType)) {
                        return voiceControl.new CommandResult(403, "\u6682\u4e0d\u652f\u6301", voiceCommand);
                    }
                    if ("cancel_collect".equals(commandType)) {
                        return voiceControl.new CommandResult(403, "\u6682\u4e0d\u652f\u6301", voiceCommand);
                    }
                    if ("replay".equals(commandType)) {
                        PlayerContext context = voiceControl.mPlayerContext;
                        // Replay is skipped when there is no context or player, yet the reply is
                        // still 200.
                        if (context != null && context.getPlayer() != null) {
                            voiceControl.mPlayerContext.getPlayer().replay();
                        }
                        return voiceControl.new CommandResult(200, "\u597d\u7684", voiceCommand);
                    }
                    if ("praise".equals(commandType)) {
                        return voiceControl.new CommandResult(403, "\u6682\u4e0d\u652f\u6301", voiceCommand);
                    }
                    if ("cancel_praise".equals(commandType)) {
                        return voiceControl.new CommandResult(403, "\u6682\u4e0d\u652f\u6301", voiceCommand);
                    }
                    if ("set_definition".equals(commandType)) {
                        return voiceControl.setDefinition(voiceCommand);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Reached by any type without a returning branch and after any caught throwable.
                result = voiceControl.new CommandResult(403, "\u6682\u4e0d\u652f\u6301\u8be5\u547d\u4ee4", voiceCommand);
            } else {
                // Covers both an SDK below 26 and picture-in-picture or multi-window mode.
                result = voiceControl.new CommandResult(401, "\u6682\u4e0d\u652f\u6301\u5206\u5c4f\u6a21\u5f0f", voiceCommand);
            }
        }
        // Null only when the host had no player context.
        return result;
    }
}
