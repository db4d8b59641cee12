/*
 * View operations the rank card presenter needs: accessors for title, subtitle, more link, list
 * and background image, plus setters painting gradient, stroke and covers.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.YKImageView;

public interface ZhaoPianRankContract$View<P extends ZhaoPianRankContract$Presenter> extends IContract$View<P> {
    void applyImageCover();

    void applyWhiteCover();

    YKImageView getImageBg();

    TextView getMoreView();

    RecyclerView getRecyclerView();

    TextView getSubtitle();

    TextView getTitle();

    void setGradientColors(int i, int i2);

    void setStrokeColor(int i);
}
