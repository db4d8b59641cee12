/*
 * Keeps a bounded, newest-first list of PreloadItem2 requests and tracks one current item. enqueue
 * adds or resets an item, evicting from the tail to respect preloadSize, then may call preloadNext
 * to choose the next item to start. Items call preloadNext from their callbacks and edit items and
 * currentItem directly, so both fields are shared with PreloadItem2. releaseAll cancels everything
 * and empties the list.
 */
package app.preload.cache;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.login.media.engine.Engine;
import app.login.media.engine.config.TransitionConfig;
import app.login.media.engine.task.PreloadBaseTask;
import app.login.media.feature.settings.store.SettingsHolder;
import app.login.media.ui.BaseActivity2;
import youku.player.util.PlayerUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreloadQueue extends PreloadBaseTask implements PreloadHost {
    /**
     * Copy-on-write, so loops walk a snapshot while items remove themselves during cancel or
     * callbacks.
     */
    public List<PreloadItem2> items = new CopyOnWriteArrayList<>();
    public PreloadItem2 currentItem;
    public final boolean cacheEnabled;
    /**
     * Capacity; enqueue takes it from params and never lets it drop below 2.
     */
    public int preloadSize = 2;

    public PreloadQueue() {
        TransitionConfig settings = SettingsHolder.get();
        cacheEnabled = settings.getBoolean(settings.namespace, "enableCacheManager", "1");
    }

    public void enqueue(final String vid, final String dataPath, final String productId,
                        final String definition, Bundle params) {
        PreloadItem2 item;

        // An empty vid falls back to dataPath as the item's id, so lookups match whichever was
        // given.
        final String targetId = TextUtils.isEmpty(vid) ? dataPath : vid;

        if (params != null) {
            // A requested size of 1 becomes 2, while 5 stays 5.
            preloadSize = params.getInt("preload_data_list_size", 2);
            preloadSize = Math.max(preloadSize, 2);
        }

        // A known id is reset in place rather than duplicated; a new one goes to the head.
        if ((item = findItem(targetId)) == null) {
            item = new PreloadItem2(dataPath, targetId, productId, definition);
            item.owner = this;
            //remove
            while (items.size() >= preloadSize) {
                int size = items.size();
                PreloadItem2 removedItem = items.remove(size - 1);
                if (removedItem != null) {
                    if (currentItem == removedItem) {
                        if (currentItem != null) {
                            currentItem.cancel();
                        }
                        currentItem = null;
                    }
                }
            }
            items.add(0, item);
        } else item.reset(dataPath, targetId, productId, definition);

        // Defaults to 3, as reset does; preloadNext's scan does not read priority.
        if (params != null)
            item.priority = params.getInt("preload_data_priority", 3);

        // Scans only for a lone item or when nothing is current; otherwise the active item's
        // callback continues the queue.
        if ((items.size() == 1) || currentItem == null) {
            preloadNext();
        }

    }

    /**
     * Does nothing while isRunning() is true. Otherwise the head-first scan makes the first item
     * in state 0, 6 or 3 pending and current; if no item qualifies, currentItem is left unchanged.
     */
    public void preloadNext() {
        if (!isRunning()) {
            if (!items.isEmpty()) {
                for (PreloadItem2 item: items) {
                    if (Engine.debug) {
                        Log.e("PreloadItem", "tryPreloadNext : " + item);
                    }
                    if (item != null) {
                        boolean flag = false;
                        if (item.state == 0 || item.state == 6 || item.state == 3) flag = true;
                        if (flag && (item.state == 4 || item.state == 5 || item.state == 1)) {
                            flag = false;
                        }
                        if (flag) {
                            if (!item.pending) {
                                item.pending = true;
                                if (PlayerUtils.isPlayerRemoteSupported()) {
                                    PlayerUtils.isPlayerSoReady();
                                }
                            }
                            if (Engine.debug) {
                                Log.e("PreloadItem", "start : " + item.videoId + " , " + item.cacheKey);
                            }
                            if (PlayerUtils.isPlayerRemoteSupported()) {
                                PlayerUtils.isPlayerSoReady();
                            }
                            flag = true;
                        }
                        if (flag) {
                            currentItem = item;
                            return;
                        }
                    }
                }

            }
        }
    }

    /**
     * First item whose videoId equals vid; null for an empty vid or no match.
     */
    public final PreloadItem2 findItem(final String vid) {
        if (!TextUtils.isEmpty(vid)) {
            for (PreloadItem2 item: items) {
                if (item != null && vid.equals(item.videoId)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void onAdd() {
        if (BaseActivity2.debug) {
            String message = this + " ====> onAdd";
        }
        // Gives this task priority 2 when it is added.
        setPriority(2);
    }

    /**
     * Cancels the current item and then each listed item before clearing, so no item stays linked
     * to this queue's list.
     */
    public void releaseAll() {
        if (currentItem != null) {
            if (currentItem != null) {
                currentItem.cancel();
            }
            currentItem = null;
        }
        if (items.size() > 0) {
            for (PreloadItem2 item: items) {
                if (item != null) {
                    item.cancel();
                }
            }
            items.clear();
        }
    }
}
