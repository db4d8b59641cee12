package app.core.inflate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A page's store of views inflated ahead of time. Cards pre-inflate their layouts (preInflate);
 * the page's layout inflater (InterceptingLayoutInflater) asks preLoaderCallback first, which may
 * hand out a stored view (inflate) instead of inflating anew. One interceptor per activity, kept
 * in registry until the activity removes it.
 */
public class InflaterInterceptor {

    /** Decides whether an inflation is served from the store; null lets it inflate normally. */
    public interface ViewPreLoaderCallback {
        View loadView(InflaterInterceptor interceptor, int layoutResId, ViewGroup parent, boolean isRoot);
    }

    public static final Map<Context, InflaterInterceptor> registry = new WeakHashMap<>();

    public final Context context;

    /** Stored views per layout id; lock it while changing it. */
    public final SparseArray<LinkedList<View>> viewCache = new SparseArray<>();

    public ViewPreLoaderCallback preLoaderCallback;

    /** Set on the thread that pre-inflates, so its own inflations are never served from the store. */
    private static final ThreadLocal<Boolean> preInflating = new ThreadLocal<>();

    public InflaterInterceptor(Context context) {
        this.context = context;
    }

    public static InflaterInterceptor getOrCreateInterceptor(Activity activity) {
        synchronized (registry) {
            InflaterInterceptor interceptor = registry.get(activity);
            if (interceptor == null) {
                interceptor = new InflaterInterceptor(activity);
                registry.put(activity, interceptor);
            }
            return interceptor;
        }
    }

    /** The interceptor of the activity the context belongs to, or null when it has none. */
    public static InflaterInterceptor findInterceptor(Context context) {
        Context ctx = context;
        while (ctx != null) {
            synchronized (registry) {
                InflaterInterceptor interceptor = registry.get(ctx);
                if (interceptor != null) {
                    return interceptor;
                }
            }
            if (ctx instanceof Activity || !(ctx instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) ctx).getBaseContext();
            ctx = base == ctx ? null : base;
        }
        return null;
    }

    public static InflaterInterceptor from(Context context) {
        return findInterceptor(context);
    }

    public static InflaterInterceptor getInstance(Context context) {
        return findInterceptor(context);
    }

    public static InflaterInterceptor obtain(Activity activity) {
        return findInterceptor(activity);
    }

    public static InflaterInterceptor forActivity(Activity activity) {
        return findInterceptor(activity);
    }

    /** Takes a stored view of the layout, or null when none is left. */
    public View inflate(int layoutResId) {
        synchronized (viewCache) {
            LinkedList<View> views = viewCache.get(layoutResId);
            return views == null || views.isEmpty() ? null : views.removeFirst();
        }
    }

    /** Inflates count views of the layout against parent (not attached) and stores them. */
    public void preInflate(int layoutResId, ViewGroup parent, int count) {
        LayoutInflater inflater = LayoutInflater.from(context);
        preInflating.set(Boolean.TRUE);
        try {
            for (int i = 0; i < count; i++) {
                View view = inflater.inflate(layoutResId, parent, false);
                synchronized (viewCache) {
                    LinkedList<View> views = viewCache.get(layoutResId);
                    if (views == null) {
                        views = new LinkedList<>();
                        viewCache.put(layoutResId, views);
                    }
                    views.add(view);
                }
            }
        } finally {
            preInflating.remove();
        }
    }

    /** The page's layout inflater: asks the interceptor's callback before inflating. */
    public static class InterceptingLayoutInflater extends LayoutInflater {

        private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

        public InterceptingLayoutInflater(LayoutInflater original, Context newContext) {
            super(original, newContext);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new InterceptingLayoutInflater(this, newContext);
        }

        @Override
        public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
            if (preInflating.get() == null) {
                InflaterInterceptor interceptor = findInterceptor(getContext());
                ViewPreLoaderCallback callback = interceptor == null ? null : interceptor.preLoaderCallback;
                if (callback != null) {
                    View view = callback.loadView(interceptor, resource, root, root != null && attachToRoot);
                    if (view != null) {
                        return view;
                    }
                }
            }
            return super.inflate(resource, root, attachToRoot);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String prefix : CLASS_PREFIXES) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
            return super.onCreateView(name, attrs);
        }
    }
}
