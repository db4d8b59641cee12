package app.video.feed.preload.listener;

import app.player.proxy.PlayerListener;

/** The feed preloader's registration for player events with PlayerEventHub. */
public class PlayerStateListener implements PlayerListener {
}
