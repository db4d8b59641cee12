/*
 * When the feedback panel is cancelled, makes the pre-rendered view, and the accessibility target
 * if one is set, visible to accessibility services again, then moves accessibility focus back to
 * the pre-rendered view.
 */
package obbevia.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.cellfold.view.ObbeViaViewOpt;

/**
 * 恢复视图的无障碍可见性，并发送焦点事件
 */
public class AccessibilityRefresher implements ZalmeRexShadowView.FeedbackCallback {

    public final ObbeViaViewOpt view;

    public AccessibilityRefresher(ObbeViaViewOpt view) {
        this.view = view;
    }

    @Override
    public void onCancelled() {
        this.view.preRenderView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        if(null != this.view.accessibilityTarget){
            this.view.accessibilityTarget.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        // The flags are set first, so the view is exposed to accessibility when the focus event is
        // sent.
        this.view.preRenderView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
