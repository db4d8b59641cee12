/*
 * Contract tying the recommend presenter to its model type; it adds no methods of its own.
 */
package com.youku.vip.ui.component.recommend;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface RecommendContract$Presenter<M extends RecommendContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
