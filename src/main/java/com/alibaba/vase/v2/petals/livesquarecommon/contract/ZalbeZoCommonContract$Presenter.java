/*
 * Declares the two user actions a card presenter handles: opening the item and toggling its
 * reservation.
 */
package com.alibaba.vase.v2.petals.livesquarecommon.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZalbeZoCommonContract$Presenter<M extends ZalbeZoCommonContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void doAction();

    void toggleReserve();
}
