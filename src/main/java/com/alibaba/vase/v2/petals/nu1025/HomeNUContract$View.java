package com.alibaba.vase.v2.petals.nu1025;

import com.youku.arch.v2.view.IContract$View;

/**
 * Marker view contract: the presenter works on the view's fields directly.
 */
public interface HomeNUContract$View<P extends HomeNUContract$Presenter> extends IContract$View<P> {
}
