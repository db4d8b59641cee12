/*
 * Setters the presenter calls to fill the header theatre card: images, texts, bottom corner
 * rounding, and a layout pass sized from two flags and a ratio.
 */
package com.alibaba.vase.v2.petals.headertheatre.contract;

import com.youku.arch.v2.view.IContract$View;

public interface HeaderTheatreContract$View<P extends HeaderTheatreContract$Presenter> extends IContract$View<P> {

    void setBgImage(String str);

    void setDesc(String str);

    void setLogo(String str);

    void setRoundCorner(boolean z);

    void setSubtitle(String str);

    void setTitle(String str, String str2);

    void updateLayout(boolean z, int[] iArr, boolean z2);
}
