/*
 * Accessibility delegate that keeps the default node info, then sets the node's selected state to
 * the value fixed at construction, whatever the view itself reports.
 */
package app.screenshot.upload;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class SelectedAccessibilityDelegate extends View.AccessibilityDelegate {
    public final boolean selected;

    public SelectedAccessibilityDelegate(boolean isSelected) {
        this.selected = isSelected;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setSelected(this.selected);
    }
}
