/*
 * Turns vertical slider moves into music-stream volume changes, keeps the volume animation in
 * step, and fades the slider one second after release. Each slide cancels any pending hide tasks,
 * shows the slider fully and keeps the player controls visible.
 */
package player.foldscreen.control;

import android.media.AudioManager;
import android.view.View;

import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.VerticalSeekBar;

import app.common.helpers.MiscUtils;

public class VolumeSlideListener implements VerticalSeekBar.OnSlideChangeListener {
    public final FoldScreenControlView owner;
    /**
     * Hide task that is cancelled on every slide so it cannot fire mid-drag; this listener itself
     * never posts it.
     */
    public final Runnable callback;
    public final float initialProgress;
    private final Runnable fadeTask = new Runnable() {
        @Override
        public void run() {
            if (owner.volumeSeekBar != null) {
                owner.volumeSeekBar.setAlpha(0);
            }
        }
    };

    public VolumeSlideListener(FoldScreenControlView owner, Runnable callback, float initialProgress) {
        this.owner = owner;
        this.callback = callback;
        this.initialProgress = initialProgress;
    }

    @Override
    public void onSlideChange(View view, float progress) {
        this.owner.mainHandler.removeCallbacks(this.callback);
        // Cancelling fadeTask here means the one-second fade restarts from the latest onSlideStop.
        this.owner.mainHandler.removeCallbacks(fadeTask);
        this.owner.volumeSeekBar.setAlpha(1);
        MiscUtils.postEvent("kubus://player/request/show_control_continue", this.owner.playerContext.getEventBus());
        if (progress < this.initialProgress * 100) {
            this.owner.volumeLottie.setProgress(this.initialProgress);
        }
        this.owner.volumeLottie.setProgress(progress / 100);
        // Progress is treated as 0-100: 45 with a maximum of 15 gives 6.75, truncated to 6. Flags
        // 0 changes the volume without showing the system volume panel.
        int volume = (int) ((progress / 100F) * this.owner.plugin.getMaxVolume());
        this.owner.plugin.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public void onSlideStop(View view, final float progress) {
        // The fade starts 1000 ms after release unless another slide cancels it first.
        this.owner.mainHandler.postDelayed(fadeTask, 1000);
    }
}
