package app.video.feed.preload.listener;

import app.player.proxy.SessionListener;

/** The feed preloader's registration for play-session events with PlayerEventHub. */
public class SessionStateListener implements SessionListener {
}
