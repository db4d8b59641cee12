/*
 * Drives the new-list card: on init it binds the parsed item data to the view and registers itself
 * as the tab's click listener, and on click it sends tracking data and then routes the model's
 * action. Both the click path and executeAction parse JSON into an Action and hand it to
 * ActionRouter2 with the presenter's service. Any exception on either path is printed and
 * swallowed, so a bad action never reaches the caller.
 */
package com.alibaba.vase.v2.petals.newdetail.presenter;

import android.view.View;

import app.action.ActionRouter2;
import detail.common.util.DetailViewUtils;
import app.player.helpers.PlayerUtHelper;
import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.newdetail.contract.HotNewListContract$Model;
import com.alibaba.vase.v2.petals.newdetail.contract.HotNewListContract$Presenter;
import com.alibaba.vase.v2.petals.newdetail.contract.HotNewListContract$View;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.Map;

public class HotNewListPresenter extends AbsPresenter<HotNewListContract$Model<ComponentItem>, HotNewListContract$View, ComponentItem> implements HotNewListContract$Presenter<HotNewListContract$Model<ComponentItem>, ComponentItem>, View.OnClickListener {
    public HotNewListPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public ComponentItem getData() {
        return this.mData;
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        initViews();
        NewListItemData extraInfo = ((HotNewListContract$Model) this.mModel).getExtraInfo();
        // Without parsed extra info the view is neither bound nor given a click listener, so the
        // tab stays inert.
        if (extraInfo != null) {
            this.mView.bindTabInfo(this.mData.getType(), extraInfo);
            this.mView.setOnTabClickListener(this);
        }
    }

    @Override
    public void executeAction(String actionJson) {
        try {
            ActionRouter2.doAction(this.mService, JSON.parseObject(actionJson, Action.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.mModel != null) {
                NewListItemData extraInfo = ((HotNewListContract$Model) this.mModel).getExtraInfo();
                if (extraInfo != null) {
                    ActionBean action = extraInfo.getAction();
                    // Tracking is sent only when the extra info carries an ActionBean with a
                    // report, using the current page name and "0" as passed to buildReportMap;
                    // navigation below runs either way.
                    if (!(action == null || action.getReport() == null)) {
                        Map<String, String> reportMap = DetailViewUtils.buildReportMap(action.getReport(), "0");
                        ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "", reportMap);
                    }
                }
            }
            // Navigation uses the model's separate action JSON, serialised and parsed back into an
            // Action; if the model or that action is null, the exception lands in the catch and
            // nothing is routed.
            ActionRouter2.doAction(this.mService, JSON.parseObject(((HotNewListContract$Model) this.mModel).getAction().toJSONString(), Action.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
    }
}
