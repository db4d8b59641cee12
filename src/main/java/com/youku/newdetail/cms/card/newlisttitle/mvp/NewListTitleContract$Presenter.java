/*
 * Presenter contract that ties the title model type to the component item type. It adds no methods
 * of its own.
 */
package com.youku.newdetail.cms.card.newlisttitle.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface NewListTitleContract$Presenter<M extends NewListTitleContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
