/*
 * Binds the global rank lower header from its model: it loads the header image through the view's
 * lormedorOptions so that the view's bitmap processor is applied, loads the icon from the item
 * value, and sets the subtitle text. Sizing and colours are left to the view.
 */
package com.alibaba.vase.v2.petals.rankgloballower;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.vip.center.ImageLoader;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class RankGlobalLowerHeadPresenter extends AbsPresenter<RankGlobalLowerHeadModel, RankGlobalLowerHeadView, ComponentItem> {
    public RankGlobalLowerHeadPresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        RankGlobalLowerHeadView rankGlobalLowerHeadView = this.mView;
        String img = this.mModel.getImg();
        // The options come from the view, so every image loaded here passes through the same
        // BannerBitmapProcessor.
        ImageLoader.loadImageWithOptions(rankGlobalLowerHeadView.imageView, img, rankGlobalLowerHeadView.lormedorOptions);
        RankGlobalLowerHeadView rankGlobalLowerHeadView2 = this.mView;
        BasicItemValue basicItemValue = this.mModel.itemValue;
        // A null item value passes a null URL to the loader.
        ImageLoader.loadImage(rankGlobalLowerHeadView2.iconView, basicItemValue == null ? null : basicItemValue.icon, false);
        this.mView.subtitleView.setText(this.mModel.getSubtitle());
    }
}
