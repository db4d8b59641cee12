/*
 * Operations the presenter drives on one card: setters for image, texts, reason tag and shadow
 * colour, plus the video container used for playback and the click view that carries tracking,
 * accessibility text and the click listener.
 */
package com.alibaba.vase.v2.petals.headermagazineitem.contract;

import android.view.View;
import android.widget.FrameLayout;

import com.youku.arch.v2.view.IContract$View;

/**
 * @description 顶部焦点图组件V
 */
public interface HeaderMagazineItemContract$View<P extends HeaderMagazineItemContract$Presenter> extends IContract$View<P>{


    void setImage(String img);
    void setReason(String title, int fontColor, int bgColor);
    void setSubtitle(String subtitle);
    void setTitle(String title);
    void setDesc(String desc);
    void setGradientColor(String gradientHex, boolean hasVideo);
    FrameLayout getVideoContainer();
    View getClickView();

    void setOnClickListener(View.OnClickListener listener);
}
