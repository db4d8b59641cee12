package app.feed.interaction;

import app.feed.fullscreen.FullScreenController;

import com.youku.onefeed.support.FeedListPlayControlDelegate;

/**
 * Ties a feed's full-screen controller to the feed's play control, so playing the next item can
 * scroll that feed's list.
 */
public class ListPlayCallback implements FullScreenController.ControllerListener {
    public final FeedListPlayControlDelegate delegate;

    public ListPlayCallback(FeedListPlayControlDelegate delegate) {
        this.delegate = delegate;
    }
}
