/*
 * Binds one ranked hot-grid item onto a card: a cover image with rank and corner mark, a title, an
 * optional subtitle and reason list, a preview block made of a cover, a pre-rendered summary image
 * and a title, and an optional uploader row. The constructor looks up every child view once and
 * sets up the pre-render image, the play button and the mute icon. bindData reads a BasicItemValue
 * from the ComponentItem's property and fills the views from it. The other overrides hand the
 * preview image, the cover, the player container and the mute icon to the caller, and switch the
 * mute glyph during playback.
 */
package com.alibaba.vase.v2.petals.rank_hot_grid;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.rank.util.RankUtils;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.prerender.image.ImageComponent;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.customviews.reason.ReasonListView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public final class RankHotGridView extends AbsView<RankHotGridContract$Presenter> implements RankHotGridContract$View<RankHotGridContract$Presenter> {
    public YKImageView itemImage;
    public YKTextView titleView;
    public YKTextView subtitleView;
    public ReasonListView reasonListView;
    public YKImageView previewImage;
    public YKPreRenderImageView preRenderImage;
    public YKTextView previewTitle;
    public YKCircleImageView profileImage;
    public YKTextView uploaderName;
    public ImageView playButton;
    public ViewGroup playerContainer;
    public YKIconFontTextView muteIcon;

    public RankHotGridView(View view) {
        super(view);
        this.itemImage = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        this.subtitleView = (YKTextView) view.findViewById(R.id.yk_item_subtitle);
        this.reasonListView = (ReasonListView) view.findViewById(R.id.reason_listview);
        this.previewImage = (YKImageView) view.findViewById(R.id.preview_img);
        // The pre-render image is set up once here and not again in bindData, which only swaps its
        // ImageComponent, so these settings carry over each time the view is rebound.
        this.preRenderImage = (YKPreRenderImageView) view.findViewById(R.id.fake_img);
        this.preRenderImage.setSkipDrawGray(true);
        this.preRenderImage.setForceDrawPreRender(true);
        this.preRenderImage.setPlaceHoldImageResId(0);
        this.preRenderImage.setPlaceHoldForeground(null);
        this.preRenderImage.setErrorImageResId(0);
        this.previewTitle = (YKTextView) view.findViewById(R.id.preview_title);
        this.profileImage = (YKCircleImageView) view.findViewById(R.id.yk_item_profile);
        this.uploaderName = (YKTextView) view.findViewById(R.id.yk_item_up_name);
        this.playButton = (ImageView) view.findViewById(R.id.play_btn);
        this.playButton.setImageResource(R.drawable.feed_play_icon);
        this.playerContainer = (ViewGroup) view.findViewById(R.id.player_container);
        this.muteIcon = (YKIconFontTextView) view.findViewById(R.id.mute_icon);
        // Starts hidden; updateMuteBtn makes it visible and hideMuteCover hides it again.
        this.muteIcon.setVisibility(View.GONE);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        // Only the title follows the scene style; the subtitle keeps the colour from its layout.
        styleVisitor.bindStyle(this.titleView, "sceneTitleColor");
    }

    @Override
    public void bindData(ComponentItem componentItem) {
        PreviewDTO previewDTO;
        // The default summary type is 1000; it becomes 1001 only for SCORE summaries and is handed
        // to the ImageComponent below.
        int type = 1000;
        // The property is cast without a check, so an item whose property is not a BasicItemValue
        // throws ClassCastException here.
        BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
        this.itemImage.setImageUrl(basicItemValue.img);
        this.itemImage.setRank(RankUtils.computeRank(componentItem));
        this.itemImage.setTopRight(DebugModule.getMarkText(basicItemValue.mark), DebugModule.getMarkTypeCode(basicItemValue.mark));
        this.titleView.setText(basicItemValue.title);
        if (TextUtils.isEmpty(basicItemValue.subtitle)) {
            DebugModule.hideView(this.subtitleView);
        } else {
            DebugModule.showView(this.subtitleView);
            this.subtitleView.setText(basicItemValue.subtitle);
        }
        // A null reason list and an empty one both hide the reason view; setReasons is called only
        // with at least one entry.
        if (basicItemValue.reasons == null || basicItemValue.reasons.isEmpty()) {
            this.reasonListView.setVisibility(View.GONE);
        } else {
            this.reasonListView.setVisibility(View.VISIBLE);
            this.reasonListView.setReasons(basicItemValue.reasons);
        }
        // A missing preview is replaced by a fresh PreviewDTO so that the coverImg and title reads
        // below never dereference null.
        if (basicItemValue.preview != null) {
            previewDTO = basicItemValue.preview;
        } else {
            previewDTO = new PreviewDTO();
        }
        this.previewImage.setImageUrl(previewDTO.coverImg);
        // Each corner gets 0.8 of this radius, truncated to int; for example, a 10px radius gives
        // 8 and a 7px radius gives 5.6, which truncates to 5.
        float dimen = DimenUtils.getDimen(R.dimen.yk_img_round_radius);
        ImageComponent imageComponent = new ImageComponent();
        // score summaries use a separate render type
        if (!TextUtils.isEmpty(basicItemValue.summaryType) && basicItemValue.summaryType.equalsIgnoreCase("SCORE")) {
            // Reached only when summaryType is non-empty and equals SCORE ignoring case, so
            // "score" also matches; the isEmpty test keeps a null value away from
            // equalsIgnoreCase.
            type = 1001;
        }
        imageComponent.withVisibility(View.VISIBLE);
        // The summary image always gets these fixed dimension sizes, whatever the summary text
        // holds.
        imageComponent.width = DimenUtils.getDimen(R.dimen.resource_size_100);
        imageComponent.height = DimenUtils.getDimen(R.dimen.resource_size_40);
        imageComponent.summary = basicItemValue.summary;
        imageComponent.summaryType = type;
        imageComponent.setCornerRadius((int) (0.8f * dimen), (int) (dimen * 0.8f), (int) (0.8f * dimen), (int) (dimen * 0.8f));
        this.preRenderImage.setPreRenderImage(imageComponent);
        this.previewTitle.setText(previewDTO.title);
        UploaderDTO uploaderDTO = basicItemValue.uploader;
        // With no uploader, both the avatar and the name are passed to hideView, and the early
        // return skips the rest.
        if (uploaderDTO == null) {
            DebugModule.hideView(this.profileImage);
            DebugModule.hideView(this.uploaderName);
            return;
        }
        // The name is shown even when it is empty; only the icon URL decides whether the avatar
        // shows.
        DebugModule.showView(this.uploaderName);
        this.uploaderName.setText(uploaderDTO.name);
        // An empty icon affects only the avatar, so the name row stays.
        if (TextUtils.isEmpty(uploaderDTO.icon)) {
            DebugModule.hideView(this.profileImage);
            return;
        }
        DebugModule.showView(this.profileImage);
        this.profileImage.setImageUrl(uploaderDTO.icon);
    }

    @Override
    public View getActionView() {
        return this.previewImage;
    }

    @Override
    public View getLeftImgView() {
        return this.itemImage;
    }

    @Override
    public ViewGroup getVideoContainer() {
        // The corner radius is reapplied on every call, before the container is returned.
        ViewUtils.setCornerRadius(this.playerContainer, DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.radius_secondary_medium));
        return this.playerContainer;
    }

    @Override
    public View getMuteBtn() {
        return this.muteIcon;
    }

    @Override
    public void updateMuteBtn(boolean isMuted) {
        if (this.muteIcon != null) {
            DebugModule.showView(this.muteIcon);
            // Makes the icon visible on every call, which undoes hideMuteCover, and picks one of
            // two icon-font glyphs by the muted flag.
            this.muteIcon.setText(isMuted ? "\ue672" : "\ue68d");
        }
    }

    @Override
    public void hideMuteCover() {
        if (this.muteIcon != null) {
            this.muteIcon.setVisibility(View.GONE);
        }
    }
}
