/*
 * Operations the category presenter drives on the tile: load an image from a URL, show a title,
 * tint a shadow.
 */
package com.alibaba.vase.v2.petals.doublefeedcategory;

import com.youku.arch.v2.view.IContract$View;

public interface ZalmeRexCategoryContract$View<P extends ZalmeRexCategoryContract$Presenter> extends IContract$View<P>{

    void loadImage(String url);

    void setTitle(String title);

    public void setShadowColor(int color);
}
