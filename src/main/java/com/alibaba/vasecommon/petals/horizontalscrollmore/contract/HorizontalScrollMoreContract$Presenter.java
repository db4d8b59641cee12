package com.alibaba.vasecommon.petals.horizontalscrollmore.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Declares no members beyond the base presenter contract.
 */
public interface HorizontalScrollMoreContract$Presenter<M extends HorizontalScrollMoreContract$Model,
        D extends ComponentItem> extends IContract$Presenter<M, D> {
}
