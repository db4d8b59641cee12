/*
 * Binds a surround-recommend live card. init shows or hides the whole card depending on whether
 * the model has a recommend block, fills the label, avatar and user name, and attaches trackers to
 * the card, the more button and the uploader views. Both constructors register the presenter as
 * the view's click listener. onClick routes each click by comparing the clicked view with each
 * child: the card and the action view run the recommend action, the more view opens a bottom
 * dialog, and the avatar or name runs the uploader's action.
 */
package com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.presenter;

import android.app.Activity;
import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract.FeedPGCSurroundRecommendLiveContract$Model;
import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract.FeedPGCSurroundRecommendLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract.FeedPGCSurroundRecommendLiveContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

public class FeedPGCSurroundRecommendLivePresenter<D extends ComponentItem> extends AbsPresenter<FeedPGCSurroundRecommendLiveContract$Model, FeedPGCSurroundRecommendLiveContract$View, D> implements FeedPGCSurroundRecommendLiveContract$Presenter<FeedPGCSurroundRecommendLiveContract$Model, D>, View.OnClickListener {
    public FeedPGCSurroundRecommendLivePresenter(String modelName, String viewName, View view, IService iService, String config) {
        super(modelName, viewName, view, iService, config);
        // Registers this presenter so that clicks the view forwards reach onClick.
        this.mView.setOnClickListener(this);
    }

    @Override // com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract.FeedPGCSurroundRecommendLiveContract$Presenter
    public void bindStyle(StyleVisitor styleVisitor) {
        if (styleVisitor != null) {
            this.mView.bindStyle(styleVisitor);
        }
    }

