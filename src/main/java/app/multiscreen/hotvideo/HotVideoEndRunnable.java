/*
 * Finishes the hot video list when no further page is added. On a refresh it puts the presenter's
 * pending currentData back as the only new card and clears the field, so that card is added once.
 * It then hides the loading view and shows the end tip when the host module holds items, or
 * otherwise asks the callback, cast to HotVideoFragment, for the empty page.
 */
package app.multiscreen.hotvideo;

import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class HotVideoEndRunnable implements Runnable {
    public final HotVideoListPresenter.HotVideoPresenterCallback callback;

    public HotVideoEndRunnable(HotVideoListPresenter.HotVideoPresenterCallback hotVideoPresenterCallback) {
        this.callback = hotVideoPresenterCallback;
    }

    @Override
    public void run() {
        // Example: after updateArgs saved the on-screen card as currentData, a refresh that ends
        // here still puts that card into the list.
        if (this.callback.refresh) {
            ArrayList<ZalnoRixCardData> arrayList = new ArrayList<>();
            HotVideoListPresenter.HotVideoPresenterCallback resultCallback = this.callback;
            if (resultCallback.refresh) {
                HotVideoListPresenter presenter = resultCallback.presenter;
                ZalnoRixCardData zalnoRixCardData = presenter.currentData;
                if (zalnoRixCardData != null) {
                    arrayList.add(zalnoRixCardData);
                    presenter.currentData = null;
                }
            }
            if (!arrayList.isEmpty()) {
                HotVideoListPresenter listPresenter = this.callback.presenter;
                listPresenter.addCards(arrayList);
                listPresenter.notifyDataChanged();
                listPresenter.updateLoadState();
            }
        }
        this.callback.presenter.hideLoading();
        List items = this.callback.presenter.host.module.items;
        // A null or empty item list shows the empty page instead of the end tip.
        if (items != null && !items.isEmpty()) {
            this.callback.presenter.showEndTip(true, "呀~到底啦！不如去看看其它精彩内容~");
        } else {
            HotVideoCallback hotVideoCallback = this.callback.presenter.callback;
            if (hotVideoCallback != null) {
                ((HotVideoFragment) hotVideoCallback).showEmptyPage();
            }
        }
    }
}
