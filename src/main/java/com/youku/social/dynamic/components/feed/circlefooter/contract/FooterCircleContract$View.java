package com.youku.social.dynamic.components.feed.circlefooter.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface FooterCircleContract$View<P extends FooterCircleContract$Presenter> extends IContract$View<P> {
    /** The view that shows the circle title and takes the click. */
    View getTitleView();

    void setTitle(String text);
}
