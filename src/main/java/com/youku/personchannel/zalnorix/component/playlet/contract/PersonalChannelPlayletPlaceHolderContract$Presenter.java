/*
 * Fixes the placeholder card's model type on the generic presenter contract and declares nothing
 * of its own.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PersonalChannelPlayletPlaceHolderContract$Presenter extends IContract$Presenter<PersonalChannelPlayletPlaceHolderContract$Model, ComponentItem> {
}
