/*
 * Holds a UiHandler, a Handler subclass that adds no code of its own.
 */
package app.layer.window;

import android.os.Handler;

public class HandlerHolder {
    public UiHandler handler;

    public final class UiHandler extends Handler {
    }
}
