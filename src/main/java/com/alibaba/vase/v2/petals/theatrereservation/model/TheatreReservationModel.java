/*
 * Holds the bound item and its component. parseModel stores the item and the result of its
 * getComponent call, replacing anything an earlier call stored, and derives nothing else.
 */
package com.alibaba.vase.v2.petals.theatrereservation.model;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vase.v2.petals.theatrereservation.contract.TheatreReservationContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class TheatreReservationModel extends AbsModel<ComponentItem> implements TheatreReservationContract$Model<ComponentItem> {

    public ComponentItem data;
    public ModuleComponent component;

    public TheatreReservationModel() {
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.data = data;
        this.component = data.getComponent();
    }
}
