package app.feed.picturetext;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of a picture-text ad layout: the title view shared by all its styles, the corner radius
 * its image is drawn with, and helpers to size its views.
 */
public abstract class AdLayoutHolder extends AdAdapterBase.ViewHolderBase {

    public TextView titleView;

    /** Corner radius (px) of the ad image; 0 draws square corners. */
    public float cornerRadius;

    public AdLayoutHolder(View view) {
        super(view);
    }

    /** Sets the view's layout width; nothing when the view or its layout params are missing. */
    public void setViewWidth(View view, int width) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /** Sets the view's layout height; nothing when the view or its layout params are missing. */
    public void setViewHeight(View view, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
