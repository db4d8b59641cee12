/*
 * Binds a service container by choosing a grid column count from the device type and screen width,
 * then installing a vertical grid and the component's inner adapter on the view's recycler. The
 * divider is shown only for three module types. The count starts from the view's default and is
 * cached in spanCount. init skips rebuilding only when the same item arrives with an unchanged
 * count, so a width change alone still forces a new layout.
 */
package com.youku.usercenter.business.uc.component.server_new;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import common.base.arch.util.ModuleTypeChecker;
import app.fold.util.DisplayUtils;
import app.fold.state.ResponsiveStateManager;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.pip.state.ResponsiveLayout;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;

import com.youku.arch.view.IService;
import com.youku.usercenter.business.uc.component.base.BasePresenter;

public class ServerContainerPresenterNew extends
        BasePresenter<ServerContainerContractNew$Model, ServerContainerContractNew$View, ComponentItem> implements
        ServerContainerContractNew$Presenter<ServerContainerContractNew$Model, ComponentItem> {

    /**
     * Last applied column count; it starts at 0, so a first init with a nonzero count is treated
     * as a change.
     */
    public int spanCount;

    public ServerContainerPresenterNew(String pageName, String pageKey, View rootView, IService houyiPageContext, String componentKey) {
        super(pageName, pageKey, rootView, houyiPageContext, componentKey);
    }

    @Override
    public void init(ComponentItem data) {
        int newSpanCount = mView.getSpanCount();
        if (DeviceUtils.isTablet()) {
            Context context = mView.getRenderView().getContext();
            if (DisplayUtils.isFoldScreen(context)) {
                int screenWidth = ResponsiveStateManager.getInstance().getWidthDp(context);
                // Fold screens start from 4 columns, and only widths above the base width scale
                // that up.
                float tempSpanCount = 4;
                // scale the column count with the screen width, keeping any fractional part
                if (DisplayUtils.isFoldScreen(context) && screenWidth > ResponsiveLayout.getBaseWidth()) {
                    int intPart = (int) tempSpanCount;
                    // With the start value 4, intPart is 4 and decimalPart is 0.
                    float decimalPart = tempSpanCount > intPart ? tempSpanCount - intPart : 0.0F;
                    // Each column gets baseWidth/4 dp of width; if the base width were 600dp, a
                    // 900dp screen gives round(900 / 150) = 6 columns, and a 1500dp screen gives
                    // 10, which is clamped to 8.
                    int itemSpanCount = Math.round(screenWidth / (ResponsiveLayout.getBaseWidth() / (float) intPart));
                    tempSpanCount = clampSpanCount(itemSpanCount) + decimalPart;
                }
                // The cast truncates, so any fractional part is dropped; a fold screen no wider
                // than the base width keeps 4.
                newSpanCount = (int) tempSpanCount;
            } else {
                newSpanCount = 4;
            }
        } else if (DeviceUtils.isFoldable()) {
            newSpanCount = ServiceFacade.getModeSpan(mView.getRenderView().getContext(), 4);
        }
        boolean changed = (newSpanCount != spanCount);
        if (changed) {
            spanCount = newSpanCount;
        }
        // The same item instance with the same count needs no work; a new item, or the same item
        // after the count changed, falls through and rebuilds.
        if (mData == data && !changed) {
            return;
        }
        super.init(data);

        // A fresh GridLayoutManager is built each time so the current spanCount takes effect.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mView.getRenderView().getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        mView.getRecyclerView().setLayoutManager(gridLayoutManager);
        // Passing false keeps the existing item views instead of recycling them all first;
        // data.getComponent() must not be null here.
        mView.getRecyclerView().swapAdapter(data.getComponent().getInnerAdapter(), false);

        ModuleComponent moduleComponent = ModuleTypeChecker.findModuleComponent(data);
        // Only module types 18038, 18040 and 18043 show the divider, and a missing module
        // component hides it.
        boolean isVisible = moduleComponent != null && (18038 == moduleComponent.getType()
                || 18040 == moduleComponent.getType()
                || 18043 == moduleComponent.getType());
        mView.setDividerVisible(isVisible);
    }

    public int clampSpanCount(int itemSpanCount) {
        // Caps the count at 8 while smaller values pass through unchanged: 10 becomes 8 and 6
        // stays 6.
        if (itemSpanCount >= 8) {
            itemSpanCount = 8;
        }
        return itemSpanCount;
    }
}
