/*
 * Forwards a click on the recommend card to the presenter's service as a doAction call. Its
 * parameters carry the action level and action component, taken from the ComponentItem through
 * MiscUtils, with container passed as the target scope value.
 */
package app.recommend.click;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.youku.newdetail.cms.card.recommend.mvp.RecommendPresenter;

import java.util.HashMap;

public class RecommendActionClickListener implements View.OnClickListener {
    public final RecommendPresenter presenter;
    public final ComponentItem context;

    public RecommendActionClickListener(RecommendPresenter presenter, ComponentItem cmsComponent) {
        this.presenter = presenter;
        this.context = cmsComponent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HashMap<String, Object> params = new HashMap<>(3);
        MiscUtils.putActionLevel(this.context, params, "action_level");
        MiscUtils.putActionComponent(this.context, params, "action_component", "targetScope", "container");
        this.presenter.mService.invokeService("doAction", params);
    }
}
