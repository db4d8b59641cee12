/*
 * Accessibility delegate that reports the view as a Button and sets its enabled state to the value
 * fixed at construction, overriding whatever enabled state the view itself reports.
 */
package app.screenshot.upload;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public final class EnabledButtonAccessibilityDelegate extends View.AccessibilityDelegate {

    public final boolean enabled;

    /**
     * @param enabled 是否可用
     */
    public EnabledButtonAccessibilityDelegate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
        info.setEnabled(this.enabled);
    }
}
