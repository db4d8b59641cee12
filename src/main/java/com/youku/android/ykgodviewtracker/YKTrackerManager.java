package com.youku.android.ykgodviewtracker;

import app.tracker.store.TrackerStorage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.youku.android.ykgodviewtracker.constants.ModuleConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks clicks and exposures of views. Callers bind a view with its position, its report
 * parameters and the name of the module whose config (click and exposure switches) applies; a
 * bound view then reports a click when tapped through the app's click handling, and an exposure
 * when it is scanned while shown and not ignored. Each exposure is reported once until the data
 * is committed. Reports are written to the log.
 *
 * The one instance is reached through Holder, InstanceHolder, SingletonHolder or a_2.
 */
public class YKTrackerManager {
    private static final String TAG = "YKTracker";
    private static final YKTrackerManager SHARED = new YKTrackerManager();

    /** The holder pages read to make sure the tracker exists. */
    public static final common.app.feature.tracker.model.TrackerHolder trackerHolder = new common.app.feature.tracker.model.TrackerHolder();

    public static class Holder {
        public static final YKTrackerManager INSTANCE = SHARED;
        public static final YKTrackerManager instance = SHARED;
    }

    public static class InstanceHolder {
        public static final YKTrackerManager INSTANCE = SHARED;
    }

    public static class SingletonHolder {
        public static final YKTrackerManager INSTANCE = SHARED;
    }

    public static class a_2 {
        public static final YKTrackerManager a = SHARED;
    }

    /** What a view was bound with. */
    private static final class Binding {
        final String index;
        final Map<String, String> params;
        final String module;
        final boolean click;
        final boolean exposure;

        Binding(String index, Map<String, String> params, String module, boolean click, boolean exposure) {
            this.index = index;
            this.params = params;
            this.module = module;
            this.click = click;
            this.exposure = exposure;
        }
    }

