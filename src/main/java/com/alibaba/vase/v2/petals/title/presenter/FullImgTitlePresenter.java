/*
 * Binds a full-image title header: init sets the gradient from the model's size and the title
 * image URL, and, when the model has an action, a click listener and tracker on the title image.
 * Clicks on that image navigate through ActionRouter2.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.content.Context;
import android.view.View;

import c.a.a.a.a.h2.title.FullImgTitleClickListener;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.title.contract.FullImgTitleContract$Model;
import com.alibaba.vase.v2.petals.title.contract.FullImgTitleContract$Presenter;
import com.alibaba.vase.v2.petals.title.contract.FullImgTitleContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class FullImgTitlePresenter<D extends ComponentItem>
        extends AbsPresenter<FullImgTitleContract$Model<D>, FullImgTitleContract$View, D>
        implements FullImgTitleContract$Presenter<FullImgTitleContract$Model<D>, D>, View.OnClickListener {
    public final Context context;

    public FullImgTitlePresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
        this.context = view.getContext();
        // Replaced in init by a FullImgTitleClickListener or cleared, depending on the model's
        // action.
        mView.setOnTitleClickListener(this);
    }

    @Override
    public void init(D data) {
        super.init(data);
        mView.setGradientColors(mModel.getSize());
        // An action of type NON, compared without case, counts as no action, so the click listener
        // is cleared and no tracker is bound.
        if (mModel.getAction() != null && !"NON".equalsIgnoreCase(mModel.getAction().getType())) {
            mView.setOnTitleClickListener(new FullImgTitleClickListener(this));
            bindAutoTracker(mView.getTitleImg(), DebugModule.buildParams(mModel.getAction().getReportExtend(), mModel.getExtend(), null), "all_tracker");
        } else
            mView.setOnTitleClickListener(null);
        // The icon is set only when the view has a title image.
        if (mView.getTitleImg() != null) {
            mView.setIcon(mModel.getTitleImageUrl());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mView.getTitleImg()) {
            if (mModel.getAction() != null && !"NON".equalsIgnoreCase(mModel.getAction().getType()))
                ActionRouter2.navigate(mService, mModel.getAction());
        }
    }
}
