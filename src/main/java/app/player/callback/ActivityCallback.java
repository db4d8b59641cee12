package app.player.callback;

import android.view.KeyEvent;

/**
 * The host page's life cycle as a player receives it. onBackPressed and onKeyDown return true
 * when the player consumed the event.
 */
public interface ActivityCallback {

    /** The page is quitting the player. */
    void onQuit();

    boolean onBackPressed();

    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onVisibilityChanged(boolean isVisible);

    void onFullscreenChanged(boolean isFullScreen);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
