package app.common.util;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.List;

/** Small helpers for lists and held references. */
public class ListUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Whether index is a valid position in the list. */
    public static boolean isInRange(int index, List<?> list) {
        return list != null && index >= 0 && index < list.size();
    }

    /** Clears each reference and empties each collection given (nulls are skipped). */
    public static void clear(Object... holders) {
        if (holders == null) {
            return;
        }
        for (Object holder : holders) {
            if (holder instanceof Reference) {
                ((Reference<?>) holder).clear();
            } else if (holder instanceof Collection) {
                try {
                    ((Collection<?>) holder).clear();
                } catch (UnsupportedOperationException ignored) {
                    // a fixed-size list keeps its items
                }
            }
        }
    }

    public static boolean isEmptyMap(java.util.Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Stops the view's running animations (null: nothing). */
    public static void clearViewState(android.view.View view) {
        if (view != null) {
            view.animate().cancel();
            view.clearAnimation();
        }
    }

    /** Tells each listener given to drop what it kept of its list (nulls are skipped). */
    public static void clearItems(app.scroll.base.ScrollEventListener[] listeners) {
        if (listeners == null) {
            return;
        }
        for (app.scroll.base.ScrollEventListener listener : listeners) {
            if (listener != null) {
                listener.clearData();
            }
        }
    }

    /** Shows text in the view (null view: nothing). */
    public static void setTextSafe(android.widget.TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Whether the point (x, y) lies inside view, whose parent's left edge is at offsetX in the
     * point's coordinates (the view's own top and bottom are taken as they are).
     */
    public static boolean isTouchInside(int x, int y, android.view.View view, int offsetX) {
        if (view == null) {
            return false;
        }
        int left = offsetX + view.getLeft();
        int right = left + view.getWidth();
        return x >= left && x <= right && y >= view.getTop() && y <= view.getBottom();
    }
}
