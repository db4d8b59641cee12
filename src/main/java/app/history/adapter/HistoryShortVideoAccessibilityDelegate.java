/*
 * Describes the short-video entry row in the history list to accessibility services. In edit mode
 * it reads as a checkable layout, checked while its ShortVideoItem is in the adapter's selection.
 * Outside edit mode it keeps the default node.
 */
package app.history.adapter;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import app.playhistory.model.ShortVideoItem;

public class HistoryShortVideoAccessibilityDelegate extends View.AccessibilityDelegate {

    private final HistoryAdapter adapter;
    /**
     * The entry whose presence in selectedItems decides the checked state.
     */
    private final ShortVideoItem shortVideo;

    public HistoryShortVideoAccessibilityDelegate(HistoryAdapter adapter, ShortVideoItem shortVideo) {
        super();
        this.adapter = adapter;
        this.shortVideo = shortVideo;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Read when the node is built, so the node follows mode changes on its next refresh.
        if (adapter.editMode) {
            info.setClassName(LinearLayout.class.getName());
            info.setCheckable(true);
            // selectedItems holds both this entry type and play-history records, since this object
            // is checked against it.
            info.setChecked(adapter.selectedItems.contains(shortVideo));
        }
    }

}
