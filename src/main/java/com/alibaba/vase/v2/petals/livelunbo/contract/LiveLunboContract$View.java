/*
 * View contract for the live lunbo card: it exposes its Banner and BaseIndicator so a presenter
 * can drive them, and sets the banner text.
 */
package com.alibaba.vase.v2.petals.livelunbo.contract;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.alibaba.vase.customviews.recyclerView.widget.banner.indicator.BaseIndicator;
import com.youku.arch.v2.view.IContract$View;

public interface LiveLunboContract$View<P extends LiveLunboContract$Presenter> extends IContract$View<P> {
    Banner getBanner();

    BaseIndicator getIndicator();

    void setBannerText(String str);
}
