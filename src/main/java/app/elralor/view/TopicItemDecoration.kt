/*
 * Sets horizontal gaps for topic items: the first gets resource_size_18 on its left, the last gets
 * dim_6 on the left and resource_size_18 on the right, others get dim_6 on the left. A single item
 * matches position 0 first, so it gets no right gap.
 */
package app.elralor.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.youku.video.R
import com.youku.elralor.adapter.TopicAdapter

class TopicItemDecoration(val controller: SpaceUiController) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = (view.getLayoutParams() as RecyclerView.LayoutParams).getViewLayoutPosition()
        if (position == 0) {
            outRect.set(controller.dimenPixels(R.dimen.resource_size_18), 0, 0, 0)
        } else if (position == (parent.getAdapter() as TopicAdapter).itemCount - 1) {
            outRect.set(controller.dimenPixels(R.dimen.dim_6), 0, controller.dimenPixels(R.dimen.resource_size_18), 0)
        } else {
            outRect.set(controller.dimenPixels(R.dimen.dim_6), 0, 0, 0)
        }
    }
}
