/*
 * View contract the banner presenter relies on: it exposes the Banner and its indicator for
 * wiring, a hook called when orientation changes, and a setter for the card background string.
 */
package com.alibaba.vase.v2.petals.ykllunbo.contract;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.alibaba.vase.customviews.recyclerView.widget.banner.indicator.BaseIndicator;
import com.youku.arch.v2.view.IContract$View;

public interface LiveLunboW16H9Contract$View<P extends LiveLunboW16H9Contract$Presenter> extends IContract$View<P> {
    Banner getBanner();

    BaseIndicator getIndicator();

    void onLandscapeChanged();

    void setCardBackground(String str);
}
