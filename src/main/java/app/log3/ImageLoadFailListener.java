/*
 * Handles a failed image load for one view. In debug builds it logs the url before and after
 * handling. It forwards an ImageFailEvent to the optional callback and swaps in the grey default
 * image when that is the configured placeholder. It then reports an image-load alarm and always
 * returns false.
 */
package app.log3;

import android.widget.ImageView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

public final class ImageLoadFailListener implements b_2 {
    public final String url;
    public final ImageLoadErrorCallback callback;
    public final int placeholderRes;
    public final TUrlImageView imageView;

    public ImageLoadFailListener(String url, ImageLoadErrorCallback callback, int placeholderRes, TUrlImageView imageView) {
        this.url = url;
        this.callback = callback;
        this.placeholderRes = placeholderRes;
        this.imageView = imageView;
    }

    @Override
    public boolean onHappen(e_2 event) {
        // A null event casts to null and is handled below; an event of another type throws
        // ClassCastException.
        a_2 fail = (a_2) event;

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ZalnoRix.Lormedor_ImgLoader", MiscUtils.startBuilder("fail-->url= ").append(url)
                    .toString());
        }

        if (callback != null) {
            callback.onLoadFailed(fail != null ? new image.loader.event.ImageFailEvent(fail.b, fail.c) : null);
        }

        // Only the grey default placeholder is applied here, with CENTER_CROP; any other
        // placeholderRes leaves the view unchanged.
        if (placeholderRes == R.drawable.img_standard_grey_default) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.img_standard_grey_default);
        }

        if (DebugConfig.isDebug()) {
            String message = null;
            if (fail != null) {
                // Appending "" converts field c to a string whatever its type.
                message = fail.c + "";
            }

            Logger2.logVerbose("imageLog", MiscUtils.startBuilder("fail-->url= ")
                    .append(url)
                    .append(";event=")
                    .append(message)
                    .toString());
        }

        AlarmReporter.report(AlarmReporter.EVENT_IMAGE_LOAD, url,
                fail != null ? MiscUtils.appendAndBuild(fail.d, (new StringBuilder()).append(fail.c).append("_")) :
                        "unknown"
        );
        return false;
    }
}
