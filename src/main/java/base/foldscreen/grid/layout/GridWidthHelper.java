package base.foldscreen.grid.layout;

import android.content.Context;

import app.ui.helper.AppHelper;

/**
 * Widths on the responsive column grid of the window (see AppHelper.computeLayoutSize).
 */
public class GridWidthHelper {

    /**
     * The width in px of an item spanning {@code span} columns, with {@code columnSpacing} px between
     * columns and {@code margin} px at each side of the window.
     */
    public static int getItemWidth(Context context, int span, int columnSpacing, int margin) {
        return AppHelper.computeLayoutSize(context, span, 0, 0, margin, columnSpacing, null, null).suggestWidth;
    }
}
