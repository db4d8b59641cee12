package lib.shared.service.track.parse;

import java.util.LinkedHashMap;
import java.util.Map;

/** Splits "k1=v1;k2=v2" style text (given separators) into a map. */
public class KeyValueParser {
    public final Map<String, String> values = new LinkedHashMap<>();

    public KeyValueParser(String text, String pairSeparator, String keyValueSeparator) {
        if (text == null) {
            return;
        }
        for (String pair : text.split(java.util.regex.Pattern.quote(pairSeparator))) {
            int i = pair.indexOf(keyValueSeparator);
            if (i > 0) {
                values.put(pair.substring(0, i).trim(), pair.substring(i + keyValueSeparator.length()));
            }
        }
    }
}
