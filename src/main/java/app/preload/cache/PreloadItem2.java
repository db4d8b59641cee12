/*
 * Tracks one preload request by cache key and video id and reacts to state callbacks for that key.
 * The owning PreloadQueue sets owner and starts items via preloadNext. Each callback either hands
 * control back to the queue or removes the item and asks for the next one. The owner must be a
 * PreloadQueue, because it is cast without a check.
 */
package app.preload.cache;

import android.text.TextUtils;
import android.util.Log;

import app.login.media.engine.Engine;
import app.melrovik.ups.PreloadManager;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.PreloadManagerImpl;
import youku.player.util.PlayerUtils;
import app.login.proxy.PreloadCallback;

public class PreloadItem2 implements PreloadCallback {
    public PreloadHost owner;
    public String cacheKey;
    public String videoId;
    /**
     * Last state reported by a callback; reset sets 0 and cancel sets 6, and the queue starts
     * items in state 0, 6 or 3.
     */
    public int state = 0;
    public int retryCount = 0;
    /**
     * Set by the queue when it picks this item; cleared by any callback state other than 1 or 4,
     * or by cancel.
     */
    public boolean pending = false;
    public long createTime;
    public int priority;

    public PreloadItem2(String cacheKey, String videoId, String majorId, String definition) {
        reset(cacheKey, videoId, majorId, definition);
    }

    /**
     * Empty key or id throws IllegalArgumentException; otherwise a reused item restarts at state 0
     * with no retries and priority 3, keeping owner and pending.
     */
    public PreloadItem2 reset(String newCacheKey, String newVideoId, String majorId, String defn) {
        if (TextUtils.isEmpty(newCacheKey) || TextUtils.isEmpty(newVideoId)) {
            throw new IllegalArgumentException();
        } else {
            cacheKey = newCacheKey;
            videoId = newVideoId;
            retryCount = 0;
            state = 0;
            createTime = System.currentTimeMillis();
            priority = 3;
            return this;
        }
    }
    @Override
    public String toString() {
        return "[vid : " + videoId + ", state : " + state + " , priority : " + priority + "]";
    }
    @Override
    public String getCacheKey() {
        return cacheKey;
    }
    @Override
    public boolean isSticky() {
        return false;
    }
    @Override
    public void onPreloadStateChanged(int state, String cacheKey1) {
        if (cacheKey.equals(cacheKey1)) {
            if (this.state == state) {
                return;
            }  else if (Engine.debug) {
                Log.e("PreloadItem", "onPreloadStateChanged : vid " + this.videoId + " , " + state + " , " + cacheKey1);
            }
            this.state = state;
            if (state != 4 && state != 1) {
                if (pending) {
                    pending = false;
                    if (PlayerUtils.isPlayerRemoteSupported()) {
                        PlayerUtils.isPlayerSoReady();
                    }
                }

                // Until the retry limit is reached, hand control back to the queue
                if (state != 2 && retryCount < 2) {
                    if (state == 3) {
                        retryCount++;
                    }
                    if (owner != null) {
                        ((PreloadQueue) owner).preloadNext();
                    }
                    return;
                }

                if (owner != null) {
                    PreloadQueue noAwaitQueue = (PreloadQueue) owner;
                    if (Engine.debug) {
                        Log.e("PreloadItem", "onPreloadComplete : " + this);
                    }
                    // Items ending in any state but 3 are recorded by video id in the manager's
                    // cache; this assumes a PreloadManagerImpl.
                    if (this.state != 3) {
                        PreloadManager manager = PreloadManagerProvider.getInstance().getManager();
                        PreloadCache cache = ((PreloadManagerImpl) manager).cache;
                        if (cache != null) {
                            cache.markRecent(this.videoId);
                        }
                    }
                    // Removing the item first keeps the scan from picking it again, and a null
                    // currentItem lets enqueue trigger a new scan.
                    noAwaitQueue.items.remove(this);
                    if (noAwaitQueue.currentItem == this) {
                        noAwaitQueue.currentItem = null;
                    }
                    noAwaitQueue.preloadNext();
                }
            }
        }
    }

    /**
     * Only states 4, 5 and 1 move to 6 and leave the queue; pending is cleared in every state.
     */
    public void cancel() {
        if (state == 4 || state == 5 || state == 1) {
            if (Engine.debug) {
                Log.e("PreloadItem", "cancel : " + videoId + " , " + cacheKey);
            }
            if (PlayerUtils.isPlayerRemoteSupported()) {
                PlayerUtils.isPlayerSoReady();
            }
            state = 6;
            if (owner != null) {
                PreloadQueue queue = (PreloadQueue) owner;
                queue.items.remove(this);
                queue.preloadNext();
            }
        }
        if (pending) {
            pending = false;
            if (PlayerUtils.isPlayerRemoteSupported()) {
                PlayerUtils.isPlayerSoReady();
            }
        }
    }
}
