package com.alibaba.vase.v2.petals.rankbasegrid;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.vip.center.ImageLoader;
import app.rank.util.RankUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;

/**
 * Binds a rank grid card. The whole card is the click target and routes the model's action.
 */
public class RankBaseGridPresenter extends AbsPresenter<RankBaseGridModel, RankBaseGridView, ComponentItem> implements View.OnClickListener {
    public RankBaseGridPresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
        view.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Every view lookup here is null-checked, so layouts without an image, title or subtitle
        // are tolerated.
        YKImageView itemImage = ((RankBaseGridView) this.mView).itemImage;
        if (itemImage != null) {
            itemImage.hideAll();
        }
        String img = ((RankBaseGridModel) this.mModel).getImg();
        YKImageView imageView = ((RankBaseGridView) this.mView).itemImage;
        if (imageView != null) {
            ImageLoader.loadImage(imageView, img, false);
        }
        String title = ((RankBaseGridModel) this.mModel).getTitle();
        TextView titleView = ((RankBaseGridView) this.mView).titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
        UploaderDTO uploaderDTO = null;
        BasicItemValue basicItemValue = ((RankBaseGridModel) this.mModel).itemValue;
        if (basicItemValue != null) {
            uploaderDTO = basicItemValue.uploader;
        }
        // An uploader name takes the subtitle slot and brings its icon. Without a name, the model
        // subtitle shows and the icon is hidden even if an icon URL exists.
        if (uploaderDTO == null || TextUtils.isEmpty(uploaderDTO.name)) {
            String subtitle = ((RankBaseGridModel) this.mModel).getSubtitle();
            TextView subtitleView = ((RankBaseGridView) this.mView).subtitleView;
            if (subtitleView != null) {
                subtitleView.setText(subtitle);
            }
            ((RankBaseGridView) this.mView).setIcon(null);
        } else {
            String name = uploaderDTO.name;
            TextView subtitleView = ((RankBaseGridView) this.mView).subtitleView;
            if (subtitleView != null) {
                subtitleView.setText(name);
            }
            ((RankBaseGridView) this.mView).setIcon(uploaderDTO.icon);
        }
        int rank = RankUtils.computeRank(componentItem);
        RankBaseGridView rankBaseGridView = (RankBaseGridView) this.mView;
        // Only a positive rank is applied. A rank of 0 or less leaves the image's rank as it was.
        if (rank > 0 && rankBaseGridView.itemImage != null) {
            rankBaseGridView.itemImage.setRank(rank);
        }
        // Auto tracking is bound only when DebugModule allows it for this render view.
        if (DebugModule.shouldBindAutoTracker(((RankBaseGridView) this.mView).getRenderView())) {
            bindAutoTracker(((RankBaseGridView) this.mView).getRenderView(), DebugModule.buildEntityParams(componentItem), null);
        }
    }

    @Override
    public void onClick(View view) {
        ActionRouter2.route(this.mService, ((RankBaseGridModel) this.mModel).getAction());
    }
}
