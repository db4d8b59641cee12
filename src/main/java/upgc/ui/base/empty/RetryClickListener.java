/*
 * Click listener for the empty page's error view; each click asks its presenter to reload the
 * page.
 */
package upgc.ui.base.empty;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final EmptyStatePresenter presenter;

    public RetryClickListener(EmptyStatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.reloadPage();
    }
}
