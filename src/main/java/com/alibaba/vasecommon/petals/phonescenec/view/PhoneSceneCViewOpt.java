/*
 * Pre-rendered variant of the scene card whose root view is itself the YKPreRenderView. A GIF
 * child view is looked up by id. A tap on the root runs the item's action through the presenter's
 * service, but only when the presenter has a model and that model's item yields an action.
 */
package com.alibaba.vasecommon.petals.phonescenec.view;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vasecommon.petals.phonescenec.model.PhoneSceneCModelOpt;
import com.alibaba.vasecommon.petals.phonescenec.presenter.PhoneSceneCPresenterOpt;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;

public class PhoneSceneCViewOpt extends AbsView<PhoneSceneCPresenterOpt> implements View.OnClickListener {
    public YKPreRenderView videoView;
    public YKPreRenderImageView gifView;

    public PhoneSceneCViewOpt(View view) {
        super(view);
        // The cast requires the root view to be a YKPreRenderView. Any other view type throws
        // ClassCastException here.
        this.videoView = (YKPreRenderView) view;
        this.videoView.setOnClickListener(this);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
    }

    public void onClick(View view) {
        IContract$Model iContract$Model;
        PhoneSceneCPresenterOpt phoneSceneCPresenterOpt = this.mPresenter;
        // The model is cast to PhoneSceneCModelOpt. The action is looked up once for the null
        // check and again for routing, so a missing model or action makes the tap do nothing.
        if ((iContract$Model = phoneSceneCPresenterOpt.mModel) != null && DebugModule.getActionFromBasicItem(((PhoneSceneCModelOpt) iContract$Model).itemValue) != null) {
            ActionRouter2.doAction(phoneSceneCPresenterOpt.mService, DebugModule.getActionFromBasicItem(phoneSceneCPresenterOpt.mModel.itemValue));
        }
    }
}
