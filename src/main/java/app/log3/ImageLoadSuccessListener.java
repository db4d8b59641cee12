/*
 * Reacts to a finished image load for one view when the event carries a drawable and its g flag is
 * false. In that case it logs view and drawable sizes in debug builds and passes the drawable to
 * the optional exposure callback. It then sets CENTER_CROP and clears the view's background. Any
 * other event is ignored, and the method always returns false.
 */
package app.log3;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

public final class ImageLoadSuccessListener implements b_2 {

    public final String url;
    public final TUrlImageView imageView;
    public final ExposureCallback callback;

    public ImageLoadSuccessListener(String url, TUrlImageView imageView, ExposureCallback callback) {
        this.url = url;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public boolean onHappen(e_2 event) {
        g_2 success = (g_2) event;
        if (success != null) {
            BitmapDrawable drawable = success.c;
            boolean b = success.g;
            // Both conditions must hold; an event with a true g flag or no drawable changes
            // nothing on the view.
            if (drawable != null && !b) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("ZalnoRix.Lormedor_ImgLoader", MiscUtils.startBuilder("success-->url= ")
                            .append(url)
                            .append(";imageView: w=")
                            .append(imageView.getWidth())
                            .append(";h=")
                            .append(imageView.getHeight())
                            .append(";scaleTypeName=")
                            .append(imageView.getScaleType().name())
                            .append(";drawable:w=")
                            .append(drawable.getIntrinsicWidth())
                            .append(";h=")
                            .append(drawable.getIntrinsicHeight())
                            .toString());
                }
                if (callback != null) {
                    callback.onResourceReady(drawable);
                }
                // Runs after the callback, so the callback still sees the view's earlier scale
                // type; background resource 0 removes any background drawable.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundResource(0);
            }
        }
        return false;
    }
}
