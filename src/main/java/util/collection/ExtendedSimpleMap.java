package util.collection;

import androidx.collection.ArrayMap;

/**
 * A small-footprint key/value map (androidx ArrayMap), used as an in-memory cache keyed by id.
 */
public class ExtendedSimpleMap<K, V> extends ArrayMap<K, V> {

    public ExtendedSimpleMap() {
        super();
    }
}
