package app.live.util;

import android.view.View;
import android.view.ViewGroup;

/** Size helpers of the live room's views. */
public class DensityUtils {

    /** Gives the view the height (px), keeping its other layout parameters. */
    public static void setLayoutHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
