/*
 * Contract for one collection entry's data. Each getter reads one display field: cover image,
 * mark, rank, title, subtitle, summary and its type, and click action. Two flags control whether
 * the title may wrap and whether video preview is enabled.
 */
package com.alibaba.vase.v2.petals.theatrecollection.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface TheatreCollectionItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    /**
     * 图集是否换行
     *
     * @return
     */
    boolean enableNewLine();

    /**
     * 是否开启视频预览
     *
     * @return
     */
    boolean enableVideoPreview();

    /**
     * 获取图集点击跳转的Action
     *
     * @return
     */
    Action getAction();

    /**
     * 获取图集封面图
     *
     * @return
     */
    String getImageUrl();

    /**
     * 获取图集上的标签
     *
     * @return
     */
    Mark getMark();

    /**
     * 获取图集排名的序号
     *
     * @return
     */
    int getRank();

    /**
     * 获取当前图集的副标题
     *
     * @return
     */
    String getSubtitle();

    /**
     * 获取当前图集的大文本
     *
     * @return
     */
    String getSummary();

    /**
     * 获取当前大文本类型
     *
     * @return
     */
    String getSummaryType();

    /**
     * 获取当前图集的标题
     *
     * @return
     */
    String getTitle();


}
