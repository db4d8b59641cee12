package com.youku.onepage.service.multiscreen;

import com.youku.oneplayer.PlayerContext;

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
}
