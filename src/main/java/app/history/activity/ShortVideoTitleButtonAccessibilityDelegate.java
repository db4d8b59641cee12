/*
 * Makes the short-video history title view read as a button to accessibility services, keeping
 * every other node property the base delegate sets.
 */
package app.history.activity;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.youku.android.youkuhistory.activity.ShortVideoHistoryActivity;

public class ShortVideoTitleButtonAccessibilityDelegate extends AccessibilityDelegateCompat {

    /**
     * The activity argument is not stored, so the delegate holds no state.
     */
    public ShortVideoTitleButtonAccessibilityDelegate(ShortVideoHistoryActivity activity) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Set after the base fill-in so the base call cannot replace it.
        info.unwrap().setClassName(Button.class.getName());
    }

}
