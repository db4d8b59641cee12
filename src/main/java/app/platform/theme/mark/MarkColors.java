package app.platform.theme.mark;

import android.graphics.Color;

import app.evnelor.util.EvneLorUtils;

/**
 * Colours of a corner mark by its mark type code, the same as the poster image draws its marks
 * (YKImageView): the background gradient's start and end colours, and white text.
 */
public class MarkColors {

    public static int getStartColor(int markType) {
        return EvneLorUtils.getMarkStartColor(markType);
    }

    public static int getEndColor(int markType) {
        return EvneLorUtils.getMarkEndColor(markType);
    }

    /** Mark texts are drawn white on every mark colour. */
    public static int getTextColor(int markType) {
        return Color.WHITE;
    }
}
