/*
 * Connects the fullscreen seek bar to playback: while a touch is in progress it sets hideBlocked
 * on the view, mirrors user drags into the time label, and on release seeks either by plain
 * position or through seekTimeShift, depending on the isTimeShift flag the bar reports.
 */
package live.playback.control;

import com.youku.live.dago.oneplayback.widget.PlayerSeekBar;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import player.live.control.LivePlayerUtils;
import app.vip.center.TimeFormatter;

public class SeekBarListener implements PlayerSeekBar.OnSeekBarChangeListener {

    public final HorizontalFullscreenControlView controlView;

    public SeekBarListener(HorizontalFullscreenControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onSeekRequested(long progress, long totalProgress) {
        HorizontalFullscreenControlView view = controlView;
        // Clears hideBlocked so a requested seek does not leave the controls pinned, then seeks
        // with the current secondary progress as the limit.
        view.hideBlocked = false;
        view.seekTimeShift(progress, view.secondaryProgress, true);
    }

    @Override
    public void onProgressChanged(PlayerSeekBar seekBar, long progress, boolean fromUser) {
        if (fromUser) {
            String leftTime = TimeFormatter.formatTime(progress);
            controlView.timeLeftText.setText(leftTime);
            controlView.seekBar.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(PlayerSeekBar seekBar) {
        controlView.hideBlocked = true;
    }

    @Override
    public void onCancelTrackingTouch(PlayerSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(PlayerSeekBar seekBar, long progress, boolean fromUser, boolean isTimeShift,
                  long totalProgress) {
        controlView.hideBlocked = false;
        if (fromUser) {
            String msg = "onStopTrackingTouch seekBar = " + seekBar + " progress = " + progress + " fromUser = " + fromUser;

            // Plain seeks use the bar's own progress and are skipped when it is not below the
            // duration, e.g. 90000 against a duration of 90000; hiding is scheduled either way.
            if (!isTimeShift) {
                PlayerContextProvider presenter = controlView.presenter;
                int seekProgress = seekBar.getProgress();
                LivePlaybackPlugin plugin = (LivePlaybackPlugin) presenter;
                OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(plugin.getPlayerContext());
                if (videoInfo != null && seekProgress < videoInfo.duration) {
                    LivePlayerUtils.seekTo(plugin.getPlayerContext(), seekProgress);
                }
                plugin.scheduleHide();
            } else {
                HorizontalFullscreenControlView view = controlView;
                long secondaryProgress = view.secondaryProgress;
                // The final flag is true at or past the secondary progress: with secondary 5000, a
                // release at 6000 passes true and one at 4000 passes false.
                if (progress >= secondaryProgress) {
                    view.seekTimeShift(progress, secondaryProgress, true);
                } else {
                    view.seekTimeShift(progress, secondaryProgress, false);
                }
            }
        }
    }
}
