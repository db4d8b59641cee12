/*
 * Wraps an Android Window.Callback so that an overlay canvas gets the first chance at touch events
 * and the controller follows window focus, while every other callback goes straight to the
 * delegate. dispatchTouchEvent copies the event, shifts the copy up by the controller's offsetY
 * and offers it to the canvas. It does so only when the state is enabled and the canvas is
 * non-null, has a non-empty a(), is visible and has a parent. If the canvas consumes the copy, the
 * delegate never sees the touch; otherwise the unmodified original goes to the delegate.
 * onWindowFocusChanged shows or hides the controller before it forwards.
 */
package app.layer.window;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.alibaba.poplayer.layermanager.view.Canvas;

import app.util.LogUtils;

public class WindowCallbackWrapper implements Window.Callback {
    public final static String TAG = WindowCallbackWrapper.class.getSimpleName();
    /**
     * Supplies offsetY, state and canvas for touch routing, and receives show or hide on focus
     * changes.
     */
    public LayerController controller;
    /**
     * The window's own callback; every method hands its work to it, and dispatchTouchEvent does so
     * when the canvas does not take the touch.
     */
    public Window.Callback delegate;

    public WindowCallbackWrapper(LayerController controller, Window.Callback callback) {
        this.controller = controller;
        this.delegate = callback;
    }

    /**
     * Like the other forwarding methods, this returns the delegate's result unchanged.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return this.delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stays false unless the canvas consumes the copy, so by default, and after any error, the
        // delegate handles the touch.
        boolean overlayHandle = false;

        // Works on a copy so the offset shift never changes the event the delegate may receive
        // later.
        MotionEvent newEvent = MotionEvent.obtain(event);

        // Example: with offsetY 100, a touch at y 500 reaches the canvas at y 400, while x is left
        // as is.
        newEvent.offsetLocation(0, -controller.offsetY);

        if (delegate != null) {
            //浮层画布可见且有内容时优先分发事件
            try {
                // A null state or canvas failure throws inside this try and is caught below,
                // leaving the touch to the delegate.
                if (controller.state.enabled) {
                    Canvas canvas = controller.canvas;
                    // All four checks must pass; a null, empty, hidden or detached canvas does not
                    // see the touch.
                    if (canvas != null && !canvas.a().isEmpty()
                            && controller.canvas.getVisibility() == View.VISIBLE
                            && controller.canvas.getParent() != null) {
                        overlayHandle = controller.canvas.dispatchTouchEvent(newEvent);
                    }
                }
            } catch (Throwable e) {
                // The failure is logged, and the flag is reset to false so the touch falls through
                // to the delegate rather than being dropped.
                LogUtils.logException(false, "dispatchTouchEvent.error", e);
                overlayHandle = false;
            }
        }

        // The copy from obtain is returned to the pool on every path, before either return, so it
        // must not be used after this line.
        newEvent.recycle();

        // A consumed touch returns true without reaching the delegate, so the window underneath
        // does not also react to it.
        if (overlayHandle) {
            return true;
        } else {
            //原来的事件往下传递
            return delegate.dispatchTouchEvent(event);
        }

    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return this.delegate.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        this.delegate.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        this.delegate.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return this.delegate.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return this.delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return this.delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        this.delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        this.delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Focus gained shows the controller and focus lost hides it, and this happens before the
        // delegate hears of the change.
        if (hasFocus) {
            controller.show();
        } else {
            controller.hide();
        }

        this.delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    /**
     * Forwards the typed variant with its type argument unchanged.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return this.delegate.onWindowStartingActionMode(callback, type);
    }

}
