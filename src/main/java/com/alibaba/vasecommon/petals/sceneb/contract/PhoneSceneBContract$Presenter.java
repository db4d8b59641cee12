/*
 * Presenter contract for scene B. It adds doAction, the entry point that runs the card's click
 * action.
 */
package com.alibaba.vasecommon.petals.sceneb.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneSceneBContract$Presenter<M extends PhoneSceneBContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
}
