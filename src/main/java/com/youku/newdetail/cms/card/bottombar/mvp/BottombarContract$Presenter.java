/*
 * Presenter contract for the bottom bar card, typed by its model and item; it adds no members.
 */
package com.youku.newdetail.cms.card.bottombar.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface BottombarContract$Presenter<M extends BottombarContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {

}
