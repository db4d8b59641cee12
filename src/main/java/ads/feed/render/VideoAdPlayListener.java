/*
 * Drives the countdown and end overlay of a video feed card from player callbacks. Progress
 * updates write the remaining time into the shared time text. End and error both show the finish
 * layout and the replay text.
 */
package ads.feed.render;

import android.view.View;

import app.feed.player.util.FeedPlayerUtils;
import ads.config.AdLogConfig;

import com.hihonor.ads.video.OnVideoPlayListener;

public class VideoAdPlayListener extends OnVideoPlayListener {

    public final PictureTextVideoAdView.VideoViews views;

    public VideoAdPlayListener(PictureTextVideoAdView.VideoViews views) {
        this.views = views;
    }

    @Override
    public void onProgressUpdate(long currentPosition, long duration, long totalDuration) {
        // Remaining time is totalDuration minus currentPosition. For example, 30000 and 12000 give
        // 18000 ms, which is formatted as a clock string.
        String remainTimeStr = FeedPlayerUtils.formatMillisToClock(totalDuration - currentPosition);
        views.timeText.setText(remainTimeStr);
    }

    @Override
    public void onVideoEnd() {
        views.replayText.setVisibility(View.VISIBLE);
        views.finishLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoError(int what, String ext) {
        if (AdLogConfig.debugLogEnabled) {
        }
        views.replayText.setVisibility(View.VISIBLE);
        views.finishLayout.setVisibility(View.VISIBLE);
    }
}
