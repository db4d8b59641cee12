/*
 * Presenter contract for the category tile; it ties a category model to component item data and
 * adds no methods.
 */
package com.alibaba.vase.v2.petals.doublefeedcategory;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZalmeRexCategoryContract$Presenter<M extends ZalmeRexCategoryContract$Model,D extends ComponentItem> extends IContract$Presenter<M,D> {
}
