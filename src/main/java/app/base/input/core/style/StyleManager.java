package app.base.input.core.style;

import android.graphics.Color;
import android.text.TextUtils;

import com.youku.planet.input.style.UtilPanelStyle;

/**
 * The colours the comment input's views take, worked out from its style document: textColor is
 * the utility row's counter colour (countLabelTextColor), light grey by default.
 */
public class StyleManager {
    public static final int DEFAULT_TEXT_COLOR = 0xFF999999;

    public int textColor = DEFAULT_TEXT_COLOR;
    public UtilPanelStyle utilPanelStyle;

    public StyleManager() {
    }

    public StyleManager(UtilPanelStyle utilPanelStyle) {
        setUtilPanelStyle(utilPanelStyle);
    }

    /** Takes the util panel section; a missing or unreadable colour keeps the current one. */
    public void setUtilPanelStyle(UtilPanelStyle style) {
        this.utilPanelStyle = style;
        if (style != null) {
            textColor = parseColor(style.mCountLabelTextColor, textColor);
        }
    }

    public static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
