/*
 * Click listener that forwards a tap on the view it is attached to as onLayoutClick to the owning
 * LoadingErrorView's presenter.
 */
package player.error;

import android.view.View;

public class PresenterClickListener implements View.OnClickListener{
    public final LoadingErrorView owner;

    public PresenterClickListener(LoadingErrorView loadingErrorView) {
        this.owner = loadingErrorView;
    }

    @Override
    public void onClick(View v) {
        this.owner.mPresenter.onLayoutClick();
    }
}
