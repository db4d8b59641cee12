/*
 * Reports the host view to accessibility services as a Button. MoreDialogAdapter installs it on
 * each item name when accessibility is on, and the adapter argument is not kept.
 */
package app.share.dialog;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ShareDialogButtonDelegate extends AccessibilityDelegateCompat {
    public ShareDialogButtonDelegate(MoreDialogAdapter adapter) {
    }
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        if (accessibilityNodeInfo != null) {
            accessibilityNodeInfo.unwrap().setClassName(Button.class.getName());
        }
    }
}
