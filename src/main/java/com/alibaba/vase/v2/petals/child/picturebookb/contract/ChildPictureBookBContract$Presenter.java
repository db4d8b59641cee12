/*
 * Presenter contract tying the picture book B model to component items; it adds no methods.
 */
package com.alibaba.vase.v2.petals.child.picturebookb.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ChildPictureBookBContract$Presenter<M extends ChildPictureBookBContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
