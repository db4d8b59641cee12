package webview.core.event;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the events web pages send to the app to the registered callbacks. */
public class WebViewManager {
    private static final WebViewManager INSTANCE = new WebViewManager();

    private final CopyOnWriteArrayList<WebViewCallback> callbacks = new CopyOnWriteArrayList<>();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public void register(WebViewCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(WebViewCallback callback) {
        callbacks.remove(callback);
    }

    /** Passes a page's event to every registered callback. */
    public void dispatch(String event, String data) {
        for (WebViewCallback callback : callbacks) {
            callback.onEvent(event, data);
        }
    }
}
