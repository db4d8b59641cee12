/*
 * Click handler that passes an Action, fixed when the listener is built, to ActionRouter2 together
 * with the presenter's service on every tap.
 */
package app.vase.bigreserve.listener;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.bigreserve.presenter.BigReservePresenter;
import com.youku.arch.v2.pom.property.Action;

public class BigReserveActionClickListener implements View.OnClickListener {

    public final BigReservePresenter presenter;
    public final Action action;

    public BigReserveActionClickListener(BigReservePresenter bigReservePresenter, Action action) {
        this.presenter = bigReservePresenter;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The presenter's service is read at click time rather than when the listener is built.
        ActionRouter2.doAction(presenter.mService, action);
    }
}
