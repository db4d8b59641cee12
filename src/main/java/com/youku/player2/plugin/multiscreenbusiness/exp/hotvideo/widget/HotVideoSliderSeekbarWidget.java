/*
 * A seek bar with current and total time labels, fed by either a hot-video card controller or a
 * plain player. seekToPercent and syncSeekBarWithPlayer set the bar's max and progress and mark it
 * as dragging, while commitSeek clears that flag and seeks the player to the bar's progress. When
 * both sources are set, hotVideoPlayer supplies duration and position, but commitSeek seeks both.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.util.PlayerHelper;
import app.multiscreen.hotvideo.HotVideoPlayerCard;
import app.player2.Player;
import app.immersion.pullguide.RecommendPlayerController;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.view.PlayerSeekBar;

public class HotVideoSliderSeekbarWidget extends ConstraintLayout {
    public PlayerSeekBar seekBar;
    public HotVideoPlayerCard hotVideoPlayer;
    public Player videoPlayer;

    public TextView currentTimeView;
    public TextView totalTimeView;

    public HotVideoSliderSeekbarWidget(Context context) {
        this(context, null);
    }

    public HotVideoSliderSeekbarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_hot_video_slider_seekbar, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The views stay null until inflation finishes, and every public method returns early
        // while seekBar is null.
        seekBar = (PlayerSeekBar) findViewById(R.id.seekbar_hot_video_slider);
        currentTimeView = (TextView) findViewById(R.id.text_hot_video_slider_time_current);
        totalTimeView = (TextView) findViewById(R.id.text_hot_video_slider_time_total);
    }

    public void seekToPercent(float percent) {
        // Since && binds tighter than ||, this returns if seekBar is missing or if neither player
        // source is set.
        if (seekBar == null || hotVideoPlayer == null && videoPlayer == null) {
            return;
        }
        int totalTime = hotVideoPlayer != null ? hotVideoPlayer.getCurrentDuration() :
                videoPlayer.getDuration();
        // The cast truncates toward zero, so 0.25 of a 200001 ms duration gives a progress of
        // 50000.
        int currentTime = (int) (totalTime * percent);
        PlayerHelper.logMultiScreenTag("updateSeekBySlide percent=" + percent
                + " totalTime=" + totalTime);
        seekBar.setMax(totalTime);
        seekBar.setProgress(currentTime);
        seekBar.setIsDragging(true);
        // The max is set first, so the clamp inside updateTimeText uses this totalTime.
        updateTimeText(currentTime, totalTime);
    }

    public void syncSeekBarWithPlayer() {
        if (seekBar == null || hotVideoPlayer == null && videoPlayer == null) {
            return;
        }
        int totalTime = hotVideoPlayer != null ? hotVideoPlayer.getCurrentDuration()
                : videoPlayer.getDuration();
        RecommendPlayerController controller = hotVideoPlayer;
        int currentTime;
        if (controller != null) {
            PlayerContext playerContext = controller.playerContext;
            // With no player behind the controller, the position falls back to 0 and the bar shows
            // the start.
            currentTime = playerContext != null && playerContext.getPlayer() != null
                    ? controller.playerContext.getPlayer().getCurrentPosition()
                    : 0;
        } else {
            currentTime = videoPlayer.getCurrentPosition();
        }
        PlayerHelper.logMultiScreenTag("updateSeekByShow current=" + currentTime
                + " totalTime=" + totalTime);
        seekBar.setMax(totalTime);
        seekBar.setProgress(currentTime);
        seekBar.setIsDragging(true);
        updateTimeText(currentTime, totalTime);
    }

    public void commitSeek() {
        if (seekBar == null || hotVideoPlayer == null && videoPlayer == null) {
            return;
        }

        seekBar.setIsDragging(false);
        int seekTime = seekBar.getProgress();
        // Keep the seek target just before the end of the video
        if (seekBar.getProgress() >= seekBar.getMax()) {
            // For example, with a max of 60000 and a progress of 60000, the seek goes to 59999.
            seekTime = seekBar.getMax() - 1;
        }
        RecommendPlayerController controller = hotVideoPlayer;
        if (controller != null) {
            PlayerContext playerContext = controller.playerContext;
            if (playerContext != null && playerContext.getPlayer() != null) {
                controller.playerContext.getPlayer().seekTo(seekTime);
            }
        }
        // This check is separate from the controller branch, so a seek can reach both sources.
        if (videoPlayer != null) {
            videoPlayer.seekTo(seekTime);
        }
    }

    public final void updateTimeText(int currentTime, int totalTime) {
        // The current time is clamped to the range 0 to max, but totalTime is shown as passed.
        currentTime = Math.min(Math.max(currentTime, 0), seekBar.getMax());
        currentTimeView.setText(formatTime(currentTime));
        totalTimeView.setText(formatTime(totalTime));
    }

    /**
     * Splits milliseconds into whole minutes and seconds, each padded to two digits, so 125000
     * gives "02:05". Minutes are not capped, so 6000000 gives "100:00".
     */
    public final String formatTime(long time) {
        final long sec = time / 1000;
        final StringBuilder sBuilder = new StringBuilder();
        final long m = (sec / 60);
        final long s = (sec - 60 * m);
        if (m < 10) {
            sBuilder.append("0");
        }
        sBuilder.append(m).append(":");
        if (s < 10) {
            sBuilder.append("0");
        }
        sBuilder.append(s);
        return sBuilder.toString();
    }
}
