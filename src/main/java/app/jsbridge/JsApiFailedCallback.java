package app.jsbridge;

/**
 * Told when a JS API call from a web layer failed, with the reason handed back to the page.
 */
public interface JsApiFailedCallback {
    void fail(String reason);
}
