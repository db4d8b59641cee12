/*
 * Turns seek bar events into updates on the shared controls object. While the user drags, it
 * copies the progress into the time label and the bar, and it keeps the seeking flag set for the
 * length of the touch. When a touch ends or a seek is requested, it clears the flag and then
 * either asks the presenter to seek or calls applySeek.
 */
package dago.player.controls;

import com.youku.live.dago.oneplayback.widget.PlayerSeekBar;

import app.vip.center.TimeFormatter;

public class SeekBarChangeHandler implements PlayerSeekBar.OnSeekBarChangeListener {
    public final DagoPlayerControls controls;

    public SeekBarChangeHandler(DagoPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onProgressChanged(PlayerSeekBar seekBar, long progress, boolean fromUser) {
        // Only user drags update the label, so progress changes made by code leave the label
        // unchanged.
        if (fromUser) {
            String timeStr = TimeFormatter.formatTime(progress);
            controls.timeText.setText(timeStr);
            controls.seekBar.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(PlayerSeekBar seekBar) {
        controls.seeking = true;
    }

    @Override
    public void onCancelTrackingTouch(PlayerSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(PlayerSeekBar seekBar, long progress, boolean b0Touch, boolean b1Suc, long b4Pos) {
        controls.seeking = false;
        if (b0Touch) {
            String msg = "onStopTrackingTouch seekBar = " + seekBar + " progress = " + progress + " fromUser = " + b0Touch;
            if (!b1Suc) {
                // When b1Suc is false, the presenter seeks to the bar's current progress rather
                // than to the reported progress value.
                controls.presenter.seekTo(seekBar.getProgress());
            } else {
                // The final argument is true once the released position reaches the duration:
                // progress 100 with duration 100 passes true, and 99 passes false.
                if (progress >= controls.duration) {
                    controls.applySeek(progress, controls.duration, true);
                } else {
                    controls.applySeek(progress, controls.duration, false);
                }
            }
        }
    }

    @Override
    public void onSeekRequested(long progress, long duration) {
        controls.seeking = false;
        // Unlike a touch release, this always passes true and uses the controls' own duration
        // instead of the duration argument.
        controls.applySeek(progress, controls.duration, true);
    }
}
