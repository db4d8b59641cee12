/*
 * Resolves font-size tokens to pixel sizes and enlarges them by the system font scale in large
 * mode. getDimenValue and getValue go through StyleParser's cache, which calls parseValue once per
 * known token. Unknown tokens fall back to a dimen resource of the same name.
 */
package app.style;

import android.content.Context;
import android.content.res.Resources;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

public class DimenStyleParser extends StyleParser {
    public static volatile DimenStyleParser instance;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create a
     * single instance.
     */
    public static DimenStyleParser getInstance() {
        if (null == instance) {
            synchronized (DimenStyleParser.class) {
                if (null == instance) {
                    instance = new DimenStyleParser();
                }
            }
        }
        return instance;
    }

    /**
     * 获取维度设计稿值
     */
    public static int getDimenValue(String styleToken) {
        DimenStyleParser parser = getInstance();
        // Stays 0 when neither a loaded token nor a same-named dimen resource exists.
        int value = 0;
        if (null != parser) {
            Integer intValue = parser.getValue(DebugConfig.getAppContext(), styleToken);
            if (null != intValue) {
                value = intValue;
            }
        }

        return value;
    }

    @Override
    public Object parseValue(Context context, StyleToken token) {
        int result = 0;
        // 拿到对应资源
        if (null != token.values && null != token.values.get(getDeviceType())) {
            String str = String.valueOf(token.values.get(getDeviceType()).get("value"));
            if (str.contains("$")) {
                // substring(1) drops the first character, so a value such as $foo reads the dimen
                // resource foo in pixels.
                result = context.getResources().getDimensionPixelOffset(DimenUtils.getResourceId(context, str.substring(1), "dimen"));
            } else if (str.contains("@")) {
                // -1 marks an @ reference and is exempt from the scaling below.
                result = -1;
            } else {
                // Integer.parseInt accepts only whole numbers; a value like 12.5 throws
                // NumberFormatException.
                result = DimenUtils.toPixels(context, Integer.parseInt(String.valueOf(token.values.get(getDeviceType()).get("value"))));
            }

            // 按字体缩放比例调整字号
            if (ServiceFacade.isLargeMode() && result != -1) {
                float scale = ServiceFacade.getFontScale();
                // Outside elder mode, corner_text and posteritem_auxiliary_text are capped at 1.2
                // and searbar_inbox_text is not scaled. In elder mode only top_navbar_text
                // changes, and it is fixed at 1.2. For example, a font scale of 1.5 gives
                // corner_text a scale of 1.2 without elder mode.
                if (!ServiceFacade.isElderModeInContext(context)) {
                    if ("corner_text".equals(token.token) || "posteritem_auxiliary_text".equals(token.token)) {
                        scale = Math.min(scale, 1.2f);
                    } else if ("searbar_inbox_text".equals(token.token)) {
                        scale = 1;
                    }
                } else if ("top_navbar_text".equals(token.token)) {
                    scale = 1.2f;
                }
                // This is checked after both branches, so this token never scales in large mode.
                if ("posteritem_ranking_text".equals(token.token)) {
                    scale = 1;
                }
                DebugConfig.isDebug();
                float density = context.getResources().getDisplayMetrics().density;
                // Example: 36px at density 3 is 12dp; 12 * 1.2 = 14.4dp, and 14.4 * 3 + 0.5
                // gives 43px. Rounding is applied in px only, so a scale of 1 keeps 36px.
                result = (int) ((result / density) * scale * density + 0.5f);
            }
        }
        return result;
    }

    @Override
    public Integer getValue(Context context, String token) {
        Integer value = (Integer) super.getValue(context, token);
        if (null == value) {
            try {
                // getResourceId returns 0 when no resource matches, and reading id 0 throws the
                // NotFoundException caught below, which leaves null. This fallback result is not
                // cached.
                int resId = DimenUtils.getResourceId(context, token, "dimen");
                value = context.getResources().getDimensionPixelOffset(resId);
            } catch (Resources.NotFoundException e) {
                // ignore
            }
        }
        return value;
    }

    /** Same as getValue: the dimension in pixels the token gives (null when none). */
    public Integer getDimen(Context context, String token) {
        return getValue(context, token);
    }
}
