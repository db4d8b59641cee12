/*
 * Setters and view accessors the calendar card presenter drives. They cover text, image, corner
 * mark, the time label with its margin and color, the follow button state, and one click listener
 * shared by the click area and the follow button.
 */
package com.alibaba.vase.v2.petals.albumcalender;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface AlbumCalenderContract$View<P extends AlbumCalenderContract$Presenter> extends IContract$View<P> {
    View getClickView();

    View getTrackButton();

    void hideImage();

    void loadImage(String str);

    void setDesc(String str);

    void setMoreDesc(String str);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setSubtitle(String str);

    void setSummaryImage(String str, String str2);

    void setTimeColor(boolean isChangeColor);

    void setTimeTopMargin(int marginTop);

    void setTime(String time);

    void setTitle(String str);

    void setTopRight(String str, int i);

    void showTrackShow(boolean z, boolean z2);
}
