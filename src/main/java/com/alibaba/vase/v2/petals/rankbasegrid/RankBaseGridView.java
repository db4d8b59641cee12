/*
 * Holds the four child views of the base rank-grid card and applies the scene title and subtitle
 * colours. setIcon is its only logic: it loads and shows the avatar for a non-empty URL and hides
 * it otherwise.
 */
package com.alibaba.vase.v2.petals.rankbasegrid;

import android.text.TextUtils;
import android.view.View;

import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public final class RankBaseGridView extends AbsView<RankBaseGridPresenter> {
    public YKImageView itemImage;
    public YKTextView titleView;
    public YKTextView subtitleView;
    public YKCircleImageView iconView;

    public RankBaseGridView(View view) {
        super(view);
        this.itemImage = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        this.subtitleView = (YKTextView) view.findViewById(R.id.yk_item_subtitle);
        this.iconView = (YKCircleImageView) view.findViewById(R.id.yk_item_icon);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        styleVisitor.bindStyle(this.titleView, "sceneTitleColor");
        styleVisitor.bindStyle(this.subtitleView, "sceneSubTitleColor");
    }

    /**
     * Does nothing when the layout has no yk_item_icon view, that is when iconView is null.
     */
    public void setIcon(String str) {
        if (this.iconView != null) {
            if (!TextUtils.isEmpty(str)) {
                ImageLoader.loadImage(this.iconView, str, false);
                this.iconView.setVisibility(View.VISIBLE);
                return;
            }
            // Reached for a null or empty URL; GONE also frees the space the avatar would take.
            this.iconView.setVisibility(View.GONE);
        }
    }
}
