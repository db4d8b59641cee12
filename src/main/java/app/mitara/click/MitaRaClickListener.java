/*
 * Turns a click into a "doAction" call on the presenter's mService. The parameters are built from
 * the captured item: an action level and an action component scoped to the container.
 */
package app.mitara.click;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.movieseries.mvp.MovieSeriesPresenter;

import java.util.HashMap;

public class MitaRaClickListener implements View.OnClickListener {

    public final MovieSeriesPresenter presenter;
    public final ComponentItem item;

    public MitaRaClickListener(final MovieSeriesPresenter presenter, final ComponentItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        HashMap<String, Object> params = new HashMap<>(3);
        MiscUtils.putActionLevel(item, params, "action_level");
        MiscUtils.putActionComponent(item, params, "action_component", "targetScope", "container");
        // The clicked view is unused; only the item captured at construction determines the
        // action.
        presenter.mService.invokeService("doAction", params);
    }

}
