/*
 * Binds a big reserve card: init copies header values from the model into the view, sets the child
 * list's render count, binds the children and click trackers, and decides whether the enter and
 * change buttons show. onClick sends reserve-button clicks to adding or cancelling a reservation,
 * or, when there is no reserve record, to adding or cancelling a favourite, and sends card clicks
 * to the component's action. reportExtend and trackParams are shared between init, onClick and
 * trackReserveClick.
 */
package com.alibaba.vase.v2.petals.bigreserve.presenter;

import android.content.Context;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.context.ContextProvider;
import app.core.arch.report.ReportUtils;
import app.common.helpers.MiscUtils;
import app.vase.bigreserve.listener.BigReserveActionClickListener;
import app.vase.bigreserve.listener.BigReserveCallback;
import app.vase.bigreserve.listener.BigReserveCancelCallback;
import app.vase.bigreserve.listener.BigReserveFavoriteListener;
import app.vase.bigreserve.listener.BigReserveMoreClickListener;
import app.base.service.api.item.reserve.AdStatsReporter;
import app.action.ActionRouter2;
import style.value.IntStyleResolver;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.bigreserve.contract.BigReserveContract$Model;
import com.alibaba.vase.v2.petals.bigreserve.contract.BigReserveContract$Presenter;
import com.alibaba.vase.v2.petals.bigreserve.contract.BigReserveContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.util.HashMap;
import java.util.Map;

public class BigReservePresenter extends AbsPresenter<BigReserveContract$Model, BigReserveContract$View, ComponentItem> implements BigReserveContract$Presenter<BigReserveContract$Model, ComponentItem>, View.OnClickListener {

    /**
     * Report data of the component, set in init and used as the base for each reserve and
     * favourite tracker.
     */
    public ReportExtend reportExtend;
    /**
     * Reused map for extra tracker parameters; it is cleared before each use so an old key does
     * not leak into the next tracker.
     */
    public HashMap<String, String> trackParams = new HashMap<>();

    /**
     * The three constructors differ only in the form of the data handed to the base presenter.
     */
    public BigReservePresenter(String name, String methodName, View view, IService service, JSONObject data) {
        super(name, methodName, view, service, data);
    }

    public BigReservePresenter(String name, String methodName, View view, IService service, String data) {
        super(name, methodName, view, service, data);
    }

