package app.live.preload.scene;

import android.net.Uri;
import android.util.LruCache;

/**
 * Live rooms preloaded per scene (the sceneType of a live link), and the rewriting of a link to
 * the preloaded room.
 */
public class PreloadHelper {

    /** Preloaded rooms keyed by scene type. */
    public static LruCache<String, PreloadInfo> sceneCache = new LruCache<>(16);

    private static final PreloadHelper INSTANCE = new PreloadHelper();

    public static PreloadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * uri with the query parameter key set to value: other parameters keep their order, and key
     * is added at the end when uri had none.
     */
    public Uri replaceQueryParameter(Uri uri, String key, String value) {
        if (uri == null || key == null) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (key.equals(name)) {
                if (!replaced) {
                    builder.appendQueryParameter(key, value);
                    replaced = true;
                }
            } else {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build();
    }
}
