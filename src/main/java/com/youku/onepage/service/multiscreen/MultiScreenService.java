package com.youku.onepage.service.multiscreen;

import com.youku.oneplayer.PlayerContext;

import app.core.multiscreen.business.host.MultiScreenBusinessHost;

/**
 * The page's multi-screen (side-by-side) service: closes the multi-screen layout of a player,
 * animated or at once, for any business or only for the named one.
 */
public interface MultiScreenService {

    void hideMultiScreen(PlayerContext playerContext);

    void hideMultiScreenWithBizType(PlayerContext playerContext, String bizType);

    /** Closes the multi-screen layout without its closing animation. */
    void hideMultiScreenDirect(PlayerContext playerContext);

    void hideMultiScreenDirectWithBizType(PlayerContext playerContext, String bizType);

    /** Opens the multi-screen layout of the player with the business's views and config. */
    void showMultiScreen(PlayerContext playerContext, MultiScreenBusinessHost business);

    /** Whether the player's multi-screen layout is showing. */
    boolean isMultiScreenShow(PlayerContext playerContext);

    /** Takes the cover (MultiScreenBusinessHost.inflateCoverView) off the player. */
    void hideMultiScreenCover(PlayerContext playerContext);
}
