/*
 * Holds a media track's descriptive fields, filled by parseAttributes from a comma-separated
 * KEY=VALUE attribute string. toString prints only some of these fields.
 */
package app.stream;

import com.youku.playerservice.axp.item.Quality;

import java.util.List;

import app.player.util3.PlayerUtils;

public class MediaTrackInfo {
    public String streamType;
    public String uri;
    public String language;
    public String name;
    public boolean autoSelect;
    public String audioType;

    public MediaTrackInfo() {
        Quality quality = Quality.UNKNOWN;
    }

    public final void parseAttributes(String attributes) {
        List<String> list = PlayerUtils.splitOutsideQuotes(attributes,
                ',');
        for (String str : list) {
            List<String> list1 = PlayerUtils.splitOutsideQuotes(str,
                    '=');
            // Entries that do not split into exactly one key and one value, such as a bare flag,
            // are skipped.
            if (list1.size() != 2) {
                continue;
            }
            String text = list1.get(0);
            // The parameter is reused to hold the value with every double quote removed, so
            // NAME="English" yields English.
            attributes = list1.get(1)
                    .replace("\"", "");
            // Keys match case-sensitively and unknown keys are ignored. Fields whose keys are
            // absent keep their earlier values.
            if ("STREAMTYPE".equals(text)) {
                streamType = attributes;
            } else if ("URI".equals(text)) {
                uri = attributes;
            } else if ("LANGUAGE".equals(text)) {
                language = attributes;
            } else if ("NAME".equals(text)) {
                name = attributes;
            } else if ("AUDIOTYPE".equals(text)) {
                audioType = attributes;
            } else if ("AUDIOQUALITY".equals(text)) {
                Quality.getQualityByUpsCode(
                        PlayerUtils.toIntDigitsOrGet(attributes, -1));
            } else if ("AUTOSELECT".equals(text)) {
                // Only the exact text YES sets true; any other value, including lowercase yes,
                // sets false.
                autoSelect = "YES"
                        .equals(attributes);
            }
        }
    }

    @Override
    public String toString() {
        // Prints language under the label langCode and leaves out uri and audioType.
        return "{"
                + ", streamType='"
                + streamType
                + '\''
                + ", langCode='"
                + language
                + '\''
                + ", name='"
                + name
                + '\''
                + ", autoSelect="
                + autoSelect
                + '}';
    }
}
