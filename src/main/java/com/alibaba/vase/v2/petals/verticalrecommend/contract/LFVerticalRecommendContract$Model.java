/*
 * Declares the data a vertical recommendation card gives its presenter: a display name, a list of
 * corner label models, a click action and a cover image address.
 */
package com.alibaba.vase.v2.petals.verticalrecommend.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.verticalrecommend.model.LFSubscriptModel;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface LFVerticalRecommendContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getAnchorName();     // 用户名称

    List<LFSubscriptModel> getSubscriptModels();      //  角标信息

    Action getAction();         // 跳转业务信息

    String getCoverImage();     // 用户头像
}
