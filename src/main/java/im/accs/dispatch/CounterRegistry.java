package im.accs.dispatch;

import java.util.HashMap;
import java.util.Map;

/** Hands out one AccsCounter (message channel) per namespace and business type. */
public class CounterRegistry {

    private static final Map<String, AccsCounter> COUNTERS = new HashMap<>();

    public static synchronized AccsCounter create(int namespace, int bizType) {
        String key = namespace + "_" + bizType;
        AccsCounter counter = COUNTERS.get(key);
        if (counter == null) {
            counter = new AccsCounter(namespace, bizType);
            COUNTERS.put(key, counter);
        }
        return counter;
    }
}
