package app.core.service.base.detail.tinywindow;

/**
 * Told how a request to continue the page's video in the tiny window ended: onConfirm when the
 * caller may go on (the window opened, or no window was needed), onCancel when the user refused
 * the window's permission.
 */
public interface TinyWindowCallback {

    void onConfirm();

    void onCancel();
}
