/*
 * Lists what the presenter drives on the view: the background image, title and icon, the item
 * list, the carousel interval and its start and stop, a click listener, and the view used for
 * click tracking and routing.
 */
package com.alibaba.vase.v2.petals.sportscroll;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface SportScrollContract$View<P extends SportScrollContract$Presenter> extends IContract$View<P> {
    void showItems(List<JSONObject> items);
    void setTitleIcon(String titleIcon);
    void setIcon(String icon);
    void setBackgroundImage(String backgroundImage);
    void setScrollInterval(int interval);
    void startGalleryCarousel();
    void stopGalleryCarousel();
    void setOnClickListener(View.OnClickListener listener);
    View getTrackView();

}
