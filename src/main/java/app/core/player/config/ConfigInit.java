package app.core.player.config;

/** Process-wide: set once the config getter factory of the players has been installed. */
public final class ConfigInit {
    public static boolean initialized;

    private ConfigInit() {
    }
}
