package app.feed.player.core;

import app.feed.player.core.view.PlayerContainerView;

/**
 * A card's player entry: the play data, the container it plays in and its play session.
 */
public class MaterialResult {

    public final HomeModule module;

    public final PlayerContainerView containerView;

    public PlaySession session;

    public MaterialResult(HomeModule module, PlayerContainerView containerView) {
        this.module = module;
        this.containerView = containerView;
        this.session = new PlaySession(module, containerView);
    }
}
