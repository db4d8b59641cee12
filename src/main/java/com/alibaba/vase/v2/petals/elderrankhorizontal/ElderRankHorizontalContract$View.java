package com.alibaba.vase.v2.petals.elderrankhorizontal;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

/**
 * What the presenter sets on a horizontal ranked card: image, title, subtitle and the click
 * listener of the whole card.
 */
public interface ElderRankHorizontalContract$View<P> extends IContract$View<P> {
    void loadImage(String url);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setSubtitle(String subtitle);

    void setTitle(String title);
}
