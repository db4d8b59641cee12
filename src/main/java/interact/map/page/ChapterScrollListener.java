package interact.map.page;

import androidx.recyclerview.widget.RecyclerView;

/** Reports the chapters that came into view once the chapter list stops scrolling. */
public class ChapterScrollListener extends RecyclerView.OnScrollListener {
    public final ChapterPresenter presenter;

    public ChapterScrollListener(ChapterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            presenter.exposeVisibleChapters();
        }
    }
}
