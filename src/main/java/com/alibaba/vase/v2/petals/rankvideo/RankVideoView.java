/*
 * Holds the ranked-video card layout: the constructor looks up its child views once, and the
 * presenter then calls setters to fill the poster, rank, title, reason, recommendation line and
 * track button. Most setters do nothing when their view is absent from the layout. The video area
 * is a cover image over a container, plus a mute icon, a play icon and a progress bar.
 * setScaleState and isShowing work on the cover, while onPlayStart and resetState switch the icons
 * and the bar. The track button is also the mask view and the bottom view, and shows either
 * reserve or favorite text, whichever setter ran last.
 */
package com.alibaba.vase.v2.petals.rankvideo;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.feed.util.Marker;
import app.fold.util.DisplayUtils;
import app.base.service.api.impl.helper.AdStatsReporter;
import app.base.ui.action.ReserveTextProvider;
import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.style.PixelStyleParser;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.customviews.reason.ReasonListView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.widget.StateListButton;

import java.util.ArrayList;

public final class RankVideoView extends AbsView<RankVideoContract$Presenter> implements RankVideoContract$View<RankVideoContract$Presenter> {
    public YKImageView leftImage;
    public TextView previewText;
    public TextView muteIcon;
    public TextView playIcon;
    public TextView mTitleTextView;
    public View topClickArea;
    public ReasonListView reasonList;
    public YKTextView relationText;
    public YKTextView recommendText;
    public TextView trackBottomText;
    public StateListButton trackButton;
    public YKImageView videoCover;
    public ProgressBar progressBar;
    public FrameLayout videoContainer;

