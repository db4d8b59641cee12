package app.cast.uikit.core.display.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen unit conversions for the casting UI.
 */
public class DisplayUtils {
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
