package app.community.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Removes the view's class name from what accessibility services announce, so only its content
 * description or text is read.
 */
public class NullAccessibilityDelegate extends View.AccessibilityDelegate {

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName("");
    }
}
