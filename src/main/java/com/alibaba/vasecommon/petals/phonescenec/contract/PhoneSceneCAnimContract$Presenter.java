/*
 * Presenter type for the scrolling card, tied to a model that supplies the interval and item list.
 */
package com.alibaba.vasecommon.petals.phonescenec.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneSceneCAnimContract$Presenter<M extends PhoneSceneCAnimContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
