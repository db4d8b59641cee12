/*
 * Closes the floating window on click: when a service host is registered, it removes the float
 * view, stops that service, then calls onClosed on the controller's callback.
 */
package app.tinywindow.gesture;

import static app.tinywindow.gesture.TinyWindowManager.host;

import android.view.View;

import app.tinywindow.AppConfigManager;

import com.youku.tinywindow.floatwindow.GestureWindowService;

public final class CloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (host != null) {
            GestureWindowService service = (GestureWindowService) host;
            // The host is cast into a local first because removeFloatView sets the shared host
            // field to null.
            TinyWindowManager.removeFloatView();
            service.stopSelf();
            if (service.controller != null && service.controller.callback != null) {
                ((AppConfigManager) service.controller.callback).onClosed();
            }
        }
    }
}
