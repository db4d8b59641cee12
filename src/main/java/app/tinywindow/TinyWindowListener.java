package app.tinywindow;

/**
 * Lifecycle callbacks binding a listener to a host, plus visibility and mute notifications.
 */
public interface TinyWindowListener {
    void attach(TinyWindowHost ac);

    void release();

    void onShow();

    void onHide();

    void setMuted(boolean mute);
}
