package com.alibaba.vase.v2.petals.headermagazinemore.contract;

import com.youku.arch.v2.view.IContract$View;

/**
 * The view side of the HeaderMagazineMore card: what the presenter fills in.
 */
public interface HeaderMagazineMoreContract$View<P extends HeaderMagazineMoreContract$Presenter> extends IContract$View<P> {
    void setTitle(String title);
}
