package recycler.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to maintain/map item metadata
 */

public class ItemTypeHelper {
    // Items managed by this helper
    public List<? extends ItemViewBinder> items;

    // Item type classes. When an item type is determined, the class is added to the corresponding SparseArray.
    // That way we can easily map item types to classes
    public SparseArray<Class<? extends ItemViewBinder>> typeClasses;

    // Last position mapped for each item type
    public SparseIntArray typeIndexes;

    // ItemViewTypes for each item
    public List<Integer> itemTypes;

    // Mapping of item types to class
    public Map<Class<? extends ItemViewBinder>, Integer> classToType;

    // Given Context
    public Context context;

    // Callback
    public AdapterCallback callback;

    // Inflater instance
    public LayoutInflater inflater;

    /**
     * A null list skips the initial mapping. The adapter's count then reports 0.
     */
    public ItemTypeHelper(Context context, List<? extends ItemViewBinder> items, AdapterCallback callback) {
        this.items = items;
        this.context = context;
        this.callback = callback;
        itemTypes = new ArrayList<>();
        typeIndexes = new SparseIntArray();
        typeClasses = new SparseArray<>();
        classToType = new HashMap<>();
        inflater = LayoutInflater.from(context);
        if (this.items != null) {
            mapItemTypes(0, -1);
        }
    }

    /**
     * Map all item types for index position
     * Default: -1 to -1 to maps all items
     */
    public void mapItemTypes(int start, int end) {
        System.currentTimeMillis();
        // A start of -1 means "from the first item".
        if (start == -1) {
            start = 0;
        }

        // An end of -1 means "through the last item". With an empty list it stays -1, so the loop
        // does not run.
        if (end == -1) {
            if (items.size() > 0) {
                end = (items.size() - 1);
            } else {
                end = -1;
            }
        }

        // The whole range is skipped if start or end lies past the list's end. No partial mapping
        // is done.
        if (items != null
                && items.size() > start && items.size() > end) {
            for (int i = start; i <= end; i++) {
                final ItemViewBinder item = items.get(i);
                final Class<? extends ItemViewBinder> tmp = item.getClass();

                // Types are looked up by class. Every item of the same class shares one view type.
                int type, index = typeClasses.indexOfValue(tmp);
                if (index != -1) {
                    // Found
                    type = typeClasses.keyAt(index);
                } else {
                    // Sparse arrays contain multiple items, with unique (incremental) keys
                    // so if we make the key the index: we have a list and class->type map in one!
                    type = typeClasses.size();
                    typeClasses.put(type, tmp);
                    classToType.put(tmp, type);
                }

                // Only the last position seen for each type is kept.
                typeIndexes.put(type, i);

                if (itemTypes.size() > i) {
                    itemTypes.set(i, type);
                } else {
                    final int s = itemTypes.size();
                    // Pad the list up to position i
                    for (int j = s; j <= i; j++) {
                        // Unmapped slots hold -1 until their position is mapped.
                        itemTypes.add(-1);
                    }

                    itemTypes.set(i, type);
                }
            }
        }
    }
}
