package common.tools.outline.support;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.common.helpers.MiscUtils;

import java.util.Map;

/**
 * String building and layout helpers the card views share.
 */
public class OutlineHelper {

    /** Appends value and suffix to the builder, puts the text under key in the map and returns it. */
    public static String appendAndPut(StringBuilder builder, Object value, Object suffix, Map map, String key) {
        return MiscUtils.appendAndPut(builder, value, suffix, map, key);
    }

    /** The parts joined with no separator. */
    public static String joinStrings(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The prefix followed by the number, e.g. ("0", 5) gives "05". */
    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static void applyConstraints(ConstraintSet constraintSet, ConstraintLayout layout, boolean applyPostLayout, ConstraintSet keptSet) {
        MiscUtils.applyConstraints(constraintSet, layout, applyPostLayout, keptSet);
    }
}
