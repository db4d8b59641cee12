package app.video.service.cache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.player.ups.model.UpsInfo;

/**
 * Video-info answers kept for the feed and the interactive videos, by video id. Entries sit behind
 * soft references, so memory pressure may drop them; each map keeps its keys in use order (most
 * recent last) so the oldest are dropped first when it is full.
 */
public class UpsCache {

    public static int feedCapacity = 20;
    public static int interactCapacity = 10;
    public static final List<String> feedKeys = new CopyOnWriteArrayList<>();
    public static final List<String> interactKeys = new CopyOnWriteArrayList<>();

    private static final UpsCache INSTANCE = new UpsCache();

    public static final UpsCache instance = INSTANCE;

    public ConcurrentHashMap<String, EntityReference> feedCacheMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, EntityReference> interactCacheMap = new ConcurrentHashMap<>();
    public final ReferenceQueue<UpsCacheEntity> referenceQueue = new ReferenceQueue<>();

    public static UpsCache getInstance() {
        return INSTANCE;
    }

    /** A cached answer behind a soft reference, registered with the cache's queue. */
    public class EntityReference extends SoftReference<UpsCacheEntity> {
        public EntityReference(UpsCacheEntity entity, ReferenceQueue<? super UpsCacheEntity> queue) {
            super(entity, queue);
        }
    }

    /** Moves key to the most recent end of keys. */
    public static void touchKey(String key, List<String> keys) {
        if (key == null) {
            return;
        }
        keys.remove(key);
        keys.add(key);
    }

    /** Drops the oldest entries until the map has room for one more. */
    public void trimCache(Map<String, EntityReference> map, List<String> keys, int capacity) {
        if (map == null) {
            return;
        }
        removeInvalidReferences(map);
        while (map.size() >= capacity && !keys.isEmpty()) {
            map.remove(keys.remove(0));
        }
    }

    /** Removes the entries whose answer the garbage collector has cleared. */
    public void removeInvalidReferences(Map<String, EntityReference> map) {
        Reference<? extends UpsCacheEntity> cleared;
        while ((cleared = referenceQueue.poll()) != null) {
            feedCacheMap.values().remove(cleared);
            interactCacheMap.values().remove(cleared);
        }
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<String, EntityReference>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().get() == null) {
                it.remove();
            }
        }
    }

    /** The video-info answer of the cached entry for the video, or null. */
    public UpsInfo get(String videoId) {
        UpsCacheEntity entry = getEntry(videoId);
        return entry == null || entry.videoInfo == null ? null : entry.videoInfo.getActiveUpsResult();
    }

    /** The live answer for the video from the interactive or the feed cache; expired ones are dropped. */
    public UpsCacheEntity getEntry(String videoId) {
        if (videoId == null) {
            return null;
        }
        UpsCacheEntity entry = take(interactCacheMap, interactKeys, videoId);
        return entry != null ? entry : take(feedCacheMap, feedKeys, videoId);
    }

    private UpsCacheEntity take(Map<String, EntityReference> map, List<String> keys, String videoId) {
        EntityReference reference = map == null ? null : map.get(videoId);
        UpsCacheEntity entry = reference == null ? null : reference.get();
        if (entry == null) {
            if (reference != null) {
                map.remove(videoId);
            }
            return null;
        }
        if (entry.expired || System.currentTimeMillis() >= entry.expireTime) {
            entry.expired = true;
            map.remove(videoId);
            keys.remove(videoId);
            return null;
        }
        touchKey(videoId, keys);
        return entry;
    }
}
