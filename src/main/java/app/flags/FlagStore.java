/*
 * Maps a string to "0" when it is null or empty, else "1", and exposes one shared static flag map.
 */
package app.flags;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FlagStore {

    public static Map<String, Boolean> flagCache = new HashMap<>();

    public static String toFlagString(String value) {
        return TextUtils.isEmpty(value) ? "0" : "1";
    }
}
