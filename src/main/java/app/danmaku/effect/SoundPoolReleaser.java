/*
 * Tears down a SoundPool on the background thread started by AudioEffectManager.release. It pauses
 * all streams, stops each tracked stream, evicts the cache so every cached sound is unloaded, then
 * releases the pool. It works on the cache and list it was handed, which the manager has already
 * replaced.
 */
package app.danmaku.effect;

import android.media.SoundPool;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class SoundPoolReleaser implements Runnable {
    public final AudioEffectManager.SoundCache cache;
    public final LinkedList<Integer> streamIds;
    public final SoundPool soundPool;

    public SoundPoolReleaser(AudioEffectManager manager, AudioEffectManager.SoundCache soundCache, LinkedList<Integer> ids, SoundPool pool) {
        this.cache = soundCache;
        this.streamIds = ids;
        this.soundPool = pool;
    }

    public void run() {
        AudioEffectManager.SoundCache soundCache = this.cache;
        LinkedList<Integer> ids = this.streamIds;
        SoundPool pool = this.soundPool;
        if (pool != null) {
            pool.autoPause();
            for (; !ids.isEmpty(); ) {
                Integer streamId = ids.pollFirst();
                if (AudioEffectManager.isValidStreamId(streamId)) {
                    pool.stop(streamId);
                    String message = "doRelease() - stopped streamId:" + streamId;
                }
            }
            // lets the cache unload its sounds from this pool while evicting
            soundCache.soundPoolRef = new WeakReference(pool);
            // evictAll calls entryRemoved with a null new value for each entry, so every cached id
            // is unloaded before the pool is released.
            soundCache.evictAll();
            pool.release();
        }
    }
}
