/*
 * Lists the view operations the presenter drives: card-level text, image and color, three-slot row
 * setters addressed by index, click wiring, and access to the cover and row views.
 */
package com.alibaba.vase.v2.petals.rankscrollalbum;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface RankScrollAlbumItemContract$View<P extends RankScrollAlbumItemContract$Presenter> extends IContract$View<P> {
    View getBgImageView();

    View getItemView(int index);

    void loadImage(String url);

    void setBackgroundColor(int color);

    void setItemTitle(int index, String title);

    void setOnClickListener(View.OnClickListener listener);

    void setPopularity(int index, int count, String icon);

    void setRankAndTrend(int index, int rank, int trend);

    void setSubtitle(String subtitle);

    void setTitle(String title);
}
