package app.media.monitor.subtitle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The subtitle figures of a play as the player reports them, a text of pairs such as "a=1,b=2":
 * pairs split on the pair separator, key and value on the key separator.
 */
public class SubtitleInfo {
    public final Map<String, String> values = new LinkedHashMap<>();

    /** A null or empty text gives no values; a pair without the key separator is skipped. */
    public SubtitleInfo(String text, String pairSeparator, String keySeparator) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split(java.util.regex.Pattern.quote(pairSeparator))) {
            String[] kv = pair.split(java.util.regex.Pattern.quote(keySeparator), 2);
            if (kv.length == 2) {
                values.put(kv[0], kv[1]);
            }
        }
    }
}
