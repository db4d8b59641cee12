/*
 * Interface for the presenter, which the view calls to get the list adapter and to learn whether
 * the card is the VIP-card type.
 */
package com.youku.vip.ui.component.userpower;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.view.IContract$Presenter;

public interface UserPowerContract$Presenter<M extends UserPowerContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    VDefaultAdapter getAdapter();

    boolean isVipCard();
}
