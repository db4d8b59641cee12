package com.alibaba.vase.v2.petals.filterempty;

import com.youku.arch.v2.view.IContract$View;

public interface FilterEmptyContract$View<P extends FilterEmptyContract$Presenter> extends IContract$View<P> {

    void setTitle(String title);
}
