/*
 * Model contract for the recommend circle carousel; it adds nothing to the horizontal base model
 * contract.
 */
package com.youku.socialcircle.components.recommend;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;

public interface IRecommendCircleContract$Model<D extends ComponentItem> extends HorizontalBaseContract$Model<D> {
}
