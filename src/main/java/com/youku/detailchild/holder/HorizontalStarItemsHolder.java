/*
 * Shows stars in a horizontally scrolling list. Its layout manager, adapter and spacing decoration
 * are created on the first non-empty bind that finds an Activity in contextRef. applyStyle only
 * stores the visitor, which is passed to the adapter when it is created, so it must run before
 * that bind to take effect. Exposure tracking remembers the range of completely visible positions
 * last reported. trackExposure resets that range and reports every visible item, while
 * reportVisibleItems reports only positions not covered by the last range. A StarScrollListener is
 * given this holder at construction.
 */
package com.youku.detailchild.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.child.model.StarItem;
import app.core.child.adapter.StarAdapter;
import detail.child.decoration.EdgeSpacingItemDecoration;
import app.core.child.listener.StarScrollListener;

import com.hihonor.youku.video.R;
import com.youku.detailchild.base.ChildBaseHolder;
import com.youku.style.StyleVisitor;

import java.util.List;

public class HorizontalStarItemsHolder extends ChildBaseHolder {
    public static final int INITIAL_OFFSET = 0;
    public List<StarItem> starItems;

    public RecyclerView recyclerView;
    public StarAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * A value of -1 means nothing has been reported yet, so the first pass treats every completely
     * visible position as new.
     */
    public int firstReportedPosition = -1;
    public int lastReportedPosition = -1;
    public StyleVisitor styleVisitor;

    public HorizontalStarItemsHolder(View itemView, int type) {
        super(itemView, type);
        recyclerView = (RecyclerView) findView(R.id.star_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.addOnScrollListener(new StarScrollListener(this));
    }

    @Override
    public void bindData(Object item) {
        List<StarItem> items = (List<StarItem>) item;
        // A null or empty list returns early, keeping whatever is already shown.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (adapter == null || layoutManager == null) {
            Activity activity = contextRef == null ? null : contextRef.get();
            // Without an Activity nothing is created; creation is retried on the next bind.
            if (activity == null) {
                return;
            }
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            adapter = new StarAdapter(activity, viewType, styleVisitor);
            // The adapter takes the holder's data only once, when it is created.
            adapter.data = data;
            EdgeSpacingItemDecoration itemDecoration = new EdgeSpacingItemDecoration(
                    (contextRef == null ? null : contextRef.get()).getResources()
                            .getDimensionPixelSize(R.dimen.dchild_component_star_item_icon_space));
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(layoutManager);
        }
        // This is an identity check, so rebinding the same list instance skips the refresh even if
        // its contents changed in place.
        if (items != starItems) {
            starItems = items;
            adapter.setData(items);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void trackExposure() {
        firstReportedPosition = -1;
        lastReportedPosition = -1;
        reportVisibleItems();
    }

    /**
     * Reports exposure for items that became completely visible since the last report.
     */
    public final void reportVisibleItems() {
        if(recyclerView == null || layoutManager == null)
            return;
        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

        int start, end;
        // Scrolling forward from a reported range of 2..5 to a visible range of 4..8 gives start
        // max(4,6)=6 and end 8, so only 6..8 are reported. Scrolling back from 4..8 to 1..5 gives
        // start 1 and end min(5,3)=3. After a reset, a visible range of 0..3 reports 0..3.
        if (firstVisibleItem >= firstReportedPosition) {
            start = Math.max(firstVisibleItem, lastReportedPosition + 1);
            end = lastVisibleItem;
        } else {
            start = firstVisibleItem;
            end = Math.min(lastVisibleItem, firstReportedPosition - 1);
        }

        // The reported range is replaced by the current visible range before reporting, so the
        // next call is compared against it.
        firstReportedPosition = firstVisibleItem;
        lastReportedPosition = lastVisibleItem;

        for (int i = start; i <= end; i++) {
            // Adapter positions are converted to child indices relative to the first partially
            // visible item; positions outside the attached children are skipped.
            int index = i - layoutManager.findFirstVisibleItemPosition();
            if (index < 0 || i > layoutManager.findLastVisibleItemPosition()) {
                continue;
            }
            View view = recyclerView.getChildAt(index);
            // Only children whose holder is a ChildBaseHolder get an exposure call.
            if (recyclerView.getChildViewHolder(view) instanceof ChildBaseHolder) {
                ChildBaseHolder holder = (ChildBaseHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(index));
                holder.trackExposure();
            }
        }
    }

    @Override
    public void applyStyle(StyleVisitor sv, String... keys){
        styleVisitor = sv;
        // A color value of 0 is fully transparent, so the list shows whatever lies behind it.
        recyclerView.setBackgroundColor(0);
    }
}
