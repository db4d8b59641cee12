package app.jsbridge;

/**
 * Told when a JS API call from a web layer succeeded, with the result handed back to the page.
 */
public interface JsApiSucceedCallback {
    void succeed(String result);
}
