/*
 * Operations the presenter calls to render a feed live card: cover, titles, mark, hint and
 * live-state display, a mask toggle, click wiring, and access to the container that hosts the
 * inline player.
 */
package com.alibaba.vase.v2.petals.feedcommonlive.contract;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.view.IContract$View;

public interface FeedCommonLiveContract$View<P extends FeedCommonLiveContract$Presenter> extends IContract$View<P> {
    Drawable getCoverDrawable();

    ViewGroup getPlayerContainer();

    void setBottomHint(String hint);

    void setCoverImage(String url);

    void setLiveState(String state);

    void setMarkInfo(String title, String type);

    void setMaskVisible(boolean visible);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setTitle(String title);

    void setTopMarkImage(String url);
}
