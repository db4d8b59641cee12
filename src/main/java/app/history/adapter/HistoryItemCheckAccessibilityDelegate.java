/*
 * Gives a history row's check target the same accessibility description as the row. In edit mode
 * it reads as a checkable layout, checked while the bound item is selected in the adapter. Outside
 * edit mode it keeps its default node.
 */
package app.history.adapter;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import com.youku.playhistory.data.PlayHistoryInfo;

public class HistoryItemCheckAccessibilityDelegate extends View.AccessibilityDelegate {

    private final HistoryAdapter adapter;
    /**
     * The record whose membership in selectedItems sets the checked state.
     */
    private final PlayHistoryInfo item;

    public HistoryItemCheckAccessibilityDelegate(HistoryAdapter adapter, PlayHistoryInfo item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Evaluated each time the node is built, so it follows the adapter's current mode.
        if (adapter.editMode) {
            info.setClassName(LinearLayout.class.getName());
            info.setCheckable(true);
            info.setChecked(adapter.selectedItems.contains(item));
        }
    }

}
