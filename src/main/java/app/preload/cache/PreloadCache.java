package app.preload.cache;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;

import app.login.common.text.Logger2;
import app.login.media.engine.Engine;
import app.login.media.engine.task.ChatActionListener;

/**
 * Holds up to 5 queues by major key, plus recently completed video ids that preload skips.
 */
public class PreloadCache {
    /**
     * When a queue is evicted, replaced or removed, it is released so that its items are
     * cancelled.
     */
    public LruCache<String, PreloadQueue> queues = new LruCache<String, PreloadQueue>(5) {
        @Override
        public void entryRemoved(boolean evicted, String key, PreloadQueue oldValue,
                                    PreloadQueue newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (oldValue != null) {
                oldValue.releaseAll();
            }
        }
    };
    /**
     * Holds the last 30 completed ids. Only the presence of a key matters; the value is a marker.
     */
    public LruCache<String, Integer> recentKeys = new LruCache<>(30);
    public final boolean persistEnabled;

    public PreloadCache(boolean persistEnabled) {
        this.persistEnabled = persistEnabled;
    }

    public synchronized void markRecent(String key) {
        if (!TextUtils.isEmpty(key))
            recentKeys.put(key, 1);
    }

    /**
     * Cancels only the matching item; the queue stays cached.
     */
    public void cancelItem(String vid, String vc, String majorKey) {

        if (!TextUtils.isEmpty(majorKey)) {
            PreloadQueue queue = queues.get(majorKey);
            if (queue != null) {
                PreloadItem2 item = queue.findItem(vid);
                if (item != null) {
                    item.cancel();
                }
            }
        }

    }

    public synchronized void remove(String majorId) {

        if (!TextUtils.isEmpty(majorId)) {
            // LruCache.remove calls entryRemoved, so the queue is already released before the
            // transaction below commits.
            PreloadQueue queue = queues.remove(majorId);
            if (queue != null) {
                if (persistEnabled) {
                    ChatActionListener listener = Engine.getInstance().getListener();
                    if (listener.transaction == null) {
                        // Created on first use and reused after that.
                        listener.transaction = new ChatActionListener.Transaction(listener);
                    }
                    ChatActionListener.Transaction transaction = listener.transaction;
                    transaction.target = queue;
                    transaction.commit();
                }
                queue.releaseAll();
            }
        }
    }

    public synchronized void preload(String vid, String vc, String majorKey, String definition, Bundle params) {
        // Normalized before the recent check so that it matches the ids passed to markRecent.
        vid = Logger2.normalizeKey(vid);

        // Ids completed recently are skipped entirely.
        if (recentKeys.get(vid) != null) return;

        if (TextUtils.isEmpty(majorKey)) {
            // Without a major key, each video gets its own queue.
            majorKey = vid;
        }

        PreloadQueue queue = queues.get(majorKey);
        if (queue == null) {
            queue = new PreloadQueue();
            queues.put(majorKey, queue);
            if (persistEnabled) {
                Engine.getInstance().getListener().register(queue);
            }
        }

        queue.enqueue(vid, vc, majorKey, definition, params);
    }


    public synchronized void setPriority(String majorId, int priority) {
        if (!TextUtils.isEmpty(majorId)) {
            PreloadQueue queue = queues.get(majorId);
            if (queue != null) {
                queue.setPriority(priority);
            }
        }
    }

}
