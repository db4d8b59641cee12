/*
 * Groups values under a key: addValue creates a key's ArrayList on first use and appends to it in
 * insertion order, keeping duplicates.
 */
package app.layer.collect;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiValueMap<K, V> {
    public final HashMap<K, ArrayList<V>> lists = new HashMap<>();

    public ArrayList<V> getValues(K key) {
        // Returns null, not an empty list, for a key that was never added.
        return this.lists.get(key);
    }

    public void addValue(K key, V value) {
        ArrayList<V> listOfValues = this.lists.get(key);
        if (listOfValues == null) {
            listOfValues = new ArrayList<>();
        }
        listOfValues.add(value);
        this.lists.put(key, listOfValues);
    }
}
