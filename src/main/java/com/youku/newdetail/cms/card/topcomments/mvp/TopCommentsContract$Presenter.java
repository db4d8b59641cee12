/*
 * Presenter contract for the top-comments card, binding its model contract to component items
 * without adding methods.
 */
package com.youku.newdetail.cms.card.topcomments.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface TopCommentsContract$Presenter<M extends TopCommentsContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
