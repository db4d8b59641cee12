/*
 * Sets up the horizontal list for the variety scroll. Left and right padding are equal and come
 * from the left margin style value, and items snap to the centre. A scroll listener posts an idle
 * event on the page's event bus each time scrolling settles, then asks the list for focus and a
 * new layout. getCurrentPosition tells the presenter which card counts as current for playback.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;
import app.recycler.snap.CenterSnapHelper;

import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;

public class VarietyScrollView extends HorizontalBaseView<VarietyScrollPresenter> {
    public VarietyScrollView(View view) {
        super(view);

        if (recyclerView != null){
            int left = PixelStyleParser.getPixelValue("youku_margin_left");
            recyclerView.setPadding(left,0,left,0);
            CenterSnapHelper snapHelper = new CenterSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once scrolling has
                    // stopped.
                    if (newState == 0){
                        mPresenter.mData.getPageContext().getEventBus().post(new Event("PLAYER_SUB_RECYCLER_VIEW_SCROLL_IDLE"));
                        recyclerView.requestFocus();
                        recyclerView.requestLayout();
                    }
                }
            });
        }
    }

    @Override
    public int getItemSpace() {
        return DimenUtils.getPixelSize(R.dimen.dim_9);
    }

    // Adapter position of the first child whose left edge is not scrolled off screen
    public int getCurrentPosition(){
        // Falls back to 0 when there are no children or none qualifies, which the caller cannot
        // tell apart from a real position 0.
        int position = 0;
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            int childCount = recyclerView.getChildCount();
            // Example: children with left edges -120, 40 and 300 at adapter positions 4, 5 and 6
            // give 5.
            for (int i=0;i<childCount;i++){
                View child = recyclerView.getChildAt(i);
                if (child.getLeft() >= 0){
                    int temp = recyclerView.getChildAdapterPosition(child);
                    if (temp != RecyclerView.NO_POSITION){
                        position = temp;
                        break;
                    }
                }
            }
        }
        return position;
    }
}
