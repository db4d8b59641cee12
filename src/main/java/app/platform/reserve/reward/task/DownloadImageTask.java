package app.platform.reserve.reward.task;

import com.youku.phone.reward.widget.MediaRewardLayout;

/**
 * Runs the reward layout's download once storage permission is granted.
 */
public class DownloadImageTask implements Runnable {

    private final MediaRewardLayout layout;

    public DownloadImageTask(MediaRewardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.downloadImage();
    }
}
