/*
 * Presenter contract for the collection; beyond the base presenter it only exposes the current
 * component's StyleVisitor.
 */
package com.alibaba.vase.v2.petals.theatrecollection.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.style.StyleVisitor;

public interface TheatreCollectionContract$Presenter<M extends TheatreCollectionContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    StyleVisitor getCurrentComponentStyleVisitor();

}
