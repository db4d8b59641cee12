package app.core.comment.page.topic.paging;

import com.youku.planet.player.common.uiframework.PagingDoubleRecyclerViewFragment;

/** Runs after the blank first rows were resized: places the shared header against them again. */
public class QualityAdapter implements Runnable {
    public final PagingDoubleRecyclerViewFragment fragment;

    public QualityAdapter(PagingDoubleRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.headerContainer != null && fragment.leftLayoutManager != null) {
            PagingDoubleRecyclerViewFragment.updateHeaderOffset(fragment);
        }
    }
}
