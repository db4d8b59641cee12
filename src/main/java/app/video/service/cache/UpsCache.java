package app.video.service.cache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.video.ups.model.UpsMsgInfo;
import lib.player.ups.model.UpsInfo;

import com.youku.playerservice.PlayVideoInfo;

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

    /** The minimal-set answers by video id. */
    public ConcurrentHashMap<String, UpsCacheEntity> entries = new ConcurrentHashMap<>();
    /** Video ids a minimal-set answer was asked for, and those whose answer arrived. */
    public static final Set<String> knownIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    public static final Set<String> readyIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Answer fields common to every minimal-set entry, kept once for all of them. */
    public static final Map<String, String> sharedMap = new ConcurrentHashMap<>();
    /** Video ids whose answer asked for quick mode. */
    public final Set<String> quickModeIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** Drops every minimal-set answer. */
    public void clearEntries() {
        entries.clear();
    }

    /** Puts back into an entry's data the shared fields it lacks. */
    public static void restoreUpsData(Map<String, String> data, Map<String, String> shared) {
        if (data == null || shared == null) {
            return;
        }
        for (Map.Entry<String, String> e : shared.entrySet()) {
            if (!data.containsKey(e.getKey())) {
                data.put(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * The answer of a minimal-set entry as a cached UPS message, or null when there is no entry,
     * it holds no data, or it belongs to another video than the request's.
     */
    public static UpsMsgInfo getCachedVideoInfo(UpsCacheEntity entity, PlayVideoInfo request) {
        if (entity == null || entity.data == null
                || (request != null && entity.videoId != null && !entity.videoId.equals(request.videoId))) {
            return null;
        }
        Map<String, String> data = entity.data;
        UpsMsgInfo msg = new UpsMsgInfo();
        msg.cacheKey = data.get("cacheKey");
        msg.qsid = data.get("qsid");
        msg.errorCode = data.get("errorCode");
        msg.errorMsg = data.get("errorMsg");
        msg.langCode = data.get("langeCode");
        try {
            msg.requestQuality = Integer.parseInt(data.get("requestQuality"));
        } catch (NumberFormatException e) {
            msg.requestQuality = 0;
        }
        msg.videoInfoStr = data.get("videoInfoStr");
        msg.extra = data.get("r1");
        return msg;
    }

    public void markQuickMode(String videoId) {
        if (videoId != null) {
            quickModeIds.add(videoId);
        }
    }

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
