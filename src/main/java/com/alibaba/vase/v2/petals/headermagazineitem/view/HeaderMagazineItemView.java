/*
 * Wraps one card's layout: the constructor rounds the card corners, looks up each child view once
 * and keeps them in fields for the setters. Each text setter writes its text, hides the view when
 * the text is empty and marks it not important for accessibility, so screen readers use the label
 * the presenter puts on the click view instead. setTitle checks the title width after layout, and
 * a title that needs two lines hides the subtitle. The reason and desc backgrounds are drawables
 * created once and reused on later binds.
 */
package com.alibaba.vase.v2.petals.headermagazineitem.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.util.ImageUrlCache;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.headermagazineitem.contract.HeaderMagazineItemContract$Presenter;
import com.alibaba.vase.v2.petals.headermagazineitem.contract.HeaderMagazineItemContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

/**
 * @description 顶部焦点图组件V
 */
public class HeaderMagazineItemView extends AbsView<HeaderMagazineItemContract$Presenter> implements HeaderMagazineItemContract$View<HeaderMagazineItemContract$Presenter>{


    public TUrlImageView image;
    public TextView titleView;
    public TextView subtitleView;
    public TextView reasonView;
    public TextView descView;

    public FrameLayout videoContainer;
    public View bottomShadow;
    public View clickView;

    public GradientDrawable reasonBackground;
    public GradientDrawable descBackground;

    public HeaderMagazineItemView(View view) {
        super(view);
        ViewUtils.setRoundCorner(view, DimenUtils.getDimensionPixel(view.getContext(), R.dimen.radius_secondary_medium));
        image = (TUrlImageView) view.findViewById(R.id.magazine_item_img);
        titleView = (TextView) view.findViewById(R.id.magazine_item_title);
        subtitleView = (TextView) view.findViewById(R.id.magazine_item_subtitle);
        descView = (TextView) view.findViewById(R.id.magazine_item_desc);
        reasonView = (TextView) view.findViewById(R.id.magazine_item_reason);
        bottomShadow = view.findViewById(R.id.magazine_item_bottom_gradient_shadow);
        videoContainer = (FrameLayout) view.findViewById(R.id.magazine_item_video_container);
        // The video container is left out of accessibility, so playback content is not announced
        // over the card label.
        videoContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        clickView = view.findViewById(R.id.magazine_item_click);
    }

    @Override
    public void setImage(String img) {
        // Crop scaling fills the card with the image whatever its aspect ratio.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DebugModule.setHomeDefaultImage(image, ImageUrlCache.resolveUrl(img));
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            subtitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
    @Override
    public void setTitle(final String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setMaxLines(1);
            // Measuring is posted because the measured width is only known after layout; before
            // that it can read zero.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    // An empty title keeps the single-line limit set above.
                    if (!TextUtils.isEmpty(title)) {
                        float paddingX = titleView.getPaint().measureText(title);
                        float width = titleView.getMeasuredWidth();
                        // a title too long for one line takes two lines and hides the subtitle
                        if (paddingX > width) {
                            titleView.setMaxLines(2);
                            subtitleView.setVisibility(View.GONE);
                        } else {
                            titleView.setMaxLines(1);
                        }
                    }
                }
            });
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
    @Override
    public void setDesc(String desc) {
        if (descView != null) {
            descView.setText(desc);
            boolean hasDesc = !TextUtils.isEmpty(desc);
            descView.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
            if (hasDesc) {
                // Created lazily and reused, so rebinding does not allocate a new drawable.
                if (descBackground == null) {
                    descBackground = new GradientDrawable();
                }
                int dp13 = DimenUtils.getDimensionPixel(getRenderView().getContext(), R.dimen.resource_size_13);
                // GradientDrawable reads the array as x/y radius pairs for top-left, top-right,
                // bottom-right and bottom-left, so only the right-hand corners get the 13-size
                // radius.
                descBackground.setCornerRadii(new float[]{0f, 0f, dp13, dp13, dp13, dp13, 0f, 0f});
                // Black at alpha 0x4D, roughly 30% opaque, behind the desc text.
                descBackground.setColor(0x4D000000);
                descView.setBackground(descBackground);
            }
            descView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
    @Override
    public void setReason(String title, int fontColor, int bgColor) {
        if (reasonView != null) {
            reasonView.setText(title);
            boolean visible = !TextUtils.isEmpty(title);
            reasonView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                if (reasonBackground == null) {
                    reasonBackground = new GradientDrawable();
                }
                // Zero means no colour was given, so the tag falls back to opaque orange; a parsed
                // colour that is fully transparent black also counts as zero.
                reasonBackground.setColor(bgColor != 0 ? bgColor : 0xFFFF9100);
                reasonView.setBackground(reasonBackground);
                // A zero text colour falls back to white.
                reasonView.setTextColor(fontColor != 0 ? fontColor : Color.WHITE);
            }
            reasonView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public View getClickView() {
        return clickView;
    }

    @Override
    public void setGradientColor(final String hex, boolean isVideo) {
        // An empty or unparsable hex becomes 0, which picks the dark default below.
        int color = TextUtils.isEmpty(hex) ? 0 : ColorParser.parseColorOrDefault(hex, 0);
        if (color == 0) {
            // A hex that parses to fully transparent black also lands here, since it equals 0.
            bottomShadow.setBackgroundColor(0xFF1C2029);
        } else {
            bottomShadow.setBackgroundColor(color);
        }
    }

    @Override
    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Without a click view, the listener is not attached and clicks do nothing.
        if (clickView != null) {
            clickView.setOnClickListener(listener);
        }
    }
}
