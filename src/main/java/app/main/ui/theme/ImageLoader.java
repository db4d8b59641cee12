package app.main.ui.theme;

import android.content.Context;

import app.responsive.callback.ResponsiveSize;
import app.ui.helper.AppHelper;

/**
 * Sizes of views laid out on the responsive column grid.
 */
public class ImageLoader {

    /**
     * Writes into result the size the column grid suggests for a view of the given ratio type
     * (its column span), inside width x height, with margin px at each side and columnSpacing px
     * between columns; see AppHelper.computeLayoutSize.
     */
    public static void calculateRatioSize(Context context, int ratioType, int width, int height, int margin,
                                          int columnSpacing, ResponsiveSize result) {
        app.responsive.layout.ResponsiveSize size = AppHelper.computeLayoutSize(context, ratioType, width, height,
                margin, columnSpacing, null, null);
        result.suggestWidth = size.suggestWidth;
        result.suggestHeight = size.suggestHeight;
        result.screenWidth = size.screenWidth;
        result.screenHeight = size.screenHeight;
    }

    /** The size the column grid suggests for a view of the given ratio type, as a new result. */
    public static ResponsiveSize getResponsiveSize(Context context, int ratioType, int width, int height, int margin,
                                                   int columnSpacing) {
        ResponsiveSize result = new ResponsiveSize();
        calculateRatioSize(context, ratioType, width, height, margin, columnSpacing, result);
        return result;
    }

    /** Like calculateRatioSize, writing into result and returning it. */
    public static ResponsiveSize computeResponsiveSize(Context context, int ratioType, int width, int height, int margin,
                                                       int columnSpacing, ResponsiveSize result) {
        calculateRatioSize(context, ratioType, width, height, margin, columnSpacing, result);
        return result;
    }
}
