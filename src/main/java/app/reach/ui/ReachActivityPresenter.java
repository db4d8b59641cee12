/*
 * Binds a reach-activity row to its model and handles taps on its action button, either toggling a
 * reservation or running a plain action. The constructor stores the views and page context, binds
 * the model and, when responsive layout is enabled, subscribes to the player event bus until the
 * activity is destroyed. bindModel sizes and labels the button and icon, reports one exposure and
 * seeds reserveState from the item data. Clicks and reservation callbacks then update
 * reserveState, which drives both the button colors and the tracking suffix.
 */
package app.reach.ui;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.main.detail.component.ComponentBaseView;
import app.main.detail.component.ComponentBindable;
import app.detail.activity.ActivityData2;
import app.core.service.lookup.TLogReporter;
import app.log3.ViewUtils;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.detail.dto.recommendwatch.RecommendWatchItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityItemValue;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.onepage.service.reservation.ReservationService;
import com.youku.resource.widget.YKTextView;
import com.youku.usercenter.passport.api.Passport;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerUtHelper;
import app.reach.data.ReachActivityItemData;

import detail.util.DetailUtil;
import detail.util.DetailUtils;

import java.util.HashMap;

public class ReachActivityPresenter extends ComponentBaseView implements ComponentBindable, View.OnClickListener {
    public ReachActivityViews views;
    public ReachActivityModel model;
    public ActivityData2 pageContext;
    public ReservationService.ReservationCallback reservationCallback;
    public EventBus eventBus;
    /**
     * Holds 1 when reserved and 0 otherwise. It selects the button color and the spm suffix in
     * reportTrack.
     */
    public int reserveState;
    /**
     * Guards the exposure report so it is sent at most once per presenter, even if bindModel runs
     * again.
     */
    public boolean reported = false;
    /**
     * Set when a tap on a reservation button had to open the login screen instead of reserving. It
     * is reset at the start of every click.
     */
    public boolean passportPending = false;;

    public ReachActivityPresenter(ReachActivityModel model, ReachActivityViews views, ActivityData2 activityData) {
        super(model, views, activityData);
        // views must be assigned before bindModel runs, because bindModel reads views to lay out
        // the row.
        this.views = views;
        this.pageContext = activityData;
        this.bindModel(model);
        if(DeviceUtils.isResponsiveEnabled()){
            eventBus = DetailUtil.getPlayerEventBus(pageContext);
            // The isRegistered check prevents double registration. onActivityDestroy later undoes
            // this registration.
            if(eventBus != null && !eventBus.isRegistered(this)){
                eventBus.register(this);
            }
        }
    }

    @Override
    public void bindData(Object o, View view) {
        final RecommendWatchItemValue itemValue = (RecommendWatchItemValue)o;
    }


    /**
     * Reads item data from itemValue again instead of using model.itemData. If it is null, nothing
     * is laid out and reserveState is left unchanged.
     */
    public void bindModel(ReachActivityModel model) {
        this.model = model;
        if (model == null || model.itemValue == null) {
            return;
        }
        ReachActivityItemValue itemValue = model.itemValue;
        ReachActivityItemData itemData = itemValue.getReachActivityItemData();
        if (itemData == null) {
            return;
        }
        if (views != null && views.titleView != null) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) views.actionButton.getLayoutParams();
            // The reservation button is labeled from the reserved flag at 60dp wide. A plain
            // action shows triggerText at 84dp on large screens and 72dp otherwise. With action
            // type -1, the label and width stay as they were, but height and margin are still set.
            if (model.isReserveAction()) {
                views.actionButton.setText(itemData.reserve.reserved ? "已预约" : "预约");
                lp.width = DetailUtil.dpToPxDefault(60);
            } else if (2 == model.getActionType()) {
                views.actionButton.setText(itemData.triggerText);
                lp.width = DetailUtil.dpToPxDefault(DeviceUtils.isLargeScreen() ? 84 : 72);
            }

