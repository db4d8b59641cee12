/*
 * Binds a live card's model to its view and handles taps on the card and its reserve button. init
 * fills the view from the model, builds the item's report extend and tags the image and reserve
 * views for analytics. toggleReserve checks the network, re-tags the reserve view, then asks
 * AdStatsReporter to add or cancel the reservation with a callback holding this presenter.
 * refreshReserveState applies a new reservation flag to both the view and the model.
 */
package com.alibaba.vase.v2.petals.livesquarecommon.presenter;

import android.content.Context;
import android.view.View;

import zalbezo.callback.ZalbeZoHideCallback;
import zalbezo.callback.ZalbeZoShowCallback;
import app.base.service.api.item.reserve.AdStatsReporter;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import app.context.ContextProvider;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.petals.livesquarecommon.contract.ZalbeZoCommonContract$Model;
import com.alibaba.vase.v2.petals.livesquarecommon.contract.ZalbeZoCommonContract$Presenter;
import com.alibaba.vase.v2.petals.livesquarecommon.contract.ZalbeZoCommonContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ZalbeZoCommonPresenter extends AbsPresenter<ZalbeZoCommonContract$Model, ZalbeZoCommonContract$View, ComponentItem>
        implements ZalbeZoCommonContract$Presenter<ZalbeZoCommonContract$Model, ComponentItem> {

    public ReportExtend reportExtend = null;

    public ZalbeZoCommonPresenter(String mPageName, String mPageSpmB, View view, IService mService, String s) {
        super(mPageName, mPageSpmB, view, mService, s);
    }

    /**
     * 刷新预约状态
     *
     * @param newReserveState 新的预约状态
     */
    public static void refreshReserveState(ZalbeZoCommonPresenter presenter, boolean newReserveState) {
        // Does nothing until both the view and the model are bound. The view is updated first,
        // receiving the reserve object while its isReserve still holds the old flag. Only after
        // that is the model's flag overwritten.
        if (presenter.mView != null && presenter.mModel != null) {
            presenter.mView.updateReserveState(newReserveState, presenter.mModel.getReserve());
            presenter.mModel.setReserve(newReserveState);
        }
    }

    @Override
    public void doAction() {
        if (mModel != null && mModel.getAction() != null) {
            // getAction is called twice, once for the null check and once for routing.
            ActionRouter2.route(mService, mModel.getAction());
        }
    }

    @Override
    public void toggleReserve() {
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtil2.showToast(R.string.tips_no_network);
        } else if (mModel != null && mModel.getReserve() != null) {
            // Tags the reserve view with the state before the toggle, which matches the action
            // this tap performs.
            trackReserveClick(reportExtend);
            boolean isReserve = mModel.getReserve().isReserve;
            Context context = mView.getRenderView().getContext();
            // A provider context is swapped for the context it returns from getRealContext. If the
            // result is null, no request is sent.
            if (context instanceof ContextProvider) {
                ContextProvider activityProvider = (ContextProvider) context;
                context = activityProvider.getRealContext();
            }
            if (context != null) {
                // Already reserved means this tap cancels; otherwise it adds. The flag itself is
                // not changed here.
                if (isReserve) {
                    AdStatsReporter.cancelReserve(context, mModel.getItemValue(), new ZalbeZoHideCallback(this));
                } else {
                    AdStatsReporter.addReserve(context, mModel.getItemValue(), new ZalbeZoShowCallback(this));
                }
            }
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        ZalbeZoCommonContract$Model model = mModel;
        ZalbeZoCommonContract$View view = mView;
        // reuse is called before any setter, so whatever it resets cannot overwrite the new
        // values.
        view.reuse();
        view.setImageUrl(model.getImageUrl());
        view.setTitle(model.getTitle());
        view.setUploader(model.getUploader(),model.getUploaderBorderIcon(),model.getVipVerifyIcon());
        ReserveDTO reserve = model.getReserve();
        view.setLiveInfo(model.getLiveState(),model.getLtMark(), model.getLiveHeat(), reserve);
        view.setLbIcon(model.getLbIcon());
        view.setReserve(reserve);
        // getLiveState is evaluated again here, re-reading the extra map.
        view.setReserveVisible(model.getLiveState() == 2 && reserve == null);

        // reportExtend is rebuilt on every init and kept for later reserve taps. trackReserveClick
        // reads it, so it must be assigned before the call below.
        reportExtend = DebugModule.completeReportExtend(DebugModule.getItemOrDefaultReportExtend(data));
        bindAutoTracker(view.getImg(), DebugModule.buildEntityParams(mData), "all_tracker");
        trackReserveClick(reportExtend);
    }

    public final void trackReserveClick(ReportExtend reportExtend) {
        // Returns silently when there is no model, no reserve data or no report extend, for
        // example during init for an item without a reserve.
        if (mModel == null || mModel.getReserve() == null || reportExtend == null) {
            return;
        }

        boolean isReserve = mModel.getReserve().isReserve;
        try {
            // Works on a clone, so the stored reportExtend keeps its original spm for later calls.
            // Example: spmAB "a.b" and spmC "c" give spm "a.b.c.reserve" when not reserved, and
            // "a.b.c.cancelreserve" when reserved.
            ReportExtend reportExtend2 = (ReportExtend) reportExtend.clone();
            reportExtend2.spm = reportExtend.spmAB + "." + reportExtend.spmC + (isReserve ? ".cancelreserve" : ".reserve");
            ServiceFacade.getAnalyticsProvider().setTrackerTagParam(mView.getTrackerView(), ReportUtils.toTrackerParams(reportExtend2), "all_tracker");
        } catch (Throwable e1) {
            // Any failure, including a clone or tracker error, is swallowed here. The stack trace
            // is printed only when debug is on.
            if (DebugConfig.isDebug()) {
                e1.printStackTrace();
            }
        }
    }
}
