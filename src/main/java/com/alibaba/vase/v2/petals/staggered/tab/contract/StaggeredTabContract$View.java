package com.alibaba.vase.v2.petals.staggered.tab.contract;

import com.youku.arch.v2.view.IContract$View;

/**
 * Staggered tab view contract; declares no methods of its own.
 */
public interface StaggeredTabContract$View<P extends StaggeredTabContract$Presenter> extends IContract$View<P> {
}
