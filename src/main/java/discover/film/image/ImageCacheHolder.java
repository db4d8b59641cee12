/*
 * Holds the one static drawable cache that DrawableCacheWriter fills.
 */
package discover.film.image;

public final class ImageCacheHolder {
    public static final ImageCacheHolder EMPTY;
    public static final DrawableLruCache cache = new DrawableLruCache();

    static {
        EMPTY = null;
    }
}
