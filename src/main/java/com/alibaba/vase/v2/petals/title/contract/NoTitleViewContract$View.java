package com.alibaba.vase.v2.petals.title.contract;

import com.youku.arch.v2.view.IContract$View;

/**
 * View of the empty title slot: it shows nothing and only keeps the space of a title.
 */
public interface NoTitleViewContract$View<P extends NoTitleViewContract$Presenter> extends IContract$View<P> {
}
