package com.alibaba.vase.v2.petals.theatrecollection.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.theatrecollection.view.TheatreCollectionTabIndicator;
import com.youku.arch.v2.view.IContract$View;

/**
 * View side of a collection card: title, subtitle, brand icon, entry text, a tab indicator and a
 * RecyclerView of items.
 */
public interface TheatreCollectionContract$View<P extends TheatreCollectionContract$Presenter> extends IContract$View<P> {

    /**
     * The view that holds the text passed to setEntryText.
     */
    View getEntryTextView();

    /**
     * 获取图集TAB指示器
     *
     * @return
     */
    TheatreCollectionTabIndicator getTabIndicator();

    /**
     * 图集TAB指示器区域
     *
     * @return
     */
    View getTheatreClickAreaView();

    View getTitleView();

    /**
     * 图集RecyclerView
     *
     * @return
     */
    RecyclerView getRecyclerView();

    /**
     * 初始化平铺模式
     *
     * @param isTileMode true平铺模式
     */
    void initTileMode(boolean isTileMode);

    /**
     * 重置ViewHolder
     */
    void resetViewHolder();

    /**
     * 设置品牌Icon
     *
     * @param iconUrl 图片地址
     */
    void setBrandIcon(String iconUrl);

    /**
     * 设置条目间距
     *
     * @param dp 间距
     */
    void setItemSpace(int dp);

    /**
     * 设置右边文字
     *
     * @param text 文字
     */
    void setEntryText(String text);

    /**
     * 设置副标题
     *
     * @param title  标题
     * @param isVisible 是否显示
     */
    void setSubtitle(String title, boolean isVisible);

    /**
     * 设置大标题
     *
     * @param ttile 标题
     */
    void setTitle(String ttile);

    /**
     * Sets the title like setTitle, with isTitleNewLine choosing whether it goes on a new line.
     */
    void setTitleWithLine(String ttile, boolean isTitleNewLine);

}
