package app.core.popsdk.material;

import java.util.ArrayList;
import java.util.List;

/**
 * Prefetched pop material: each item has a name (file name without extension) and a local path.
 */
public class MaterialResult {

    public List<MaterialItem> items = new ArrayList<>();

    public static class MaterialItem {
        public String name;
        public String path;

        public MaterialItem(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }
}
