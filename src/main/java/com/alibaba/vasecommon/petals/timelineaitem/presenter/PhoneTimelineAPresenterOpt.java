/*
 * Renders a timeline item through a pre-render object held by the model. init binds that
 * pre-render to the view, shows the GIF view only for a usable image, installs a click listener on
 * the subscribe text, sets up long-press preview and binds auto tracking. A click reports a
 * control event and then adds or cancels a reservation; the callbacks get this presenter, and
 * updateSubscribeState resets the pre-render's subscribe state and binds it again. onMessage
 * releases the pre-render view when the item is recycled.
 */
package com.alibaba.vasecommon.petals.timelineaitem.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.base.service.api.item.reserve.AdStatsReporter;
import c.a.u.d.timelineareserve.TimelineAOptReserveCallback;
import c.a.u.d.timelineareserve.TimelineAOptReserveCancelCallback;
import app.context.ContextProvider;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import core.base.image.util.ImageConfig;
import core.base.image.util.ImageUrlUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.net.util.NetworkUtils;
import app.core.ui.api.toast.ToastUtil;
import app.common.helpers.MiscUtils;

import com.alibaba.vasecommon.petals.timelineaitem.model.PhoneTimelineAModelOpt;
import com.alibaba.vasecommon.petals.timelineaitem.prerender.PhoneTimelineAPreRender;
import com.alibaba.vasecommon.petals.timelineaitem.view.PhoneTimelineAViewOpt;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

public class PhoneTimelineAPresenterOpt extends AbsPresenter<PhoneTimelineAModelOpt, PhoneTimelineAViewOpt, ComponentItem>
        implements View.OnLongClickListener {

    /**
     * Scratch map that is cleared and refilled on each subscribe click.
     */
    public HashMap<String, String> reportParams = new HashMap<>();

    public PhoneTimelineAPresenterOpt(String showId, String sceneId, View view, IService service, String lifecycle) {
        super(showId, sceneId, view, service, lifecycle);
    }

    /**
     * Static helper for the reservation callbacks; it assumes init has already set the presenter's
     * model and view.
     */
    public static void updateSubscribeState(PhoneTimelineAPresenterOpt presenter, boolean isReserved) {
        presenter.mModel.getPreRender().resetSubscribeState(isReserved);
        PhoneTimelineAViewOpt view = presenter.mView;
        PhoneTimelineAPreRender preRender = presenter.mModel.getPreRender();
        // Detach a different pre-render before binding the current one
        if (view.preRenderView.getPrerender() != preRender) {
            view.preRenderView.setPreRender(null);
        }
        view.preRenderView.setPreRender(preRender);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);

        PhoneTimelineAPreRender preRender = mModel.getPreRender();
        // A different pre-render is detached by setting null first, while the same one is simply
        // bound again.
        if (mView.preRenderView.getPrerender() != preRender) {
            mView.preRenderView.setPreRender(null);
        }
        mView.preRenderView.setPreRender(preRender);
        // The GIF view is shown only when every check in isBindPreRenderImage passes, and is
        // hidden otherwise.
        if (isBindPreRenderImage()) {
            mView.gifView.setPreRenderImage(mModel.getPreRender().preRenderImage);
            DebugModule.showView(mView.gifView);
        } else {
            DebugModule.hideView(mView.gifView);
        }

        // A new listener replaces the old one on each init, and it reads mModel when the click
        // happens rather than when it is created.
        mModel.getPreRender().subscribeYKPreRenderText.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportExtend extend = mModel.getPreRender().getExtend();
                // Without a network only a toast is shown.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(R.string.tips_no_network);
                } else if (mModel != null && mModel.getReserve() != null) {
                    boolean reserveState = mModel.getReserve().isReserve;
                    try {
                        // The clone keeps the pre-render's spm unchanged; a null extend throws
                        // here, but the catch covers only the reporting, so the reservation still
                        // proceeds.
                        ReportExtend reportExtend = (ReportExtend) extend.clone();
                        reportExtend.spm = extend.spm + (reserveState ? "_unreserve" : "_reserve");
                        reportParams.clear();
                        reportParams.put("reserve", reserveState ? "0" : "1");
                        Map<String, String> map = ReportUtils.buildTrackParams(reportExtend, reportParams);
                        if (map != null) {
                            // actionName names the action about to happen: a reserved item reports
                            // "cancel_reserve".
                            map.put("actionName", reserveState ? "cancel_reserve" : "reserve");
                        }
                        ServiceFacade.utControlClick(reportExtend.pageName, reportExtend.arg1, map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The reservation call runs after the reporting step, outside the try block.
                    Context context = mView.getRenderView().getContext();
                    if (context instanceof ContextProvider) {
                        context = ((ContextProvider) context).getActivityContext();
                    }
                    if (context != null) {
                        if (reserveState) {
                            AdStatsReporter.cancelReserve(context, mModel.item, new TimelineAOptReserveCancelCallback(PhoneTimelineAPresenterOpt.this));
                        } else {
                            AdStatsReporter.addReserve(context, mModel.item, new TimelineAOptReserveCallback(PhoneTimelineAPresenterOpt.this));
                        }
                    }
                }
            }
        };

        // Only an enableLongTouchPreview value of 1 enables the preview; null clears a listener
        // left on a reused view.
        PhoneTimelineAPresenterOpt longClickListener = mModel.item.enableLongTouchPreview == 1 ? this : null;
        View renderView = mView.renderView;
        if (renderView != null) {
            renderView.setOnLongClickListener(longClickListener);
        }

        bindAutoTracker(mView.getRenderView(), mModel.getPreRender() != null ? mModel.getPreRender().args : null, "all_tracker");
    }

    @Override
    public boolean onMessage(String s, Map map) {
        // Only "onRecycled" is handled here; every message is still passed to super, and its
        // result is returned.
        switch (s) {
            case "onRecycled":
                mView.preRenderView.release();
                break;
        }
        return super.onMessage(s, map);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed when data or its property is missing.
        if (mData == null || mData.getProperty() == null) {
            return false;
        }
        // The preview service gets the container scope, the service, the item data and the page's
        // activity; returning true consumes the press.
        HashMap map = MiscUtils.newHashMap("targetScope", "container");
        map.put("service", mService);
        map.put("data", mData);
        map.put("activity", this.mData.getPageContext().getBaseContext().getActivity());
        mService.invokeService("showVideoPreview", map);
        return true;
    }

    /**
     * The checks run in order, so an empty or unsupported URL, or degraded image mode, gives
     * false.
     */
    private boolean isBindPreRenderImage() {
        return (mModel.getPreRender() != null
                && mModel.getPreRender().preRenderImage != null
                && !TextUtils.isEmpty(mModel.getPreRender().preRenderImage.imageUrl)
                && ImageUrlUtils.isSupportedUrl(mModel.getPreRender().preRenderImage.imageUrl)
                && !ImageConfig.isDegraded());
    }
}
