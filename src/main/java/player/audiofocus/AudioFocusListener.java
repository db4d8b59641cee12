/*
 * Turns Android audio focus changes into actions on the controller's player, and logs every change
 * under the player's log key. A transient loss of a started player sets the controller's paused
 * flag and then pauses (focusMode 0) or mutes (focusMode 1). Regaining focus undoes that only
 * while paused is set, then clears the flag. A permanent loss pauses only in mode 0 on fold
 * devices. In any other mode it posts a notification instead. Ducking is only logged.
 */
package player.audiofocus;

import android.media.AudioManager;

import app.core.device.api.util.DeviceUtils;
import app.player.util3.PlayerUtils;
import app.player.dispatch.PlayerService;
import app.player.dispatch.play.PlayParams;
import app.player.util4.PlayerConfig2;

import com.youku.kubus.Event;

import java.lang.ref.WeakReference;

/**
 * 音频焦点变化监听器。
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusController controller;

    public AudioFocusListener(AudioFocusController controller) {
        this.controller = controller;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioFocusController controller = new WeakReference<>(this.controller).get();
        assert controller != null;
        switch (focusChange) {
            // 获得焦点
            case AudioManager.AUDIOFOCUS_GAIN:
                PlayerUtils.logKeyFlow(controller.getPlayerName(), "AUDIOFOCUS_GAIN");
                // paused is set only in the loss branches below, so a player the user paused is
                // not restarted when focus returns.
                if (controller.player != null && controller.paused) {
                    if (controller.focusMode == 0) {
                        ((PlayerService) controller.player).start();
                    }
                    else if (controller.focusMode == 1) {
                        ((PlayerService) controller.player).player.setMuted(false);
                    }
                }
                // The flag is cleared even when there is no player, so a later gain cannot act on
                // an old loss.
                controller.paused = false;
                break;
            // 长时间失去焦点
            case AudioManager.AUDIOFOCUS_LOSS:
                PlayerUtils.logKeyFlow(controller.getPlayerName(), "AUDIOFOCUS_LOSS");
                // In pause mode a permanent loss pauses only on fold devices and only while the
                // player is started; on other devices playback continues.
                if (controller.focusMode == 0) {
                    if (DeviceUtils.isFoldDevice()) {
                        if (controller.player != null) {
                            if (((PlayerService) controller.player).isStarted()) {
                                controller.paused = true;
                                ((PlayerService) controller.player).pause();
                            }
                        }
                    }
                } else {
                    // For any focusMode other than 0, the player is neither paused nor muted here.
                    // When the "enable_live_loss_audio_focus" switch is on (default true), the
                    // flag is set, so in mode 1 the next gain calls setMuted(false). A
                    // player_audio_focus_loss notification is also posted with the current video
                    // id, or an empty string when the player, its play params or request params
                    // are missing.
                    if (PlayerConfig2.isSwitchOn("enable_live_loss_audio_focus", true)) {
                        controller.paused = true;
                        if (controller.playerContext != null && controller.playerContext.getEventBus() != null) {
                            Event event = new Event("kubus://player/notification/player_audio_focus_loss");
                            String vid = "";
                            //这里player可能为null
                            if (controller.player != null) {
                                PlayParams playParams = ((PlayerService) controller.player).playParams;
                                if (playParams != null && playParams.requestParams != null) {
                                    vid = playParams.requestParams.videoId;
                                }
                            }

                            event.data = vid;
                            controller.playerContext.getEventBus().post(event);
                        }
                    }
                }
                break;
            // 暂时失去焦点
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                PlayerUtils.logKeyFlow(controller.getPlayerName(), "AUDIOFOCUS_LOSS_TRANSIENT");
                // Only a started player is marked, so a player already paused by other means is
                // not resumed on the next gain.
                if (controller.player != null) {
                    if (((PlayerService) controller.player).isStarted()) {
                        controller.paused = true;
                        if (controller.focusMode == 0) {
                            ((PlayerService) controller.player).pause();
                        }
                        else if (controller.focusMode == 1) {
                            ((PlayerService) controller.player).player.setMuted(true);
                        }
                    }
                }
                break;
            // 瞬间失去焦点，可降低音量播放，仅打印 log。
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // No volume change is made for ducking; the paused flag is left as it was.
                PlayerUtils.logKeyFlow(controller.getPlayerName(), "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
        }
    }
}
