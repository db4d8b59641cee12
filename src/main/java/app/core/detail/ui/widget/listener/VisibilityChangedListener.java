package app.core.detail.ui.widget.listener;

/**
 * Told when a detail page layout's own visibility changes (View.VISIBLE, INVISIBLE or GONE).
 */
public interface VisibilityChangedListener {
    void onVisibilityChanged(int visibility);
}
