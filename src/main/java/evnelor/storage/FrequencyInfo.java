package evnelor.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored pop record of one config: the frequency slot it is in (curFIndex) and how many
 * times it popped in each slot (popInfoMap, slot index to count). Saved as JSON by FrequencyStore.
 */
public class FrequencyInfo {
    public long curFIndex;
    public Map<Long, Integer> popInfoMap = new HashMap<>();

    public FrequencyInfo() {
    }

    /** Keeps only the maxSize most recent slots (the highest indices), dropping the oldest. */
    public void reduceMapSize(int maxSize) {
        if (popInfoMap == null) {
            popInfoMap = new HashMap<>();
            return;
        }
        if (popInfoMap.size() <= maxSize) {
            return;
        }
        List<Long> indices = new ArrayList<>(popInfoMap.keySet());
        Collections.sort(indices);
        for (int i = 0; i < indices.size() - maxSize; i++) {
            popInfoMap.remove(indices.get(i));
        }
    }
}
