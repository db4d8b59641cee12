/*
 * Gives highlighted items the full grid row and every other item one span, so only highlighted
 * items stretch across.
 */
package app.detail.anthology.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class SharePanelSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final AnthologyAdapter adapter;
    public final int spanCount;

    public SharePanelSpanLookup(AnthologyHalfScreenComponent panel, AnthologyAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int pos) {
        // A null item list or a position past its end falls back to one span.
        return (adapter.items == null || adapter.items.size() <= pos || !adapter.isHighlightItem(adapter.items.get(pos))) ?
                1 : spanCount;
    }
}
