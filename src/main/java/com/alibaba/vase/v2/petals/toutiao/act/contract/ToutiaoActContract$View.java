/*
 * Declares the four setters a presenter calls on the card view to show a title image, subtitle,
 * main image and title.
 */
package com.alibaba.vase.v2.petals.toutiao.act.contract;

import com.youku.arch.v2.view.IContract$View;

public interface ToutiaoActContract$View<P extends com.alibaba.vase.v2.petals.toutiao.act.contract.ToutiaoActContract$Presenter> extends IContract$View<P> {
    void setTitleImg(String url);
    void setSubtitle(String subtitle);
    void setImageUrl(String url);
    void setTitle(String title);
}
