package com.youku.alronex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.context.ContextProvider;

import com.app.asyncview.ViewCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Entry to the view cache: views of a layout (the view type is the layout id) are inflated ahead
 * of time, handed out on demand and taken back for reuse.
 */
public final class AlroNexFacade {

    private AlroNexFacade() {
    }

    public static IAlroNexManager createAlroNexManager(Context context) {
        return new Manager(context);
    }

    /** The activity behind a context, unwrapping context wrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Views are made and handed out on the main thread, in a context that follows the current activity. */
    static final class Manager implements IAlroNexManager, ContextProvider {
        private static final String TAG = "AlroNex";

        private final MutableContextWrapper viewContext;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final SparseArray<LinkedList<View>> pools = new SparseArray<>();
        private final SparseArray<AlroNexSetting> settings = new SparseArray<>();
        /** Views handed out, by the brick (group) id they were asked for, with their view type. */
        private final Map<String, Map<View, Integer>> handedOut = new HashMap<>();
        private ViewCreator viewCreator;
        private boolean debug;

        Manager(Context context) {
            viewContext = new MutableContextWrapper(context);
        }

        @Override
        public View getAlroNex(int viewType, String brickId) {
            LinkedList<View> pool = pools.get(viewType);
            View view = pool == null ? null : pool.pollFirst();
            if (view == null) {
                AlroNexSetting setting = settings.get(viewType);
                // a layout that was never set up is left to the caller, which inflates it in its parent
                view = setting == null ? null : create(viewType, setting.parent);
            } else if (debug) {
                Log.d(TAG, "cache hit for " + viewType);
            }
            if (view != null && brickId != null) {
                Map<View, Integer> group = handedOut.get(brickId);
                if (group == null) {
                    group = new HashMap<>();
                    handedOut.put(brickId, group);
                }
                group.put(view, viewType);
            }
            return view;
        }

        private View create(int layoutId, ViewGroup parent) {
            try {
                if (viewCreator != null) {
                    return viewCreator.createView(viewContext, layoutId, parent);
                }
                return LayoutInflater.from(viewContext).inflate(layoutId, parent, false);
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot make view " + layoutId, e);
                return null;
            }
        }

        @Override
        public void preLoadAlroNex(List<AlroNexSetting> list) {
            if (list != null) {
                for (AlroNexSetting setting : list) {
                    setAlroNexSetting(setting);
                }
            }
        }

        /** Registers the layout and fills its pool up to initCount: now for HIGH, soon for NORMAL. */
        @Override
        public void setAlroNexSetting(final AlroNexSetting setting) {
            if (setting == null) {
                return;
            }
            settings.put(setting.layoutId, setting);
            Runnable fill = new Runnable() {
                @Override
                public void run() {
                    LinkedList<View> pool = poolOf(setting.layoutId);
                    while (pool.size() < setting.initCount) {
                        View view = create(setting.layoutId, setting.parent);
                        if (view == null) {
                            return;
                        }
                        pool.add(view);
                    }
                }
            };
            if (setting.priority == AlroNexSetting.AlroNexPriority.HIGH && Looper.myLooper() == Looper.getMainLooper()) {
                fill.run();
            } else {
                mainHandler.post(fill);
            }
        }

        private LinkedList<View> poolOf(int viewType) {
            LinkedList<View> pool = pools.get(viewType);
            if (pool == null) {
                pool = new LinkedList<>();
                pools.put(viewType, pool);
            }
            return pool;
        }

        /** Takes a view back: it leaves its parent and waits for reuse while its pool has room. */
        @Override
        public void recyclerAlroNex(int viewType, View view) {
            if (view == null) {
                return;
            }
            for (Map<View, Integer> group : handedOut.values()) {
                group.remove(view);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            AlroNexSetting setting = settings.get(viewType);
            LinkedList<View> pool = poolOf(viewType);
            if (!pool.contains(view) && (setting == null || pool.size() < setting.maxCount)) {
                pool.add(view);
            }
        }

        @Override
        public void recyclerAlroNex(int viewType, List<View> views) {
            if (views != null) {
                for (View view : new ArrayList<>(views)) {
                    recyclerAlroNex(viewType, view);
                }
            }
        }

        @Override
        public void recyclerAllAsyncViews() {
            for (String group : new ArrayList<>(handedOut.keySet())) {
                recyclerGroupAsyncViews(group);
            }
        }

        @Override
        public void recyclerGroupAsyncViews(String group) {
            Map<View, Integer> views = handedOut.remove(group);
            if (views != null) {
                for (Map.Entry<View, Integer> entry : views.entrySet()) {
                    recyclerAlroNex(entry.getValue(), entry.getKey());
                }
            }
        }

        @Override
        public void gcAllAsyncViews() {
            pools.clear();
        }

        @Override
        public void gcAsyncViews(int viewType) {
            pools.remove(viewType);
        }

        @Override
        public void setDefaultViewCreator(ViewCreator viewCreator) {
            this.viewCreator = viewCreator;
        }

        @Override
        public ContextProvider getViewContext() {
            return this;
        }

        @Override
        public void setDebug(boolean isDebug) {
            debug = isDebug;
        }

        /** Views made from now on, and the pooled ones, take the activity's theme and resources. */
        @Override
        public void refreshCurrentActivity(Activity activity) {
            if (activity != null) {
                viewContext.setBaseContext(activity);
            }
        }

        @Override
        public Context getRealContext() {
            return viewContext;
        }

        @Override
        public Context getHostContext() {
            return viewContext.getBaseContext();
        }
    }
}
