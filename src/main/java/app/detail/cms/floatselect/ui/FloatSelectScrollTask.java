/*
 * Deferred tab switch posted by FloatSelectClickListener. When it runs on the main thread, it
 * marks the tapped tab as selected in the list-title presenter and starts a new load of the list
 * module from page 1 with that tab's session.
 */
package app.detail.cms.floatselect.ui;

import com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitlePresenter;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;
import com.youku.newdetail.data.dto.DetailSelectTabData;

public class FloatSelectScrollTask implements Runnable {
    public final FloatSelectBarController controller;

    public final DetailSelectTabData tabData;

    public FloatSelectScrollTask(FloatSelectBarController barController, DetailSelectTabData tabData) {
        this.controller = barController;
        this.tabData = tabData;
    }

    @Override
    public void run() {
        // The presenter is read at run time, not when the task was posted. A null presenter or a
        // null tab leaves selection and list unchanged.
        FloatSelectPresenter barController = controller.presenter;
        if (barController != null) {
            DetailSelectTabData curNo = this.tabData;
            NewListTitlePresenter newListTitlePresenter = (NewListTitlePresenter) barController;
            if (curNo != null) {
                newListTitlePresenter.setSelectedScgId(curNo.scgId);
                String str = curNo.session;
                DetailNewListModule detailNewListModule = newListTitlePresenter.newListModule;
                if (detailNewListModule != null) {
                    // pageNo, cachedSession and refreshing are all set before loadPage is called,
                    // so the load it starts sees page 1 and the chosen tab's session. Without a
                    // list module, only the selected scgId changes.
                    detailNewListModule.pageNo = 1;
                    detailNewListModule.cachedSession = str;
                    detailNewListModule.refreshing = true;
                    detailNewListModule.loadPage(false, null);
                }
            }
        }
    }
}
