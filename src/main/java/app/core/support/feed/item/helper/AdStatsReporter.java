package app.core.support.feed.item.helper;

import app.core.arch.item.ComponentItem;

/**
 * Small helpers for feed items: whether an item carries data, and the mapping of a looped
 * (endless) adapter position back to a real index.
 */
public class AdStatsReporter {

    /** An item is valid when it exists and carries its parsed value. */
    public static boolean isValid(ComponentItem item) {
        return item != null && item.getProperty() != null;
    }

    /**
     * Maps an adapter position to an index in a list of realCount items. When looping, position
     * 7 of 3 items gives 1; without looping (or with no items) the position is returned as is.
     */
    public static int wrapPosition(boolean loop, int position, int realCount) {
        if (!loop || realCount <= 0) {
            return position;
        }
        return position % realCount;
    }

    /** Whether the context's screen is in landscape now. */
    public static boolean isLandscape(android.content.Context context) {
        return context != null && context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether a banner shows its neighbouring pages unscaled: on the wide screens of foldables and pads. */
    public static boolean shouldSkipScale(android.content.Context context) {
        return app.core.device.api.util.DeviceUtils.isFoldOrPad(context);
    }

    /**
     * The text as shown: icon-font titles come with character references (&#xe60c; and the like),
     * which become the characters they name; null stays null.
     */
    public static String formatText(String text) {
        if (text == null) {
            return null;
        }
        com.youku.arch.pom.item.property.TextDTO dto = new com.youku.arch.pom.item.property.TextDTO();
        dto.iconFontTitle = text;
        app.base.core.util.DlnaUtils.getInstance().process(dto);
        return dto.iconFontTitle;
    }

    /** The same as formatText, under the name some callers use. */
    public static String toDisplayText(String text) {
        return formatText(text);
    }
}
