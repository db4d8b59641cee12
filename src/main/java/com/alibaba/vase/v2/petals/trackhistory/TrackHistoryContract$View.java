/*
 * Declares the history card view: resetting the image for reuse, loading an image, and setting
 * title, subtitle and button texts.
 */
package com.alibaba.vase.v2.petals.trackhistory;

import com.youku.arch.v2.view.IContract$View;

public interface TrackHistoryContract$View<P extends TrackHistoryContract$Presenter> extends IContract$View<P> {

    void reuse();

    void loadImage(String imageUrl);

    void setTitle(String text);

    void setSubtitle(String text);

    void setButtonText(String reason);

}
