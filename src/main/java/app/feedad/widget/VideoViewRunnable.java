/*
 * Holds one CustomVideoView so that calling run later hands it to CustomVideoView.runDeferred.
 */
package app.feedad.widget;

import com.youku.hihonor.ads.service.feed.widget.CustomVideoView;

public class VideoViewRunnable implements Runnable {
    public final CustomVideoView videoView;

    public VideoViewRunnable(CustomVideoView customVideoView) {
        this.videoView = customVideoView;
    }

    @Override
    public void run() {
        CustomVideoView.runDeferred(this.videoView);
    }
}