    /** Module configs by module name. */
    public static final Map<String, ModuleConfig> c_4 = Collections.synchronizedMap(new HashMap<String, ModuleConfig>());
    /** The same module configs, as the tracker's storage. */
    public static final TrackerStorage storage = new TrackerStorage(c_4);
    private final Map<View, Binding> bindings = Collections.synchronizedMap(new WeakHashMap<View, Binding>());
    private final Set<View> ignored = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<View, Boolean>()));
    private final Set<View> autoExposureRoots = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<View, Boolean>()));
    private final Set<View> exposed = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<View, Boolean>()));
    private final Map<Activity, String> pages = Collections.synchronizedMap(new WeakHashMap<Activity, String>());
    private Context appContext;
    private boolean debug;

    public void init(Context context, boolean debug) {
        this.appContext = context == null ? null : context.getApplicationContext();
        this.debug = debug;
    }

    // ---- modules ----

    public void registerModule(String name, ModuleConfig config) {
        if (name != null && config != null) {
            c_4.put(name, config);
        }
    }

    public void registerModuleConfig(String name, ModuleConfig config) {
        registerModule(name, config);
    }

    public void j(String name, ModuleConfig config) {
        registerModule(name, config);
    }

    private ModuleConfig moduleOf(String name) {
        return name == null ? null : c_4.get(name);
    }

    // ---- pages ----

    /** Starts tracking an activity's page under its class name. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void attach(Activity activity) {
        if (activity != null) {
            pages.put(activity, activity.getClass().getSimpleName());
        }
    }

    public void a(Activity activity) {
        attach(activity);
    }

    public void bindActivity(Activity activity) {
        attach(activity);
    }

    public void bindPageName(Activity activity) {
        attach(activity);
    }

    public void addToTrack(Activity activity) {
        attach(activity);
    }

    /** A page root became visible: its shown bound views are scanned for exposure. */
    public void onPageVisible(View root) {
        scanView(root);
    }

    /** A page root was hidden: its views may be exposed again when it comes back. */
    public void onPageInvisible(View root) {
        forgetExposed(root);
    }

    public void onRootViewVisible(View root) {
        onPageVisible(root);
    }

    public void onRootViewInvisible(View root) {
        onPageInvisible(root);
    }

    // ---- binding ----

    /** Binds a view for both click and exposure, unless the module name says "only" one of them. */
    public void bindTracker(View view, String index, Map<String, ?> params, String module) {
        bind(view, index, params, module, !isOnly(module, "exp"), !isOnly(module, "click"));
    }

    public void setTrackerTagParam(View view, String index, Map<String, ?> params, String module) {
        bindTracker(view, index, params, module);
    }

    public void k(View view, String index, Map<String, ?> params, String module) {
        bindTracker(view, index, params, module);
    }

    public void tracker(View view, String index, Map<String, ?> params, String module) {
        bindTracker(view, index, params, module);
    }

    public void trackView(View view, String index, Map<String, ?> params, String module) {
        bindTracker(view, index, params, module);
    }

    public void bindTrackInfo(View view, String index, Map<String, ?> params, String module) {
        bindTracker(view, index, params, module);
    }

    public void bindTrackerParams(View view, String index, Map<String, ?> params, String module) {
        bindTracker(view, index, params, module);
    }

    public void bindAutoTracker(View view, String index, Map<String, ?> params, String module) {
        bindTracker(view, index, params, module);
    }

    public void bindTrackerVisitProperties(View view, String index, Map<String, ?> params, String module) {
        bindTracker(view, index, params, module);
    }

    public void bindClickTracker(View view, String index, Map<String, ?> params, String module) {
        bind(view, index, params, module, true, false);
    }

    public void bindExposure(View view, String index, Map<String, ?> params, String module) {
        bind(view, index, params, module, false, true);
    }

    /** Binds for exposure; params may be a map or any object whose string form is reported. */
    public void setExposureTracker(View view, String index, Object params, String module) {
        Map<String, String> map;
        if (params instanceof Map) {
            map = copy((Map<?, ?>) params);
        } else {
            map = new HashMap<>();
            if (params != null) {
                map.put("params", String.valueOf(params));
            }
        }
        bind(view, index, map, module, false, true);
    }

    /** Binds for exposure and reports it at once when the view is shown. */
    public void trackExposure(View view, String index, Map<String, ?> params, String module) {
        bind(view, index, params, module, false, true);
        exposeIfShown(view);
    }

    /** Reports a click of a bound view; the app's click handling calls this. */
    public void trackClick(View view) {
        Binding b = view == null ? null : bindings.get(view);
        ModuleConfig config = b == null ? null : moduleOf(b.module);
        if (b != null && b.click && (config == null || config.clickEnable)) {
            report("click", b);
        }
    }

    // ---- exposure ----

    public void enableAutoExposure(View root) {
        if (root != null) {
            autoExposureRoots.add(root);
        }
    }

    public void setIgnoreTagForExposureView(View view) {
        if (view != null) {
            ignored.add(view);
        }
    }

    public void cancelIgnoreTagForExposureView(View view) {
        if (view != null) {
            ignored.remove(view);
        }
    }

    public void clearIgnoreTagForExposureView(View view) {
        cancelIgnoreTagForExposureView(view);
    }

    /** Reports every bound, shown, not ignored view under the root that was not exposed yet. */
    public void scanView(View root) {
        if (root == null || isIgnored(root)) {
            return;
        }
        exposeIfShown(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                scanView(group.getChildAt(i));
            }
        }
    }

    /** Scans every root that has auto exposure on. */
    public void refreshExposure() {
        View[] roots;
        synchronized (autoExposureRoots) {
            roots = autoExposureRoots.toArray(new View[0]);
        }
        for (View root : roots) {
            scanView(root);
        }
    }

    public void refreshExposureData() {
        refreshExposure();
    }

    /** Ends the current exposure round: every view may be exposed again. */
    public void commitExposureData() {
        exposed.clear();
    }

    // ---- internals ----

    private void bind(View view, String index, Map<String, ?> params, String module, boolean click, boolean exposure) {
        if (view == null) {
            return;
        }
        bindings.put(view, new Binding(index, copy(params), module, click, exposure));
        exposed.remove(view);
    }

    private boolean isIgnored(View view) {
        return ignored.contains(view);
    }

    private void exposeIfShown(View view) {
        Binding b = view == null ? null : bindings.get(view);
        if (b == null || !b.exposure || !view.isShown() || isIgnored(view) || exposed.contains(view)) {
            return;
        }
        ModuleConfig config = moduleOf(b.module);
        if (config != null && !config.exposureEnable) {
            return;
        }
        exposed.add(view);
        report("exposure", b);
    }

    private void forgetExposed(View root) {
        if (root == null) {
            return;
        }
        exposed.remove(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                forgetExposed(group.getChildAt(i));
            }
        }
    }

    private void report(String type, Binding b) {
        Log.d(TAG, type + " module=" + b.module + " index=" + b.index + " params=" + b.params);
    }

    private static boolean isOnly(String module, String what) {
        if (module == null) {
            return false;
        }
        String m = module.toLowerCase();
        return m.contains("only") && m.contains(what);
    }

    private static Map<String, String> copy(Map<?, ?> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                if (e.getKey() != null) {
                    map.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
        }
        return map;
    }
}