    public RankVideoView(View view) {
        super(view);
        this.leftImage = (YKImageView) view.findViewById(R.id.yk_item_left_img);
        this.mTitleTextView = (TextView) view.findViewById(R.id.yk_item_title);
        this.reasonList = (ReasonListView) view.findViewById(R.id.yk_item_reason);
        this.relationText = (YKTextView) view.findViewById(R.id.yk_item_relation);
        this.recommendText = (YKTextView) view.findViewById(R.id.recommend_text);
        this.trackBottomText = (TextView) view.findViewById(R.id.yk_item_track_button_bottom_text);
        this.previewText = (TextView) view.findViewById(R.id.yk_preview_text);
        this.trackButton = (StateListButton) view.findViewById(R.id.yk_item_track_button);
        this.videoCover = (YKImageView) view.findViewById(R.id.yk_item_video_cover);
        this.progressBar = (ProgressBar) view.findViewById(R.id.yk_item_progress);
        this.videoContainer = (FrameLayout) view.findViewById(R.id.yk_item_video_container);
        // The bottom shape and video container share one corner radius, and the poster gets a
        // smaller one.
        View bottomShape = view.findViewById(R.id.yk_item_video_bottom_shape);
        int radius = DimenUtils.getDimen(view.getContext(), R.dimen.radius_secondary_medium);
        ViewUtils.setCornerRadius(this.videoContainer, radius);
        ViewUtils.setCornerRadius(bottomShape, radius);
        ViewUtils.setCornerRadius(this.leftImage, DimenUtils.getDimen(R.dimen.resource_size_4));
        if (bottomShape != null) {
            // A top-to-bottom gradient from fully transparent to a fixed colour, drawn over the
            // bottom edge of the video.
            bottomShape.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 855638016}));
        }
        this.muteIcon = (TextView) view.findViewById(R.id.yk_item_mute_icon);
        this.playIcon = (TextView) view.findViewById(R.id.yk_item_play_icon);
        this.topClickArea = view.findViewById(R.id.top_click_area);
    }

    @Override
    public View getMaskView() {
        // The presenter binds reserve tracking to this view, so the track button carries it.
        return this.trackButton;
    }

    @Override
    public void setMark(Mark mark) {
        if (this.leftImage != null) {
            this.leftImage.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void setRank(int rank) {
        if (this.leftImage != null) {
            this.leftImage.setRank(rank);
        }
    }

    @Override
    public void setTitleAndSubtitle(String title, String subs) {
        if (!TextUtils.isEmpty(title)) {
            // Nothing is drawn when the title is empty; the poster keeps the state clearClearViews
            // left it in.
            AdStatsReporter.applyTitles(this.leftImage, title, subs);
        }
    }

    @Override
    public void setSummaryText(String content) {
        if (this.previewText != null) {
            if (!TextUtils.isEmpty(content)) {
                this.previewText.setText(content);
                this.previewText.setVisibility(View.VISIBLE);
                return;
            }
            this.previewText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSummaryType(String watch) {
        if (!TextUtils.isEmpty(watch)) {
            this.relationText.setVisibility(View.VISIBLE);
            this.relationText.setText(watch);
            return;
        }
        this.relationText.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        if (this.mTitleTextView != null) {
            if (!TextUtils.isEmpty(title)) {
                // Top margin is 9 dp on pads and 6 dp elsewhere. An empty title hides the view,
                // and a non-empty one shows it.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mTitleTextView.getLayoutParams();
                if (DeviceUtils.isPad()) {
                    layoutParams.topMargin = ViewUtils.dpToPx(this.mTitleTextView.getContext(), 9.0f);
                } else {
                    layoutParams.topMargin = ViewUtils.dpToPx(this.mTitleTextView.getContext(), 6.0f);
                }
                this.mTitleTextView.setLayoutParams(layoutParams);
                this.mTitleTextView.setText(title);
                this.mTitleTextView.setVisibility(View.VISIBLE);
                return;
            }
            this.mTitleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setReason(Reason reason) {
        if (this.reasonList != null) {
            // Hidden when there is no reason, no text, or an empty text title; otherwise the list
            // shows exactly that one reason.
            if (reason == null || reason.text == null || TextUtils.isEmpty(reason.text.title)) {
                this.reasonList.setVisibility(View.GONE);
                return;
            }
            ArrayList<Reason> list = new ArrayList<>();
            list.add(reason);
            this.reasonList.setVisibility(View.VISIBLE);
            this.reasonList.setReasons(list);
        }
    }

    @Override
    public void setDesc(String cover) {
        if (this.leftImage != null) {
            // Sets the poster's right margin (9 dp on pads, 6 dp elsewhere) before loading the
            // image.
            DebugModule.setMarginRight(this.leftImage, ViewUtils.dpToPx(this.leftImage.getContext(), DeviceUtils.isPad() ? 9.0f : 6.0f));
            ImageLoader.loadImage(this.leftImage, cover, false);
        }
    }

    @Override
    public void setImage(String content) {
        if (this.recommendText != null) {
            if (!TextUtils.isEmpty(content)) {
                this.recommendText.setVisibility(View.VISIBLE);
                Paint paint = this.recommendText.getPaint();
                float widthOrigin = paint.measureText(content);
                float widthPoint = paint.measureText("... ");
                float widthDetail = paint.measureText("详情");
                // The line width is the screen width minus the left margin on both sides; on pads,
                // and in large-font mode, it is halved after removing a gap of 18 dp or 6 dp.
                int screenWidth = DisplayUtils.getScreenWidth(this.recommendText.getContext());
                int padding = ((Integer) PixelStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "youku_margin_left")).intValue();
                int screenWidth2 = screenWidth - (padding * 2);
                if (DeviceUtils.isPad()) {
                    screenWidth2 = (screenWidth2 - ViewUtils.dpToPx(this.recommendText.getContext(), 18.0f)) / 2;
                } else if (AdStatsReporter.isLargeFontMode(this.renderView.getContext())) {
                    screenWidth2 = (screenWidth2 - ViewUtils.dpToPx(this.recommendText.getContext(), 6.0f)) / 2;
                }
                // Room left on the second line once the ellipsis, the suffix and the view's
                // padding are removed. E.g. a 1008 px line, 100 px for both suffixes and no
                // padding gives 908 px.
                float widthTarget = (((float) screenWidth2) - (widthDetail + widthPoint)) - ((float) (this.recommendText.getPaddingLeft() + this.recommendText.getPaddingRight()));
                // Text longer than two lines: cut it and append a highlighted "... 详情" suffix
                if (widthOrigin > widthTarget + ((float) screenWidth2)) {
                    // Characters that fit the first line, then characters of the rest that fit the
                    // shortened second line.
                    int byteSizeOrigin = paint.breakText(content, true, (float) screenWidth2, null);
                    int byteSizeTarget = paint.breakText(content.substring(byteSizeOrigin), true, widthTarget, null);
                    // Takes the two characters around the first line break; if either is in the
                    // list below, the cut keeps one character less.
                    String substring = content.substring(byteSizeOrigin - 1, byteSizeOrigin + 1);
                    char[] charArray = {65292, 12290, 65281, 65311, 65307, 65306, 65288, 65289, 65308, 65310, 12298, 12299};
                    boolean shouldSubOne = false;
                    int i = 0;
                    while (true) {
                        if (i >= charArray.length) {
                            break;
                        } else if (substring.contains(charArray[i] + "")) {
                            shouldSubOne = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                    String text = content.substring(0, shouldSubOne ? byteSizeOrigin + (byteSizeTarget - 1) : byteSizeOrigin + byteSizeTarget);
                    SpannableStringBuilder builder = new SpannableStringBuilder(MiscUtils.concat(text, "... ", "详情"));
                    int fontColor = this.renderView.getContext().getResources().getColor(R.color.ykn_primary_info);
                    // The spans start after the text plus the four characters of "... ", so only
                    // the suffix is recoloured and bold (style 1); flag 33 makes both spans
                    // exclusive at each end.
                    builder.setSpan(new ForegroundColorSpan(fontColor), text.length() + 4, builder.length(), 33);
                    builder.setSpan(new StyleSpan(1), text.length() + 4, builder.length(), 33);
                    this.recommendText.setText(builder);
                    return;
                }
                // Text that fits two lines is shown whole.
                this.recommendText.setText(content);
            } else {
                // Empty content hides the line. Non-empty content shows it again.
                this.recommendText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setTag(String img) {
        if (this.videoCover != null) {
            // Loads the video cover image despite the method's name.
            ImageLoader.loadImage(this.videoCover, img, false);
        }
    }

    @Override
    public void setReserveStatus(boolean isReserved, String desc) {
        if (this.trackButton != null) {
            this.trackButton.setSelected(isReserved);
            this.trackButton.setText(isReserved ? ReserveTextProvider.getInstance().getSelectedText() : ReserveTextProvider.getInstance().getUnselectedText());
        }
        // An empty description leaves the bottom text as the favorite setter left it.
        if (this.trackBottomText != null && !TextUtils.isEmpty(desc)) {
            this.trackBottomText.setText(desc);
            this.trackBottomText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFavor(boolean enable, boolean isFavor, FavorDTO favorDTO) {
        if (this.trackButton != null) {
            if (enable) {
                // Favorite mode picks the followed or follow label; otherwise the button shows a
                // fixed play label and is never selected.
                this.trackButton.setText(this.renderView.getContext().getString(isFavor ? R.string.trackshowed : R.string.trackshow));
            } else {
                this.trackButton.setText("播放");
            }
            this.trackButton.setSelected(enable && isFavor);
            if (this.trackBottomText != null) {
                // The bottom text is shown only when the DTO has a non-empty description.
                if (favorDTO == null || TextUtils.isEmpty(favorDTO.desc)) {
                    this.trackBottomText.setVisibility(View.GONE);
                    return;
                }
                this.trackBottomText.setText(favorDTO.desc);
                this.trackBottomText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPlayStart() {
        DebugModule.hideView(this.playIcon);
        DebugModule.showView(this.muteIcon);
        DebugModule.showView(this.progressBar);
    }

    @Override
    public void setScaleState(boolean isScale, float scale) {
        // With isScale true the cover is shown at alpha scale; with false it is gone and scale is
        // ignored.
        if (this.videoCover != null) {
            if (isScale) {
                this.videoCover.setVisibility(View.VISIBLE);
                this.videoCover.setAlpha(scale);
                return;
            }
            this.videoCover.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        // True only when the cover exists and is VISIBLE; animateCover uses this to skip hiding a
        // cover that is already hidden.
        if (this.videoCover == null || this.videoCover.getVisibility() != View.VISIBLE) {
            return false;
        }
        return true;
    }

    @Override
    public void setReserved(boolean muted) {
        if (this.muteIcon != null) {
            // The mute icon is a text glyph; muted picks the first glyph.
            this.muteIcon.setText(muted ? "\ue672" : "\ue68d");
        }
    }

    @Override
    public void setFavorVisible(boolean isVisible) {
        if (this.playIcon != null) {
            // 0 is VISIBLE and 8 is GONE.
            this.playIcon.setVisibility(isVisible ? 0 : 8);
        }
    }

    @Override
    public View getTopView() {
        return this.topClickArea;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (this.muteIcon != null) {
            this.muteIcon.setOnClickListener(listener);
        }
        if (this.trackButton != null) {
            this.trackButton.setOnClickListener(listener);
        }
        if (this.topClickArea != null) {
            this.topClickArea.setOnClickListener(listener);
        }
    }

    @Override
    public void clearViews() {
        if (this.leftImage != null) {
            this.leftImage.hideAll();
        }
    }

    @Override
    public void updateViews() {
        if (this.topClickArea != null) {
            // The top click area gets the standard side margin, or no margin in elder mode.
            int margin = AdStatsReporter.isElderMode(this.renderView.getContext()) ? 0 : PixelStyleParser.getPixelValue("youku_margin_left");
            DebugModule.setMarginLeftRight(this.topClickArea, margin, margin);
        }
    }

    @Override
    public FrameLayout getVideoContainer() {
        return this.videoContainer;
    }

    @Override
    public void setPlayProgress(int progress, int duration) {
        if (this.progressBar != null) {
            // The max is set before the progress so the new progress is not clamped to the old
            // max.
            this.progressBar.setMax(duration);
            this.progressBar.setProgress(progress);
        }
    }

    @Override
    public View getCoverView() {
        // The presenter treats the mute icon as the cover view when matching clicks.
        return this.muteIcon;
    }

    @Override
    public void resetState() {
        DebugModule.hideView(this.muteIcon);
        DebugModule.hideView(this.progressBar);
    }

    @Override
    public View getBottomView() {
        return this.trackButton;
    }

    @Override
    public void setCornerMark(Marker marker) {
    }
}
