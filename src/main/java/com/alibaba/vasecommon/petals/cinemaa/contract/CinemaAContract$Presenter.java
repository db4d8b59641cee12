/*
 * Presenter contract for the CinemaA card, tying a CinemaA model type to the item data type
 * without adding any methods.
 */
package com.alibaba.vasecommon.petals.cinemaa.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface CinemaAContract$Presenter<M extends CinemaAContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
