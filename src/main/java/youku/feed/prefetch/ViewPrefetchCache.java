/*
 * Process-wide singleton with static lists of pre-built views keyed by integer, plus a weak
 * reference to the context those views are rebound to when they are taken out.
 */
package youku.feed.prefetch;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public class ViewPrefetchCache {
    public static volatile ViewPrefetchCache instance;

    public static class PrefetchDefaults {
        public static int unsetIndex = -1;
        public static int unsetValue = -1;
    }

    public static class ViewCache {
        public static WeakReference<Context> contextRef;
        public static SparseArray<List> viewCache = new SparseArray<>();

        public static <T> T takeView(int key) {
            // Removes and returns the first entry for the key, so each view is handed out once; it
            // returns null when the key is absent or its list is empty.
            List list = viewCache.get(key);
            if (list == null || list.size() <= 0) {
                return null;
            }
            return (T) list.remove(0);
        }

        public static boolean restoreContext(View view) {
            // Returns true when the view's context needs no rebinding or has been rebound to the
            // live referenced context. It returns false when the reference is unset or cleared,
            // and then the view keeps its old base.
            if (!(view.getContext() instanceof MutableContextWrapper)) {
                return true;
            }
            WeakReference<Context> weakReference = contextRef;
            if (weakReference == null) {
                return false;
            }
            Context context = weakReference.get();
            if (context == null) {
                return false;
            }
            ((MutableContextWrapper) view.getContext()).setBaseContext(context);
            return true;
        }
    }

    public static ViewPrefetchCache getInstance() {
        // Double-checked locking; the volatile field makes the published instance visible to other
        // threads.
        if (instance == null) {
            synchronized (ViewPrefetchCache.class) {
                if (instance == null) {
                    instance = new ViewPrefetchCache();
                }
            }
        }
        return instance;
    }
}
