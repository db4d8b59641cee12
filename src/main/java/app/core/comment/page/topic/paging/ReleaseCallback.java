package app.core.comment.page.topic.paging;

import androidx.recyclerview.widget.RecyclerView;

import app.core.comment.base.list.adapter.ConnectionHolder;
import app.core.comment.page.detail.layout.PageCounter;

import com.youku.planet.player.common.uiframework.PagingDoubleRecyclerViewFragment;

/**
 * Scrolls of the left column of a two-column topic page: the shared header follows the left
 * column's blank first row, and the column tails are loaded or aligned.
 */
public class ReleaseCallback extends RecyclerView.OnScrollListener {
    public final PagingDoubleRecyclerViewFragment fragment;

    public ReleaseCallback(PagingDoubleRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        PagingDoubleRecyclerViewFragment.updateHeaderOffset(fragment);
        measureColumns(fragment);
        PagingDoubleRecyclerViewFragment.alignTrailingBlank(fragment);
    }

    /** Brings PageCounter's column heights up to date with the rows the columns hold. */
    public static void measureColumns(PagingDoubleRecyclerViewFragment fragment) {
        if (fragment.leftAdapter instanceof ConnectionHolder && fragment.rightAdapter instanceof ConnectionHolder) {
            PageCounter.INSTANCE.measure(((ConnectionHolder) fragment.leftAdapter).items,
                    ((ConnectionHolder) fragment.rightAdapter).items);
        }
    }
}
