/*
 * Presenter contract for the flash-sale component; it adds nothing beyond binding the model and
 * item types.
 */
package com.youku.vip.ui.component.flashsale;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FlashsaleCpContract$Presenter<M extends FlashsaleCpContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
