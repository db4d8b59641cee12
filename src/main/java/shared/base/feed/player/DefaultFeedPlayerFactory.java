package shared.base.feed.player;

import feed.playback.controller.FeedPlayerController;
import feed.playback.controller.FeedPlayerDelegate;
import feed.playback.controller.PlayerHolder2;

/**
 * Makes the feed players of a page's cards: each one a plain feed player controller behind its
 * own delegate.
 */
public class DefaultFeedPlayerFactory implements PlayerHolder2.Factory<FeedPlayerDelegate> {

    @Override
    public FeedPlayerDelegate create() {
        return new FeedPlayerDelegate(new FeedPlayerController());
    }
}
