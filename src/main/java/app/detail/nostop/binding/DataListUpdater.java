/*
 * Runnable that copies the presenter's current model data list into the no-stop adapter, then
 * refreshes every row with notifyDataSetChanged.
 */
package app.detail.nostop.binding;

import cms.card.common.holder.ShowNoStopAdapter;

import com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopContract;
import com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopPresenter;

public class DataListUpdater implements Runnable {
    public final ShowNoStopPresenter presenter;
    public final ShowNoStopAdapter adapter;

    public DataListUpdater(ShowNoStopPresenter presenter, ShowNoStopAdapter adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Does nothing when there is no adapter or the presenter has no model.
        if (this.adapter == null || this.presenter.mModel == null) {
            return;
        }
        // The model field is cast to ShowNoStopContract.Model to reach getDataList.
        this.adapter.setDataList(((ShowNoStopContract.Model) this.presenter.mModel).getDataList());
        this.adapter.notifyDataSetChanged();
    }
}
