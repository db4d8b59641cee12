/*
 * Reports the host view to accessibility services as a Button, so screen readers announce share
 * channel names as buttons; the adapter argument is not kept.
 */
package app.share.dialog;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ShareChannelButtonDelegate extends AccessibilityDelegateCompat {

    public ShareChannelButtonDelegate(ShareChannelListAdapter shareChannelListAdapter) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info != null) {
            info.unwrap().setClassName(Button.class.getName());
        }
    }
}
