/*
 * Connects the model to the view. init parses the item through the base presenter, hooks a
 * skin-change listener onto the component, and shows either the empty state or the nodes. A
 * force_refresh_holder message sets force_send_ut to "remote" in the module JSON, the key
 * getReportParams checks on rawData, and then redraws the nodes.
 */
package com.youku.usercenter.business.uc.component.vipareav2;

import android.view.View;

import app.media.arch.event.EventHandler;
import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.usercenter.business.uc.component.base.BasePresenter;

import java.util.Map;

public class VipAreaV2Presenter extends BasePresenter<VipAreaV2Constract$Model, VipAreaV2Constract$View, ComponentItem> implements VipAreaV2Constract$Presenter<VipAreaV2Constract$Model, ComponentItem> {
    public EventHandler messageListener = new EventHandler() {
        @Override
        public boolean onMessage(String message, Map<String, Object> params) {
            // Acts only on skin changes whose params carry a default_skin key, and always returns
            // false.
            if ("kubus://skin/changed".equals(message)) {
                if (params.containsKey("default_skin")) {
                    mView.onSkinChanged();
                }
            }
            return false;
        }
    };

    public VipAreaV2Presenter(String containerName, String moduleName, View itemView, IService iService, String tabName) {
        super(containerName, moduleName, itemView, iService, tabName);
    }

    @Override
    public void init(ComponentItem data) {
        // Rebinding the same item instance is skipped, so the listener is not set again and the
        // view is not redrawn.
        if (mData == data) {
            return;
        }
        super.init(data);
        // The listener is attached only when both module and component exist.
        if (data.getModule() != null) {
            if (data.getComponent() != null) {
                data.getComponent().setEventHandler(messageListener);
            }
        }


        if (mModel.isEmpty()) {
            mView.showEmpty();
        } else {
            mView.show();
            mView.showNodes(mModel.getNodes(), mModel.getModuleRawJson());
        }
    }
    @Override
    public boolean onMessage(String eventType, Map data) {
        switch (eventType) {
            case "force_refresh_holder":
                // Modifies the module JSON in place before redrawing, so the flag stays for later
                // binds too.
                mModel.getModuleRawJson().put("force_send_ut", "remote");
                mView.showNodes(mModel.getNodes(), mModel.getModuleRawJson());
                break;
            default:
                break;
        }
        // Every event, handled or not, also goes on to the base presenter.
        return super.onMessage(eventType, data);
    }




}
