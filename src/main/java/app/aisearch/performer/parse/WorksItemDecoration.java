/*
 * Spaces the works list: the first item has no top gap, every later item gets an 18 dp top gap,
 * and the other sides are 0. Offsets are set only while the adapter has items. Any exception is
 * printed and leaves the default offsets.
 */
package app.aisearch.performer.parse;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fold.util.DisplayUtils;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerWorksAdapter;

/**
 * 作品列表间距
 */
public class WorksItemDecoration extends RecyclerView.ItemDecoration {

    public final PerformerDetailView detailView;

    public WorksItemDecoration(PerformerDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        try {
            PerformerWorksAdapter adapter = detailView.worksAdapter;
            if (adapter != null && adapter.getItemCount() > 0) {
                // RecyclerView returns NO_POSITION (-1) for a view without an adapter position,
                // and -1 takes the 18 dp branch.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.top = 0;
                } else {
                    // Example: three works get top offsets of 0, 18 dp and 18 dp.
                    outRect.top = DisplayUtils.dpToPx(detailView.context, 18.0F);
                }

                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
