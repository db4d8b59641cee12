package common.core.social.dynamic.feed.base.view.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * Accessibility of a feed card's tappable area (a layout holding an icon and a text): it is read
 * as a button, and an accessibility click reaches the card view's click listener with the area.
 */
public class ClickableAccessibilityDelegate extends View.AccessibilityDelegate {
    public final View.OnClickListener clickListener;

    public ClickableAccessibilityDelegate(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
        info.setClickable(true);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, android.os.Bundle args) {
        if (action == AccessibilityNodeInfo.ACTION_CLICK && clickListener != null) {
            clickListener.onClick(host);
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
