package app.module.detail.playend.snapshot;

import android.graphics.drawable.Drawable;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A low-quality snapshot of a detail cover, loaded ahead of the real cover and kept in the detail
 * image cache under the cover's url. Views waiting for it register weakly held listeners; they
 * are told once the snapshot drawable arrives.
 */
public class CoverImageRequest {

    private static final String TAG = "DetailCoverSnapshotDrawable";

    /** Hears that the snapshot of key is ready. */
    public interface Listener {
        void onDrawableReady(Drawable drawable, String key);
    }

    /** A card whose cover view takes a cached drawable. */
    public interface ImageViewProvider {
        void onDrawableReady(Drawable drawable);
    }

    /** The cover url the snapshot stands for. */
    public final String key;
    public volatile Drawable drawable;
    public volatile boolean loaded;
    /** Weak references to the listeners waiting for the drawable. */
    public final List<WeakReference<Listener>> listeners = new CopyOnWriteArrayList<>();

    public CoverImageRequest(String key) {
        this.key = key;
    }

    /** The cover url to snapshot (set by the preloading constructor; null for a held request). */
    public String imageUrl;
    /** The sized url the snapshot is made from. */
    public String resolvedUrl;
    /** The snapshot already loaded for this request, if any. */
    public volatile Drawable cachedResult;
    /** Set once loading the snapshot was given up (its load failed). */
    public volatile boolean skipped;

    /** A request that preloads the snapshot of the cover key from its sized url resolvedUrl. */
    public CoverImageRequest(String key, String resolvedUrl) {
        this(key);
        this.imageUrl = key;
        this.resolvedUrl = resolvedUrl;
    }

    /**
     * The url's image-process parameter that starts with prefix, as "h_400" for prefix "h_" in
     * ".../resize,h_400,w_600"; null when the url has none.
     */
    public String extractParam(String url, String prefix) {
        if (url == null || prefix == null) {
            return null;
        }
        int from = 0;
        while (true) {
            int index = url.indexOf(prefix, from);
            if (index < 0) {
                return null;
            }
            char before = index == 0 ? ',' : url.charAt(index - 1);
            if (before == ',' || before == '/' || before == '?' || before == '&') {
                int end = index + prefix.length();
                while (end < url.length() && url.charAt(end) != ',' && url.charAt(end) != '/' && url.charAt(end) != '&') {
                    end++;
                }
                return url.substring(index, end);
            }
            from = index + prefix.length();
        }
    }

    /** The number of a parameter such as "h_400" (400), or -1 when it does not parse. */
    public int parseParamValue(String param, String prefix) {
        if (param == null || prefix == null || !param.startsWith(prefix)) {
            return -1;
        }
        try {
            return Integer.parseInt(param.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Stores the loaded snapshot and tells every listener still alive, then forgets them. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.loaded = true;
        for (WeakReference<Listener> ref : listeners) {
            Listener listener = ref.get();
            if (listener != null) {
                listener.onDrawableReady(drawable, key);
            }
        }
        listeners.clear();
    }

    /** Hands the loaded drawable to the provider, which shows it (or loads the url itself on null). */
    public void bindProvider(ImageViewProvider provider) {
        if (provider != null) {
            provider.onDrawableReady(drawable);
        }
    }

    /** Records that a view of type desc showed this snapshot. */
    public void reportLoad(String desc) {
        Log.d(TAG, "snapshot used for " + desc + ", img = " + key);
    }

    /** The real cover is shown: the snapshot drawable and the waiting listeners are dropped. */
    public void release() {
        drawable = null;
        listeners.clear();
    }
}
