/*
 * Adapts a WebView ValueCallback to an androidx Consumer by passing each received value on as a
 * String.
 */
package app.js.callback;

import android.webkit.ValueCallback;

import androidx.core.util.Consumer;

/**
 * JS Callback Adapter
 */
public final class ValueCallbackAdapter implements ValueCallback {
    public final Consumer callback;

    public ValueCallbackAdapter(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object returnedValue) {
        // A returned value that is not a String throws ClassCastException here, even when callback
        // is null.
        String value = (String) returnedValue;
        if (callback != null) {
            callback.accept(value);
        }
    }
}
