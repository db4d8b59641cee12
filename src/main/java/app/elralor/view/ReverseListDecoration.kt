/*
 * Adds vertical spacing of one dim_7 offset between list items. Every item gets that gap below it,
 * and the item at position 0 also gets it above when the layout is not reversed. The layout
 * manager is read from the constructor's recyclerView, not from parent, and must be a
 * LinearLayoutManager.
 */
package app.elralor.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.youku.video.R

class ReverseListDecoration(val controller: SpaceUiController, val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    val spacing: Int = controller.activity.resources.getDimensionPixelOffset(R.dimen.dim_7)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // A reversed layout places position 0 at the bottom, so no item gets a gap on top.
        if (linearLayoutManager.reverseLayout) {
            outRect.set(0, 0, 0, spacing)
        } else if ((view.getLayoutParams() as RecyclerView.LayoutParams).getViewLayoutPosition() == 0) {
            outRect.set(0, spacing, 0, spacing)
        } else {
            outRect.set(0, 0, 0, spacing);
        }
    }
}
