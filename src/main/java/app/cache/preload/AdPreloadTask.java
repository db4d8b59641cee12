/*
 * Callable for ad preloading; its constructor keeps none of its arguments and call returns null.
 */
package app.cache.preload;

import com.youku.playerservice.axp.cache.CachePreloadParams;
import player.ups.cache.CacheMarker;

public class AdPreloadTask  extends UpsInfoCallable{

    public AdPreloadTask(String key, CachePreloadParams params, CacheMarker callback){

    }

    @Override
    public Object call() throws Exception {
        return null;
    }
}
