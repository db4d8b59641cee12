/*
 * Turns layout sizes given as strings into pixel values scaled to the screen's height or width in
 * dp.
 */
package c.q0.z6.l0.c.layout;

import android.content.Context;
import android.util.DisplayMetrics;

import vip.action.VipActionHelper;

public class ScreenSizeConverter {

    /**
     * The result is (size / 812 - ratio / 2) times the chosen screen dimension in dp, passed to
     * dpToPxSimple. Example: size "406", ratio "0.2" and a height of 812 dp give (0.5 - 0.1) * 812
     * = 324.8. Unparsable strings, or a toward other than 10 or 11, leave 0.
     */
    public final int toPixelsByRatio(Context context, String originRatio, String targetSize, int toward) {
        int displayValue = 0;

        try {
            float size = Float.parseFloat(targetSize);
            float ratio = Float.parseFloat(originRatio);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            
            // 10 按屏幕高度换算，11 按屏幕宽度换算
            switch (toward) {
                case 10:
                    // heightPixels / density gives the height in dp. An int divided by a float
                    // yields a float, so nothing is truncated before scaling.
                    displayValue = VipActionHelper.dpToPxSimple((size / 812 - ratio / 2) * (metrics.heightPixels / metrics.density));
                    break;
                case 11:
                    displayValue = VipActionHelper.dpToPxSimple((size / 375 - ratio / 2) * (metrics.widthPixels / metrics.density));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return displayValue;
    }

    /**
     * size is a fraction of the chosen screen dimension in dp. Example: "0.5" on a 375 dp wide
     * screen gives 187.5 before conversion.
     */
    public final int toPixelsByDp(Context context, String targetSize, int toward) {
        int displayValue = 0;

        try {
            float size = Float.parseFloat(targetSize);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            // 10 按屏幕高度换算，11 按屏幕宽度换算
            switch (toward) {
                case 10:
                    displayValue = VipActionHelper.dpToPxSimple(metrics.heightPixels / metrics.density * size);
                    break;
                case 11:
                    displayValue = VipActionHelper.dpToPxSimple(metrics.widthPixels / metrics.density * size);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return displayValue;
    }
}
