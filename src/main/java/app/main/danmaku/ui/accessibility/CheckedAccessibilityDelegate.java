package app.main.danmaku.ui.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/** Lets screen readers announce a switch-like view as checkable, checked or not. */
public class CheckedAccessibilityDelegate extends View.AccessibilityDelegate {

    private final boolean checked;

    public CheckedAccessibilityDelegate(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        info.setChecked(checked);
    }
}
