/*
 * Cache contract keyed by url plus requested size, where get returns null on a miss.
 */
package app.image.base;

import android.graphics.Bitmap;

public interface ImageCache {
    Bitmap get(String str, int width, int height);

    void put(String str, int width, int height, Bitmap bitmap);
}
