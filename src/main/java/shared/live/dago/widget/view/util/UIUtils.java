package shared.live.dago.widget.view.util;

import android.content.res.Resources;
import android.view.View;

/**
 * Size and shape helpers of the live widgets.
 */
public class UIUtils {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void setRoundCorner(View view, int radius) {
        app.log3.ViewUtils.setRoundCorner(view, radius);
    }
}
