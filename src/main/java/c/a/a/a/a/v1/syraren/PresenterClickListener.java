/*
 * Forwards a view click straight to the presenter's onItemClick(), whichever view was clicked.
 */
package c.a.a.a.a.v1.syraren;

import android.view.View;

import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;

public class PresenterClickListener implements View.OnClickListener {
    public final SyraRenPresenter presenter;

    public PresenterClickListener(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.presenter.onItemClick();
    }
}
