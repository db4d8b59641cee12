/*
 * View contract for the live gallery: the presenter can bind a ComponentItem, reach the ViewPager
 * and move it to a page by index.
 */
package com.alibaba.vase.v2.petals.livecustom.livelunbo.contract;

import androidx.viewpager.widget.ViewPager;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

public interface ViewPagerLiveGalleryContract$View<P extends ViewPagerLiveGalleryContract$Presenter> extends IContract$View<P> {
    void bindItemData(ComponentItem componentItem);

    ViewPager getViewPager();

    void setCurrentItem(int i);
}
