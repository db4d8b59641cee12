/*
 * Routes a tap on a child nav item to the action of its presenter's model, through the presenter's
 * service.
 */
package app.vase.child.nav;

import android.view.View;

import com.alibaba.vase.v2.petals.child.nav.ChildNavItemPresenter;
import com.alibaba.vase.v2.petals.child.nav.ChildNavItemView;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContract$Model;

import app.action.ActionRouter2;

public final class NavItemClickListener implements View.OnClickListener {
    public final ChildNavItemView view;

    @Override
    public final void onClick(View it) {
        ChildNavItemPresenter acceptView = this.view.mPresenter;
        // A view without a presenter ignores the tap; the model is cast to
        // PhoneNavItemContract$Model, so any other model type throws ClassCastException.
        if (acceptView != null) {
            ActionRouter2.route(acceptView.mService, ((PhoneNavItemContract$Model) acceptView.mModel).getAction());
        }
    }


    public NavItemClickListener(ChildNavItemView view) {
        this.view = view;
    }
}
