/*
 * Item decoration for a horizontal-style purchase video list that puts a fixed right gap after
 * each item except the last one, so spacing appears only between items.
 */
package c.q0.u0.action.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;

import com.youku.detailcms.child.purchase_video_list.PurchaseVideoListView;

public class PurchaseVideoListItemDecoration extends RecyclerView.ItemDecoration {
    public final int itemSpacing;

    public PurchaseVideoListItemDecoration(PurchaseVideoListView listView, int spacing) {
        this.itemSpacing = spacing;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call resets the rect to zero first, so left, top and bottom stay zero and only
        // the right edge is set below.
        super.getItemOffsets(outRect, view, parent, state);
        // With spacing 8 and five items, positions 0 to 3 get a right offset of 8 and position 4,
        // matching the helper's last-item position, gets 0, leaving no trailing gap.
        if (parent.getChildLayoutPosition(view) == MiscUtils.getLastItemPosition(parent, -1)) {
            outRect.right = 0;
        } else {
            outRect.right = this.itemSpacing;
        }
    }
}
