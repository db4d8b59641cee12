package app.youku.prefetch.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a prefetch: the fetched items with their names and local paths.
 */
public class PrefetchResult {

    public List<PrefetchItem> items = new ArrayList<>();

    public static class PrefetchItem {
        public String name;
        public String path;

        public PrefetchItem(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }
}
