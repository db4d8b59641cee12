package com.youku.oneplayerbase.plugin.playertracker;

import java.util.Map;

/**
 * Reads values of the player's tracking arguments.
 */
public class PlayerTrackerUtil {

    /** The value under key, or "" when the map or the value is missing. */
    public static String getValue(Map<String, String> args, String key) {
        String value = args == null || key == null ? null : args.get(key);
        return value == null ? "" : value;
    }
}
