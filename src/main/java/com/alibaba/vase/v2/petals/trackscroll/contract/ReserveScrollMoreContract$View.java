package com.alibaba.vase.v2.petals.trackscroll.contract;

import com.youku.arch.v2.view.IContract$View;

public interface ReserveScrollMoreContract$View<P extends ReserveScrollMoreContract$Presenter> extends IContract$View<P> {

    void setTitle(String title);
}
