/*
 * Runnable for the UI thread after a failed first-page load: it shows content, ends the refresh,
 * sets the loading view to type 0 and makes the refresh layout visible.
 */
package app.core.vip.ui.home.main.page.presenter;

import android.view.View;

public class ShowContentTask implements Runnable{
    public final VipPagePresenter.VipPageLoader loader;
    public ShowContentTask(VipPagePresenter.VipPageLoader loader){
        this.loader = loader;
    }
    @Override
    public void run() {
        ((VipPageView)loader.pageView).showContent();
        ((VipPageView)loader.pageView).finishRefresh();
        VipPageView pageView = ((VipPageView)loader.pageView);
        if(pageView.loadingView != null) {
            pageView.loadingView.setCurrentType(0);
        }
        if(pageView.refreshLayout != null) pageView.refreshLayout.setVisibility(View.VISIBLE);
    }
}
