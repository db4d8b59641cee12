package app.common.util.lang;

import java.util.HashMap;
import java.util.Map;

/** Small string and map helpers of the live quality panel. */
public class CommonUtils {

    /** A builder holding text followed by the opening colour tag (e.g. "<font color=#FF008C>"). */
    public static StringBuilder buildColorPrefix(String text, String colorTag) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            sb.append(text);
        }
        if (colorTag != null) {
            sb.append(colorTag);
        }
        return sb;
    }

    /** A new modifiable map holding the one parameter. */
    public static Map<String, String> newParamMap(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
