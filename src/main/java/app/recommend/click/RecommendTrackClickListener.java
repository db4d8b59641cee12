/*
 * Sends a doAction service call on click, building the parameters directly instead of through
 * MiscUtils: the item's property level, the item itself, the clicked view and container as target
 * scope.
 */
package app.recommend.click;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.recommend.mvp.RecommendPresenter;

import java.util.HashMap;

public class RecommendTrackClickListener implements View.OnClickListener {
    public final RecommendPresenter presenter;
    public final ComponentItem item;

    public RecommendTrackClickListener(RecommendPresenter presenter, ComponentItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HashMap<String, Object> params = new HashMap<>(3);
        // Calls getProperty without a null check, so the item must have a property.
        params.put("action_level", this.item.getProperty().getLevel());
        params.put("action_item", this.item);
        params.put("action_view", view);
        params.put("targetScope", "container");
        this.presenter.mService.invokeService("doAction", params);
    }
}
