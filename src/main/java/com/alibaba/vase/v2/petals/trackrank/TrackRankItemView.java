/*
 * Renders one ranked track card: a poster image carrying mark, label and rank overlays, a title,
 * an optional subtitle and a follow button whose text and selected state mirror the favor record.
 * The constructor looks up the child views, sets the root's column gap and margin from the style
 * parser, and uses a larger title left margin on tablets. Image, mark, labels and rank all draw on
 * the same YKImageView, so reuse must run before any of them.
 */
package com.alibaba.vase.v2.petals.trackrank;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.abtest.stats.ad.image.helper.AdStatsReporter;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.style.PixelStyleParser;
import app.core.device.api.util.DeviceUtils;

import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.widget.StateListButton;

public class TrackRankItemView extends AbsView<TrackRankItemContract$Presenter> implements TrackRankItemContract$View<TrackRankItemContract$Presenter> {
    public View clickView;
    public YKImageView imageView;
    public YKTextView subtitleView;
    public YKTextView titleView;
    public StateListButton trackButton;

    public TrackRankItemView(View itemRoot) {
        super(itemRoot);
        this.clickView = itemRoot.findViewById(R.id.yk_item_click_view);
        this.imageView = (YKImageView) itemRoot.findViewById(R.id.yk_item_img);
        this.titleView = (YKTextView) itemRoot.findViewById(R.id.yk_item_title);
        this.subtitleView = (YKTextView) itemRoot.findViewById(R.id.yk_item_subtitle);
        this.trackButton = (StateListButton) itemRoot.findViewById(R.id.yk_item_track);
        // The item root must be a ResponsiveConstraintLayout, or this cast throws.
        ResponsiveConstraintLayout responsiveConstraintLayout = (ResponsiveConstraintLayout) itemRoot;
        responsiveConstraintLayout.setHGap(PixelStyleParser.getInstance().getStyleValue(itemRoot.getContext(), "youku_column_spacing"));
        responsiveConstraintLayout.setMargin(PixelStyleParser.getInstance().getStyleValue(itemRoot.getContext(), "youku_margin_right"));
        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) this.titleView.getLayoutParams();
        titleLayoutParams.leftMargin = DimenUtils.getPixelSize(DeviceUtils.isTablet() ? R.dimen.dim_7 : R.dimen.dim_6);
        this.titleView.setLayoutParams(titleLayoutParams);
    }

    @Override // com.alibaba.vase.v2.petals.trackrank.TrackRankItemContract$View
    public View getClickView() {
        return this.clickView;
    }

    @Override // com.alibaba.vase.v2.petals.trackrank.TrackRankItemContract$View
    public View getTrackButton() {
        return this.trackButton;
    }

    @Override
    public void loadImage(String url) {
        // The poster size is reset to the base dimens on every bind, so repeated binds on a
        // recycled view never compound the tablet scaling below.
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.width = DimenUtils.getPixelSize(R.dimen.resource_size_84);
        layoutParams.height = DimenUtils.getPixelSize(R.dimen.resource_size_112);
        if (AdStatsReporter.isTabletContext(this.imageView.getContext())) {
            // Both lines give width and height the same factor, 1.2 on a small screen and 1.5
            // otherwise, which keeps the aspect ratio; for example, a 200 by 300 pixel base
            // becomes 300 by 450 on a larger tablet.
            layoutParams.width = (int) (((float) layoutParams.width) * (DeviceUtils.isSmallScreen() ? 1.2f : 1.5f));
            layoutParams.height = (int) (((float) layoutParams.height) * (true ^ DeviceUtils.isSmallScreen() ? 1.5f : 1.2f));
        }
        this.imageView.setLayoutParams(layoutParams);
        ImageLoader.load(this.imageView, url, false);
    }

    @Override
    public void reuse() {
        YKImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.hideAll();
        }
    }

    @Override
    public void setMarkView(Mark mark) {
        YKImageView imageView = this.imageView;
        if (imageView != null) {
            // The mark is turned into text and a type code for the top-right corner; a null mark
            // from the model is passed on as is.
            imageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Both targets share one listener, which must compare the clicked view against
        // getClickView and getTrackButton.
        this.clickView.setOnClickListener(listener);
        this.trackButton.setOnClickListener(listener);
    }

    @Override // com.alibaba.vase.v2.petals.trackrank.TrackRankItemContract$View
    public void setRank(int rank) {
        YKImageView imageView = this.imageView;
        // Ranks of zero or less are not drawn.
        if (imageView != null && rank > 0) {
            imageView.setRank(rank);
        }
    }

    @Override // com.alibaba.vase.v2.petals.trackrank.TrackRankItemContract$View
    public void setSubtitle(String subtitle) {
        if (this.subtitleView == null) {
            return;
        }
        // A null or empty subtitle sets the view to GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setText(subtitle);
            this.subtitleView.setVisibility(View.VISIBLE);
            return;
        }
        this.subtitleView.setVisibility(View.GONE);
    }

    @Override
    public void setSummaryAndType(String summary, String summaryType) {
        YKImageView imageView = this.imageView;
        if (imageView != null) {
            // Summary text and its type are drawn as labels on the image rather than in a separate
            // text view.
            AdStatsReporter.setImageLabels(imageView, summary, summaryType);
        }
    }

    @Override // com.alibaba.vase.v2.petals.trackrank.TrackRankItemContract$View
    public void setTitle(String title) {
        TextView titleView = this.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override // com.alibaba.vase.v2.petals.trackrank.TrackRankItemContract$View
    public void setTrackInfo(FavorDTO dto) {
        TextView trackButton = this.trackButton;
        if (trackButton != null) {
            // Items without a favor record get no follow button; otherwise both the selected state
            // and the label string follow isFavor.
            if (dto == null) {
                trackButton.setVisibility(View.GONE);
                return;
            }
            trackButton.setVisibility(View.VISIBLE);
            this.trackButton.setSelected(dto.isFavor);
            this.trackButton.setText(this.renderView.getContext().getString(dto.isFavor ? R.string.trackshowed : R.string.trackshow));
        }
    }
}
