package app.media.player.core;

import app.player2.Player;

/**
 * The child channel's feed player while a child feed plays (instance null otherwise); the middleware
 * asks it whether a child feed is working.
 */
public class PowerManager2 {
    public static volatile PowerManager2 instance;

    public final Player player;

    public PowerManager2(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /** Makes the player the child feed's (null: no child feed plays). */
    public static void setPlayer(Player player) {
        instance = player == null ? null : new PowerManager2(player);
    }
}
