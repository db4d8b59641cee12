package com.alibaba.vase.v2.petals.startItem.contract;

import com.youku.arch.v2.view.IContract$View;

/**
 * The view side of the StarItem card: what the presenter fills in.
 */
public interface StarItemContract$View<P extends StarItemContract$Presenter> extends IContract$View<P> {
    void setIcon(String icon);

    void setTitle(String title);

    void setSubtitle(String subtitle);
}
