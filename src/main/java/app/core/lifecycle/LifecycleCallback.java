/*
 * Declares show, hide and refresh callbacks that take no arguments and return nothing.
 */
package app.core.lifecycle;

public interface LifecycleCallback {

    void onShow();

    void onHide();

    void onRefresh();
}
