/*
 * Clears the presenter's needsScrollToPlaying flag as soon as the user drags the anthology list;
 * idle and settling states leave it unchanged.
 */
package app.anthology.tab.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.newdetail.cms.card.anthology.mvp.AnthologyPresenter;

public class AnthologyScrollListener extends RecyclerView.OnScrollListener {
    public final AnthologyPresenter presenter;

    public AnthologyScrollListener(AnthologyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The user started dragging the list.
        if (newState == 1) {
            this.presenter.needsScrollToPlaying = false;
        }
    }
}
