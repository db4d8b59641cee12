/*
 * Makes accessibility services report the attached view as a button, while keeping the rest of the
 * view's default node info.
 */
package app.text.expand;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
    // Announces the view as a button to accessibility services
    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        // The default info is filled in first, and only the class name is overwritten afterwards.
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.unwrap().setClassName(Button.class.getName());
    }
}
