/*
 * Reports the first completely visible item of the focus list to the presenter as the list
 * scrolls, except for one case where position 1 is held back.
 */
package cms.card.focus.action;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.video.detail.card.cms.common.listener.RecyclerScrollListener;

import com.youku.newdetail.cms.card.focus.mvp.FocusPresenter;

public class FocusScrollListener extends RecyclerScrollListener {
    public final FocusPresenter presenter;

    public FocusScrollListener(FocusPresenter focusPresenter) {
        this.presenter = focusPresenter;
    }

    @Override // app.core.detail.cms.card.base.listener.RecyclerScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Requires the list to use a LinearLayoutManager, or the cast throws.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Gives -1 (NO_POSITION) when no item is completely visible, and that value is passed on
        // to the presenter unchanged.
        int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisiblePosition == 1) {
            View view = linearLayoutManager.findViewByPosition(firstVisiblePosition);
            int width = view.getWidth();
            // This expression is width - left, so it holds whenever item 1's left edge is at or
            // past 0. For example, with a width of 300 and a left of 20, it gives 280 <= 300 and
            // the update is skipped. Only a negative left lets position 1 through.
            if (firstVisiblePosition * width - view.getLeft() <= width) {
                return;
            }
        }
        this.presenter.updateFirstVisiblePosition(firstVisiblePosition);
    }
}
