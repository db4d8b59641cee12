package core.video.detail.card.cms.common.listener;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A card's horizontal list inside the page's vertical list: while the user drags the card's list,
 * the page's list does not take the gesture over; once the card's list is idle it may again.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ViewParent parent = recyclerView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING);
        }
    }
}
