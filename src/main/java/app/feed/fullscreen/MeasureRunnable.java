/*
 * Copies the container's current width and height into the play-next tip view. Before the
 * container has been laid out both values read 0, so real sizes come only when this runs after
 * layout.
 */
package app.feed.fullscreen;

import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayNextTipView;

public class MeasureRunnable implements Runnable {

    public final FeedFullScreenPlayNextTipView view;

    public MeasureRunnable(FeedFullScreenPlayNextTipView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.width = view.container.getWidth();
        view.height = view.container.getHeight();
    }
}
