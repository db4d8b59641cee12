/*
 * View contract for the text-link-image card: setters for title and subtitle, access to its title,
 * button and image views for colouring, tracking and image loading, and methods that bind, refresh
 * or hide the reservation control.
 */
package com.alibaba.vase.v2.petals.text_link_image.contract;

import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.view.IContract$View;

public interface TextLinkImageContract$View<P extends TextLinkImageContract$Presenter> extends IContract$View<P> {
    void setTitle(String title);

    void hideReserve();

    void setSubTitle(String subTitle);

    String getButtonText();

    void updateReserveState(boolean isReserve, ReserveDTO reserve);

    TextView getTitleView();

    void bindReserve(ReserveDTO reserve);

    TUrlImageView getImageView();


    TextView getButtonView();

    void setTextColor(String color, TextView textView);
}
