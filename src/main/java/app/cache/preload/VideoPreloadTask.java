/*
 * Callable for video preloading; like the ad task, its constructor keeps none of the key,
 * parameters or marker, and call returns null.
 */
package app.cache.preload;

import com.youku.playerservice.axp.cache.CachePreloadParams;
import player.ups.cache.CacheMarker;

public class VideoPreloadTask extends UpsInfoCallable {

    public VideoPreloadTask(String key, CachePreloadParams params,
                        CacheMarker callback){

    }

    @Override
    public Object call() throws Exception {
        return null;
    }
}
