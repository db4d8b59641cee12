/*
 * Binds a timeline list item to its view and handles its reservation button. init fills the image,
 * titles, progress and summary texts from the model, then shows or hides the reservation state and
 * binds exposure tracking for the item and for the reserve button. refresh handles a reserve tap:
 * it checks the network, rebinds the button tracking, then adds or cancels a reservation with a
 * callback given this presenter. updateReserveState pushes a new reserved flag into both model and
 * view.
 */
package com.alibaba.vasecommon.petals.timelineaitem.presenter;

import android.content.Context;
import android.view.View;

import app.base.service.api.item.reserve.AdStatsReporter;
import app.child.alvenia.ActionUtils;
import c.a.u.d.timelineareserve.TimelineAReserveCallback;
import c.a.u.d.timelineareserve.TimelineAReserveCancelCallback;
import app.context.ContextProvider;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.net.util.NetworkUtils;
import app.core.ui.api.toast.ToastUtil;

import com.alibaba.vasecommon.petals.timelineaitem.contract.PhoneTimelineAContract$Model;
import com.alibaba.vasecommon.petals.timelineaitem.contract.PhoneTimelineAContract$Presenter;
import com.alibaba.vasecommon.petals.timelineaitem.contract.PhoneTimelineAContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class PhoneTimelineAPresenter extends AbsPresenter<PhoneTimelineAContract$Model, PhoneTimelineAContract$View, ComponentItem>
        implements PhoneTimelineAContract$Presenter<PhoneTimelineAContract$Model, ComponentItem> {

    /**
     * Scratch map shared by every tracking bind; it is cleared before each use, so it only ever
     * holds the single "reserve" key.
     */
    public HashMap<String, String> reportParams = new HashMap<>();
    /**
     * Set near the end of init and read by refresh; it stays null, or keeps its earlier value,
     * when init returns early.
     */
    public ReportExtend reportExtend = null;

    public PhoneTimelineAPresenter(String showId, String sceneId, View view, IService service, String lifecycle) {
        super(showId, sceneId, view, service, lifecycle);
    }

    @Override
    public void init(ComponentItem itemData) {
        super.init(itemData);
        // The early return comes after super.init, so when the model item is missing the view is
        // left untouched and no tracking is bound.
        if (itemData == null || mModel == null || mModel.getItem() == null) {
            return;
        }

        mView.reuse();
        mView.setImageUrl(mModel.getImg());
        mView.hideSummary();
        mView.setTitles(mModel.getTitle(), mModel.getSubTitle());

        boolean hasPhoneFreeFlowTip;
        // Every step of the chain is null-checked; the tip flag is true only when "tomorrowFree"
        // is exactly the string "1", so "0", "true" or a missing key all give false.
        if (itemData.getComponent() != null
                && itemData.getComponent().getModule() != null
                && itemData.getComponent().getModule().getProperty() != null
                && itemData.getComponent().getModule().getProperty().getData() != null
                && itemData.getComponent().getModule().getProperty().getData().containsKey("tomorrowFree")) {
            hasPhoneFreeFlowTip = "1".equals(itemData.getComponent().getModule().getProperty().getData().getString("tomorrowFree"));
        } else {
            hasPhoneFreeFlowTip = false;
        }

        // While the free-flow tip is shown, the progress is not set and the subtitle is cleared
        // instead of showing the trimmed summary.
        if (!hasPhoneFreeFlowTip) {
            mView.setProgress(itemData.getIndex());
            mView.setSubTitleText(mModel.getTrimmedSummary());
        } else {
            mView.setSubTitleText("");
        }
        // Special-type items hide the reserve control and never get summary text.
        mView.setReserveVisible(!mModel.isSpecialType());
        // A score summary goes to the time text rather than the summary text; any other summary is
        // shown only for non-special items.
        if (mModel.hasSummary() && !mModel.isScoreSummary() && !mModel.isSpecialType()) {
            mView.setSummaryText(mModel.getSummary());
        } else {
            mView.setSummaryText("");
        }
        if (mModel.hasSummary() && mModel.isScoreSummary()) {
            mView.setTimeText(mModel.getSummary());
        }

        // 预约处理
        if (mModel.getReserve() != null && !mModel.isReservationUnable()) {
            // The reserve state is applied only when a reserve object exists and reservation is
            // allowed; otherwise the control is hidden.
            updateReserveState(mModel.getReserve().isReserve);
            mView.resetView();
        } else {
            mView.hideReserve();
        }

        // The item's report data, or a default, is completed once and then feeds both the item
        // exposure tracker and the reserve button tracker.
        reportExtend = DebugModule.getItemOrDefaultReportExtend(itemData);
        reportExtend = DebugModule.completeReportExtend(reportExtend);

        // 自动曝光打点
        ServiceFacade.bindTracker(mView.getRenderView(), DebugModule.buildItemParams(reportExtend, mModel.getItem()), "all_tracker");

        // This does nothing when the item has no reserve object.
        reportReserveTrack(reportExtend);
    }

    @Override
    public ComponentItem getData() {
        return mData;
    }

    @Override
    public void doAction() {
        if (mModel != null) {
            ActionUtils.doAction(mService, mModel.getAction());
        }
    }

    @Override
    public void refresh() {
        ReportExtend report = reportExtend;
        // Without a network only a toast is shown and no reservation call is made.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.tips_no_network);
        } else if (mModel != null && mModel.getReserve() != null) {
            // 点击预约按钮打点
            reportReserveTrack(report);
            // Tracking is rebound above before the call, so the spm suffix reflects the action
            // about to happen from the current state.
            boolean reserveState = mModel.getReserve().isReserve;
            Context context = mView.getRenderView().getContext();
            // A wrapping context is unwrapped to its activity context; if the result is null the
            // tap does nothing.
            if (context instanceof ContextProvider) {
                context = ((ContextProvider) context).getActivityContext();
            }
            if (context != null) {
                // Reserved items are cancelled and unreserved items are added; both callbacks
                // receive this presenter.
                if (reserveState) {
                    AdStatsReporter.cancelReserve(context,
                            mModel.getItem(),
                            new TimelineAReserveCancelCallback(this));
                } else {
                    AdStatsReporter.addReserve(context,
                            mModel.getItem(),
                            new TimelineAReserveCallback(this));
                }
            }
        }
    }

    /**
     * Assumes mModel is set; the mark view is updated only when the mark has a color.
     */
    public final void updateReserveState(boolean isReserved) {
        mModel.setReserveState(isReserved);
        mView.setReserveInfo(isReserved, mModel.getReserveText(), mModel.getReserveIcon());
        if (DebugModule.hasMarkColor(mModel.getMark())) {
            mView.setMarkView(mModel.getMark());
        }
    }


    public final void reportReserveTrack(ReportExtend report) {
        if (mModel == null || mModel.getReserve() == null || report == null) {
            return;
        }
        boolean reserveState = mModel.getReserve().isReserve;
        try {
            // The report is cloned so the shared spm is not mutated; e.g. spm "x" on a reserved
            // item becomes "x_unreserve" with reserve=0.
            ReportExtend reportExtend = (ReportExtend) report.clone();
            reportExtend.spm = report.spm + (reserveState ? "_unreserve" : "_reserve");
            reportParams.clear();
            reportParams.put("reserve", reserveState ? "0" : "1");
            ServiceFacade.bindTracker(mView.getTextView(), ReportUtils.buildTrackParams(reportExtend, reportParams), "all_tracker");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
