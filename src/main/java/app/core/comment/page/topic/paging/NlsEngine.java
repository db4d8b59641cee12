package app.core.comment.page.topic.paging;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.planet.player.common.uiframework.PagingDoubleRecyclerViewFragment;

/** Scrolls of the right column of a two-column topic page: the column tails are loaded or aligned. */
public class NlsEngine extends RecyclerView.OnScrollListener {
    public final PagingDoubleRecyclerViewFragment fragment;

    public NlsEngine(PagingDoubleRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ReleaseCallback.measureColumns(fragment);
        PagingDoubleRecyclerViewFragment.alignTrailingBlank(fragment);
    }
}
