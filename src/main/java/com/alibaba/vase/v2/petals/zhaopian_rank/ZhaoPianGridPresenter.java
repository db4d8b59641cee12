/*
 * Binds the rank card model to its view and handles clicks. init fills the item list, title and
 * subtitle, and shows or hides the more link. It then paints the gradient, covers and stroke from
 * the model's palette, loads a grey, faint background image and attaches trackers. Clicks on the
 * render view run the component action, and the more link runs its own action.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.action.ActionRouter2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class ZhaoPianGridPresenter extends AbsPresenter<ZhaoPianRankContract$Model, ZhaoPianRankContract$View, ComponentItem> implements ZhaoPianRankContract$Presenter<ZhaoPianRankContract$Model, ComponentItem>, View.OnClickListener {
    public ZhaoPianGridPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // The whole root view gets this listener, but onClick acts only on the render view.
        view.setOnClickListener(this);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        // Runs before the reads of mModel, mView and mData below.
        super.init(componentItem);
        RecyclerView recyclerView = this.mView.getRecyclerView();
        MiscUtils.bindItems(this.mData, recyclerView, false);
        this.mView.getRenderView().setOnClickListener(this);
        this.mView.getTitle().setText(this.mModel.getRankTitle());
        this.mView.getSubtitle().setText(this.mModel.getSubtitle());
        if (this.mModel.isShowMore()) {
            DebugModule.showView(this.mView.getMoreView());
            String moreText = this.mModel.getMoreText();
            if (TextUtils.isEmpty(moreText)) {
                // Fallback label used when the data gives no moreText; the arrow icon glyph is
                // appended after the text.
                moreText = "更多榜单";
            }
            this.mView.getMoreView().setText(MiscUtils.newBuilder(moreText).append(this.mModel.getArrowIcon()).toString());
            this.mView.getMoreView().setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ZhaoPianGridPresenter presenter = ZhaoPianGridPresenter.this;
                    // The more action is fetched again at click time rather than captured at bind
                    // time.
                    ActionRouter2.doAction(presenter.mService, presenter.mModel.getMoreAction());
                }
            });
            bindTracker(this.mModel.getMoreAction(), this.mView.getMoreView());
        } else {
            DebugModule.hideView(this.mView.getMoreView());
        }
        // Start and end colours come from this card's palette set; missing entries give 0.
        this.mView.setGradientColors(this.mModel.getStartColor(), this.mModel.getEndColor());
        // Cover colours are reapplied on each bind, so they follow the current dark or light mode.
        this.mView.applyImageCover();
        this.mView.applyWhiteCover();
        this.mView.setStrokeColor(this.mModel.getStrokeColor());
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 renders the image in greyscale, and with alpha 0.2 it stays a faint texture
        // behind the covers.
        colorMatrix.setSaturation(0.0f);
        this.mView.getImageBg().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        this.mView.getImageBg().setAlpha(0.2f);
        this.mView.getImageBg().setImageUrl(getModel().getImageUrl());
        bindTracker(this.mModel.getAction(), this.mView.getRenderView());
    }

    public final void bindTracker(Action action, View view) {
        // A missing action or report extend still binds a tracker, using an empty argument map.
        ReportExtend reportExtend = action == null ? null : action.getReportExtend();
        if (reportExtend != null) {
            bindAutoTracker(view, DebugModule.toTrackerArgs(reportExtend, null), "all_tracker");
        } else {
            bindAutoTracker(view, new HashMap(), "all_tracker");
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Other views sharing this listener, such as the root view, do nothing here.
        if (view == this.mView.getRenderView()) {
            ActionRouter2.doAction(this.mService, this.mModel.getAction());
        }
    }
}
