package app.base.data.store;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Items kept in order, each with its key. */
public class PairStore {

    /** An item kept in the store. */
    public static class Item {
    }

    private final List<Pair<String, Item>> pairs = new ArrayList<>();
    public int count;

    public void add(String key, Item item) {
        pairs.add(new Pair<>(key, item));
        count = pairs.size();
    }

    /** The pair at the position; null outside the store. */
    public Pair<String, Item> pairAt(int position) {
        return position >= 0 && position < pairs.size() ? pairs.get(position) : null;
    }
}
