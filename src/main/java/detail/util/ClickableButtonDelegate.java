/*
 * Accessibility delegate that reports any host view as a Button to accessibility services while
 * keeping the rest of its node info.
 */
package detail.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public final class ClickableButtonDelegate extends View.AccessibilityDelegate {
    public ClickableButtonDelegate() {}

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Calling super first fills in the host's standard state, text and actions; only the class
        // name is then overridden.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
    }
}
