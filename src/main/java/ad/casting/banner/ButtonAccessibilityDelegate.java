/*
 * Makes accessibility services announce the view it is set on as a button. The banner view passed
 * to the constructor is ignored, so one instance suits any control.
 */
package ad.casting.banner;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public class ButtonAccessibilityDelegate extends View.AccessibilityDelegate {
    public ButtonAccessibilityDelegate(NovelBannerAdView v) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
    }
}
