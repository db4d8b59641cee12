/*
 * Resolves foundation-ratio tokens into FloatValue objects, each holding one float for the current
 * device type; StyleParser caches them per token.
 */
package app.style;

import android.content.Context;

public class FloatStyleParser extends StyleParser {
    public static volatile FloatStyleParser instance;

    public static FloatStyleParser getInstance() {
        if (null == instance) {
            synchronized (FloatStyleParser.class) {
                if (null == instance) {
                    instance = new FloatStyleParser();
                }
            }
        }
        return instance;
    }

    @Override
    public Object parseValue(Context context, StyleToken token) {
        return new FloatValue(context, token);
    }

    public class FloatValue {
        /**
         * Stays 0 when the token has no entry for the current device type.
         */
        public float value;

        public FloatValue(Context context, StyleToken token) {
            String name = token.token;
            if (null != token.values && null != token.values.get(getDeviceType())) {
                String str = String.valueOf(token.values.get(getDeviceType()).get("value"));
                if (str.contains("$")) {
                    // A $ value reads, in pixels, the dimen resource named by the rest of the
                    // string; an @ value gives -1.
                    this.value = context.getResources().getDimensionPixelOffset(DimenUtils.getResourceId(context, str.substring(1), "dimen"));
                } else if (str.contains("@")) {
                    this.value = -1;
                } else {
                    // Unlike in PixelStyleParser, the literal is kept as parsed, with no pixel
                    // conversion.
                    this.value = Float.parseFloat(String.valueOf(token.values.get(getDeviceType()).get("value")));
                }
            }
        }
    }
}
