package app.core.arch.util;

import android.util.Log;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;

/**
 * When an image fails to load, shows the error image (if one is given) in its view.
 */
public final class OptionsFailListener implements b_2 {
    public final String url;
    public final TUrlImageView imageView;
    public final int errorResId;

    public OptionsFailListener(String url, TUrlImageView imageView, int errorResId) {
        this.url = url;
        this.imageView = imageView;
        this.errorResId = errorResId;
    }

    @Override
    public boolean onHappen(e_2 event) {
        Log.w("ZalnoRix.Lormedor_ImgLoader", "load failed: " + url);
        if (errorResId != 0 && imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(errorResId);
        }
        return false;
    }
}
