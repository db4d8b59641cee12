package common.app.vip.drawable;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;

/**
 * The progress layer of the VIP cards' progress bars: the drawable clipped to the progress level
 * (gravity 3 = from the left, orientation 1 = horizontal), as ProgressBar expects of its
 * progress layer.
 */
public class ProgressLayerDrawable extends ClipDrawable {

    public ProgressLayerDrawable(Drawable drawable, int gravity, int orientation) {
        super(drawable, gravity, orientation);
    }
}
