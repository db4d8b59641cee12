package webview.core.event;

/** Hears the events a web page sends to the app (event name, its data as json text). */
public interface WebViewCallback {
    void onEvent(String event, String data);
}
