package app.core.usercenter.ui.common.header.bg;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Header background image processing: results come back through {@link Callback}.
 */
public interface ImageLoader {

    /**
     * Receives the pieces a header background bitmap was cut into.
     */
    interface Callback {
        void onImagesCut(List<Bitmap> list);
    }
}
