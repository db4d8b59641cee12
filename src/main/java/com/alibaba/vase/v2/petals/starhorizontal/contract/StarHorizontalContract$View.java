/*
 * Setters the presenter calls to push the card's description, icon URL, title and avatar URL into
 * its views.
 */
package com.alibaba.vase.v2.petals.starhorizontal.contract;

import com.youku.arch.v2.view.IContract$View;

public interface StarHorizontalContract$View<P extends StarHorizontalContract$Presenter> extends IContract$View<P> {
    void setDesc(String desc);

    void setIcon(String url);

    void setTitle(String title);

    void setAvatar(String url);
}
