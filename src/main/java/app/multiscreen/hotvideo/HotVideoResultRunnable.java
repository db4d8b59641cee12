/*
 * Applies one page of list results for a request callback. It advances pageNo, replaces the cards
 * when the request was a refresh and appends them otherwise, then hides the fragment's empty view.
 * Example: after updateArgs set pageNo to 1, a refresh result replaces every card and leaves
 * pageNo at 2.
 */
package app.multiscreen.hotvideo;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoFragment;

import java.util.List;

public class HotVideoResultRunnable implements Runnable {
    public final HotVideoListPresenter.HotVideoPresenterCallback callback;
    public final List items;

    public HotVideoResultRunnable(HotVideoListPresenter.HotVideoPresenterCallback hotVideoPresenterCallback, List list) {
        this.callback = hotVideoPresenterCallback;
        this.items = list;
    }

    @Override
    public void run() {
        HotVideoListPresenter hotVideoListPresenter = this.callback.presenter;
        int i = hotVideoListPresenter.pageNo;
        hotVideoListPresenter.pageNo = i + 1;
        if (this.callback.refresh) {
            hotVideoListPresenter.replaceCards(this.items);
        } else {
            hotVideoListPresenter.addCards(this.items);
        }
        HotVideoCallback hotVideoCallback = this.callback.presenter.callback;
        if (hotVideoCallback != null) {
            DebugModule.hideView(((HotVideoFragment) hotVideoCallback).emptyView);
        }
    }
}
