package app.core.detail.page.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid layout manager for a HeaderAdapter: headers take the whole row. A span size lookup set
 * later (for the wrapped items) is asked with the item's own position, without the headers.
 */
public class HeaderGridLayoutManager extends GridLayoutManager {
    public final HeaderAdapter headerAdapter;

    public HeaderGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout,
                                   HeaderAdapter headerAdapter) {
        super(context, spanCount, orientation, reverseLayout);
        this.headerAdapter = headerAdapter;
        super.setSpanSizeLookup(new HeaderLookup(null));
    }

    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        super.setSpanSizeLookup(new HeaderLookup(spanSizeLookup));
    }

    private class HeaderLookup extends SpanSizeLookup {
        private final SpanSizeLookup itemLookup;

        HeaderLookup(SpanSizeLookup itemLookup) {
            this.itemLookup = itemLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (headerAdapter.isHeader(position)) {
                return getSpanCount();
            }
            return itemLookup == null ? 1 : itemLookup.getSpanSize(position - headerAdapter.getHeaderCount());
        }
    }
}
