/*
 * Handles a tap on the dialog control that starts playback without spending a viewing coupon. It
 * retypes one shared PayActionEntity, dispatches it twice through the runtime PayActionManager,
 * notifies the first plugin listener, dismisses the dialog and reports a page stat with the
 * cashier's cancel spm.
 */
package app.pay.coupon;

import android.view.View;

import app.pay.trade.PayActionManager;

import com.youku.android.paysdk.payManager.entity.PayActionEntity;
import com.youku.android.paysdk.payManager.entity.PayPageVideoCashierEntity;
import com.youku.android.paysdk.ui.FullScreenTrySeeTicketDialog;

import pay.util.PayUtils;

public final class PlayStartClickListener implements View.OnClickListener {
    public final PayActionEntity actionEntity;
    public final FullScreenTrySeeTicketDialog dialog;
    public final PayPageVideoCashierEntity mCashierEntity;
    public final PayEventListener[] pluginListeners;

    public PlayStartClickListener(PayActionEntity payActionEntity, PayEventListener[] payEventListenerArr, FullScreenTrySeeTicketDialog fullScreenTrySeeTicketDialog, PayPageVideoCashierEntity payPageVideoCashierEntity) {
        this.actionEntity = payActionEntity;
        this.pluginListeners = payEventListenerArr;
        this.dialog = fullScreenTrySeeTicketDialog;
        this.mCashierEntity = payPageVideoCashierEntity;
    }

    @Override
    public void onClick(View view) {
        // The same entity is changed and dispatched twice, play_start first and close_pay_view
        // second, so afterwards it holds close_pay_view.
        this.actionEntity.setActionType("play_start");
        PayActionManager payActionManager = PayActionManager.PayControllerHolder.PayRuntimeInstance;
        payActionManager.dispatch(this.actionEntity);
        this.actionEntity.setActionType("close_pay_view");
        payActionManager.dispatch(this.actionEntity);
        PayEventListener[] payEventListenerArr = this.pluginListeners;
        // Only the first listener is notified.
        if (payEventListenerArr != null && payEventListenerArr.length > 0) {
            payEventListenerArr[0].onPayEvent("play_start", null);
        }
        this.dialog.dismiss();
        // This runs after dismiss. The dialog and mCashierEntity must be non-null, or the click
        // throws.
        PayUtils.reportPageStat("vip_play_end_page", "tipsplayer.viewingcoupon", this.mCashierEntity.getScm(), this.mCashierEntity.getSpm_cancel(), this.mCashierEntity.getSbm());
    }
}
