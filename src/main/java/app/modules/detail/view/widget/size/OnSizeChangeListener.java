package app.modules.detail.view.widget.size;

/**
 * Told the new width and height, in pixels, when a detail page layout changes size.
 */
public interface OnSizeChangeListener {
    void onSizeChanged(int width, int height);
}
