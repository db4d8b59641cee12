package app.player.plugin.service;

/** The player as plugins reach it: the player playing now. */
public interface PlayerService {

    /** The current player, or null when nothing plays. */
    Object getCurrentPlayer();
}
