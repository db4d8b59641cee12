/*
 * Model contract for the follow-top row; it declares no methods of its own.
 */
package com.alibaba.vase.v2.petals.followtop.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FollowTopContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
