/*
 * View contract for the circle header. It provides setters for each header and circle text, an
 * image loader, and shadow and corner settings, and it exposes the action view that the presenter
 * shows, hides and tracks.
 */
package com.youku.social.dynamic.components.header.circle.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface HeaderCircleContract$View<P extends HeaderCircleContract$Presenter> extends IContract$View<P> {
    View getActionView();

    void loadImage(String str);

    void setBottomRoundCorner(boolean z);

    void setCircleImage(String str);

    void setCircleSubtitle(String str);

    void setCircleTitle(String str);

    void setInfoVisible(boolean z);

    void setShadowColor(String str);

    void setSubtitle(String str);

    void setTag(String str);

    void setTitle(String str);
}
