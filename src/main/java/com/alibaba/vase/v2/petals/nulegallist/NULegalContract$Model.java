/*
 * Model contract for the legal list card, typed by the component item it holds.
 */
package com.alibaba.vase.v2.petals.nulegallist;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface NULegalContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
