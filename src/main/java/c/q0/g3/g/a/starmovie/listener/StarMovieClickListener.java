/*
 * Handles a click on a star-movie card by building an action map from the stored item, holding its
 * action level and its component under the keys targetScope and container. The map goes to the
 * presenter's service as a doAction call, and the clicked view is not used.
 */
package c.q0.g3.g.a.starmovie.listener;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.starmovie.mvp.StarMoviePresenter;

import java.util.HashMap;

public class StarMovieClickListener implements View.OnClickListener {
    public final StarMoviePresenter presenter;
    public final ComponentItem item;

    public StarMovieClickListener(StarMoviePresenter presenter, ComponentItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        MiscUtils.putActionLevel(item, params, "action_level");
        MiscUtils.putActionComponent(item, params, "action_component", "targetScope", "container");
        this.presenter.mService.invokeService("doAction", params);
    }
}
