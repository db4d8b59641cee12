/*
 * Routes a click on the responsive card to its component action, passing the presenter's service
 * and the action from componentValue, or null when componentValue is missing. The clicked view is
 * ignored.
 */
package app.card.teleplay;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayResponsivePresenter;
import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayResponsiveView;

/**
 * 点击监听
 */
public class HighTelePlayResponsiveClickListener implements View.OnClickListener {
    public final HighTelePlayResponsiveView responsiveView;

    public HighTelePlayResponsiveClickListener(HighTelePlayResponsiveView view) {
        this.responsiveView = view;
    }

    @Override
    public void onClick(View view) {
        HighTelePlayResponsivePresenter presenter = responsiveView.mPresenter;
        // The responsive view's presenter and model must be set before a click arrives, or this
        // throws NullPointerException.
        ActionRouter2.route(presenter.mService, presenter.mModel.componentValue != null ? presenter.mModel.componentValue.action : null);
    }
}
