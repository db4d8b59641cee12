package com.alibaba.vase.v2.petals.doublefeed.ad.contract;

import android.widget.FrameLayout;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

/**
 * Setters the double-feed ad card's presenter calls on each bind: image, title, mark, the guide
 * text (setAvatarUrl), the image ratio (setActionText), the image's visibility while a video plays
 * (setVideoPosition), and the feedback shadow (bindItem, bindItemWithFlag).
 */
public interface DoubleFeedAdContract$View<P extends DoubleFeedAdContract$Presenter> extends IContract$View<P> {
    void setImageUrl(String url);

    void setTitle(String title);

    void setMark(Mark mark);

    void setAvatarUrl(String text);

    void setActionText(String ratio, boolean flag);

    void setVideoPosition(int visibility);

    void bindItem(ComponentItem item);

    void bindItemWithFlag(ComponentItem item, boolean show);

    Object getMoreView();

    FrameLayout getVideoContainer();
}
