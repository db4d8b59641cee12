/*
 * Declares the album card presenter's two entry points, both called from view clicks: opening the
 * item's action and handling the more button.
 */
package com.alibaba.vase.v2.petals.zalmerex.album.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZalmeRexAlbumContract$Presenter<M extends ZalmeRexAlbumContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();

    void onMoreClick();
}
