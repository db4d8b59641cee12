package com.alibaba.vase.v2.petals.scgcollection.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

/**
 * Data for a collection card. The presenter passes each getter's result straight to the matching
 * view setter.
 */
public interface ScgCollectionContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    /**
     * 获取 Summary 类型
     *
     * @return
     */
    String getSummaryType();

    /**
     * 获取副标题
     *
     * @return
     */
    String getSubtitle();

    /**
     * 获取 Summary
     *
     * @return
     */
    String getSummary();

    /**
     * 获取 Title
     *
     * @return
     */
    String getTitle();

    /**
     * 获取标签
     *
     * @return
     */
    Mark getMark();

    /**
     * 获取图片地址
     *
     * @return
     */
    String getImg();

    /**
     * 判断是否支持分段
     *
     * @return
     */
    boolean isEnableNewline2();

    /**
     * 获取排名
     *
     * @return
     */
    int getRank();

}
