package util.collection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most maxSize entries: putting one more drops the entry put longest ago.
 */
public class BoundedMap<K, V> extends LinkedHashMap<K, V> {
    public final int maxSize;

    public BoundedMap(int maxSize) {
        super(Math.max(maxSize, 1) + 1, 1f, false);
        this.maxSize = Math.max(maxSize, 1);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
