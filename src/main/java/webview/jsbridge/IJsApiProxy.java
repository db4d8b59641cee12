package webview.jsbridge;

import androidx.core.util.Consumer;

/**
 * What the page's native methods may ask of the container showing the page.
 */
public interface IJsApiProxy {
    void setTitleBarVisible(boolean visible);

    /** The activity side of the container (the container calls back into it). */
    interface IImplByActivity {
    }

    /** Marks the activity that implements the container's activity side. */
    interface JsApiProxyMarker extends IImplByActivity {
    }

    /** Receives the page events a script listens to; the callback gets the script's reply. */
    interface JsApiHandler {
        void handle(String eventType, Object value, Consumer callback);
    }
}
