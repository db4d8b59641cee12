/*
 * Caches a drawable from an image event under the request's task key in the loader's shared map.
 * The first drawable stored for a key stays.
 */
package app.live.task;

import android.graphics.drawable.Drawable;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

import java.util.Map;

public class ImageCacheListener implements b_2 {

    public final DataBinder.IconLoader.Request request;

    public ImageCacheListener(DataBinder.IconLoader.Request request){
        this.request = request;
    }

    @Override
    public boolean onHappen(e_2 event) {
        g_2 imageSuccessEvent = g_2.class.cast(event);
        // A null event skips caching.
        if (imageSuccessEvent != null) {
            Drawable drawable = imageSuccessEvent.c;
            Map<String, Drawable> cache = this.request.task.loader.cache;
            // A missing cache, a null drawable or a key that is already present all leave the map
            // unchanged.
            if(cache != null && drawable != null && !cache.containsKey(this.request.task.key)) {
                this.request.task.loader.cache.put(this.request.task.key, drawable);
            }
        }
        // Returns false in every case.
        return false;
    }
}
