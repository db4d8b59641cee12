package app.feature.feedplay.controller;

import feed.playback.controller.FeedPlayerController;

/**
 * The player controller of the feed list's dynamic cards. It plays like the feed player controller
 * it extends; the delegate that creates it marks its plays with playerSource "2.3".
 */
public class DynamicCardPlayerController extends FeedPlayerController {

    public DynamicCardPlayerController() {
        super();
    }
}
