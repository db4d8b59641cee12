/*
 * Handles a tap that spends a viewing ticket through QualityAdapter.useViewingTicket for the given
 * pay id, source tag and session id. The click returns at once and the outcome arrives through
 * LoadCallback. Both branches post their work to the main looper, so the toasts, dispatches and
 * dismiss run on the UI thread whichever thread calls back. On success it sends user_start_play
 * and then close_pay_view, notifies the first plugin listener, closes the dialog and shows a
 * toast. On failure it only shows a toast.
 */
package app.pay.coupon;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.pay.trade.LoadCallback;
import app.pay.trade.PayActionManager;
import app.pay.trade.QualityAdapter;

import com.youku.android.paysdk.payManager.entity.PayActionEntity;
import com.youku.android.paysdk.payManager.entity.PayPageVideoCashierEntity;
import com.youku.android.paysdk.ui.FullScreenTrySeeTicketDialog;

import pay.util.PayUtils;

public final class UseCouponClickListener implements View.OnClickListener {
    public final PayActionEntity actionEntity;
    public final FullScreenTrySeeTicketDialog couponDialog;
    public final PayPageVideoCashierEntity mCashierEntity;
    public final String payId;
    public final PayEventListener[] pluginListeners;
    public final String sessionId;
    public final String sourceTag;

    public UseCouponClickListener(String payId, String sourceTag, String sessionId, PayActionEntity payActionEntity, PayEventListener[] payEventListenerArr, FullScreenTrySeeTicketDialog fullScreenTrySeeTicketDialog, PayPageVideoCashierEntity payPageVideoCashierEntity) {
        this.payId = payId;
        this.sourceTag = sourceTag;
        this.sessionId = sessionId;
        this.actionEntity = payActionEntity;
        this.pluginListeners = payEventListenerArr;
        this.couponDialog = fullScreenTrySeeTicketDialog;
        this.mCashierEntity = payPageVideoCashierEntity;
    }

    @Override
    public void onClick(View view) {
        QualityAdapter.useViewingTicket(this.payId, this.sourceTag, this.sessionId, new LoadCallback() {
            @Override
            public void onFailure() {
                // On failure the dialog stays open and nothing is dispatched, so the user can tap
                // again. The toast says the service failed and to retry later.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PayUtils.showToast("服务异常稍后重试");
                    }
                });
            }

            @Override
            public void onSuccess() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // One entity is retyped between the two dispatches, so the order is
                        // user_start_play then close_pay_view, and the entity ends up holding
                        // close_pay_view.
                        UseCouponClickListener.this.actionEntity.setActionType("user_start_play");
                        PayActionManager payActionManager = PayActionManager.PayControllerHolder.PayRuntimeInstance;
                        payActionManager.dispatch(UseCouponClickListener.this.actionEntity);
                        UseCouponClickListener.this.actionEntity.setActionType("close_pay_view");
                        payActionManager.dispatch(UseCouponClickListener.this.actionEntity);
                        PayEventListener[] payEventListenerArr = UseCouponClickListener.this.pluginListeners;
                        // Only the first listener is notified. A null or empty array skips
                        // notification.
                        if (payEventListenerArr != null && payEventListenerArr.length > 0) {
                            payEventListenerArr[0].onPayEvent("user_start_play", null);
                        }
                        // The dialog is closed only after both dispatches and the listener call,
                        // and the toast then reports that the ticket was used.
                        UseCouponClickListener.this.couponDialog.dismiss();
                        PayUtils.showToast("使用观影券成功");
                    }
                });
            }
        });
        // This runs right after the request starts, so the ok stat is recorded on every click,
        // even when the ticket later fails.
        PayUtils.reportPageStat("vip_play_end_page", "tipsplayer.viewingcoupon_y", this.mCashierEntity.getScm(), this.mCashierEntity.getSpm_ok(), this.mCashierEntity.getSbm());
    }
}
