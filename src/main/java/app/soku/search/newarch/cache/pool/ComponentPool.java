package app.soku.search.newarch.cache.pool;

import androidx.collection.LongSparseArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Components kept for reuse, grouped by the page that made them (e.g. "search_result") and keyed
 * by their id; a page empties its group when it closes.
 */
public class ComponentPool {
    public static final ComponentPool INSTANCE = new ComponentPool();

    public final Map<String, LongSparseArray<PooledEntry>> pools = new ConcurrentHashMap<>();
}
