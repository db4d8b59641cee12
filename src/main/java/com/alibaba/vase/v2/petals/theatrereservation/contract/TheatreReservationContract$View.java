/*
 * View contract for reservations: the presenter gets the item view from getReservationItemView and
 * binds data straight into that view's public fields.
 */
package com.alibaba.vase.v2.petals.theatrereservation.contract;

import com.alibaba.vase.v2.petals.theatrereservation.view.TheatreReservationItemView;
import com.youku.arch.v2.view.IContract$View;

public interface TheatreReservationContract$View<P extends TheatreReservationContract$Presenter> extends IContract$View<P>{

    TheatreReservationItemView getReservationItemView();

}
