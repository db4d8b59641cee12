/*
 * Binds one service entry: on a new item it pushes image, title and badge from the model to the
 * view and attaches the entry action to the root view. When accessibility is on, it also builds a
 * content description from the visible title.
 */
package com.youku.usercenter.business.uc.component.server_new;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.core.usercenter.ui.common.action.EntranceActionHandler;

import com.youku.arch.view.IService;
import com.youku.usercenter.business.uc.component.base.BasePresenter;

public class ServerPresenterNew extends BasePresenter<ServerContractNew$Model, ServerContractNew$View, ComponentItem> implements ServerContractNew$Presenter<ServerContractNew$Model, ComponentItem> {

    public ServerPresenterNew(String pageName, String pageKey, View rootView, IService houyiPageContext, String componentKey) {
        super(pageName, pageKey, rootView, houyiPageContext, componentKey);
    }

    @Override
    public void init(ComponentItem data) {
        // Binding the same item instance again is skipped, so view state such as a badge hidden by
        // a click survives.
        if (mData == data) {
            return;
        }
        super.init(data);
        // The title doubles as the image's alt text.
        mView.bindImage(mModel.getImg(), mModel.getTitle());
        mView.setTitle(mModel.getTitle());
        mView.setMarkText(mModel.getMarkText(), mModel.getIconKey());
        EntranceActionHandler.handleAction(mView.getRenderView(), mModel.getAction());
        if (DeviceUtils.isAccessibilityEnabled()) {
            try {
                // The description is the title plus a Chinese full stop when the title is
                // non-empty and visible, otherwise empty; any exception, such as a title view that
                // is not a TextView, leaves it unset.
                String title = "" + ((TextView) mView.getTitleView()).getText();
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(title) && mView.getTitleView().getVisibility() == View.VISIBLE) {
                    sb.append(title).append("。");
                }
                mView.getRenderView().setContentDescription(sb.toString());
            } catch (Exception ex) {

            }
        }
    }
}
