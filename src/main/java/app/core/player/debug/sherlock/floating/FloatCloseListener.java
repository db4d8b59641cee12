package app.core.player.debug.sherlock.floating;

import android.view.View;

import app.core.player.debug.sherlock.PlayerFlags;

/**
 * The float window's close button: removes the window and marks it closed.
 */
public class FloatCloseListener implements View.OnClickListener {
    public final FloatWindowManager floatWindow;

    public FloatCloseListener(FloatWindowManager floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void onClick(View v) {
        floatWindow.remove();
        PlayerFlags.floatOpen = false;
    }
}
