/*
 * Ties the subscribe-card presenter to its model contract and to ComponentItem data.
 */
package com.alibaba.vase.v2.petals.subscribe;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneSubscribeScrollHtemContract$Presenter extends IContract$Presenter<PhoneSubscribeScrollHtemContract$Model, ComponentItem> {
}
