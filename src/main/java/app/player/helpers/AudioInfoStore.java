package app.player.helpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extra playback info that plugins attach to the play report, by name ("tpinfo", "audioinfo",
 * "bsinfo", ...): whether the entry is on, and its value.
 */
public class AudioInfoStore {

    private static final Map<String, Boolean> enabled = new ConcurrentHashMap<>();
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static void setEnabled(String name, boolean on) {
        enabled.put(name, on);
    }

    public static void setFlag(String name, boolean on) {
        setEnabled(name, on);
    }

    public static void putFlag(String name, boolean on) {
        setEnabled(name, on);
    }

    public static void saveFlag(String name, boolean on) {
        setEnabled(name, on);
    }

    public static void initStore(String name, boolean on) {
        setEnabled(name, on);
    }

    public static void setValue(String name, String value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public static void setState(String name, String value) {
        setValue(name, value);
    }

    public static void put(String name, String value) {
        setValue(name, value);
    }

    public static void putValue(String name, String value) {
        setValue(name, value);
    }

    public static void saveValue(String name, String value) {
        setValue(name, value);
    }
}
