/*
 * View contract for the carousel, extending the horizontal base view with the container that holds
 * the page indicator dots.
 */
package com.youku.socialcircle.components.recommend;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;

public interface IRecommendCircleContract$View<P extends IRecommendCircleContract$Presenter> extends HorizontalBaseContract$View<P> {

    /**
     * 获取指示器容器
     */
    LinearLayoutCompat getIndicatorContainer();
}
