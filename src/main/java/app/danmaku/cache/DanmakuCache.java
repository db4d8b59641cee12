/*
 * Keeps three per-key caches of danmaku lists, normal, scroll and fallback, each mapping a key
 * built from the given key and the minute to a sparse array indexed by the second within that
 * minute, and answers time queries from them. queryDanmakus splits a play time into minute and
 * second, stores them in the shared queryParams map, then for each listener reads that map into
 * the listener plugin's own DanmakuCache. The result for each listener is built with fallback
 * items first, then normal or scroll items, and is handed to a QueryCallback with a fresh sequence
 * number. cacheDanmakus merges new lists into the normal cache, addCount keeps running totals per
 * key, and clearAll empties every cache and the current position.
 */
package app.danmaku.cache;

import android.util.SparseArray;

import app.common.helpers.MiscUtils;
import app.danmaku.log.DanmakuLog;
import app.danmaku.display.PluginHolder;
import app.danmaku.listener.ChatActionListener;
import app.danmaku.listener.ListenerEntry;
import app.danmaku.listener.QueryCallback;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.util.ListUtils;
import barrage.tips.SynchronizedSparseArray;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class DanmakuCache {
    /**
     * Read once when the class is initialised; queryDanmakus and mergeAndNotify check
     * DanmakuLog.enabled directly instead.
     */
    public static final boolean DEBUG = DanmakuLog.enabled;
    public static final String TAG = "a";
    public int lastRequestId;
    /**
     * Each entry's sequence is raised by one for every query, so callbacks can tell which query a
     * result answers.
     */
    public List<ListenerEntry> listeners = new ArrayList();
    public int retryCount;
    public int lastSeekPosition = -1;
    public int lastSeekMinute = -1;
    /**
     * currentKey, currentMinute and currentSecond are written by queryDanmakus from queryParams,
     * and clearAll resets them to "" and -1.
     */
    public String currentKey = "";
    public int currentMinute = -1;
    public int currentSecond = -1;
    /**
     * The play and ad positions, in whole seconds, last reported and last queried for; a query
     * runs only when the second changes.
     */
    public int playSecond = -1;
    public int lastPlaySecond = -1;
    public int advSecond = -1;
    public int lastAdvSecond = -1;
    /**
     * One map reused by every query; its three entries are overwritten on each call before the
     * listeners read it.
     */
    public Map<String, Object> queryParams = new HashMap();
    /**
     * Only cacheDanmakus writes normalCache; in the shown code scrollCache and fallbackCache are
     * only read and cleared.
     */
    public final Map<String, SynchronizedSparseArray<List<BaseDanmaku>>> normalCache = MiscUtils.newMap();
    public final Map<String, SynchronizedSparseArray<List<BaseDanmaku>>> scrollCache = MiscUtils.newMap();
    public final Map<String, SynchronizedSparseArray<List<BaseDanmaku>>> fallbackCache = MiscUtils.newMap();
    public final Map<String, Integer> countByKey = MiscUtils.newMap();

    /**
     * Builds a log string: the items of all seconds are totalled first, and above 10 only the
     * total is printed. For example, lists of 6 and 5 give "{count:11}", while lists of 3 and 4
     * are printed key by key.
     */
    public final String describe(SparseArray<List<BaseDanmaku>> cache) {
        if (cache == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        int count = 0;
        for (int i = 0; i < cache.size(); i++) {
            List<BaseDanmaku> values = cache.valueAt(i);
            if (values != null && !values.isEmpty()) {
                count += values.size();
            }
        }
        if (count > 10) {
            builder.append("count:").append(count);
        } else {
            for(int j = 0; j < cache.size(); j++) {
                int key = cache.keyAt(j);
                builder.append("\"").append(key).append("\":");
                List<BaseDanmaku> values = cache.valueAt(j);
                if (values != null && !values.isEmpty()) {
                    builder.append(Arrays.toString(values.toArray()));
                    if (j < cache.size() - 1) {
                        builder.append(", ");
                    }
                } else {
                    builder.append("[]");
                }
            }
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Returns null when the outer map is null, the key has no sparse array, or that second has no
     * list.
     */
    public final List<BaseDanmaku> getDanmakus(Map<String, SynchronizedSparseArray<List<BaseDanmaku>>> cache, String key, int second) {
        if (cache != null) {
            SparseArray<List<BaseDanmaku>> perCache = cache.get(key);
            if (perCache != null) {
                List<BaseDanmaku> value = perCache.get(second);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * The outer map must not be null. The loop walks the delegate while holding perCache's monitor
     * and skips null lists.
     */
    public final int countDanmakus(Map<String, SynchronizedSparseArray<List<BaseDanmaku>>> cache, String key) {
        SynchronizedSparseArray<List<BaseDanmaku>> perCache = cache.get(key);
        if (perCache == null || perCache.size() == 0) {
            return 0;
        }
        AtomicInteger counter = new AtomicInteger(0);
        synchronized(perCache) {
            for(int i = 0; i < perCache.delegate.size(); i++) {
                perCache.delegate.keyAt(i);
                List<BaseDanmaku> values = perCache.delegate.valueAt(i);
                if (values != null) {
                    counter.getAndAdd(values.size());
                }
            }
        }
        return counter.get();
    }

    /**
     * Status 0 means source items were added, 2 means source was empty but result already held
     * items such as fallback ones, and -1 means both were empty. The callback gets the result in
     * all three cases, and it must be a QueryCallback or the cast throws.
     */
    public final int mergeAndNotify(List<BaseDanmaku> source, List<BaseDanmaku> result, long seq, ChatActionListener.Callback callback, String key, int second) {
        int status;
        if (source != null && source.size() > 0) {
            if (DanmakuLog.enabled) {
                source.size();
            }
            result.addAll(source);
            status = 0;
        } else {
            status = result.size() > 0 ? 2 : -1;
        }

        if (callback != null) {
            ((QueryCallback) callback).onResult(seq, result);
        }
        return status;
    }

    /**
     * Does nothing when there are no listeners. For example, timeSecond 125 gives minute 2 and
     * second 5.
     */
    public final void queryDanmakus(String key, int timeSecond) {
        if (this.listeners != null && !this.listeners.isEmpty()) {
            if (key == null) {
                key = "";
            }

            int minute = timeSecond / 60;
            int second = timeSecond % 60;
            String queryKey = ListUtils.buildKey(key, minute);
            this.queryParams.put("queryKey", queryKey);
            this.queryParams.put("queryMinute", Integer.valueOf(minute));
            this.queryParams.put("querySecond", Integer.valueOf(second));

            for(ListenerEntry entry : this.listeners) {
                Map<String, Object> params = this.queryParams;
                ChatActionListener listener = entry.listener;
                if (listener != null) {
                    // The sequence is raised before the plugin is checked, so a listener without a
                    // plugin still uses up a number.
                    long seq = entry.sequence + 1L;
                    entry.sequence = seq;
                    QueryCallback callback = new QueryCallback(entry);
                    // A listener that is not a PluginHolder throws ClassCastException here,
                    // outside the try, which ends the whole loop.
                    PluginHolder holder = (PluginHolder)listener;
                    DanmakuDisplayPlugin plugin = holder.plugin;
                    if (plugin != null) {
                        DanmakuCache cache = plugin.dataCache;
                        // A plugin without a dataCache throws here, also outside the try.
                        Objects.requireNonNull(cache);
                        if (params == null) {
                            callback.onResult(seq, null);
                        } else {
                            try {
                                // The parameters come from this object, but they are written into
                                // the plugin's cache, which may be a different instance.
                                cache.currentKey = (String)params.get("queryKey");
                                cache.currentMinute = (Integer)params.get("queryMinute");
                                cache.currentSecond = (Integer)params.get("querySecond");
                                ArrayList<BaseDanmaku> result = new ArrayList();
                                // Fallback items go in first, so they always come before normal or
                                // scroll items in the result.
                                List<BaseDanmaku> fallback = cache.getDanmakus(cache.fallbackCache, cache.currentKey, cache.currentSecond);
                                if (fallback != null && fallback.size() > 0) {
                                    if (DanmakuLog.enabled) {
                                        fallback.size();
                                    }

                                    result.addAll(fallback);
                                }

                                // With autoComplete, queryFromCache picks between normal and
                                // scroll by their sizes. Without it, normal wins whenever it has
                                // any items, then scroll, and otherwise the result holds only
                                // fallback items, possibly none.
                                boolean autoComplete = DanmakuSettings.Holder.INSTANCE.autoComplete;
                                if (autoComplete) {
                                    cache.queryFromCache(cache.currentKey, cache.currentSecond, seq, callback, result);
                                } else {
                                    List<BaseDanmaku> normal = cache.getDanmakus(cache.normalCache, cache.currentKey, cache.currentSecond);
                                    if (normal != null && normal.size() > 0) {
                                        if (DanmakuLog.enabled) {
                                            normal.size();
                                        }

                                        result.addAll(normal);
                                        callback.onResult(seq, result);
                                        // Skips straight to the next listener, so the scroll list
                                        // is not read once normal items were found.
                                        continue;
                                    }

                                    List<BaseDanmaku> scrolled = cache.getDanmakus(cache.scrollCache, cache.currentKey, cache.currentSecond);
                                    if (scrolled != null && scrolled.size() > 0) {
                                        if (DanmakuLog.enabled) {
                                            scrolled.size();
                                        }

                                        result.addAll(scrolled);
                                        callback.onResult(seq, result);
                                        continue;
                                    }

                                    // The callback is still called when nothing was found, with a
                                    // possibly empty list.
                                    callback.onResult(seq, result);
                                }
                            } catch (Exception e) {
                                // ignore and go on with the next listener
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges by equals. An old list [A,B] with new [C,B] and append true becomes [C,A,B] after C,
     * then [B,C,A] once B is moved to the front. New items are each put at the front in turn, so
     * the last new item ends up first.
     */
    public final void cacheDanmakus(String key, SparseArray<List<BaseDanmaku>> cache, boolean append) {
        SparseArray<List<BaseDanmaku>> perCache = this.normalCache.get(key);
        if (DEBUG) {
            this.describe(perCache);
        }

        if (perCache != null) {
            for (int i = 0; i < cache.size(); i++) {
                int key2 = cache.keyAt(i);
                List<BaseDanmaku> newValues = cache.valueAt(i);
                if (newValues != null && !newValues.isEmpty()) {
                    List<BaseDanmaku> oldValues = perCache.get(key2);
                    if (oldValues != null && !oldValues.isEmpty()) {
                        for (BaseDanmaku newDanmaku : newValues) {
                            if (!oldValues.contains(newDanmaku)) {
                                oldValues.add(0, newDanmaku);
                                if (DEBUG) {
                                    newDanmaku.dump();
                                }
                            } else if (append) {
                                int index = oldValues.indexOf(newDanmaku);
                                if (index > 0) {
                                    oldValues.remove(index);
                                    oldValues.add(0, newDanmaku);
                                    if (DEBUG) {
                                        newDanmaku.dump();
                                    }
                                } else if (index == 0) {
                                    // A duplicate already at the front is not moved; the stored
                                    // item's priority is set instead.
                                    oldValues.get(index).priority = 3;
                                    if (DEBUG) {
                                        newDanmaku.dump();
                                    }
                                }
                            }
                        }
                    } else {
                        // The caller's list is wrapped, not copied, so later changes through
                        // either reference affect the same items.
                        perCache.put(key2, Collections.synchronizedList(newValues));
                        if (DEBUG) {
                            Arrays.toString(newValues.toArray());
                        }
                    }
                }
            }
        } else {
            // With no entry for the key yet, the caller's own sparse array is stored after its
            // non-empty lists are swapped in place for synchronized wrappers. Putting an existing
            // key during the loop keeps the indices valid, and null or empty values are left as
            // they are.
            for (int i = 0; i < cache.size(); ++i) {
                int key3 = cache.keyAt(i);
                List<BaseDanmaku> values2 = cache.valueAt(i);
                if (values2 != null && !values2.isEmpty()) {
                    cache.put(key3, Collections.synchronizedList(values2));
                }
            }

            this.normalCache.put(key, new SynchronizedSparseArray<>(cache));
            if (DEBUG) {
                this.describe(cache);
            }
        }
    }

    /**
     * Listeners, queryParams and the play and seek positions are left untouched.
     */
    public void clearAll() {
        this.normalCache.clear();
        this.scrollCache.clear();
        this.fallbackCache.clear();
        this.countByKey.clear();
        this.currentKey = "";
        this.currentMinute = -1;
        this.currentSecond = -1;
    }

    /**
     * Returns 0 when normal items are used, 1 for scroll, and 2 or -1 as mergeAndNotify does when
     * neither list has items. For example, normal 1 and scroll 3 gives scroll and 1, and normal 0
     * with scroll 0 is a tie that goes to normal.
     */
    public final int queryFromCache(String key, int timeSecond, long seq, ChatActionListener.Callback callback, List<BaseDanmaku> result) {
        if (result == null) {
            // A fresh list is made when none is passed, so the callback still receives a list.
            result = new ArrayList();
        }

        List<BaseDanmaku> normal = this.getDanmakus(this.normalCache, key, timeSecond);
        // Two or more normal items are enough to skip the scroll cache entirely.
        boolean hasEnough = normal != null && normal.size() >= 2;
        Integer localCount = this.countByKey.get(key);
        if (localCount != null) {
            localCount.intValue();
        }

        List<BaseDanmaku> scroll;
        int normalCount;
        if (!hasEnough) {
            scroll = this.getDanmakus(this.scrollCache, key, timeSecond);
            normalCount = normal != null ? normal.size() : 0;
            int scrollCount = scroll != null ? scroll.size() : 0;
            hasEnough = normalCount >= scrollCount;
            if (hasEnough) {
                return this.mergeAndNotify(normal, result, seq, callback, key, timeSecond);
            }

            // scroll cannot be null here, because its size beat normal's, which is at least 0.
            result.addAll(scroll);
            if (callback != null) {
                ((QueryCallback) callback).onResult(seq, result);
            }

            return 1;
        }

        normalCount = this.mergeAndNotify(normal, result, seq, callback, key, timeSecond);
        return normalCount;
    }

    /**
     * Starts the key's total at count when it is absent; the int sum is not checked and wraps on
     * overflow.
     */
    public final void addCount(String key, int count) {
        Integer value = this.countByKey.get(key);
        if (value != null) {
            this.countByKey.put(key, value.intValue() + count);
        } else {
            this.countByKey.put(key, count);
        }
    }
}
