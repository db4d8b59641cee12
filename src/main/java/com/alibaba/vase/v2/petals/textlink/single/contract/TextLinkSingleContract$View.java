/*
 * View side of the single text-link carousel: it gives the presenter the flipper, image view and
 * inflater used to build item views, reports visibility, and accepts the title and image URL.
 */
package com.alibaba.vase.v2.petals.textlink.single.contract;

import android.view.LayoutInflater;
import android.widget.ViewFlipper;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$View;

public interface TextLinkSingleContract$View<P extends TextLinkSingleContract$Presenter> extends IContract$View<P> {
    void attachPresenter(TextLinkSingleContract$Presenter textLinkSingleContract$Presenter);

    LayoutInflater getLayoutInflater();

    TUrlImageView getTurlImageView();

    ViewFlipper getViewFlipper();

    boolean isVisible();

    void setImageUrl(String str);

    void setTitle(String str);
}
