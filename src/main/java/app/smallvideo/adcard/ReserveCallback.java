/*
 * Receives the result of a reservation request started by a living-tag tap in LiveFeedPresenter
 * and writes it back into that presenter. Success marks the item as reserved and redraws the tag
 * as reserved. Both outcomes clear the presenter's reserving flag, so a later tap can send a new
 * request.
 */
package app.smallvideo.adcard;

import android.os.Looper;

import com.youku.phone.reservation.manager.ReservationManager;

public class ReserveCallback implements ReservationManager.IOnAddReservationListener {
    public final LiveFeedPresenter presenter;

    public ReserveCallback(LiveFeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddReservationSuccess(boolean b, String promotionBizId, String contentId, String src, String cateGoryId) {
        //成功后同时需要更新本地关于预约的信息
        if (presenter.feedItem != null && presenter.feedItem.reserve != null) {
            presenter.feedItem.reserve.isReserve = true;
        }

        presenter.reserving = false;

        // The tag is a view, so the update goes through the presenter's main-thread handler when
        // this callback runs on another thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            presenter.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    presenter.cardView.updateLiveTag(presenter.displayState, true);
                }
            });
        } else {
            presenter.cardView.updateLiveTag(presenter.displayState, true);
        }
    }

    @Override
    public void onAddReservationFail(String promotionBizId, String contentId, String src, String cateGoryId, ReservationManager.RequestError requestError) {
        presenter.reserving = false;
    }
}
