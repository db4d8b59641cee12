/*
 * Runnable for the UI thread, run when a later page fails: it ends the refresh, marks the fragment
 * as having no more data and steps the loader's page counter back by one.
 */
package app.core.vip.ui.home.main.page.presenter;

import com.youku.arch.page.BaseFragment;

public class MarkNoMoreTask implements Runnable{
    public final VipPagePresenter.VipPageLoader loader;
    public MarkNoMoreTask(VipPagePresenter.VipPageLoader loader){
        this.loader = loader;
    }
    @Override
    public void run() {
        ((VipPageView)loader.pageView).finishRefresh();
        BaseFragment fragment = ((VipPageView)loader.pageView).fragment;
        if (fragment != null) {
            fragment.setNoMore(true);
        }
        loader.setLoadingPage(loader.getLoadingPage() - 1);
    }
}
