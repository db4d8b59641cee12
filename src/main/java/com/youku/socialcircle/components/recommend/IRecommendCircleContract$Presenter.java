/*
 * Presenter contract for the carousel, adding a callback for the settled page position and a
 * request to remove the whole module.
 */
package com.youku.socialcircle.components.recommend;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;

public interface IRecommendCircleContract$Presenter<M extends IRecommendCircleContract$Model, D extends ComponentItem> extends HorizontalBaseContract$Presenter<M, D> {

    void onPositionChanged(int currentPosition);

    void removeModule();
}
