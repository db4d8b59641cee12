/*
 * Converts between dp and px with the system display density, not a Context's.
 */
package refresh.util;

import android.content.res.Resources;

public class DensityUtil2 {

    public static int dpToPx(float dp) {
        Resources res = Resources.getSystem();
        float scale = res.getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5 plus 0.5, giving 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static float pxToDp(int px) {
        Resources res = Resources.getSystem();
        float scale = res.getDisplayMetrics().density;
        return px / scale;
    }
}
