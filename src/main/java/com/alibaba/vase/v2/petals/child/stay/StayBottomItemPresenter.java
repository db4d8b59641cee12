/*
 * Presents one item of the stay module through the shared show-item presenter, adjusting text
 * colors and subtitle spacing. Its static color helper reads a flag that StayModel.parseModel sets
 * from module data, so a model must be parsed before init for the colors to match. StayPresenter
 * also calls the helper for its list header.
 */
package com.alibaba.vase.v2.petals.child.stay;

import android.view.View;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.brick.ShowItemPresenter;
import com.alibaba.vase.v2.petals.child.brick.ShowItemView;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CModel;

public class StayBottomItemPresenter extends ShowItemPresenter<CModel, ShowItemView> {
    public StayBottomItemPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public static void applyTextColors(TextView titleView, TextView subtitleView) {
        // The flag is static, so the last parsed StayModel decides the colors for every view
        // passed here afterwards. It starts false and becomes true when module data lacks the key.
        int titleColorRes;
        int subtitleColorRes;
        if (StayModel.contentTitleDarkMode) {
            titleColorRes = R.color.cd_1;
            subtitleColorRes = R.color.cg_2;
        } else {
            titleColorRes = R.color.cg_15;
            subtitleColorRes = R.color.cg_4;
        }
        // Either view may be null. A null view is skipped and the other still gets its color.
        if (titleView != null) {
            titleView.setTextColor(titleView.getResources().getColor(titleColorRes));
        }
        if (subtitleView != null) {
            subtitleView.setTextColor(subtitleView.getResources().getColor(subtitleColorRes));
        }
    }

    @Override
    public boolean canRenderClick() {
        return false;
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        applyTextColors(this.mView.titleText, this.mView.subtitleText);
    }

    @Override
    public void bindItem(BasicItemValue basicItemValue) {
        super.bindItem(basicItemValue);
        // Tracking for the item's action is bound to the whole rendered view. The subtitle then
        // gets a top margin of the dim_2 dimension and zero on the other sides, replacing any
        // margins it had.
        AppUtils2.bindActionTracker(this.mView.getRenderView(), basicItemValue.action, null);
        int spacing = DimenUtils.getDimen(this.mView.getRenderView().getContext(), R.dimen.dim_2);
        if (this.mView.subtitleText != null) {
            ViewUtils.setMargins(this.mView.subtitleText, 0, spacing, 0, 0);
        }
    }
}
