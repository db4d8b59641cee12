/*
 * View contract for the no-content card; its one addition hands the presenter the error widget it
 * fills.
 */
package com.alibaba.vase.v2.petals.nocontent.contract;

import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.YKPageErrorView;

public interface NoContentContract$View<P extends NoContentContract$Presenter> extends IContract$View<P> {
    YKPageErrorView getErrorView();
}
