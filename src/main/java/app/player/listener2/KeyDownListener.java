/*
 * Callback that receives a key event and returns a boolean result.
 */
package app.player.listener2;

import android.view.KeyEvent;

public interface KeyDownListener {
    boolean onKeyDown(KeyEvent event);
}
