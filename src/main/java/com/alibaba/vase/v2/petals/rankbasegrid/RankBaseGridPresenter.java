/*
 * Fills a base rank-grid card from its model and sends taps on the card to the model's action.
 * init resets the cover's decorations, loads the cover and title, and then shows either the
 * uploader's name and avatar or the plain subtitle with no icon. It sets the rank badge only for a
 * positive rank and binds the auto tracker when DebugModule allows it for the render view.
 */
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

public class RankBaseGridPresenter extends AbsPresenter<RankBaseGridModel, RankBaseGridView, ComponentItem> implements View.OnClickListener {
    public RankBaseGridPresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
        // The root view is the click target, so a tap anywhere on the card that no child handles
        // is routed.
        view.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        YKImageView itemImage = this.mView.itemImage;
        if (itemImage != null) {
            // hideAll runs before the new cover loads, so a reused view does not keep the previous
            // item's decorations.
            itemImage.hideAll();
        }
        String img = this.mModel.getImg();
        YKImageView imageView = this.mView.itemImage;
        if (imageView != null) {
            ImageLoader.loadImage(imageView, img, false);
        }
        String title = this.mModel.getTitle();
        TextView titleView = this.mView.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
        UploaderDTO uploaderDTO = null;
        BasicItemValue basicItemValue = this.mModel.itemValue;
        if (basicItemValue != null) {
            uploaderDTO = basicItemValue.uploader;
        }
        // A null item value, a null uploader and an empty name all fall back to the subtitle, and
        // setIcon(null) hides the avatar.
        if (uploaderDTO == null || TextUtils.isEmpty(uploaderDTO.name)) {
            String subtitle = this.mModel.getSubtitle();
            TextView subtitleView = this.mView.subtitleView;
            if (subtitleView != null) {
                subtitleView.setText(subtitle);
            }
            this.mView.setIcon(null);
        } else {
            String name = uploaderDTO.name;
            TextView subtitleView = this.mView.subtitleView;
            if (subtitleView != null) {
                subtitleView.setText(name);
            }
            // The icon URL may be empty; setIcon then hides the avatar while the name stays.
            this.mView.setIcon(uploaderDTO.icon);
        }
        int rank = RankUtils.computeRank(componentItem);
        RankBaseGridView rankBaseGridView = this.mView;
        // setRank is called only for a positive rank; for zero or a negative rank the badge is
        // left as it was.
        if (rank > 0 && rankBaseGridView.itemImage != null) {
            rankBaseGridView.itemImage.setRank(rank);
        }
        if (DebugModule.shouldBindAutoTracker(this.mView.getRenderView())) {
            bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(componentItem), null);
        }
    }

    @Override
    public void onClick(View view) {
        // Uses the model's current action, so a tap routes to whatever item was last bound by
        // init.
        ActionRouter2.route(this.mService, this.mModel.getAction());
    }
}
