/*
 * View contract for horizontal item cards, implemented by HorizontalItemBaseView, through which
 * the presenter drives image loading, titles, width-fitted reasons, image ratio, style refresh and
 * recycle reset.
 */
package com.alibaba.vase.v2.petals.base_item_v2;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.PhoneCommonTitlesWidget;

import java.util.ArrayList;
import java.util.Map;

public interface HorizontalItemContract$View<P extends HorizontalItemContract$Presenter> extends IContract$View<P> {
    void fillCellMap(Map<String, Object> map);

    /**
     * Returns whether the first reason ended up shown.
     */
    boolean bindReasons(ArrayList<Reason> reason, int maxWidth);

    //设置标题是否为两行
    void setTwoLineTitle(boolean is);

    void loadImage(String imageUrl, int radius);

    PhoneCommonTitlesWidget getTitlesWidget();

    //设置副标题
    void setSubtitleInfo(String subtitleInfo, int spaceWidgetWidth);

    void setTitleInfo(String titleInfo, int spaceWidgetWidth);

    //重用
    void reuse();

    void setImageRatio(int ratio);

    void updateViews(ComponentItem data);
}
