package app.image.loader.cache.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A cached bitmap drawable that can hand its bitmap back: after release it draws nothing, and its
 * cache key tells the loader which entry to free.
 */
public class ReleasableDrawable extends BitmapDrawable {

    public final String cacheKey;
    private boolean released;

    public ReleasableDrawable(Resources resources, Bitmap bitmap, String cacheKey) {
        super(resources, bitmap);
        this.cacheKey = cacheKey;
    }

    public synchronized void release() {
        released = true;
    }

    @Override
    public void draw(android.graphics.Canvas canvas) {
        if (!released) {
            super.draw(canvas);
        }
    }
}
