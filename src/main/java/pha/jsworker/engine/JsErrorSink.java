package pha.jsworker.engine;

/**
 * Gets the message of every script error a JsEngine meets.
 */
public interface JsErrorSink {
    void reportError(String errorMsg);
}
