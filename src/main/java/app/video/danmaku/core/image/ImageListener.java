package app.video.danmaku.core.image;

import android.graphics.drawable.Drawable;

/**
 * Told when a danmaku image is loaded (or drawn without a callback yet), to hook it up.
 */
public interface ImageListener {
    void onDrawableLoaded(Drawable drawable);
}
