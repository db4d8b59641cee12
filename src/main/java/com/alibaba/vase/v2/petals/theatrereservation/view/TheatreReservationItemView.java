/*
 * Shows a reservable item with a cover, title, tip and subtitle texts and a reservation widget,
 * and handles two click targets. onFinishInflate looks up the child views and registers this view
 * as the click listener of both the reserve button and the whole item. onClick then either sends a
 * reserve or cancel request through AdStatsReporter, with an spm label saying which, or routes the
 * item's action. The binder-set itemValue, reportInfo and pageData are read fresh on every click,
 * and updateReserveState redraws the widget from a reserved flag.
 */
package com.alibaba.vase.v2.petals.theatrereservation.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import anet.channel.status.NetworkStatusHelper;

import app.context.ContextProvider;
import app.main.feed.common.util.FeedUtils;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import app.action.ActionRouter2;
import app.base.service.api.item.reserve.AdStatsReporter;
import app.theatre.reservation.callback.ReserveOffCallback;
import app.theatre.reservation.callback.ReserveOnCallback;

import com.alibaba.vase.customviews.ReservationMarkView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;

import java.io.Serializable;
import java.util.Map;

/**
 * ComponentItem view with a reserve button and a whole-item click. pageData, itemValue and reportInfo are
 * never assigned in this class, so they hold whatever the binder last set.
 */
public class TheatreReservationItemView extends ConstraintLayout implements View.OnClickListener {
    /**
     * The mode value reportClick treats as a plain click; only 1 selects the "common" tag.
     */
    public static final int DEFAULT_MODE = 0;
    public ComponentItem pageData;
    public TUrlImageView coverImage;
    public TextView titleView;
    public TextView tipView;
    public TextView subtitleView;
    public TextView reserveButton;
    public TextView markView;
    public ReservationMarkView reservationMarkView;
    public BasicItemValue itemValue;
    public Map<String, Serializable> extraParams;
    public ReportExtend reportInfo;

    public TheatreReservationItemView(Context context) {
        super(context);
    }

    public TheatreReservationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TheatreReservationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks an Activity context in this order: the view's own context if it is an Activity, then
     * the page context's activity, then the ContextProvider's activity context. Returns null when
     * none applies, and callers pass that result on unchecked.
     */
    private Context getRealContext() {
        Context context = getContext();
        if (context instanceof Activity) {
            return context;
        }
        ComponentItem item = pageData;
        if (item != null && item.getPageContext() != null) {
            return pageData.getPageContext().getActivity();
        }

        if (context instanceof ContextProvider) {
            return ((ContextProvider)context).getActivityContext();
        }

        return null;
    }

    /**
     * btn_fav_layout must exist in the layout and be a ReservationMarkView, because the reserve
     * button and mark view are taken from it and would otherwise fail here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        coverImage = (TUrlImageView)findViewById(R.id.img_cover);
        titleView = (TextView)findViewById(R.id.tv_title);
        tipView = (TextView)findViewById(R.id.tv_tip);
        subtitleView = (TextView)findViewById(R.id.tv_subtitle);
        reservationMarkView = (ReservationMarkView)findViewById(R.id.btn_fav_layout);
        reserveButton = reservationMarkView.getReservationView();
        markView = reservationMarkView.getMarkView();
        // Both targets share this listener, so onClick tells them apart by comparing view
        // identity.
        reserveButton.setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * Binds auto-tracking to the view with params built from reportExtend, which must not be null
     * because its pageName is read. Mode 1 builds the tag with "common"; any other mode, such as
     * DEFAULT_MODE, builds it with "click".
     */
    public void reportClick(View view, ReportExtend reportExtend, int mode) {
        if (mode == 1) {
            ServiceFacade.bindAutoTracker(view, ReportUtils.buildTrackParams(reportExtend), ReportUtils.buildTrackTag(reportExtend.pageName, "common"));
        } else {
            ServiceFacade.bindAutoTracker(view, ReportUtils.buildTrackParams(reportExtend), ReportUtils.buildTrackTag(reportExtend.pageName, "click"));
        }

    }

    /**
     * A reserved state passes markView to DebugModule.hideView. An unreserved state restores the
     * mark from itemValue.reserve, or leaves the mark view untouched when itemValue is null.
     */
    public final void updateReserveState(boolean isReserved) {
        reservationMarkView.setReservationState(isReserved);
        if (isReserved) {
            DebugModule.hideView(markView);
        } else if (itemValue != null) {
            reservationMarkView.setMarkViewState(itemValue.reserve);
        }
    }

    @Override
    public void onClick(View v) {
        //预约
        if (reserveButton == v) {
            // Without item or reserve data the tap does nothing: no toast, no report, no request.
            if (itemValue != null && itemValue.reserve != null) {
                // When NetworkStatusHelper.e() is false, a no-network toast is shown and no
                // request is sent.
                if (!NetworkStatusHelper.e()) {
                    ToastUtil2.showToast(R.string.tips_no_network);
                } else {
                    boolean isReserve = itemValue.reserve.isReserve;
                    // The suffix names the action this tap performs. For example, spm "a.b" on an
                    // item already reserved becomes "a.b_unorder" (a cancel), and otherwise
                    // "a.b_order".
                    String spm = reportInfo.spm + (isReserve ? "_unorder" : "_order");
                    // A new ReportExtend keeps the suffixed spm off reportInfo, so repeated taps
                    // don't stack suffixes; the other tracking fields are copied across.
                    ReportExtend reportExtend = new ReportExtend();
                    reportExtend.spm = spm;
                    reportExtend.scm = reportInfo.scm;
                    reportExtend.trackInfo = reportInfo.trackInfo;
                    reportExtend.utParam = reportInfo.utParam;
                    reportExtend.pageName = reportInfo.pageName;
                    reportClick(reserveButton, reportExtend, 0);

                    String showId = DebugModule.getShowId(itemValue);
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("TheatreReservationItemView", "onReserve showId =" + showId);
                    }

                    // May be null; it is handed to AdStatsReporter as is.
                    Context context = getRealContext();
                    BasicItemValue itemValue = this.itemValue;
                    // Both callbacks are built with this view on every tap, but only the one
                    // matching the branch below is passed on.
                    ReserveOnCallback mOnReserveListener = new ReserveOnCallback(this);

                    ReserveOffCallback mOffReserveListener = new ReserveOffCallback(this);
                    // isReserve was read before the request, so the branch matches the suffix
                    // already reported.
                    if (isReserve) {
                        AdStatsReporter.cancelReserve(context, itemValue, mOffReserveListener);
                    } else {
                        AdStatsReporter.addReserve(context, itemValue, mOnReserveListener);
                    }
                }
            }
        }
        //item
        else if (this == v) {
            // Any Throwable from routing, including one from a null pageData or itemValue, is
            // caught and printed so the tap cannot crash the view.
            try {
                ActionRouter2.handleAction(pageData.getPageContext(), itemValue.action);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Static access to the private getRealContext, used by the anonymous long-click listener.
     */
    public static Context contextOf(TheatreReservationItemView itemview) {
        return itemview.getRealContext();
    }

    /**
     * Not attached in this class. Returns false, leaving the event unconsumed, while pageData is
     * null; otherwise it starts the long-touch preview with the resolved context and consumes the
     * event.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            ComponentItem pageData1 = pageData;
            if (pageData1 == null) {
                return false;
            } else {
                FeedUtils.handleLongTouchPreview(pageData1, contextOf(TheatreReservationItemView.this));
                return true;
            }
        }
    };
}
