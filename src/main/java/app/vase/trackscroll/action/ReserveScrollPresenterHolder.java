/*
 * Wraps a reserve scroll presenter as the batch reservation listener; ReserveScrollTask reaches
 * the presenter's model and view through this holder.
 */
package app.vase.trackscroll.action;

import com.youku.phone.reservation.manager.ReservationManager;

import com.alibaba.vase.v2.petals.trackscroll.presenter.ReserveScrollPresenter;

public class ReserveScrollPresenterHolder implements ReservationManager.IOnBatchAddReservationListener {

    public ReserveScrollPresenterHolder(ReserveScrollPresenter presenter) {
        this.presenter = presenter;
    }

    public final ReserveScrollPresenter presenter;

}
