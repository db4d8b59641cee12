/*
 * Presenter for the rank card. init copies the model into the view and shows either a reason or
 * the uploader name. It binds exposure tracking for the card and, when the reason view is shown,
 * for the reason too. Clicks from the card and the reason view share this listener. onClick tells
 * them apart by comparing identity with getReasonView, then routes the matching action through
 * ActionRouter2.
 */
package com.alibaba.vase.v2.petals.simplehorizontalrank;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class SimpleHorizontalRankPresenter extends
        AbsPresenter<SimpleHorizontalRankContract$Model, SimpleHorizontalRankContract$View, ComponentItem>
        implements SimpleHorizontalRankContract$Presenter<SimpleHorizontalRankContract$Model, ComponentItem>, View.OnClickListener {
    public SimpleHorizontalRankPresenter(String playCategory, String dataChanged, View renderView, IService service, String eventId) {
        super(playCategory, dataChanged, renderView, service, eventId);
        // mView is used right after super, with no null check, so the base constructor must
        // already have set it from renderView.
        mView.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        SimpleHorizontalRankContract$Model model = mModel;
        SimpleHorizontalRankContract$View view = mView;
        view.hideImages();
        view.loadImage(model.getImageUrl());
        view.setRankInfo(model.getRankIndex(), model.getTrend());
        view.setRecommendTag(model.getRecommendTag());
        view.setTitle(model.getTitle());

        view.setPopularity(model.getPopularity(), model.getSubtitle());
        view.setSummary(model.getSummary(), model.isScoreSummary());
        view.setTopRight(DebugModule.getMarkText(model.getMark()), DebugModule.getMarkTypeCode(model.getMark()));
        Reason reason = model.getReason();
        // The reason and the uploader name are exclusive. The one not shown is set to null, so
        // neither keeps a value from an earlier init.
        if (reason != null) {
            view.setUploaderName(null);
            view.setReason(reason);
        } else {
            view.setReason(null);
            view.setUploaderName(model.getUploaderName());
        }
        // Card tracking is bound to getTrackerView, which need not be the render view, with null
        // as the last argument.
        bindAutoTracker(view.getTrackerView(), DebugModule.buildEntityParams(mData), null);
        if (reason != null) {
            Action action = reason.action;
            // The reason gets its own tracking only when its action carries report data and the
            // reason view is visible after setReason. A hidden reason is not reported.
            if (action != null && action.getReportExtend() != null) {
                View reasonView = view.getReasonView();
                if (reasonView != null && reasonView.getVisibility() == View.VISIBLE) {
                    bindAutoTracker(view.getReasonView(), DebugModule.buildItemParams(reason.action.getReportExtend(), null), null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The comparison is by reference. A click on the reason view runs the reason's action and
        // returns, doing nothing if the reason is null. Any other click runs the card's action.
        if (v == mView.getReasonView()) {
            Reason reason = mModel.getReason();
            if (reason != null) {
                ActionRouter2.doAction(mService, reason.action);
            }
            return;
        }
        ActionRouter2.doAction(mService, mModel.getAction());
    }
}
