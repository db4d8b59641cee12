/*
 * Shows the fragment's top shadow view while the list is scrolled away from the top and hides it
 * otherwise. The check runs on every scroll callback.
 */
package app.aisearch.article.detail.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.ArticleDetailFragment;

/**
 * 滑动回调
 */
public class ArticleDetailScrollListener extends RecyclerView.OnScrollListener {
    private final ArticleDetailFragment fragment;

    public ArticleDetailScrollListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // The offset is in pixels from the top. For example, at 11 the shadow shows; at 10 or 0 it
        // hides.
        if (rv.computeVerticalScrollOffset() > 10) {
            DebugModule.showView(fragment.topShadow);
        } else {
            DebugModule.hideView(fragment.topShadow);
        }
    }
}
