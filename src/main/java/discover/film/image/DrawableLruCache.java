/*
 * Least-recently-used cache of drawables keyed by string, limited to 40 entries.
 */
package discover.film.image;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class DrawableLruCache extends LruCache<String, Drawable> {
    public DrawableLruCache() {
        super(40);
    }
}
