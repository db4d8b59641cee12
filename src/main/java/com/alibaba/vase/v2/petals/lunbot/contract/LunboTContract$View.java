/*
 * View contract whose only requirement is exposing the Banner widget the presenter drives.
 */
package com.alibaba.vase.v2.petals.lunbot.contract;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.youku.arch.v2.view.IContract$View;

public interface LunboTContract$View<P extends LunboTContract$Presenter> extends IContract$View<P> {
    Banner getBanner();
}
