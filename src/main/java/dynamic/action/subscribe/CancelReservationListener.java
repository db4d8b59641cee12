/*
 * Ends a subscribe action's stream when its reservation-cancel call returns. On failure it errors
 * the stored emitter. On success it marks the state's params as not subscribed and pushes the
 * entry back into the owner's DataChangeCenter, if the owner is still reachable, and then
 * completes the stream.
 */
package dynamic.action.subscribe;

import c.q0.k6.d.datacenter.DataChangeCenter;
import dynamic.action.BaseAction;
import app.main.dynamic.core.event.action.reservation.SubscribeAction;
import app.main.dynamic.core.event.action.reservation.SubscribeState;

import app.common.helpers.MiscUtils;

import com.youku.phone.reservation.manager.ReservationManager;

import java.lang.ref.WeakReference;

public final class CancelReservationListener implements ReservationManager.IOnCancelReservationListener {
    /**
     * This is cast to SubscribeState in both callbacks, so it must be one. A null target makes
     * both callbacks do nothing.
     */
    public final SubscribeContext target;

    public CancelReservationListener(SubscribeContext context) {
        target = context;
    }

    /**
     * 取消提醒接口返回失败
     */
    @Override
    public void onCancelReservationFail(String reserveId, String reserveInfo, String errorCode, ReservationManager.RequestError requestError) {
        if (target != null) {
            MiscUtils.emitError(((SubscribeState) target).emitter);
        }
    }

    /**
     * 取消提醒接口返回成功
     */
    @Override
    public void onCancelReservationSuccess(boolean hasUpdateAlarm, String reserveId, String reserveInfo, String errorCode) {
        DataChangeCenter dataChangeCenter = null;
        if (target != null) {
            SubscribeContext context = target;
            SubscribeState state = (SubscribeState) context;
            WeakReference<SubscribeAction> ownerRef = state.ownerRef;
            BaseAction owner;
            // The owner is held weakly. If it has been collected, the data update is skipped but
            // the stream still completes.
            if (null != ownerRef && null != (owner = ownerRef.get())) {
                dataChangeCenter = owner.dataCenter;
            }

            if (null != dataChangeCenter) {
                // The flag is set before replaceEntry, so the replaced entry already carries the
                // new state.
                state.params.put("isSubscribed", false);
                dataChangeCenter.replaceEntry(state.entryType, state.entryId, state.entry);
            }
            state.emitter.onNext("");
            state.emitter.onComplete();
        }
    }
}
