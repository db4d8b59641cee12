package app.media.framework.lifecycle;

import android.view.KeyEvent;

/**
 * The host activity's life cycle as a player plug-in receives it. onBackPressed and onKeyDown
 * return true when the plug-in consumed the event.
 */
public interface ActivityCallback {
    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    /** Picture-in-picture mode changed; a plug-in that keeps no pip state ignores it. */
    default void onPipModeChanged(boolean isInPipMode) {
    }

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    /** The screen went on or off; ignored unless the plug-in cares. */
    default void onScreenStateChanged(boolean isScreenOn) {
    }

    /** The activity's window gained or lost focus; ignored unless the plug-in cares. */
    default void onWindowFocusChanged(boolean hasFocus) {
    }

    /** The activity entered or left multi-window mode; ignored unless the plug-in cares. */
    default void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    }
}
