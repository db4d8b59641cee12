package com.youku.feed2.player.control;

import com.youku.oneplayer.api.IPlayerService;

import java.lang.ref.WeakReference;

import app.core.arch.item.ComponentItem;

/**
 * What a feed player offers its plug-ins (as the "feed_player_service" of its player context):
 * whether the progress bar shows the mute button, the play state, and the item being played.
 */
public interface IFeedPlayerService extends IPlayerService {
    /** Whether the progress plug-in shows the mute button for the current item. */
    boolean i();

    /** Told the player's play state. */
    void g(int playState);

    /** The item being played, or null. */
    WeakReference<ComponentItem> x();
}
