package app.core.arch.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a whole view tree in grey (a mourning day's page): the view is drawn through a hardware
 * layer whose paint takes out all colour saturation. Setting the layer type back to
 * LAYER_TYPE_NONE restores the colours.
 */
public class MonitorViewUtil {

    public static void applyGreyFilter(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
