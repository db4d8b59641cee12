/*
 * Refresh-tap listener for the error view; it ignores the int argument and asks its presenter to
 * reload the page.
 */
package upgc.ui.base.empty;

import com.youku.resource.widget.YKPageErrorView;

public class RetryRefreshListener implements YKPageErrorView.OnRefreshClickListener {

    public final EmptyStatePresenter presenter;

    public RetryRefreshListener(EmptyStatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void clickRefresh(int i) {
        presenter.reloadPage();
    }
}
