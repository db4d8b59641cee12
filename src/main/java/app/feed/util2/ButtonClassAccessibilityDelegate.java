/*
 * Makes accessibility services treat the host view as a button: after the default node setup it
 * reports Button's class name.
 */
package app.feed.util2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public final class ButtonClassAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info != null) {
            info.setClassName(Button.class.getName());
        }
    }
}
