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
        /** Free-form data stored with the file. */
        public String meta;
        /** Time (ms) after which the file is stale; 0 means never. */
        public long expireTime;
        /** Where the file is downloaded from. */
        public android.net.Uri uri;

        /** For JSON parsing. */
        public PrefetchItem() {
        }

        public PrefetchItem(String name, String path) {
            this.name = name;
            this.path = path;
        }

        public PrefetchItem(String name, String path, String meta, long expireTime) {
            this(name, path);
            this.meta = meta;
            this.expireTime = expireTime;
        }

        public PrefetchItem(String name, String path, android.net.Uri uri) {
            this(name, path);
            this.uri = uri;
        }
    }
}
