/*
 * Process-wide cache of inflated layouts, keyed by layout resource id, holding at most one view
 * per id. getView hands out a cached view and removes it from the pool, after rebinding its
 * MutableContextWrapper to the caller's context. Otherwise it inflates a new view through a fresh
 * wrapper, so a later caller can rebind that view too. Either way the view is detached from any
 * parent before it is returned, and all access is serialized on the pool instance.
 */
package c.q0.g7.player;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ads.AdConfig;

/**
 * 用来缓存已被加载但未被使用的View。
 */
public class ViewPool {

    public final SparseArray<View> views = new SparseArray<>();

    public static class InstanceHolder {
        /**
         * Holder idiom: the JVM creates the single pool lazily and thread-safely on first access
         * to INSTANCE.
         */
        public static final ViewPool INSTANCE = new ViewPool();
    }

    private ViewPool() {}

    public View getView(Context context, int ld) {
        synchronized (this) {
            View view = views.get(ld);
            if (view != null) {
                // pool里面已经存在了
                MutableContextWrapper mc = (MutableContextWrapper) view.getContext();
                mc.setBaseContext(context);
                // Removed so that two callers never receive the same cached view.
                views.remove(ld);
                if (AdConfig.DEBUG) {
                    String s = "getView targeted: id = " + Integer.toHexString(ld) + ", view = " + view
                            + ", fromXml = true, context = " + context;
                }
            } else {
                MutableContextWrapper mc = new MutableContextWrapper(context);
                LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(mc);
                // Inflated with no root, so the layout's root element gets no layout params from a
                // parent.
                view = inflater.inflate(ld, null, false);
                if (AdConfig.DEBUG) {
                    String s = "getView create new view: id = " + Integer.toHexString(ld) + ", view = " + view
                            + ", fromXml = true, context = " + context;
                }
            }
            if (view != null && (view.getParent() instanceof ViewGroup)) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            return view;
        }
    }

}
