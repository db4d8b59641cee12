/*
 * Declares what a scrolling scene card reads from its model: the switch interval and the list of
 * child items shown.
 */
package com.alibaba.vasecommon.petals.phonescenec.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface PhoneSceneCAnimContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    /**
     * 滚动切换时间
     */
    int getScrollInterval();

    /**
     * 获取列表数据
     */
    List<ComponentItem> getDataList();
}
