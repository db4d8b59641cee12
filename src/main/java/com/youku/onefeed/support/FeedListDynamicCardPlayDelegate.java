/*
 * Overrides the player factory of the list play control, so players for this list are built around
 * a DynamicCardPlayerController.
 */
package com.youku.onefeed.support;

import app.feature.feedplay.controller.DynamicCardPlayerController;
import feed.playback.controller.FeedPlayerController;
import feed.playback.controller.FeedPlayerDelegate;
import feed.playback.controller.PlayerHolder2;

public class FeedListDynamicCardPlayDelegate extends FeedListPlayControlDelegate {
    @Override
    public PlayerHolder2.Factory<? extends FeedPlayerDelegate> getPlayerFactory() {
        return new PlayerHolder2.Factory<FeedPlayerDelegate>() {
            @Override // feed.playback.controller.PlayerHolder2.Factory
            public FeedPlayerDelegate create() {
                FeedPlayerController dynamicCardPlayerController = new DynamicCardPlayerController();
                // Each create() builds a new controller, whose playerSource is set to "2.3" before
                // it is wrapped in a FeedPlayerDelegate.
                dynamicCardPlayerController.playerSource = "2.3";
                return new FeedPlayerDelegate(dynamicCardPlayerController);
            }
        };
    }
}
