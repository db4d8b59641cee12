/*
 * Holds one process-wide store of TokenJSCallback objects keyed by string, plus an atomic counter
 * starting at zero. getInstance is synchronized, so concurrent first callers all get the same
 * lazily created instance.
 */
package app.jscallback.registry;

import com.alibaba.unikraken.api.call.TokenJSCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TokenCallbackRegistry {
    public Map<String, TokenJSCallback> callbacks = new ConcurrentHashMap<>();
    public AtomicInteger idCounter = new AtomicInteger(0);

    public static volatile TokenCallbackRegistry instance;
    public static synchronized TokenCallbackRegistry getInstance() {
        if (instance == null) {
            instance = new TokenCallbackRegistry();
        }
        return instance;
    }
}
