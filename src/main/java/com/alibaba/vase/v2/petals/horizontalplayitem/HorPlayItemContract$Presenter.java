/*
 * Callbacks the view invokes on user input: the main item action, the reserve and favorite
 * buttons, the guidance tip and the mute icon toggle.
 */
package com.alibaba.vase.v2.petals.horizontalplayitem;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HorPlayItemContract$Presenter<M extends HorPlayItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void onActionClick();

    void onReserveClick();

    void doMuteAction();

    void onGuidanceClick();

    void onFavorClick();
}
