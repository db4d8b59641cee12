/*
 * Handles a tap on a flash-list card. A user who is not logged in is sent to the login screen and
 * nothing else happens. A logged-in VIP user runs the action object stored under "action" in the
 * model's dataJson. Any other user gets a dialog with cancel and confirm buttons, and an exposure
 * report is sent before it shows. buildReportParams turns the model's report data into the payload
 * for that exposure event.
 */
package com.youku.vip.ui.component.flashlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import app.core.template.event.gesture.GaiaXEvent;
import vip.action.VipActionHelper;
import vip.report.ExposureReporter;
import app.main.vip.ui.component.flashlist.BecomeVipClickListener;
import app.main.vip.ui.component.flashlist.DismissClickListener;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

public class FlashGaiaPresenter extends AlveNiaCommonPresenter {

    public FlashGaiaPresenter(String eventBusName, String type, View renderView, IService vafContext, String scopeId) {
        super(eventBusName, type, renderView, vafContext, scopeId);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
    }

    @Override
    public void doEvent(GaiaXEvent alveNiaEvent) {
        // The base event handling always runs first, even when the login check below stops the
        // method early.
        super.doEvent(alveNiaEvent);
        // The login check comes before the VIP check, so the VIP state is only read for a
        // logged-in user.
        if (!Passport.isLogin()) {
            Passport.startLoginActivity(alveNiaEvent.view.getContext());
            return ;
        }
        boolean isVip = VipUserService.Holder.INSTANCE.isVip();
        if (isVip) {
            // When dataJson is null the action passed is null, and no "action" lookup is tried.
            VipActionHelper.doActionJson(alveNiaEvent.view.getContext(), ((FlashGaiaModel)this.mModel).dataJson != null ? JsonUtil.getJsonObject(((FlashGaiaModel)this.mModel).dataJson, "action") : null);
        } else {
            // 非会员：弹窗引导开通会员
            FlashGaiaView flashGaiaView = (FlashGaiaView)this.mView;
            // The dialog is built on the card's own context, taken from the view's itemView.
            YKCommonDialog dialog = new YKCommonDialog(flashGaiaView.itemView.getContext(), "dialog_a1");
            TextView titleView = dialog.titleView;
            // Each dialog view may be null, so each is set up only when present; gravity 17 is
            // Gravity.CENTER.
            if (titleView != null) {
                ((LinearLayout.LayoutParams) titleView.getLayoutParams()).gravity = 17;
                titleView.setText("\u6210\u4e3a\u4f1a\u5458\u624d\u80fd\u4eab\u53d7\u8be5\u6743\u76ca");
            }
            TextView cancelView = dialog.noButton;
            if (cancelView != null) {
                cancelView.setText("\u77e5\u9053\u4e86");
                // The cancel and confirm listeners get both the view and the dialog, which lets
                // them act on the dialog once clicked.
                cancelView.setOnClickListener(new DismissClickListener(flashGaiaView, dialog));
            }
            TextView confirmView = dialog.yesButton;
            if (confirmView != null) {
                confirmView.setText("\u7acb\u5373\u6210\u4e3a\u4f1a\u5458");
                confirmView.setOnClickListener(new BecomeVipClickListener(flashGaiaView, dialog));
            }
            // Reaches this presenter again through the view's presenter field; the exposure event
            // is sent before the dialog is shown.
            ExposureReporter.SingletonHolder.INSTANCE.sendExposureEvent2(((FlashGaiaPresenter)flashGaiaView.mPresenter).buildReportParams());
            dialog.show();
        }
    }

    /**
     * Returns null when there is no model or no dataJson. Otherwise it takes the object looked up
     * under "action.report" and sets "spmD" to "buyvip" through JsonUtil.putField.
     */
    public JSONObject buildReportParams() {
        JSONObject jsonObject = null;
        if (mModel != null && null != ((FlashGaiaModel)mModel).dataJson)
            jsonObject = JsonUtil.putField(
                    JsonUtil.getJsonObject(((FlashGaiaModel)mModel).dataJson, "action.report"),
                    "spmD", "buyvip");

        return jsonObject;
    }
}
