/*
 * Wraps a CustomVideoView in a Runnable so it can be posted. When run, it hands the view to the
 * static CustomVideoView.handlePostedRun.
 */
package ads.feed.render.video;

import com.youku.hihonor.ads.service.feed.widget.CustomVideoView;

public class VideoPlayTask implements Runnable {

    public final CustomVideoView videoView;

    public VideoPlayTask(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        CustomVideoView.handlePostedRun(videoView);
    }
}
