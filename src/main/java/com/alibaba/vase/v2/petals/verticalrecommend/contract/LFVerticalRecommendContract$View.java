/*
 * Declares the three display calls the presenter makes on the card's view: label models, name text
 * and cover image address, each passed through as given.
 */
package com.alibaba.vase.v2.petals.verticalrecommend.contract;

import com.alibaba.vase.v2.petals.verticalrecommend.model.LFSubscriptModel;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface LFVerticalRecommendContract$View<P extends LFVerticalRecommendContract$Presenter> extends IContract$View<P> {

    void showSubscriptModels(List<LFSubscriptModel> subscriptModels);

    void showAnchorName(String anchorName);

    void showCoverImage(String image);
}
