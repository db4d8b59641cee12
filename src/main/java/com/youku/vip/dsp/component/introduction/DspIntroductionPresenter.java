/*
 * Fills the introduction view from its model once the item is bound. It sets the back button's
 * background, shows the description in an expandable text and attaches the model's action to that
 * text for tracking.
 */
package com.youku.vip.dsp.component.introduction;

import android.view.View;

import app.core.arch.item.ComponentItem;
import vip.action.VipActionHelper;
import app.vip.stats.PageStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.util.BackBtnUtil;

public class DspIntroductionPresenter extends AbsPresenter<DspIntroductionModel, DspIntroductionView, ComponentItem> {

    public DspIntroductionPresenter(String exposureReportKey, String spmKey, View container, IService service, String reportKey) {
        super(exposureReportKey, spmKey, container, service, reportKey);
    }

    @Override
    public void init(ComponentItem data) {
        // The model fields are read only after the base init has run with this item.
        super.init(data);
        DspIntroductionView view = this.mView;
        String description = mModel.description;
        JSONObject action = mModel.action;
        // BackBtnUtil is reached through a shared instance, so this background change is not
        // limited to this component's view.
        BackBtnUtil.instance.setBackgroundResource(R.drawable.dsp_back_tip_bg);
        view.expandableTextView.setContent(description);
        // The action may be null when the item had no raw JSON, and it is passed on as is.
        VipActionHelper.trackViewAll(view.expandableTextView, action);
        PageStatsReporter.reportPagePlay("10158", "showView");
    }
}
