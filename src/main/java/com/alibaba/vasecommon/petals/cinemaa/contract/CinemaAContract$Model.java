/*
 * Model contract for the CinemaA card, extending the base model contract with getItems2, which
 * returns a list of ComponentItem.
 */
package com.alibaba.vasecommon.petals.cinemaa.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

/**
 * 卡片模型类
 */
public interface CinemaAContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    List<ComponentItem> getItems2();
}
