/*
 * Binds the views of a video recommendation card. The constructor looks up each child view, gives
 * the video frame and bottom overlay the same rounded corners, and styles the top button through
 * updateStyle, which bindStyle runs again once a style visitor is given. A presenter drives the
 * card through the contract setters; most of them show a text view with the given string or hide
 * it when the string is empty. hideTips and stopPlay switch between two states of the icons and
 * progress bar, and each getter returns one fixed child view to the presenter, for example
 * getPlayView returns the top click area.
 */
package com.alibaba.vase.v2.petals.guesstrack.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.log3.ViewUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.style.config.StyleConfig;
import core.youku.service.api.scale.util.FontScaleUtils;

import com.alibaba.vase.v2.petals.guesstrack.contract.GuessTrackVideoContract$Presenter;
import com.alibaba.vase.v2.petals.guesstrack.contract.GuessTrackVideoContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public class GuessTrackVideoView extends AbsView<GuessTrackVideoContract$Presenter> implements GuessTrackVideoContract$View<GuessTrackVideoContract$Presenter> {
    public TUrlImageView image;
    public TextView imgTitle;
    public TextView subtitle;
    public TextView desc;
    public TextView title;
    public View videoContainer;

    public ProgressBar progressBar;
    public View bottomSplitLine;

    public YKIconFontTextView muteIcon;
    public YKIconFontTextView playIcon;
    public TextView lengthText;
    public View bottomShape;
    /**
     * Vertical gradient from transparent at the top to black at alpha 0x33 (51 of 255, about 20%)
     * at the bottom, used as the bottom shape's background.
     */
    public GradientDrawable bottomGradient;
    public YKImageView coverImage;

    public View frameLayout;

    public View topClickArea;
    public TextView topButton;
    /**
     * Rebuilt on every updateStyle call, so the button background always follows the colors picked
     * in that call.
     */
    public GradientDrawable buttonBackground;

    public GuessTrackVideoView(View view) {
        super(view);
        frameLayout = view.findViewById(R.id.video_frame_layout);
        // One corner radius, read once, is used for both the video frame and the bottom shape.
        int radius = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.radius_secondary_medium);
        ViewUtils.setCornerRadius(frameLayout, radius);

        coverImage = (YKImageView) view.findViewById(R.id.video_cover);
        image = (TUrlImageView) view.findViewById(R.id.img);
        imgTitle = (TextView) view.findViewById(R.id.img_title);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        desc = (TextView) view.findViewById(R.id.desc);
        topButton = (TextView) view.findViewById(R.id.top_btn);
        // Must come after the topButton lookup, because updateStyle returns early while topButton
        // is null; bindStyle calls it again later to apply a scene color.
        updateStyle();
        topClickArea = view.findViewById(R.id.top_click_area);

        title = (TextView) view.findViewById(R.id.title);
        videoContainer = view.findViewById(R.id.video_container);
        muteIcon = (YKIconFontTextView) view.findViewById(R.id.video_mute_icon);
        // Starts hidden; hideTips shows it and stopPlay hides it again.
        muteIcon.setVisibility(View.GONE);
        playIcon = (YKIconFontTextView) view.findViewById(R.id.video_play_icon);
        lengthText = (TextView) view.findViewById(R.id.video_length);

        bottomShape = view.findViewById(R.id.video_bottom_shape);
        ViewUtils.setCornerRadius(bottomShape, radius);
        if (bottomGradient == null) {
            bottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, 0x33000000});
        }
        bottomShape.setBackground(bottomGradient);
        progressBar = (ProgressBar) view.findViewById(R.id.video_progressbar);
        bottomSplitLine = view.findViewById(R.id.bottom_split_line);
        // Visibility comes from the global style config and is set only here, at construction.
        bottomSplitLine.setVisibility((StyleConfig.isSplitLineHidden()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getTipsView() {
        return coverImage;
    }

    @Override
    public void setMark(Mark mark) {
        // Only a YKImageView can show the top-right mark, so for any other image type the mark is
        // dropped.
        if (image != null) {
            if (image instanceof YKImageView) {
                ((YKImageView) image).setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
            }
        }
    }

    @Override
    public void setBadgeText(String content) {
        if (TextUtils.isEmpty(content)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(content);
        }
    }

    @Override
    public View getPlayView() {
        return topClickArea;
    }

    /** The top button, which shows the recommendation text. */
    @Override
    public View getRecommendView() {
        return topButton;
    }

    @Override
    public View getCoverView() {
        return playIcon;
    }

    @Override
    public View getTitleView() {
        return frameLayout;
    }

    @Override
    public void hideTips() {
        // Playing state: length label and play icon hidden, mute icon and progress bar shown, and
        // the play icon gets the glyph that stopPlay swaps back.
        lengthText.setVisibility(View.GONE);
        muteIcon.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        playIcon.setText("\ue6ba");
    }

    @Override
    public void setDuration(String content) {
        // Empty or null input leaves the cover image as it was; otherwise the string is loaded
        // into coverImage.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ImageLoader.loadImage(coverImage, content, false);
    }

    @Override
    public View getFooterView() {
        return videoContainer;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        // A null visitor skips every binding below and keeps the button colors from the last
        // updateStyle run.
        if (styleVisitor != null) {
            this.mStyleVisitor.bindStyle(imgTitle, "Title");
            this.mStyleVisitor.bindStyle(subtitle, "SubTitle");
            if (desc != null) {
                // desc can be null, so it is styled only when present; it uses the same style key
                // as the subtitle.
                this.mStyleVisitor.bindStyle(desc, "SubTitle");
            }
            this.mStyleVisitor.bindStyle(title, "Title");
            // Run again so that a sceneThemeColor from the newly bound visitor reaches the top
            // button.
            updateStyle();
        }
    }

    @Override
    public View getRootView() {
        return muteIcon;
    }

    @Override
    public void setProgress(int progress, int total) {
        // The bar is shown only when 0 <= progress <= total: (30, 120) shows a quarter-filled bar,
        // while (-1, 120) or (130, 120) hides it; (0, 0) still passes.
        if (progress >= 0 && total >= progress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(total);
            progressBar.setProgress(progress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCategory(String category) {
        // With no desc view the category is ignored.
        if (desc != null) {
            if (TextUtils.isEmpty(category)) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(category);
            }
        }
    }

    @Override
    public void setFollowed(boolean isFollowed) {
        // Picks one of two icon font glyphs for the mute icon according to the flag.
        muteIcon.setText(isFollowed ? "\ue672" : "\ue68d");
    }

    @Override
    public void setDescription(String description) {
        if (topButton != null) {
            // Empty text hides the button, and the text is still set, so an empty description also
            // clears it.
            topButton.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
            topButton.setText(description);
        }
    }

    public final void updateStyle() {
        if (topButton == null) {
            return;
        }

        // 品牌色
        int color = ThemeManager2.getColor("ykn_brandInfo");
        // 边框色
        int strokeColor = ThemeManager2.getColor("ykn_borderColor");
        // 按钮填充色
        int fillColor = ThemeManager2.getColor("ykn_buttonFillColor");
        // 使用场景主题色
        if (mStyleVisitor != null && mStyleVisitor.hasStyleStringValue("sceneThemeColor")) {
            // A scene theme color replaces the brand color for the text, and the border becomes
            // that color at alpha 76 of 255 over a transparent fill.
            color = mStyleVisitor.getStyleColor("sceneThemeColor");
            // 透明度30%
            strokeColor = ColorUtils.setAlphaComponent(color, 76);
            // 透明
            fillColor = Color.TRANSPARENT;
        }

        topButton.setTextColor(color);
        if (buttonBackground == null) {
            buttonBackground = new GradientDrawable();
        }
        buttonBackground = new GradientDrawable();
        // The corner radius and stroke width come from dimension resources, resolved in the render
        // view's context.
        buttonBackground.setCornerRadius(DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_15));
        buttonBackground.setStroke(DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_1), strokeColor);
        buttonBackground.setColor(fillColor);
        topButton.setBackground(buttonBackground);
    }

    @Override
    public void showTime(String img, int width, int height) {
        ImageLoader.loadImage(image, img, false);
        // With font scaling on, both sides grow by the same factor: 100x40 at scale 1.2 becomes
        // 120x48, and the int cast drops any fraction.
        if (FontScaleUtils.isScaleEnabled()) {
            width = (int) (width * FontScaleUtils.getScale());
            height = (int) (height * FontScaleUtils.getScale());
        }
        // The cast requires the image's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        params.width = width;
        params.height = height;
        image.setLayoutParams(params);
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        // The given string becomes the image title text; empty input hides that view.
        if (TextUtils.isEmpty(coverUrl)) {
            imgTitle.setVisibility(View.GONE);
        } else {
            imgTitle.setVisibility(View.VISIBLE);
            imgTitle.setText(coverUrl);
        }
    }

    @Override
    public void setTitle(String title1) {
        if (TextUtils.isEmpty(title1)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(title1);
        }

    }

    @Override
    public void stopPlay() {
        // Reverses hideTips: mute icon and progress bar hidden, play icon shown with its other
        // glyph; lengthText stays as setTagText left it.
        muteIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        playIcon.setText("\ue6b9");
    }

    @Override
    public void setTagText(String tagText) {
        // Empty tag text hides the length label.
        if (TextUtils.isEmpty(tagText)) {
            lengthText.setVisibility(View.GONE);
        } else {
            lengthText.setVisibility(View.VISIBLE);
            lengthText.setText(tagText);
        }
    }
}
