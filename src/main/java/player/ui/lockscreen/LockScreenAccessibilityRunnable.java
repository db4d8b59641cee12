/*
 * When run, sends a hover-enter accessibility event from the plugin's lock button; lockButton is
 * set only once the plugin has inflated.
 */
package player.ui.lockscreen;

import android.view.accessibility.AccessibilityEvent;

public class LockScreenAccessibilityRunnable implements Runnable {

    public final LockScreenPlugin lockScreenPlugin;

    public LockScreenAccessibilityRunnable(LockScreenPlugin lockScreenPlugin) {
        this.lockScreenPlugin = lockScreenPlugin;
    }

    @Override
    public void run() {
        lockScreenPlugin.lockButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
