/*
 * Binds a rank album card. On init it pushes the model's cover, titles and color into the view,
 * fills up to three ranked rows, and attaches tracking to each row and to the whole card. It is
 * also the click listener for the cover and the rows, routing each click to the matching action
 * through the service.
 */
package com.alibaba.vase.v2.petals.rankscrollalbum;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class RankScrollAlbumItemPresenter extends AbsPresenter<RankScrollAlbumItemContract$Model, RankScrollAlbumItemContract$View, ComponentItem> implements RankScrollAlbumItemContract$Presenter<RankScrollAlbumItemContract$Model, ComponentItem>, View.OnClickListener {
    public RankScrollAlbumItemPresenter(String picTag, String defaultPlaceholder, View view, IService iService, String appItemKey) {
        super(picTag, defaultPlaceholder, view, iService, appItemKey);
        // Registered once at construction, so every later init reuses the same listener on the
        // same views.
        this.mView.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem data) {
        // The base init runs first; the model getters below are read only after it.
        super.init(data);
        RankScrollAlbumItemContract$Model itemModel = this.mModel;
        RankScrollAlbumItemContract$View itemView = this.mView;
        itemView.loadImage(itemModel.getImageUrl());
        itemView.setTitle(itemModel.getTitle());
        itemView.setSubtitle(itemModel.getSubtitle());
        itemView.setBackgroundColor(itemModel.getBackgroundColor());
        RankScrollAlbumItemContract$Model itemModel2 = this.mModel;
        RankScrollAlbumItemContract$View itemView2 = this.mView;
        // The view has three row slots. With five entries only rows 0 to 2 are filled; with two
        // entries, row 2 is left untouched.
        int count = Math.min(itemModel2.getItemCount(), 3);
        for (int index = 0; index < count; index++) {
            // Rank is the 1-based position, so index 0 shows rank 1. The trend comes from the
            // entry's rankInfo and is 0 when that is absent.
            itemView2.setRankAndTrend(index, index + 1, itemModel2.getTrendAt(index));
            itemView2.setItemTitle(index, itemModel2.getTitleAt(index));
            Popularity popularity = itemModel2.getPopularityAt(index);
            // A missing popularity becomes count 0, which the view treats as a signal to hide the
            // block.
            itemView2.setPopularity(index, popularity != null ? DebugModule.parseIntOrZero(popularity.count) : 0, popularity != null ? popularity.icon : null);
            bindAutoTracker(itemView2.getItemView(index), DebugModule.buildItemStatParams(itemModel2.getItemValue(index)), null);
        }
        // The whole render view gets card-level entity parameters, under a separate tracker key
        // from the per-row ones.
        bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    @Override
    public void onClick(View view) {
        // Matches by identity: the cover routes the card action, and each row routes its entry's
        // action, which is null when no entry exists at that index. A click on any other view does
        // nothing.
        if (view == this.mView.getBgImageView()) {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        } else if (view == this.mView.getItemView(0)) {
            ActionRouter2.route(this.mService, this.mModel.getActionAt(0));
        } else if (view == this.mView.getItemView(1)) {
            ActionRouter2.route(this.mService, this.mModel.getActionAt(1));
        } else if (view == this.mView.getItemView(2)) {
            ActionRouter2.route(this.mService, this.mModel.getActionAt(2));
        }
    }
}
