package com.youku.android.ykadsdk.exposure;

import android.graphics.Rect;
import android.view.View;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the ad card views whose exposure is watched (plain stand-in for the ad SDK's exposure
 * manager: it tracks the views and tells whether one is on screen; the SDK's reporting is not part
 * of the app). Ad cards register their render view on bind; a view leaves the set when it is
 * detached from its window.
 */
public class ExposureManager {

    /** Share of a view's area that must be on screen to count as exposed. */
    public static final float EXPOSED_FRACTION = 0.5f;

    public static final class Holder {
        public static final ExposureManager INSTANCE = new ExposureManager();
    }

    /** Same manager as Holder.INSTANCE. */
    public static final class ExposureManagerHolder {
        public static final ExposureManager instance = Holder.INSTANCE;
    }

    /** Off switch for the whole manager; callers skip registering while it is false. */
    public boolean enabled = true;

    private final Set<View> views = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private final Map<View, AttachStateListener> listeners = new WeakHashMap<>();

    /** Starts watching view; it is dropped again when it leaves its window. */
    public void register(View view) {
        if (!enabled || view == null) {
            return;
        }
        views.add(view);
        if (!listeners.containsKey(view)) {
            AttachStateListener listener = new AttachStateListener(this, view);
            listeners.put(view, listener);
            view.addOnAttachStateChangeListener(listener);
        }
    }

    /** Same as register. */
    public void bindView(View view) {
        register(view);
    }

    /** Same as register. */
    public void track(View view) {
        register(view);
    }

    public void unregister(View view) {
        views.remove(view);
    }

    public boolean isRegistered(View view) {
        return views.contains(view);
    }

    /** A watched view that is shown and has at least EXPOSED_FRACTION of its area on screen. */
    public boolean isExposed(View view) {
        if (view == null || !views.contains(view) || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        float area = (float) rect.width() * rect.height();
        return area >= EXPOSED_FRACTION * view.getWidth() * view.getHeight();
    }

    /** Watches view while it is attached to a window. */
    public static class AttachStateListener implements View.OnAttachStateChangeListener {
        public final ExposureManager manager;
        public final View view;

        public AttachStateListener(ExposureManager manager, View view) {
            this.manager = manager;
            this.view = view;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (manager.enabled) {
                manager.views.add(v);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            manager.unregister(v);
        }
    }
}
