/*
 * Fills the StreamInfo fields from a variant's attribute list. A fresh instance starts with type
 * "none" and UNKNOWN quality until parseSpec overwrites them.
 */
package app.stream;

import android.text.TextUtils;

import com.youku.playerservice.axp.item.Quality;

import java.util.ArrayList;

import app.player.util3.PlayerUtils;

public class StreamInfoParser extends StreamInfo {

    public StreamInfoParser() {
        super("none", Quality.UNKNOWN);
    }

    // Parses a comma-separated KEY=VALUE attribute list of a variant stream.
    public final void parseSpec(final String variantAttr) {
        final ArrayList<String> attrs = (ArrayList<String>) PlayerUtils.splitOutsideQuotes(variantAttr, ',');
        for (String attr : attrs) {
            final ArrayList<String> items = (ArrayList<String>) PlayerUtils.splitOutsideQuotes(attr, '=');
            // A piece that does not split into exactly one name and one value, such as a bare
            // flag, is skipped.
            if (items.size() != 2) {
                continue;
            }
            String name = items.get(0);

            // Quotes are stripped from the value only; names match case-sensitively and are not
            // trimmed.
            String value = items.get(1).replace("\"", "");
            if ("STREAMTYPE".equals(name)) {
                this.streamType = value;
                // Any type containing "bit10" means 10-bit and every other type 8-bit; for
                // example, STREAMTYPE="x_bit10" sets bitDepth to 10.
                this.bitDepth = value.contains("bit10") ? 10:8;
            } else if ("QUALITY".equals(name)) {
                int qualityNum = PlayerUtils.parseDigitsOrDefault(value, -1);
                quality = Quality.getQualityByUpsCode(qualityNum);
            } else if ("SIZE".equals(name)) {
                // Size is -1 when the value is empty or is not a valid long.
                long count = -1;
                try {
                    if (!TextUtils.isEmpty(value)) {
                        count = Long.parseLong(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.size = count;
            } else if ("RESOLU".equals(name)) {
                PlayerUtils.parseDigitsOrDefault(value, -1);

            } else if ("FPS".equals(name)) {
                PlayerUtils.parseDigitsOrDefault(value, -1);
            }
        }
    }

}