    public BigReservePresenter(String name, String methodName, View view, IService service, Map data) {
        super(name, methodName, view, service, data);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        mView.setBgImage(mModel.getBgImg());
        mView.setTitle(mModel.getTitle());
        mView.setTitleImage(mModel.getTitleImg());
        mView.setSubTitle(mModel.getSubtitle());
        mView.setTitleColor(mModel.getTitleColor());
        mView.setBorderColor(mModel.getBorderColor());
        mView.bindFavor(mModel.getTrackShow());
        mView.setOnClickListener(this);
        mView.initTileMode(mModel.isTileMode());
        // Limits the inner adapter to the display count, four unless the data sets displayNum.
        data.getComponent().getInnerAdapter().setRenderCount(mModel.getDisplayNum());
        MiscUtils.bindItems(data, mView.getRecyclerView(), false);
        reportExtend = DebugModule.getComponentReportExtend(mModel.getComponentValue());
        // getReserve also fills the model's reserve cache, which applyReserveState needs to read
        // the button text and icon.
        if (mModel.getReserve() != null) {
            applyReserveState(mModel.getReserve().isReserve);
            // Binds the reserve button tracker for the initial state, so its spm suffix and
            // reserve flag match what a click would do.
            trackReserveClick(reportExtend);
        }
        try {
            // A missing action or report data throws here; the card then just has no click
            // tracker.
            bindAutoTracker(mView.getCardView(), mModel.getAction().getReportExtend(), null, "only_click_tracker");
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        if (mView.getEnterContainer() != null) {
            if ((mModel.getEnter() != null || mModel.getChangeText() != null)) {
                // The buttons show only with at least two full rows: with displayNum 4, 8 children
                // show the container and 7 hide it.
                if (mModel.getChildCount() >= mModel.getDisplayNum() * 2) { // 两排
                    mView.getEnterContainer().setVisibility(View.VISIBLE);
                    try {
                        JSONObject enter = mModel.getEnter();
                        // Without an action object the enter button is hidden, though the
                        // container stays visible for the change button.
                        if (enter != null && enter.getJSONObject("action") != null) {
                            Action action = enter.getJSONObject("action").toJavaObject(Action.class);
                            mView.setEnterText(enter.getString("text"), IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_subhead"));
                            mView.setEnterClickListener(new BigReserveActionClickListener(this, action));
                            try {
                                Map<String, String> params = DebugModule.buildComponentParams(action.getReportExtend(), mModel.getComponentValue(), null);
                                AbsPresenter.bindAutoTracker(mView.getEnterButton(), params, "all_tracker");
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                            // Fold-screen devices never show the enter button, even with a valid
                            // action.
                            if (app.core.device.api.util.DeviceUtils.isFoldScreen()) {
                                mView.getEnterButton().setVisibility(View.GONE);
                            } else {
                                mView.getEnterButton().setVisibility(View.VISIBLE);
                            }
                        } else {
                            mView.getEnterButton().setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // ignore;
                    }
                    try {
                        JSONObject change = mModel.getChangeText();
                        // The change action is parsed only for its report data; the click listener
                        // itself gets just the presenter.
                        if (change != null && change.get("action") != null) {
                            Action changeAction = change.getJSONObject("action").toJavaObject(Action.class);
                            mView.setChangeText(change.getString("text"), IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_subhead"));
                            mView.setChangeClickListener(new BigReserveMoreClickListener(this));
                            try {
                                Map<String, String> params = DebugModule.buildComponentParams(changeAction.getReportExtend(), mModel.getComponentValue(), null);
                                AbsPresenter.bindAutoTracker(mView.getChangeButton(), params, "all_tracker");
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                            mView.getChangeButton().setVisibility(View.VISIBLE);
                        } else {
                            mView.getChangeButton().setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // ignore;
                    }
                } else {
                    mView.getEnterContainer().setVisibility(View.GONE);
                }
            } else {
                mView.getEnterContainer().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击预约，取消预约；无预约数据时收藏或取消收藏
     */
    @Override
    public void onClick(View view) {
        // Only clicks on the reserve button or the card are handled; other views are ignored.
        if (view == mView.getReserveButton()) {
            if (mModel != null && mModel.getReserve() != null) {
                if (!DeviceUtils.isNetworkAvailable()) {
                    ToastUtil2.showToast(R.string.tips_no_network);
                    return;
                }
                if (mModel == null || mModel.getReserve() == null) {
                    return;
                }
                // Rebinds the reserve tracker from the state before this click is acted on.
                trackReserveClick(reportExtend);
                boolean isReserve = mModel.getReserve().isReserve;
                // 依据reserve的状态, 判断是预约还是取消预约
                Context context = mView.getRenderView().getContext();
                if (context instanceof ContextProvider) {
                    context = ((ContextProvider) context).getHostContext();
                }
                if (context != null) {
                    // A reserved card cancels and an unreserved card reserves; getItemValue
                    // carries the cached reserve record to the call.
                    if (isReserve) {
                        AdStatsReporter.cancelReserve(context, mModel.getItemValue(), new BigReserveCancelCallback(this));
                    } else {
                        AdStatsReporter.addReserve(context, mModel.getItemValue(), new BigReserveCallback(this));
                    }
                }
            } else if (mModel != null && mModel.getTrackShow() != null) {
                // This branch toggles the favourite described by trackShow when there is no
                // reserve record; like the reserve branch it stops with a toast when offline.
                if (!DeviceUtils.isNetworkAvailable()) {
                    ToastUtil2.showToast(R.string.tips_no_network);
                    return;
                }
                // The state is read before the request, so the listener gets the value from before
                // the toggle.
                final FavorDTO favor = mModel.getTrackShow();
                final boolean isFavor = favor.isFavor;
                final String itemId = favor.id;
                final String favType = favor.type;
                try {
                    if (mView.getReserveButton() != null) {
                        String what = isFavor ? "_cancelwatching" : "_watching";
                        // The clone keeps the shared reportExtend's spm unchanged; for spm "a.b"
                        // and no favourite the tracker gets "a.b_watching".
                        ReportExtend favorTrackParams = (ReportExtend) reportExtend.clone();
                        favorTrackParams.spm = reportExtend.spm + what;
                        trackParams.clear();
                        trackParams.put("isFavor", what);
                        ServiceFacade.bindTracker(mView.getReserveButton(), ReportUtils.buildReportParams(favorTrackParams, trackParams), "all_tracker");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Passes !isFavor as the wanted state: an item already favoured is cancelled.
                FavoriteProxy.getInstance(mView.getRenderView().getContext()).addOrCancelFavorite(!isFavor, itemId, favType, null, new BigReserveFavoriteListener(this, favor, isFavor));
            }
        } else if (view == mView.getCardView()) {
            // Card clicks route the component's action through the presenter's service.
            ActionRouter2.doAction(this.mService, mModel.getAction());
        }
    }

    /**
     * 更换预约状态
     */
    public final void applyReserveState(boolean reserve) {
        // The model is updated before the view; with no cached record the flag is dropped but the
        // view still redraws.
        if (mModel != null) {
            mModel.setReserve(reserve);
            mView.updateReserveState(reserve, mModel.getReserveText(), mModel.getReserveIcon());
        }
    }

    /**
     * Binds the reserve button tracker with a state-specific spm and flag: if reserved, spm "x"
     * becomes "x_unreserve" and reserve is "0", otherwise "x_reserve" and "1". Nothing is bound
     * without a reserve record or report data, and tracker errors are only printed.
     */
    public final void trackReserveClick(ReportExtend reportExtend) {
        if (mModel != null && mModel.getReserve() != null && reportExtend != null) {
            boolean isReserve = mModel.getReserve().isReserve;
            try {
                ReportExtend reserveTrackParams = (ReportExtend) reportExtend.clone();
                reserveTrackParams.spm = reportExtend.spm + (isReserve ?  "_unreserve" : "_reserve");
                trackParams.clear();
                trackParams.put("reserve", isReserve ? "0" : "1");
                ServiceFacade.bindTracker(mView.getReserveButton(), ReportUtils.buildReportParams(reserveTrackParams, trackParams), "all_tracker");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
