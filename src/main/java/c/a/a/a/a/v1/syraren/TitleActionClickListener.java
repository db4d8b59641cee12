/*
 * On a tap on a card title, reads an optional titleAction object from the item's raw data. It
 * reports a custom event with the action's report data, then routes the action through the
 * presenter's service.
 */
package c.a.a.a.a.v1.syraren;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.smart.model.SyraRenModel;
import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;

import java.util.Map;

import app.action.ActionRouter2;
import c.q0.u2.api.app.stream.ServiceFacade;

public class TitleActionClickListener implements View.OnClickListener {
    public final SyraRenPresenter presenter;

    public TitleActionClickListener(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AbsPresenter absPresenter = this.presenter;
        SyraRenModel syraRenModel = (SyraRenModel) absPresenter.mModel;
        Node node = syraRenModel.item;
        Action titleAction;
        // No item or no titleAction key leaves the action null, and then the click does nothing.
        if (node != null && node.data.containsKey("titleAction")) {
            titleAction = Action.formatAction(syraRenModel.item.data.getJSONObject("titleAction"));
        } else {
            titleAction = null;
        }
        // Reporting comes before routing; a null action from either branch skips both.
        if (titleAction != null) {
            Map<String, String> buildItemParams = DebugModule.buildItemParams(titleAction.report, DebugModule.getBasicItemValue((ComponentItem) absPresenter.mData));
            // Sends event id 2101 with empty arg strings; the item parameters carry the action's
            // report data.
            ServiceFacade.utCustomEvent(((SyraRenModel) absPresenter.mModel).getPageName(), 2101, "", "", "", buildItemParams);
            ActionRouter2.route(absPresenter.mService, titleAction);
        }
    }
}
