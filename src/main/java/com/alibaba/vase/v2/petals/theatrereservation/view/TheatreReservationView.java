/*
 * Adapts the inflated render view for the reservation contract, so the presenter reaches the
 * TheatreReservationItemView through getReservationItemView.
 */
package com.alibaba.vase.v2.petals.theatrereservation.view;

import android.view.View;

import com.alibaba.vase.v2.petals.theatrereservation.contract.TheatreReservationContract$Presenter;
import com.alibaba.vase.v2.petals.theatrereservation.contract.TheatreReservationContract$View;
import com.youku.arch.v2.view.AbsView;

public class TheatreReservationView extends AbsView<TheatreReservationContract$Presenter> implements TheatreReservationContract$View<TheatreReservationContract$Presenter>, View.OnClickListener {
    public TheatreReservationItemView itemView;

    public TheatreReservationView(View view) {
        super(view);
        // The root render view must be a TheatreReservationItemView, or this cast throws during
        // construction.
        itemView = (TheatreReservationItemView) getRenderView();
    }

    @Override
    public TheatreReservationItemView getReservationItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {

    }
}
