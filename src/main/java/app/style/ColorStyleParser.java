/*
 * Turns foundation-color tokens into ColorValue objects, which StyleParser caches per token name.
 */
package app.style;

import android.content.Context;
import android.graphics.Color;

public class ColorStyleParser extends StyleParser {
    public static volatile ColorStyleParser instance;

    @Override
    public Object parseValue(Context context, StyleToken token) {
        return new ColorValue(token);
    }

    public class ColorValue {
        public ColorValue(StyleToken token) {
            String name = token.token;
            if (null != token.values && null != token.values.get(getDeviceType())) {
                String str = String.valueOf(token.values.get(getDeviceType()).get("value"));
                // Values containing $ or @ are left unparsed. Any other string goes through
                // Color.parseColor, which throws IllegalArgumentException out of getValue on a
                // malformed color.
                if (str.contains("$") || str.contains("@")) {

                } else {
                    Color.parseColor(str);
                }
            }
        }
    }
}
