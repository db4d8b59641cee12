package app.core.player.debug.sherlock.items;

import java.util.ArrayList;
import java.util.List;

/**
 * The items the player debug float window shows on its first page, in the order first put. The
 * list instance stays the same, so an adapter holding it sees later puts.
 */
public class StreamRepository {
    private static final StreamRepository INSTANCE = new StreamRepository();

    private final List<StreamItem> items = new ArrayList<>();

    public static StreamRepository getInstance() {
        return INSTANCE;
    }

    public List<StreamItem> getItems() {
        return items;
    }

    /** Sets the value of the named item, adding it when new. */
    public synchronized void put(String name, String value) {
        for (StreamItem item : items) {
            if (item.name.equals(name)) {
                item.value = value;
                return;
            }
        }
        items.add(new StreamItem(name, value));
    }
}
