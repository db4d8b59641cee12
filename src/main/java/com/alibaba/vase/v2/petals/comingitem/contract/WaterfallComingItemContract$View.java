package com.alibaba.vase.v2.petals.comingitem.contract;

import com.youku.arch.v2.view.IContract$View;

/**
 * What the presenter shows on a waterfall coming item: cover, title, subtitle and summary.
 */
public interface WaterfallComingItemContract$View<P> extends IContract$View<P> {
    void setTitle(String textValue);

    void setUrl(String url);

    void setSubtitle(String textValue);

    void setSummary(String textValue);
}
