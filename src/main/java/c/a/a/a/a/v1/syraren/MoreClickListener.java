/*
 * Forwards every tap on the card's more control to the presenter's doMoreViewAction, adding no
 * checks or reporting of its own.
 */
package c.a.a.a.a.v1.syraren;

import android.view.View;

import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;

public class MoreClickListener implements View.OnClickListener {
    public final SyraRenPresenter presenter;

    public MoreClickListener(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.doMoreViewAction();
    }
}
