package app.core.prefetch.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a resource prefetch: each item carries its key (the file name) and local path.
 */
public class PrefetchResult {

    public List<PrefetchItem> items = new ArrayList<>();

    public static class PrefetchItem {
        public String key;
        public String filePath;

        public PrefetchItem(String key, String filePath) {
            this.key = key;
            this.filePath = filePath;
        }
    }
}
