/*
 * Adds a subtitle image component to the sub-info holder. Its visibility, placeholder, background
 * color and click listener follow the bound data. Setting an item value stores it and then
 * recomputes the subtitle. The subtitle is hidden when the item fails AdStatsReporter.isValid, on
 * a fold screen, or when forceHidden is set. The click listener depends on the hidden flag left by
 * that recompute.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.base.prerender.PreRender;
import app.core.support.feed.item.helper.AdStatsReporter;
import app.log3.ColorParser;
import app.core.prerender.image.ImageComponent;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

public abstract class AbstractSubInfoBlock extends AbstractBlock {
    public AbstractSubInfoBlock(Context context) {
        super(context);
    }

    public AbstractSubInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractSubInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static abstract class PreRendersHolder extends AbstractBlock.BlockHolder {

        public enum ClickType {
            TRACKSHOW,
            RESERVE,
            FAVORITE,
            FOLLOW,
            FOLLOW_BTN,
            PROFILE_CLK,
            AD_GUIDE,
            PRAISE,
            TITLE_CLK
        }

        public int mode;
        /**
         * Set before setItemValue or updateSubTitle to hide the subtitle regardless of item and
         * device.
         */
        public boolean forceHidden = false;
        /**
         * Result of the last updateSubTitle. setSubTitleClickListener reads it, so a listener must
         * be set after that update has run.
         */
        public boolean subTitleHidden;

        public PreRendersHolder(AbstractBlock block) {
            super(block);
        }

        public ImageComponent subTitle;

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            if (styleVisitor != null) {
                // A null subtitle component is skipped, so styling does nothing for holders
                // without one.
                if (subTitle != null)
                    styleVisitor.bindStyle(subTitle, "SubTitle");
            }
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);

            // Runs after super so the new itemValue is read. The hide check reads item, so setItem
            // must come first for it to use the current item.
            updateSubTitle();
        }

        public void updateSubTitle() {
            if (subTitle != null) {
                subTitleHidden = shouldHideSubTitle();
                if (subTitleHidden) {
                    // A hidden subtitle keeps its space, since it is INVISIBLE rather than GONE,
                    // and shows a transparent placeholder.
                    subTitle.placeholderRes = R.color.transparent;
                    subTitle.setVisibility(View.INVISIBLE);
                } else {
                    subTitle.placeholderRes = R.drawable.double_feed_more_v2;
                    subTitle.setVisibility(View.VISIBLE);
                }
            }

            // Applies only when subTitleColor is non-empty, and applies to a hidden subtitle too.
            // itemValue must be non-null by this point.
            if (subTitle != null && !TextUtils.isEmpty(itemValue.subTitleColor)) {
                // The second argument, the tertiary info color from the app resources, is passed
                // as the default.
                int color = ColorParser.parseColor(itemValue.subTitleColor, DebugConfig.getContext().getResources().getColor(R.color.ykn_tertiary_info));
                PreRender backgroundView = subTitle;
                Drawable drawable = backgroundView.backgroundDrawable;
                // Tints an existing background in place. Gradient and color drawables get the
                // color set directly. Any other drawable gets an SRC_IN filter, which keeps its
                // shape and replaces its colors.
                if (drawable != null) {
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setColor(color);
                    }else if (drawable instanceof ColorDrawable){
                        ((ColorDrawable) drawable).setColor(color);
                    } else {
                        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    // Without a background drawable, the color is stored as a plain background
                    // color on the component.
                    backgroundView.backgroundColor = color;
                }
            }
        }

        public boolean shouldHideSubTitle() {
            return !AdStatsReporter.isValid(item) || DeviceUtils.isFoldScreen() || forceHidden;
        }

        /** Same as setSubTitleClickListener. */
        public void setClickListener(View.OnClickListener listener) {
            setSubTitleClickListener(listener);
        }

        /** The presenter hears the subtitle taps when it is a click listener. */
        public void bindPresenter(Object presenter) {
            // Presenters that are not click listeners are ignored, and the current listener stays
            // as it is.
            if (presenter instanceof View.OnClickListener) {
                setSubTitleClickListener((View.OnClickListener) presenter);
            }
        }

        public void setSubTitleClickListener(final View.OnClickListener listener) {
            PreRender tempSubTitle = subTitle;
            if (tempSubTitle != null) {
                // A hidden subtitle gets no listener, and the passed listener is not kept. If a
                // later update shows the subtitle, the listener must be set again.
                if (subTitleHidden) {
                    tempSubTitle.clickListener = null;
                } else {
                    tempSubTitle.clickListener = listener;
                }
            }
        }
    }
}