    @Override
    public void init(D data) {
        // Called first; the fields read below are used only after it returns.
        super.init(data);
        final FeedPGCSurroundRecommendLiveContract$Model feedPGCSurroundRecommendLiveContract$Model = this.mModel;
        final FeedPGCSurroundRecommendLiveContract$View feedPGCSurroundRecommendLiveContract$View = this.mView;
        // A card with no model or no recommend block is hidden and gets no text and no trackers.
        if (feedPGCSurroundRecommendLiveContract$Model == null || feedPGCSurroundRecommendLiveContract$Model.getShowRecommend() == null) {
            DebugModule.hideView(feedPGCSurroundRecommendLiveContract$View.getRenderView());
            return;
        }
        DebugModule.showView(feedPGCSurroundRecommendLiveContract$View.getRenderView());
        feedPGCSurroundRecommendLiveContract$View.setLabelText("看直播");
        feedPGCSurroundRecommendLiveContract$View.setAvatarUrl(feedPGCSurroundRecommendLiveContract$Model.getIcon());
        feedPGCSurroundRecommendLiveContract$View.setUserName(feedPGCSurroundRecommendLiveContract$Model.getUserName());
        final FeedPGCSurroundRecommendLiveContract$Model feedPGCSurroundRecommendLiveContract$Model2 = this.mModel;
        final FeedPGCSurroundRecommendLiveContract$View feedPGCSurroundRecommendLiveContract$View2 = this.mView;
        DebugModule.getCoordinatePosition(this.mData);
        // Assumes the item's property is a FeedItemValue, as the model also does.
        final FeedItemValue feedItemValue = (FeedItemValue) this.mData.getProperty();
        // Each tracker binding has its own try, so a failure in one does not stop the others from
        // being bound.
        try {
            // The card-wide tracker goes on the render view only when report data exists and the
            // action view is present and visible. A card whose action view is hidden therefore
            // gets no tracker.
            if (!(feedPGCSurroundRecommendLiveContract$Model2.getReportExtend() == null || feedPGCSurroundRecommendLiveContract$View2.getActionView() == null || feedPGCSurroundRecommendLiveContract$View2.getActionView().getVisibility() != View.VISIBLE)) {
                bindAutoTracker(feedPGCSurroundRecommendLiveContract$View2.getRenderView(), DebugModule.completeReportExtend(feedPGCSurroundRecommendLiveContract$Model2.getReportExtend()), null, "all_tracker");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (!(feedPGCSurroundRecommendLiveContract$Model2.getReportExtend() == null || feedPGCSurroundRecommendLiveContract$View2.getMoreView() == null || feedPGCSurroundRecommendLiveContract$View2.getMoreView().getVisibility() != View.VISIBLE)) {
                // The more button's report data is built from the feed item, not from the model.
                // The model's report data must still be non-null for this binding to happen.
                ReportExtend reportExtend = DebugModule.getItemReportExtendWith(feedItemValue, "more", "other_other", "more");
                bindAutoTracker(feedPGCSurroundRecommendLiveContract$View2.getMoreView(), reportExtend, null, "all_tracker");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Both uploader views must exist, or neither is bound. The avatar gets an all_tracker
            // and the name a click-only tracker, both built from the uploader action's report
            // data.
            if (feedPGCSurroundRecommendLiveContract$Model2.getUploader() != null && feedPGCSurroundRecommendLiveContract$Model2.getUploader().getAction() != null && feedPGCSurroundRecommendLiveContract$Model2.getUploader().getAction().getReportExtend() != null && feedPGCSurroundRecommendLiveContract$View2.getAvatarView() != null && feedPGCSurroundRecommendLiveContract$View2.getUserNameView() != null) {
                bindAutoTracker(feedPGCSurroundRecommendLiveContract$View2.getAvatarView(), DebugModule.completeReportExtend(feedPGCSurroundRecommendLiveContract$Model2.getUploader().getAction().getReportExtend()), null, "all_tracker");
                bindAutoTracker(feedPGCSurroundRecommendLiveContract$View2.getUserNameView(), DebugModule.completeReportExtend(feedPGCSurroundRecommendLiveContract$Model2.getUploader().getAction().getReportExtend()), null, "only_click_tracker");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override // com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract.FeedPGCSurroundRecommendLiveContract$Presenter, android.view.View.OnClickListener
    public void onClick(View view) {
        // The render view and the action view run the same recommend action; a null action makes
        // the click do nothing.
        if (view == this.mView.getRenderView()) {
            if (this.mModel.getAction() != null) {
                ActionRouter2.doAction(this.mService, this.mModel.getAction());
            }
        } else if (view == this.mView.getActionView()) {
            if (this.mModel.getAction() != null) {
                ActionRouter2.doAction(this.mService, this.mModel.getAction());
            }
        } else if (view == this.mView.getMoreView()) {
            // A new dialog is built on every click and bound to this item. Dislike and the bottom
            // section are enabled, and favor and follow are turned off.
            Activity activity = this.mData.getPageContext().getActivity();
            FeedMoreDialog feedMoreDialog = new FeedMoreDialog(activity);
            feedMoreDialog.bindItem(this.mData);
            feedMoreDialog.useShowId = true;
            feedMoreDialog.isShowMode = false;
            feedMoreDialog.showBottom = true;
            feedMoreDialog.showFavor = false;
            feedMoreDialog.showDislike = true;
            feedMoreDialog.showFollow = false;
            feedMoreDialog.show();
        } else if ((view == this.mView.getAvatarView() || view == this.mView.getUserNameView()) && this.mModel.getUploader() != null) {
            ActionRouter2.doAction(this.mService, this.mModel.getUploader().getAction());
        }
    }

    /**
     * This constructor takes a ready-made model and view. It also registers the click listener, so
     * both construction paths send clicks to onClick.
     */
    public FeedPGCSurroundRecommendLivePresenter(FeedPGCSurroundRecommendLiveContract$Model model, FeedPGCSurroundRecommendLiveContract$View view, IService iService, String config) {
        super(model, view, iService, config);
        this.mView.setOnClickListener(this);
    }
}
