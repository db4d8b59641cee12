package common.youku.arch.page.screen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** How many screens a page (by key) has been scrolled through, as the pages report it for ads. */
public final class ScreenNumberRegistry {
    public static final Map<String, Integer> screenNumbers = new ConcurrentHashMap<>();

    private ScreenNumberRegistry() {
    }

    /** The screen number of the page, 0 when it reported none. */
    public static int get(String key) {
        Integer number = key == null ? null : screenNumbers.get(key);
        return number == null ? 0 : number;
    }
}
