package core.helpers.base.util;

import android.graphics.Rect;
import android.view.View;

import app.common.helpers.MiscUtils;

/** Where views stand on screen. */
public class LayoutHelper {

    /** The part of the view visible on screen, in screen coordinates (see MiscUtils.getViewRect). */
    public static Rect getViewRect(View view) {
        return MiscUtils.getViewRect(view);
    }

    /** Vertical distance, in px, from the middle of rect to the screen line y. */
    public static int distanceTo(Rect rect, int y) {
        return Math.abs(rect.centerY() - y);
    }
}
