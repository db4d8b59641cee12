/*
 * Fills the first page of the hot video list. It resets pageNo to 1 and reads the hot video items
 * from MultiScreenExpDataManager. An empty list falls back to a network request for page 1;
 * otherwise each item is wrapped in a HotVideoCardData. The cards are added by a runnable posted
 * to the host's recycler view, which also advances pageNo.
 */
package app.multiscreen.hotvideo;

import app.core.arch.flow.task.TaskRequest;
import multiscreen.exp.data.MultiScreenExpDataManager;

import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoCardData;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoItemBean;

import java.util.ArrayList;
import java.util.List;

public class HotVideoLoadTask extends TaskRequest<Void> {
    public final HotVideoListPresenter presenter;

    public HotVideoLoadTask(HotVideoListPresenter hotVideoListPresenter) {
        this.presenter = hotVideoListPresenter;
    }

    @Override
    public void run() {
        final HotVideoListPresenter hotVideoListPresenter = this.presenter;
        hotVideoListPresenter.pageNo = 1;
        List<HotVideoItemBean> list = ((MultiScreenExpDataManager) null).hotVideoItems;
        if (list.isEmpty()) {
            hotVideoListPresenter.requestList(false);
            return;
        }
        final ArrayList arrayList = new ArrayList();
        for (HotVideoItemBean itemBean : list) {
            arrayList.add(new HotVideoCardData(itemBean));
        }
        // Posting runs addCards on the recycler's thread; pageNo goes from 1 to 2, so the next
        // loadNext asks for page 2.
        hotVideoListPresenter.host.recycler.post(new Runnable() {
            @Override
            public void run() {
                HotVideoListPresenter listPresenter = HotVideoLoadTask.this.presenter;
                int i = listPresenter.pageNo;
                listPresenter.pageNo = i + 1;
                listPresenter.addCards(arrayList);
            }
        });
    }
}
