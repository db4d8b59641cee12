package app.core.prefetch.material;

import java.util.ArrayList;
import java.util.List;

/**
 * Prefetched material: each item is keyed by its file name and points at the local Lottie file.
 */
public class MaterialResult {

    public List<MaterialItem> items = new ArrayList<>();

    public static class MaterialItem {
        public String key;
        public String lottieFile;

        public MaterialItem(String key, String lottieFile) {
            this.key = key;
            this.lottieFile = lottieFile;
        }
    }
}
