/*
 * Resolves foundation-dimen tokens to pixel integers for the current device type, and StyleParser
 * caches each result per token. Unlike DimenStyleParser, it applies no font scaling.
 */
package app.style;

import android.content.Context;

import app.core.debug.api.config.DebugConfig;

/**
 * PixelStyleParser
 *
 */
public class PixelStyleParser extends StyleParser {
    public static volatile PixelStyleParser instance;

    public static PixelStyleParser getInstance() {
        if (null == instance) {
            synchronized (PixelStyleParser.class) {
                if (null == instance) {
                    instance = new PixelStyleParser();
                }
            }
        }
        return instance;
    }

    public static int getPixelValue(String token) {
        StyleParser parser = getInstance();
        int value = 0;
        if (null != parser) {
            // Uses the application context from DebugConfig, so callers need no Context. The
            // result is 0 for a token that was never loaded.
            Integer intValue = (Integer) parser.getValue(DebugConfig.getAppContext(), token);
            if (null != intValue) {
                value = intValue;
            }
        }
        return value;
    }

    /** The token's pixel value for the current device type; 0 when the token is unknown. */
    public Integer getStyleValue(Context context, String token) {
        Integer value = (Integer) getValue(context, token);
        return null == value ? 0 : value;
    }

    @Override
    public Object parseValue(Context context, StyleToken token) {
        // 拿到对应资源
        int result = 0;

        // With no values map, or no entry for the device type, the result stays 0.
        if (null != token.values && null != token.values.get(getDeviceType())) {
            String str = String.valueOf(token.values.get(getDeviceType()).get("value"));
            if (str.contains("$")) {
                result = context.getResources().getDimensionPixelOffset(DimenUtils.getResourceId(context, str.substring(1), "dimen"));
            } else if (str.contains("@")) {
                // -1 marks an @ reference.
                result = -1;
            } else {
                // Float.parseFloat accepts decimal values such as 0.5, which the integer parsing
                // in DimenStyleParser would reject.
                result = DimenUtils.toPixels(context, Float.parseFloat(String.valueOf(token.values.get(getDeviceType()).get("value"))));
            }
        }
        return result;
    }

    /** The same as getPixelValue. */
    public static int getPixelSize(String token) {
        return getPixelValue(token);
    }
}
