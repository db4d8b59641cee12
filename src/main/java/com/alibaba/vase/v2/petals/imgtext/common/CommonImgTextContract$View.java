/*
 * Operations the image-text presenter drives on its view: image loading and clearing, title,
 * subtitle, summary, top-right mark, label and state styling. It also covers the edit-mode
 * selection control and its visibility.
 */
package com.alibaba.vase.v2.petals.imgtext.common;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface CommonImgTextContract$View<P extends CommonImgTextContract$Presenter> extends IContract$View<P> {
    void applyState(String str);

    void clearImage();

    View getEditView();

    void loadImage(String str);

    void setEditSelected(boolean z);

    void setEditVisibility(int i);

    void setLabel(String str, String str2);

    void setSubtitle(String str);

    void setSummary(String str, String str2);

    void setTitle(String str);

    void setTopRight(String str, int i);
}
