/*
 * Updates a custom-video ad layout as playback runs: it shows the remaining time and hides the
 * cover while playing. At the end it lays the finish layout over the video, sized to it, and shows
 * the cover again. A new start unmutes the video and hides the finish layout.
 */
package app.feed.picturetext;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.ads.video.OnVideoPlayListener;

public class VideoPlayListener extends OnVideoPlayListener {

    public final PictureTextAdLayout layout;

    public VideoPlayListener(PictureTextAdLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressUpdate(long currentDuration, long bufferedDuration, long totalDuration) {
        super.onProgressUpdate(currentDuration, bufferedDuration, totalDuration);
        // Remaining time in ms, shown as mm:ss; for example 125000 ms gives m = 2, s = 5, shown as
        // 02:05, and 45000 ms takes the short branch and shows 00:45.
        long duration = (totalDuration - currentDuration);
        String text;
        if (duration >= 60 * 1000) {
            long m = duration / (60 * 1000);
            long s = (duration - m * 60 * 1000) / 1000;
            text = (m < 10 ? ("0" + m) : m) + ":" + (s < 10 ? ("0" + s) : s);
        } else {
            long s = duration / (1000);
            text = "00:" + (s < 10 ? ("0" + s) : s);
        }
        layout.timeView.setText(text);
        layout.coverView.setVisibility(View.GONE);
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
        ViewGroup.LayoutParams params = layout.finishLayout.getLayoutParams();
        // Matches the finish overlay to the video view's current size so that it covers the video
        // area.
        params.width = layout.videoView.getWidth();
        params.height = layout.videoView.getHeight();
        layout.finishLayout.setLayoutParams(params);
        layout.finishLayout.setVisibility(View.VISIBLE);
        layout.coverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStart() {
        super.onVideoStart();
        layout.videoView.setMute(false);
        layout.finishLayout.setVisibility(View.GONE);
    }
}
