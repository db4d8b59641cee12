/*
 * Fixes the more entry's model type on the generic presenter contract and declares no methods.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PersonalChannelPlayletMoreContract$Presenter extends IContract$Presenter<PersonalChannelPlayletMoreContract$Model, ComponentItem> {
}
