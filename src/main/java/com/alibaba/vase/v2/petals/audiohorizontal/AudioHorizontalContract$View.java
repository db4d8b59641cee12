/*
 * Display operations the presenter calls to fill one horizontal audio card, covering the title,
 * subtitle, description lines, image, summary and top-right mark label.
 */
package com.alibaba.vase.v2.petals.audiohorizontal;

import com.youku.arch.v2.view.IContract$View;

public interface AudioHorizontalContract$View<P extends AudioHorizontalContract$Presenter> extends IContract$View<P> {
    void setTitle(String title);

    void hideImageOverlays();

    void loadImage(String imageUrl);

    void showSummary(String summary, boolean isScore);

    void setSubtitle(String subTitle);

    void setDesc(String desc);

    void setMoreDesc(String desc);

    void setTopRight(String txt, int type);
}
