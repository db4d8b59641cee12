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

    void onPipModeChanged(boolean isInPipMode);

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onScreenStateChanged(boolean isScreenOn);
}
