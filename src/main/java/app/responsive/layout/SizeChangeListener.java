/*
 * Callback that ResponsiveLayout.measure invokes when the suggested width or screen width changes.
 */
package app.responsive.layout;

public interface SizeChangeListener {
    public void onSizeChanged(ResponsiveSize newSize);
}
