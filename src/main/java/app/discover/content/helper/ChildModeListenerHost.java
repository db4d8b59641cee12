package app.discover.content.helper;

/**
 * A child-mode settings view that reports the user's choices to a listener.
 */
public interface ChildModeListenerHost {

    void setListener(ChildModeListener listener);
}
