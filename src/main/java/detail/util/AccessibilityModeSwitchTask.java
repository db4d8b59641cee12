/*
 * Runnable that fires an accessibility click on the given view, then announces a Chinese success
 * message naming big-picture mode when bigMode is true, else list mode.
 */
package detail.util;

import android.view.View;

public final class AccessibilityModeSwitchTask implements Runnable {
    public final View view;
    public final boolean bigMode;

    public AccessibilityModeSwitchTask(View view, boolean bigMode) {
        this.view = view;
        this.bigMode = bigMode;
    }

    @Override
    public void run() {
        DetailUtils.performAccessibilityClick(this.view);
        String message = bigMode ? "切换到大图模式成功" : "切换到列表模式成功";
        this.view.announceForAccessibility(message);
    }
}