            int height = (DeviceUtils.isLargeScreen() ? 30 : 26);
            lp.height = DetailUtil.dpToPxDefault(height);
            lp.rightMargin = DeviceUtils.isLargeScreen() ? DetailUtil.dpToPxDefault(36) : DetailUtil.dpToPxDefault(18);
            views.actionButton.setLayoutParams(lp);
            views.actionButton.setOnClickListener(this);
            // The corner radius is applied only when the background is a GradientDrawable. Other
            // backgrounds keep their own shape.
            if (views.actionButton.getBackground() instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) views.actionButton.getBackground();
                gradientDrawable.setCornerRadius(DeviceUtils.isLargeScreen() ?
                        DetailUtil.dpToPxDefault(15) : DetailUtil.dpToPxDefault(13)
                );
                views.actionButton.setBackground(gradientDrawable);
            }

            // The exposure is sent before reserveState is updated from the item below, so it uses
            // the state current at this moment.
            if (!reported) {
                reportTrack(false);
                reported = true;
            }

            // An empty or non-numeric imgType stays 0. For example, "1" gives a 42dp icon with 4dp
            // rounded corners, and "2" or any other number gives a 76dp icon.
            int imgType = 0;
            try {
                imgType = Integer.parseInt(itemData.imgType);
            } catch (Exception ignore) {
            }
            final ViewGroup.MarginLayoutParams iconLP = (ViewGroup.MarginLayoutParams) views.icon.getLayoutParams();
            if (imgType == 0) {
                iconLP.width = DetailUtil.dpToPxDefault(42);
                views.icon.setImageUrl(itemData.imgUrl);
            } else if (imgType == 1) {
                iconLP.width = DetailUtil.dpToPxDefault(42);
                views.icon.setImageUrl(itemData.imgUrl);
                ViewUtils.setRoundCorner(views.icon, DetailUtil.dpToPxDefault(4));
            } else {
                iconLP.width = DetailUtil.dpToPxDefault(76);
                views.icon.setImageUrl(itemData.imgUrl);
            }
            iconLP.leftMargin = DeviceUtils.isLargeScreen() ?
                    DetailUtil.dpToPxDefault(36) : DetailUtil.dpToPxDefault(15);
            views.icon.setLayoutParams(iconLP);
            views.titleView.setText(itemData.title);
            views.subtitleView.setText(itemData.subtitle);
        }

        final ReachActivityItemData.ReserveInfo reserveInfo = itemData.reserve;
        // The button state comes from the server flag whenever reserve details exist, even if the
        // layout block above was skipped.
        if (reserveInfo != null) {
            reserveState = reserveInfo.reserved ? 1 : 0;
            refreshButtonStyle();
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy",priority = 1,threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event){
        // Removes the subscription made in the constructor, so the presenter is no longer
        // referenced by the player event bus after the activity is destroyed.
        if(eventBus != null){
            eventBus.unregister(this);
        }
    }

    @Subscribe(eventType = "kubus://detailpage/notification/on_responsive_changed",priority = 1,threadMode = ThreadMode.MAIN)
    public void onReceiveResponsiveChanged(Event event){
    }

    /**
     * The button's context must be an Activity, because it is cast to one to look up the
     * reservation service.
     */
    public final void toggleReservation(YKTextView button, String type, String id, String businessId,String showId) {
        if (button == null) return;
        // The callback is created once and reused. It keeps the button passed on the first call
        // and, on each result, updates that button's label, reserveState and colors.
        if (reservationCallback == null) {
            reservationCallback = new ReservationService.ReservationCallback() {
                @Override
                public void onResult(boolean succ, boolean ignore, boolean reserve, String message) {
                    button.setText(reserve ? "已预约" : "预约");
                    reserveState = reserve ? 1 : 0;
                    refreshButtonStyle();
                }
            };
        }

        // When already reserved, the tap cancels the reservation; otherwise it adds one. Which
        // call is made depends only on reserveState, not on what the button says.
        if (reserveState == 1) {
            TLogReporter.getReservationService((Activity) button.getContext()).reservationCancel4Promotion(
                    button.getContext(),
                    type,      //type
                    id,
                    false,
                    businessId,  //businessId
                    reservationCallback
            );
        } else {
            String pageName = "all.playpage";
            TLogReporter.getReservationService((Activity) button.getContext()).reservationAdd4Promotion(
                    button.getContext(),
                    type,    //type
                    id,
                    pageName,
                    false,
                    businessId,   //businessId
                    null,
                    reservationCallback
            );
        }
    }

    /**
     * Reserved buttons use the same pink at alpha 0x80, about half opacity. Unreserved buttons use
     * it fully opaque. The stroke is drawn only on a GradientDrawable background, but the text
     * color is always set.
     */
    public final void refreshButtonStyle() {
        if (views == null || views.actionButton == null) return;
        YKTextView actionButton = views.actionButton;
        if (actionButton.getBackground() instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) actionButton.getBackground();
            gradientDrawable.setStroke(DetailUtil.dpToPxDefault(1),
                    DetailUtils.parseColorSafe(reserveState == 1 ? "#80ff008c": "#ff008c"));
            actionButton.setBackground(gradientDrawable);
        }
        actionButton.setTextColor(DetailUtils.parseColorSafe(reserveState == 1 ? "#80ff008c": "#ff008c"));
    }

    @Override
    public void onClick(View v) {
        if (model == null || v == null) {
            return;
        }
        // The click is reported before any state changes, so the suffix reflects the state before
        // the toggle. For example, a tap while reserveState is 1 is reported as
        // ".reach_cancelreserve".
        reportTrack(true);
        passportPending = false;
        if (model.isReserveAction()) {
            // A logged-out user is sent to login, and no reservation request is made on this tap.
            if (!Passport.isLogin()) {
                Passport.startLoginActivity(v.getContext());
                passportPending = true;
                return;
            }
            ReachActivityItemData itemData = model.itemData;
            ReachActivityItemData.ReserveInfo reserveInfo = itemData != null ?
                    itemData.reserve : null;
            if (reserveInfo != null) {
                toggleReservation(
                        (YKTextView) v,
                        reserveInfo.reservationType,//type
                        String.valueOf(reserveInfo.reserveId),
                        String.valueOf(reserveInfo.businessId),
                        null
                );
            }
        } else if (2 == model.getActionType()) {
            // A plain action item hands its action to the action service, which resolves it
            // through the Activity context.
            if (model.action != null) {
                TLogReporter.getActionService((Activity) v.getContext()).doAction(model.action);
            }
        }
    }

    public final void reportTrack(boolean isClick) {
        // With no action there is nothing to report. A reservation item that has no action is
        // therefore never tracked.
        if (model == null || model.action == null) {
            return;
        }
        ReportBean reportBean = model.action.getReport();
        String spmAC = reportBean.getSpmAB() + "." + reportBean.getSpmC();
        // The suffix is ".reach_cancelreserve" when reserved, ".reach_reserve" when not reserved,
        // and ".reach_skip" for any non-reservation item. For example, spmAB "a.b" and spmC "c" on
        // an unreserved reservation item combine into spm "a.b.c" plus ".reach_reserve".
        String spmD = model.isReserveAction() ? (reserveState == 1 ? ".reach_cancelreserve" : ".reach_reserve") : ".reach_skip";
        String spmValue = MiscUtils.concat(spmAC, spmD);
        HashMap<String, String> params = new HashMap<>(3);
        params.put("track_info", reportBean.getTrackInfoStr());
        params.put("scm", reportBean.getSCMABCD());
        params.put("spm", spmValue);
        params.put("utparam", reportBean.getUtParam());
        // Clicks go out as control clicks, and exposures as a custom event. Both use the current
        // page name and the same parameter map.
        if(isClick){
            ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), spmD, params);
        } else {
            ServiceFacade.utCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, spmD, "", "", params);
        }
    }
}
