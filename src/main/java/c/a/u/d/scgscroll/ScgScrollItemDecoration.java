/*
 * Sets horizontal gaps between RecyclerView items. The first item gets the edge spacing on its
 * left. The last item gets the item spacing on its left and the edge spacing on its right. Every
 * other item gets the item spacing on its left only.
 */
package c.a.u.d.scgscroll;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import com.alibaba.vasecommon.petals.scgscrollv2.view.ScgScrollV2View;

public class ScgScrollItemDecoration extends RecyclerView.ItemDecoration {
	//初始偏移量
	public final int edgeSpacing;
	//列表item间隔的偏移量
	public final int itemSpacing;

	/**
	 * The view argument is not stored; only the two spacings are kept.
	 */
	public ScgScrollItemDecoration(ScgScrollV2View view, int edgeSpacing, int itemSpacing) {
		this.edgeSpacing = edgeSpacing;
		this.itemSpacing = itemSpacing;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
																@NonNull RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// With 3 items, positions 0, 1 and 2 get left offsets of edge, item and item, and only
		// position 2 gets a right offset; a single item takes the first branch, so its right
		// offset stays 0.
		if (parent.getChildLayoutPosition(view) == 0) {
			outRect.left = edgeSpacing;
		} else if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
			outRect.left = itemSpacing;
			outRect.right = edgeSpacing;
		} else {
			outRect.left = itemSpacing;
		}
	}
}
