/*
 * Makes accessibility services treat the host view as a Button by changing the class name it
 * reports; the MoreDialog given to the constructor is not kept.
 */
package app.share.dialog;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.youku.android.smallvideo.share.MoreDialog;

public class MoreDialogButtonDelegate extends AccessibilityDelegateCompat{

    public MoreDialogButtonDelegate(MoreDialog moreDialog) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info != null) {
            // The class name is set on the wrapped platform node info.
            info.unwrap().setClassName(Button.class.getName());
        }
    }

}
