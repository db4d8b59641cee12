package app.common.planet.input.util;

/** Debug switch and log tag of the comment input (the "planet.input.debug" setting). */
public class DebugConfig {
    public static final String TAG = "PlanetInput";
    public static boolean DEBUG = Boolean.getBoolean("planet.input.debug");
}
