/*
 * Setters the presenter calls to render the header: title, icon, background image and a two-color
 * gradient.
 */
package com.alibaba.vase.v2.petals.hotrankheader;

import com.youku.arch.v2.view.IContract$View;

public interface HotRankHeaderContract$View<P extends HotRankHeaderContract$Presenter> extends IContract$View<P> {
    void setTitle(String str);

    void setIcon(String str);

    void setImageUrl(String str);

    void setGradientColors(int i, int i2);
}
