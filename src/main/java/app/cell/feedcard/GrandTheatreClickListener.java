/*
 * Turns a click into navigation. It reads the first item of the view presenter's model and routes
 * that item's action through ActionRouter2 with the presenter's service.
 */
package app.cell.feedcard;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.grandtheatre.GrandTheatrePresenter;
import com.alibaba.vase.v2.petals.grandtheatre.GrandTheatreView;
import com.youku.arch.v2.pom.BasicItemValue;

public class GrandTheatreClickListener implements View.OnClickListener {
    private final GrandTheatreView view;
    public GrandTheatreClickListener(GrandTheatreView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        GrandTheatrePresenter presenter = this.view.mPresenter;
        // Without a first item or its property there is no action, so the click does nothing; the
        // property must be a BasicItemValue.
        if (presenter.mModel.getItem(0) != null && presenter.mModel.getItem(0).getProperty() != null) {
            ActionRouter2.route(presenter.mService,((BasicItemValue)presenter.mModel.getItem(0).getProperty()).action);
        }
    }
}
