package com.alibaba.vasecommon.petals.horizontalscrollmore.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.config.ComponentConfigBean;

import java.util.List;

/**
 * Besides the base presenter contract, takes the view styles of the component's config.
 */
public interface HorizontalScrollMoreContract$Presenter<M extends HorizontalScrollMoreContract$Model,
        D extends ComponentItem> extends IContract$Presenter<M, D> {
    void setViewStyle(List<ComponentConfigBean.StyleBean> styles);
}
