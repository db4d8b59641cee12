/*
 * Callbacks that a playlet component presenter exposes for the main action tap, the more tap and
 * the moment rendering has finished.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PersonalChannelPlayletContract$Presenter<M extends PersonalChannelPlayletContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void onActionClick();

    void onMoreClick();

    void onRenderSuccess();
}
