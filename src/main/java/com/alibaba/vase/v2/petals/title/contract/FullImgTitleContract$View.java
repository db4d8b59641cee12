/*
 * View contract for a full-image title: it exposes the title image view and takes gradient colors,
 * an icon string and a title click listener.
 */
package com.alibaba.vase.v2.petals.title.contract;

import android.view.View;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$View;

public interface FullImgTitleContract$View<P extends FullImgTitleContract$Presenter> extends IContract$View<P> {
    TUrlImageView getTitleImg();

    void setGradientColors(int[] colors);

    void setIcon(String str);

    void setOnTitleClickListener(View.OnClickListener onClickListener);
}
