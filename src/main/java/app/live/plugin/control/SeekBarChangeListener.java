/*
 * Bridges seek bar touch events to the control layer. A tracking flag is set while the user drags,
 * and user-driven progress updates the time label and the bar. Releasing the bar or requesting a
 * seek hands the position to the playback controller or to seekProgress.
 */
package app.live.plugin.control;

import app.vip.center.TimeFormatter;

import com.youku.live.dago.oneplayback.widget.PlayerSeekBar;

public class SeekBarChangeListener implements PlayerSeekBar.OnSeekBarChangeListener {
    public final ControlLayerView controls;

    public SeekBarChangeListener(ControlLayerView controls) {
        this.controls = controls;
    }

    /************************ PlayerSeekBar.OnSeekBarChangeListener ****************************/
    @Override
    public void onStartTrackingTouch(PlayerSeekBar seekBar) {
        controls.tracking = true;
    }

    @Override
    public void onProgressChanged(PlayerSeekBar seekBar, long progress, boolean fromUser) {
        // Only user drags update the label and bar; programmatic progress changes leave the views
        // alone.
        if (fromUser) {
            String temp = TimeFormatter.formatTime(progress);
            controls.timeView.setText(temp);
            controls.seekBar.setProgress(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(PlayerSeekBar seekBar, long progress, boolean fromUser, boolean isStoped, long realTime) {
        controls.tracking = false;
        if (fromUser) {
            String message = "onStopTrackingTouch seekBar = " + seekBar +
                    " progress = " + progress + " fromUser = " + fromUser;
            // When isStoped is false, the controller seeks to the bar's current progress.
            // Otherwise seekProgress is used, with its third argument true only for non-negative
            // progress.
            if (!isStoped) {
                controls.playbackController.seekTo(seekBar.getProgress());
            } else {
                if (progress >= 0) {
                    controls.seekProgress(progress, 0, true);
                } else {
                    controls.seekProgress(progress, 0, false);
                }
            }
        }
    }

    @Override
    public void onCancelTrackingTouch(PlayerSeekBar seekBar) {

    }

    @Override
    public void onSeekRequested(long progress, long maxProgress) {
        controls.tracking = false;
        controls.seekProgress(progress, 0, true);
    }
}
