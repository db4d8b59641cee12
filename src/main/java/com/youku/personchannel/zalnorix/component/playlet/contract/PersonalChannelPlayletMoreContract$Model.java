package com.youku.personchannel.zalnorix.component.playlet.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

/**
 * Data for the 'more' cell: the parsed component item.
 */
public interface PersonalChannelPlayletMoreContract$Model extends IContract$Model<ComponentItem> {
}
