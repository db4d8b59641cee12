/*
 * Routes a click to the card's component action, passing the presenter's service and the action
 * from componentValue, or null when componentValue is missing. The clicked view itself is not
 * used.
 */
package app.card.teleplay;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayPresenter;
import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayView;

/**
 * 点击监听
 */
public class HighTelePlayClickListener implements View.OnClickListener {

    public final HighTelePlayView view;

    public HighTelePlayClickListener(HighTelePlayView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        HighTelePlayPresenter presenter = view.mPresenter;
        // The presenter and its model must already be set, or this throws NullPointerException.
        ActionRouter2.route(presenter.mService,
                presenter.mModel.componentValue != null ? presenter.mModel.componentValue.action : null);
    }
}
