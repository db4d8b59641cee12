/*
 * View contract for one collection entry, filled from the values the item model supplies. setTitle
 * and setSubtitle take a default height and a flag for whether to use it. setImageUrl and setRank
 * take the entry's position. setSummary receives the summary type and a serializable data map.
 * reuse and updateViews let a recycled view be rebound to another ComponentItem.
 */
package com.alibaba.vase.v2.petals.theatrecollection.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;
import java.util.Map;

public interface TheatreCollectionItemContract$View<P extends TheatreCollectionItemContract$Presenter> extends IContract$View<P> {

    /**
     * 重用视图
     */
    void reuse();

    /**
     * 设置图集图片
     */
    void setImageUrl(String url, int position);

    /**
     * 设置图集上的标签
     */
    void setMarkView(Mark mark);

    /**
     * 设置图集的排名序号
     */
    void setRank(int position);

    /**
     * 设置图集的副标题
     */
    void setSubtitle(String subtitle, int defaultHeight, boolean isDefaultHeight);

    /**
     * 设置图集的大文本
     */
    void setSummary(String summary, String summaryType, Map<String, Serializable> data);

    /**
     * 设置图集的标题
     */
    void setTitle(String title, int defaultHeight, boolean isDefaultHeight);

    /**
     * 设置图集标题是否换行
     */
    void setTitleLine(boolean isEnableNewLine);

    /**
     * 更新视图
     *
     * @param data 数据
     */
    void updateViews(ComponentItem data);

}
