package app.live.core.player.playback.model;

import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * Shrinks a loaded cover to a small thumbnail (width x height) before it is blurred.
 */
public class ThumbnailProcessor implements BitmapProcessor {
    public final int width;
    public final int height;

    public ThumbnailProcessor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String getId() {
        return "thumbnail" + width + "x" + height;
    }

    @Override
    public Bitmap process(String key, Bitmap source) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
