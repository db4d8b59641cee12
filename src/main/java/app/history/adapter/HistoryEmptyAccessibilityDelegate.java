/*
 * Overrides both accessibility hooks with empty bodies and makes no base calls, so the host view's
 * event and node info get none of the view's default fill-in.
 */
package app.history.adapter;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class HistoryEmptyAccessibilityDelegate extends View.AccessibilityDelegate {

    /**
     * The adapter argument is not stored; the delegate holds no state.
     */
    public HistoryEmptyAccessibilityDelegate(HistoryAdapter adapter) {
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
    }

}
