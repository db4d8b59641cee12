/*
 * Declares the values a live follow list model gives its presenter: module id, spm, follow-source
 * flag and jump URL.
 */
package com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface LiveFollowListContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    long getModuleId();

    String getSpm();

    boolean isTaobaoFollow();

    String getJumpUrl();
}
