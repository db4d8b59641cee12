package app.media.framework.lifecycle;

/**
 * Hears the host activity's window gaining or losing focus; added with
 * ActivityCallbackManager.addWindowFocusChangeListener.
 */
public interface WindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
