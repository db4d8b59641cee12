/*
 * View contract for the image-only component: the presenter pushes title text, and an image URL
 * together with its source dimensions.
 */
package com.youku.vip.ui.component.onlyimage;

import com.youku.arch.v2.view.IContract$View;

public interface OnlyImageContract$View<P extends OnlyImageContract$Presenter> extends IContract$View<P> {

    void setTitle(String text);


    void loadImage(String url, int width, int height);
}
