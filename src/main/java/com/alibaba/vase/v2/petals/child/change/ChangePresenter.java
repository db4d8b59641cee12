/*
 * Binds a ChangeModel to a ChangeView by filling in the label, text color, gradient background and
 * optional icon, then making the content area clickable and tracked. A click routes the model's
 * action. When there is no action, or its type is one of two reserved values, the click instead
 * opens the current module through ModuleRouter with the component's own data.
 */
package com.alibaba.vase.v2.petals.child.change;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import c.q0.g4.util.AppUtils2;
import shared.app.child.module.router.ModuleRouter;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

/**
 * 换一换
 */
public class ChangePresenter extends CPresenter<ChangeModel, ChangeView> {

    public ChangePresenter(String pageName, String pageProp, View componentRootView, IService iService, String id) {
        super(pageName, pageProp, componentRootView, iService, id);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        mView.buttonTextView.setText(mModel.buttonText);
        mView.buttonTextView.setTextColor(AppUtils2.parseColorOrDefault(mModel.textColor));
        // The corner radius comes from a dimension resource, so it is in pixels for the current
        // screen, and it is passed to the gradient background below.
        int radius = DimenUtils.getPixelSize(mView.renderView.getContext(), R.dimen.radius_medium);
        mView.contentLayout.setBackground(AppUtils2.createGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mModel.buttonBgColor, radius));
        String iconUrl = mModel.iconUrl;
        // A null or empty icon URL hides the icon with GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(iconUrl)) {
            mView.iconView.setVisibility(View.GONE);
        } else {
            mView.iconView.setImageUrl(iconUrl);
            mView.iconView.setVisibility(View.VISIBLE);
        }
        mView.contentLayout.setOnClickListener(this);
        AppUtils2.bindActionTracker(mView.contentLayout, mModel.action, null);

    }

    @Override
    public void onClick(View v) {
        // Example: a null action, or an action whose type is CHANGE_CURRENT_MODULE or NON, takes
        // the else branch, and any other type is routed through ActionRouter2.
        if (mModel.action != null
                && !"CHANGE_CURRENT_MODULE".equals(mModel.action.type)
                && !"NON".equals(mModel.action.type)) {
            ActionRouter2.route(mService, mModel.action);
        } else {
            ModuleRouter.openModule(mData.getModule(), mData);
        }
    }

}
