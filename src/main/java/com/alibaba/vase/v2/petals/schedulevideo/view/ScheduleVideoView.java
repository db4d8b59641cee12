/*
 * Holds the views of a schedule video card and styles them once, at construction. It looks the
 * views up by id, gives the date the app typeface, adds a shadow and margins to the item layout,
 * rounds the item image's corners and sets a vertical gradient behind the video's bottom strip.
 * The presenter then fills content through setMoreDescText, setImageUrl and updateRelationButton.
 * Subclasses adjust the public fields right after calling this constructor, so the lookups have to
 * happen here.
 */
package com.alibaba.vase.v2.petals.schedulevideo.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.log3.ViewUtils;
import lib.core.resource.util.DimenUtil;
import app.vip.center.ImageLoader;
import app.core.resource.util.FontUtils;
import app.style.PixelStyleParser;

import com.alibaba.vase.v2.petals.schedulevideo.presenter.ScheduleVideoPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.widget.RelationButton;

public class ScheduleVideoView extends AbsView<ScheduleVideoPresenter> {
    public TextView dateView;
    public GradientDrawable bottomShapeDrawable;
    public View bottomShapeView;
    public YKImageView coverImage;
    public View itemLayout;
    public YKImageView itemImage;
    public TextView titleView;
    public TextView subtitleView;
    public TextView moreDescView;
    public ProgressBar progressBar;
    public YKIconFontTextView muteIcon;
    public YKIconFontTextView playIcon;
    public TextView shareButton;
    public RelationButton reserveButton;
    public View videoContainer;
    public View videoFrameLayout;

    public ScheduleVideoView(View view) {
        super(view);
        this.dateView = (TextView) view.findViewById(R.id.yk_item_date);
        TextView textView = this.dateView;
        // The date view may be missing from the inflated layout, so the typeface is set only when
        // it is found.
        if (textView != null) {
            textView.setTypeface(FontUtils.getTypeface());
        }
        this.videoFrameLayout = view.findViewById(R.id.video_frame_layout);
        this.coverImage = (YKImageView) view.findViewById(R.id.video_cover);
        this.itemLayout = view.findViewById(R.id.yk_item_layout);
        ViewUtils.applyShadow(this.itemLayout, PixelStyleParser.getPixelValue("radius_secondary_medium"), 10.0f, 0.3f);
        // One spacing value sets both side margins of the date and of the item layout, and twice
        // that value is the item layout's bottom margin.
        final int spacing = DimenUtil.getPixelSize(R.dimen.resource_size_9);
        DebugModule.setMarginLeftRight(this.dateView, spacing, spacing);
        DebugModule.setMarginLeftRight(this.itemLayout, spacing, spacing);
        DebugModule.setMarginBottom(this.itemLayout, spacing * 2);
        this.videoContainer = view.findViewById(R.id.video_container);
        this.muteIcon = (YKIconFontTextView) view.findViewById(R.id.video_mute_icon);
        // The mute icon starts hidden, whatever the layout declares.
        this.muteIcon.setVisibility(View.GONE);
        this.playIcon = (YKIconFontTextView) view.findViewById(R.id.video_play_icon);
        this.bottomShapeView = view.findViewById(R.id.video_bottom_shape);
        // The gradient runs top to bottom from the first color to the second. It is created only
        // while the field is still null.
        if (this.bottomShapeDrawable == null) {
            this.bottomShapeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 855638016});
        }
        this.bottomShapeView.setBackground(this.bottomShapeDrawable);
        this.progressBar = (ProgressBar) view.findViewById(R.id.video_progressbar);
        this.itemImage = (YKImageView) view.findViewById(R.id.yk_item_img);
        AbsView.setViewRoundedCorner(this.itemImage, PixelStyleParser.getPixelValue("radius_small"), 1.0f);
        this.titleView = (TextView) view.findViewById(R.id.yk_item_title);
        this.subtitleView = (TextView) view.findViewById(R.id.yk_item_subtitle);
        this.moreDescView = (TextView) view.findViewById(R.id.yk_item_more_desc);
        this.shareButton = (TextView) view.findViewById(R.id.share_btn);
        this.reserveButton = (RelationButton) view.findViewById(R.id.reverse_btn);
    }

    /**
     * Null or empty text hides the view. Any other text is set and the view is shown again, so a
     * view hidden by an earlier call comes back.
     */
    public void setMoreDescText(String text) {
        if (TextUtils.isEmpty(text)) {
            this.moreDescView.setVisibility(View.GONE);
            return;
        }
        this.moreDescView.setText(text);
        this.moreDescView.setVisibility(View.VISIBLE);
    }

    public void setImageUrl(String url) {
        ImageLoader.loadImage(this.itemImage, url, false);
    }

    /**
     * A reserved state always shows the fixed reserved label. When not reserved, the fixed reserve
     * label replaces primaryText if there is no icon URL or if there is secondary text. For
     * example, reserved=false with a non-empty iconUrl and an empty secondaryText keeps the
     * caller's primaryText.
     */
    public void updateRelationButton(boolean visible, boolean reserved, String secondaryText, String iconUrl, String primaryText) {
        if (visible) {
            if (reserved) {
                primaryText = "已预约";
            } else if (TextUtils.isEmpty(iconUrl) || !TextUtils.isEmpty(secondaryText)) {
                primaryText = "预约";
            }
            this.reserveButton.setPrimaryText(primaryText);
            this.reserveButton.setSecondaryText(secondaryText);
            this.reserveButton.setIcon(iconUrl);
            this.reserveButton.setSelected(reserved);
            this.reserveButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so neighbouring
            // views do not shift.
            this.reserveButton.setVisibility(View.INVISIBLE);
        }
    }
}
