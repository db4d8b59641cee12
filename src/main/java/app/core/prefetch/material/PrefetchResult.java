package app.core.prefetch.material;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a material prefetch: the files that were fetched, each by name and local path.
 */
public class PrefetchResult {

    public List<PrefetchItem> items = new ArrayList<>();

    public static class PrefetchItem {
        public String fileName;
        public String filePath;

        public PrefetchItem(String fileName, String filePath) {
            this.fileName = fileName;
            this.filePath = filePath;
        }
    }
}
