/*
 * Handles taps on the play/pause button: it reads the current play state through the view's
 * presenter, cast to LivePlaybackPlugin, and either pauses or resumes.
 */
package live.playback.control;

import android.view.View;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

import player.live.control.LivePlayerUtils;

/**
 * The listener for play/pause button
 */
public class PlayButtonListener implements View.OnClickListener {

    public final HorizontalFullscreenControlView controlView;

    public PlayButtonListener(HorizontalFullscreenControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onClick(View view) {

        LivePlaybackPlugin plugin = (LivePlaybackPlugin) controlView.presenter;
        OPVideoInfo videoInfo = plugin.getVideoInfo();

        if (videoInfo != null) {
            // A playing video is paused and the icon updated with true; any other state takes the
            // resume path with the icon updated with false.
            if (videoInfo.playState == OPVideoInfo.PlayState.STATE_PLAYING) {
                LivePlayerUtils.pause(plugin.getPlayerContext());
                plugin.controlView.updatePlayIcon(true);
            } else {
                plugin.controlView.updatePlayIcon(false);
                if (videoInfo.playType == OPVideoInfo.PlayType.LIVE) {
                    // For live video with time shift not enabled, resuming calls seekTimeShift
                    // with the secondary progress as both target and limit; otherwise playback is
                    // started directly.
                    if (!LivePlayerUtils.isTimeShiftEnabled(plugin.getPlayerContext())) {
                        HorizontalFullscreenControlView pluginView = plugin.controlView;
                        long secondaryProgress = pluginView.secondaryProgress;
                        pluginView.seekTimeShift(secondaryProgress, secondaryProgress, true);
                    } else {
                        LivePlayerUtils.startPlayback(plugin.getPlayerContext());
                    }
                } else {
                    LivePlayerUtils.startPlayback(plugin.getPlayerContext());
                }
            }
        }

    }
}
