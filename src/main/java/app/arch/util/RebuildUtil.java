package app.arch.util;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * A small pool of the HashMaps that carry event data, so frequent events reuse maps instead of
 * allocating new ones. A map is taken with obtainMap and given back, cleared, with pool.recycle.
 */
public class RebuildUtil {

    public static final MapPool pool = new MapPool(8);

    /** An empty map, from the pool when it has one. */
    public static HashMap<String, Object> obtainMap() {
        return pool.obtain();
    }

    /** Keeps up to its capacity of cleared maps. */
    public static class MapPool {
        private final int capacity;
        private final ArrayDeque<HashMap<String, Object>> maps = new ArrayDeque<>();

        public MapPool(int capacity) {
            this.capacity = capacity;
        }

        public synchronized HashMap<String, Object> obtain() {
            HashMap<String, Object> map = maps.poll();
            return map != null ? map : new HashMap<String, Object>();
        }

        /** Clears map and keeps it for reuse while the pool is not full. */
        public synchronized void recycle(HashMap<String, Object> map) {
            if (map == null) {
                return;
            }
            map.clear();
            if (maps.size() < capacity) {
                maps.push(map);
            }
        }
    }
}
