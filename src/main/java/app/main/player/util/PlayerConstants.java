package app.main.player.util;

/** Constants of the player pages. */
public final class PlayerConstants {
    /** The value a missing player parameter is reported with: empty. */
    public static final String DEFAULT_VALUE = "";

    private PlayerConstants() {
    }
}
