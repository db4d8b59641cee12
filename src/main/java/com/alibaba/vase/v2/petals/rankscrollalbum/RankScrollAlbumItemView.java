/*
 * Renders the rank album card from a fixed layout: a cover image, a title and subtitle, a gradient
 * top band with a solid bottom band in the card color, and three identical info rows found by
 * container id. The constructor looks up all views and sizes the row arrays to three, so every
 * index-based setter accepts only 0, 1 or 2. Click wiring and data binding are done later by the
 * presenter through the contract methods.
 */
package com.alibaba.vase.v2.petals.rankscrollalbum;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.rankinteraction.widget.RankLabelView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class RankScrollAlbumItemView extends AbsView<RankScrollAlbumItemContract$Presenter> implements RankScrollAlbumItemContract$View<RankScrollAlbumItemContract$Presenter> {
    /**
     * Created on the first setBackgroundColor call and reused afterwards; entries 0 and 1 are the
     * two layers stacked on topBg.
     */
    public GradientDrawable[] backgroundDrawables;
    public View bottomBg;
    public YKImageView imageView;
    public View[] itemViews;
    public View[] popularityViews;
    public YKTextView[] popularityNumViews;
    public RankLabelView[] rankViews;
    public YKTextView[] rankTitleViews;
    public YKTextView subtitleView;
    public YKTextView titleView;
    public View topBg;

    public RankScrollAlbumItemView(View view) {
        super(view);
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.topBg = view.findViewById(R.id.yk_item_top_bg);
        this.bottomBg = view.findViewById(R.id.yk_item_bottom_bg);
        this.titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        YKTextView yKTextView = (YKTextView) view.findViewById(R.id.yk_item_subtitle);
        this.subtitleView = yKTextView;
        // The subtitle's typeface from FontUtils is set once here rather than on each bind.
        yKTextView.setTypeface(FontUtils.getTypeface());
        // The arrays must exist before bindItem fills them, and their length of three fixes the
        // number of rows.
        this.itemViews = new View[3];
        this.rankViews = new RankLabelView[3];
        this.rankTitleViews = new YKTextView[3];
        this.popularityViews = new View[3];
        this.popularityNumViews = new YKTextView[3];
        bindItem(R.id.yk_item_info_1, 0);
        bindItem(R.id.yk_item_info_2, 1);
        bindItem(R.id.yk_item_info_3, 2);
        // Rounds the whole card's corners using the radius_secondary_medium dimension.
        AbsView.setViewRoundedCorner(view, DimenUtils.getDimen(getRenderView().getContext(), R.dimen.radius_secondary_medium), 1.0f);
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public View getItemView(int index) {
        // No bounds check: an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return this.itemViews[index];
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public void setRankAndTrend(int index, int rank, int trend) {
        this.rankViews[index].setRank(rank);
        this.rankViews[index].setTrend(trend);
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public void setSubtitle(String subtitle) {
        // The subtitle is hidden when the text is null or empty, and also whenever ServiceFacade
        // reports a layout change is needed, whatever the text.
        if (TextUtils.isEmpty(subtitle) || ServiceFacade.isNeedChangeLayout()) {
            DebugModule.hideView(this.subtitleView);
            return;
        }
        DebugModule.showView(this.subtitleView);
        this.subtitleView.setText(subtitle);
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public void setPopularity(int index, int count, String icon) {
        // Zero or negative counts hide the popularity block. Otherwise the number is shown as
        // plain decimal text, so 1234 shows as 1234.
        if (count <= 0) {
            DebugModule.hideView(this.popularityViews[index]);
            return;
        }
        DebugModule.showView(this.popularityViews[index]);
        this.popularityNumViews[index].setText(String.valueOf(count));
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public View getBgImageView() {
        return this.imageView;
    }

    public final void bindItem(int viewId, int index) {
        // Each row container reuses the same child ids, so the children are looked up within that
        // container rather than the whole card. The container id must be present in the layout, or
        // the first inner lookup fails.
        View findViewById = getRenderView().findViewById(viewId);
        this.itemViews[index] = findViewById;
        this.rankViews[index] = (RankLabelView) findViewById.findViewById(R.id.yk_item_rank);
        this.rankTitleViews[index] = (YKTextView) findViewById.findViewById(R.id.yk_item_rank_title);
        this.popularityViews[index] = findViewById.findViewById(R.id.yk_item_popularity);
        this.popularityNumViews[index] = (YKTextView) findViewById.findViewById(R.id.yk_item_popularity_num);
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public void loadImage(String url) {
        ImageLoader.load(this.imageView, url, false);
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public void setBackgroundColor(int color) {
        // The two gradients are built once; later calls only recolor them.
        if (this.backgroundDrawables == null) {
            this.backgroundDrawables = new GradientDrawable[2];
            this.backgroundDrawables[0] = new GradientDrawable();
            this.backgroundDrawables[0].setOrientation(GradientDrawable.Orientation.BL_TR);
            // Runs from the card color to 0, which is fully transparent in ARGB, bottom-left to
            // top-right. The second layer fades top to bottom from transparent to the color,
            // becoming solid at its lower edge next to bottomBg's fill.
            this.backgroundDrawables[0].setColors(new int[]{color, 0});
            this.backgroundDrawables[1] = new GradientDrawable();
            this.backgroundDrawables[1].setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            this.backgroundDrawables[1].setColors(new int[]{0, color});
        } else {
            this.backgroundDrawables[0].setColors(new int[]{color, 0});
            this.backgroundDrawables[1].setColors(new int[]{0, color});
        }
        // Each call installs a new LayerDrawable over the same two shared gradients.
        this.topBg.setBackground(new LayerDrawable(this.backgroundDrawables));
        this.bottomBg.setBackgroundColor(color);
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public void setItemTitle(int index, String title) {
        this.rankTitleViews[index].setText(title);
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public void setOnClickListener(View.OnClickListener listener) {
        // The cover and all three rows share one listener, which tells them apart by view
        // identity.
        ImageView image = this.imageView;
        if (image != null) {
            image.setOnClickListener(listener);
        }
        View[] viewArr = this.itemViews;
        // Only the array is null-checked, so each of the three rows must have been found in the
        // constructor.
        if (viewArr != null) {
            viewArr[0].setOnClickListener(listener);
            this.itemViews[1].setOnClickListener(listener);
            this.itemViews[2].setOnClickListener(listener);
        }
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$View
    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
