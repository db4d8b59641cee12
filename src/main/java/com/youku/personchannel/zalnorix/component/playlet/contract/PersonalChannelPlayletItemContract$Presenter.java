/*
 * Fixes the playlet card's model and data types on the generic presenter contract and adds no
 * methods.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PersonalChannelPlayletItemContract$Presenter extends IContract$Presenter<PersonalChannelPlayletItemContract$Model, ComponentItem> {
}
