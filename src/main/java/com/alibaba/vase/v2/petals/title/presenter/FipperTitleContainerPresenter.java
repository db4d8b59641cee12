/*
 * Shows a common title header whose render view also hosts a flipper of rotating title items, run
 * by a nested FlipperTitlePresenter built over the same view. init applies the base title binding
 * and module spacing, then initializes the nested presenter and caps each flipper item at a width
 * scaled from a dimension resource. Messages go to the nested presenter before the base class
 * handles them, and the header arrow takes its color from the component's style.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.customviews.FlipperTitleItemLayout;
import com.alibaba.vase.v2.petals.title.model.FlipperTitleModel;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

import java.util.Map;

public class FipperTitleContainerPresenter extends CommonTitlePresenter<ComponentItem> {

    public FlipperTitlePresenter flipperPresenter;

    public TextView arrowView;

    public FipperTitleContainerPresenter(String modelName, String viewName, View view,
                                  IService iService, String componentName) {
        super(modelName, viewName, view, iService, componentName);

        if (flipperPresenter == null) {
            // The nested presenter shares this presenter's render view and service and gets a
            // fixed JSON config string.
            flipperPresenter = new FlipperTitlePresenter(FlipperTitleModel.class.getName(), com.alibaba.vase.v2.petals.title.view.FlipperTitleView.class.getName(), mView.getRenderView(), mService, "{\"cardFlagType\":14916}");
        }

        arrowView = (TextView) mView.getRenderView().findViewById(R.id.vf_arrow);
    }

    @Override
    public void init(ComponentItem component) {
        super.init(component);
        CommonTitlePresenter.applyModuleMarginTop(mView.getRenderView(), component);
        CommonTitlePresenter.applyLeftPadding(mView.getRenderView(), component);

        if (flipperPresenter != null) {
            flipperPresenter.init(component);
            float size = DimenUtils.getDimen(app.core.device.api.util.DeviceUtils.isCompactMode() ? R.dimen.resource_size_72 : R.dimen.resource_size_120);
            // The compact-mode dimension or the regular one is scaled by the device scale factor;
            // the result is stored on the nested presenter so items inflated later use it.
            int maxWidth = flipperPresenter.itemMaxWidth = (int) (ServiceFacade.getScaleFactor() * size);
            ViewFlipper flipper = flipperPresenter.viewFlipper;
            // Items inflated during the flipper init above used the previous itemMaxWidth, so
            // children that already exist are given the new width here.
            if (flipper != null && flipper.getChildCount() > 0) {
                int childCount = flipperPresenter.viewFlipper.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = flipperPresenter.viewFlipper.getChildAt(i);
                    if (child instanceof FlipperTitleItemLayout) {
                        ((FlipperTitleItemLayout) child).setMaxWidth(maxWidth);
                    }
                }
            }
        }

        StyleVisitor styleVisitor = DebugModule.resolveStyleVisitor(component);
        if (styleVisitor != null) {
            int color = styleVisitor.getStyleColor("sceneCardHeaderArrowColor", ThemeManager2.getColor("ykn_tertiaryInfo").intValue());
            // A zero color from the style leaves the arrow's current color in place.
            if (color != 0) {
                arrowView.setTextColor(color);
            }
        }

    }

    @Override
    public boolean onMessage(String channelId, Map data) {
        if (flipperPresenter != null) {
            flipperPresenter.onMessage(channelId, data);
        }
        // The nested presenter's result is ignored; only the base class decides the return value.
        return super.onMessage(channelId, data);
    }

}
