package shared.app.cms.cache.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The home page's in-memory content caches, by key: feeds, tabs and blocks. Clearing them makes
 * the next load fetch fresh content (for instance after the edition changes).
 */
public class CacheRegistry {
    public static final Map<String, Object> feedCache = new ConcurrentHashMap<>();
    public static final Map<String, Object> tabCache = new ConcurrentHashMap<>();
    public static final Map<String, Object> blockCache = new ConcurrentHashMap<>();
}
