package com.youku.arch.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Page list that tells its listeners, besides plain scrolling, which adapter positions are
 * visible: while it scrolls, when the visible range changes, and when it comes to rest.
 */
public class OneRecyclerView extends RecyclerView {
    /** Marks a scroll listener that identifies itself to the page (e.g. for idle-task rules). */
    public interface NamedListener {
        /** The name the listener is known by. */
        String getName();
    }

    /** Called when the list comes to rest, with the visible range. */
    public interface OnIdleListener {
        void onIdle(RecyclerView view, int first, int last);
    }

    /** Called when a scroll ends, with the visible range. */
    public interface ScrollIdleListener {
        void onScrollIdle(RecyclerView recyclerView, int first, int last);
    }

    /** Called on every scroll step with the visible range. */
    public interface OnVisibleItemScrollListener {
        void onScroll(RecyclerView recyclerView, int dx, int dy, int firstVisibleItemPosition, int lastVisibleItemPosition);
    }

    /** Called when the visible range changes. */
    public interface VisibleItemListener {
        void onVisibleItemsChanged(RecyclerView recyclerView, int firstVisibleItemPos, int lastVisibleItemPos);
    }

    /** Called on every scroll step. */
    public interface ScrollCallback {
        void onScroll(RecyclerView recyclerView, int dx, int dy);
    }

    public final List<OnIdleListener> idleListeners = new CopyOnWriteArrayList<>();
    public final List<ScrollIdleListener> scrollIdleListeners = new CopyOnWriteArrayList<>();
    private final List<OnVisibleItemScrollListener> visibleItemScrollListeners = new CopyOnWriteArrayList<>();
    private final List<VisibleItemListener> visibleItemListeners = new CopyOnWriteArrayList<>();
    private final List<ScrollCallback> scrollCallbacks = new CopyOnWriteArrayList<>();
    private int lastFirst = NO_POSITION;
    private int lastLast = NO_POSITION;

    public OneRecyclerView(Context context) {
        super(context);
    }

    public OneRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addIdleListener(OnIdleListener listener) {
        if (listener != null && !idleListeners.contains(listener)) {
            idleListeners.add(listener);
        }
    }

    public void addScrollIdleListener(ScrollIdleListener listener) {
        if (listener != null && !scrollIdleListeners.contains(listener)) {
            scrollIdleListeners.add(listener);
        }
    }

    public void addVisibleItemScrollListener(OnVisibleItemScrollListener listener) {
        if (listener != null && !visibleItemScrollListeners.contains(listener)) {
            visibleItemScrollListeners.add(listener);
        }
    }

    public void removeVisibleItemScrollListener(OnVisibleItemScrollListener listener) {
        visibleItemScrollListeners.remove(listener);
    }

    public void addVisibleItemListener(VisibleItemListener listener) {
        if (listener != null && !visibleItemListeners.contains(listener)) {
            visibleItemListeners.add(listener);
        }
    }

    public void addScrollCallback(ScrollCallback callback) {
        if (callback != null && !scrollCallbacks.contains(callback)) {
            scrollCallbacks.add(callback);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        for (ScrollCallback callback : scrollCallbacks) {
            callback.onScroll(this, dx, dy);
        }
        if (visibleItemScrollListeners.isEmpty() && visibleItemListeners.isEmpty()) {
            return;
        }
        int[] range = visibleRange();
        for (OnVisibleItemScrollListener listener : visibleItemScrollListeners) {
            listener.onScroll(this, dx, dy, range[0], range[1]);
        }
        if (range[0] != lastFirst || range[1] != lastLast) {
            lastFirst = range[0];
            lastLast = range[1];
            for (VisibleItemListener listener : visibleItemListeners) {
                listener.onVisibleItemsChanged(this, range[0], range[1]);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || (idleListeners.isEmpty() && scrollIdleListeners.isEmpty())) {
            return;
        }
        int[] range = visibleRange();
        for (OnIdleListener listener : idleListeners) {
            listener.onIdle(this, range[0], range[1]);
        }
        for (ScrollIdleListener listener : scrollIdleListeners) {
            listener.onScrollIdle(this, range[0], range[1]);
        }
    }

    /** First and last adapter positions among the attached children; NO_POSITION when empty. */
    private int[] visibleRange() {
        int first = NO_POSITION;
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position == NO_POSITION) {
                continue;
            }
            if (first == NO_POSITION || position < first) {
                first = position;
            }
            if (position > last) {
                last = position;
            }
        }
        return new int[] {first, last};
    }
}
