/*
 * Read-only contract for the image-only component's model: title text, image URL, and the image
 * width and height the view uses to size the picture.
 */
package com.youku.vip.ui.component.onlyimage;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface OnlyImageContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getTitle();

    String getImage();

    int getWidth();

    int getHeight();

}
