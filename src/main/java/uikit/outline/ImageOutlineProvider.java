/*
 * Supplies a view's outline by copying the outline of a fixed drawable, so the result follows the
 * drawable's shape and bounds and not the view passed to getOutline.
 */
package uikit.outline;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class ImageOutlineProvider extends ViewOutlineProvider {
    public final Drawable drawable;

    public ImageOutlineProvider(HwImageView imageView, Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        drawable.getOutline(outline);
    }
}
