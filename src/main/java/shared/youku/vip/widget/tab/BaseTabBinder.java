package shared.youku.vip.widget.tab;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tab items a tab bar is built from; subclasses make the tabs.
 */
public abstract class BaseTabBinder {

    public final List<JSONObject> nodes = new ArrayList<>();

    /** Takes the items; false (and nothing kept) when there are none. */
    public boolean bindItems(List<JSONObject> items) {
        nodes.clear();
        if (items == null || items.isEmpty()) {
            return false;
        }
        nodes.addAll(items);
        return true;
    }

    /** The item at position, or null outside the list. */
    public JSONObject getItem(int position) {
        return position >= 0 && position < nodes.size() ? nodes.get(position) : null;
    }
}
