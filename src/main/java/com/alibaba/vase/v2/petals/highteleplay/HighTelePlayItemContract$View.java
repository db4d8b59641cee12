package com.alibaba.vase.v2.petals.highteleplay;

import com.youku.arch.v2.view.IContract$View;

/**
 * View contract for one list item; adds nothing to IContract$View.
 */
public interface HighTelePlayItemContract$View<P extends HighTelePlayItemContract$Presenter> extends IContract$View<P> {
}
