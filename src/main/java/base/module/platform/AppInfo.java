package base.module.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's launch parameters, by parameter id (e.g. "2046"), as the platform set them; pages
 * read them to pick features.
 */
public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public final Map<String, Object> params = new ConcurrentHashMap<>();

    public static AppInfo getInstance() {
        return INSTANCE;
    }
}
