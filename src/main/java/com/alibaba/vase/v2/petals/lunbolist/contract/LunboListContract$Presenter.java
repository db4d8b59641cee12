/*
 * Presenter contract for the lunbo list: it exposes the view, the bound item and the component
 * key, and controls and reports gallery carousel autoplay on top of IContract$Presenter.
 */
package com.alibaba.vase.v2.petals.lunbolist.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LunboListContract$Presenter<M extends LunboListContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    LunboListContract$View getView();

    ComponentItem getItemData();

    String getComponentKey();

    void startGalleryCarousel();

    void stopGalleryCarousel();

    boolean isGalleryPlaying();

    boolean isAutoPlayEnabled();
}
