package app.main.feed.smallvideo.widget;

import com.youku.android.smallvideo.base.LoadEvent;
import com.youku.android.smallvideo.widget.SmoothImageView;

/**
 * Delivers an image load event to its view on the main thread.
 */
public class AvatarEditCallback implements Runnable {

    public final SmoothImageView imageView;
    public final LoadEvent event;

    public AvatarEditCallback(SmoothImageView imageView, LoadEvent event) {
        this.imageView = imageView;
        this.event = event;
    }

    @Override
    public void run() {
        imageView.handleLoadEvent(event);
    }
}
