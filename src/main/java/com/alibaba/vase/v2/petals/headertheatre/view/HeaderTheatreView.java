/*
 * Renders the header theatre card. It looks up its child views once, then shows or hides each one
 * depending on the texts and URLs it is given. It also sizes the card from the screen width and
 * applies style colors. updateLayout chooses among three layouts: channel, plain card and large
 * screen. In channel mode on smaller screens it adds a gradient strip the first time, and
 * bindStyle later fills in the strip's colors. The corner flag drives both the extra height in
 * updateLayout and the rounded bottom view in setRoundCorner.
 */
package com.alibaba.vase.v2.petals.headertheatre.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.vase.common.petals.widget.rank.outline.RoundOutlineProvider;
import app.feed.util.ImageUrlCache;
import app.shared.report.analytics.feed.helper.AdStatsReporter;
import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.pip.state.ResponsiveIntelligence;
import app.fold.util.DisplayUtils;

import com.alibaba.vase.v2.petals.headertheatre.contract.HeaderTheatreContract$Presenter;
import com.alibaba.vase.v2.petals.headertheatre.contract.HeaderTheatreContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class HeaderTheatreView extends AbsView<HeaderTheatreContract$Presenter> implements HeaderTheatreContract$View<HeaderTheatreContract$Presenter> {

    public final TextView titleText;

    public final TUrlImageView backgroundImage;

    public final TUrlImageView titleImage;

    public final TUrlImageView logoImage;

    public final TextView subtitleText;

    public final TextView descText;

    /**
     * Bottom strip shown for a rounded bottom corner; bindStyle gives it the sceneBgColor style as
     * background.
     */
    public final View roundBottom;

    /**
     * Created by updateLayout the first time channel mode runs, then reused, and hidden in the
     * other layouts.
     */
    public View gradientView;

    /**
     * Background of gradientView; it stays null until that view exists, and bindStyle sets no
     * gradient colors while it is null.
     */
    public GradientDrawable gradientDrawable;

    public HeaderTheatreView(View view) {
        super(view);
        this.backgroundImage = (TUrlImageView) view.findViewById(R.id.yk_item_background_img);
        this.titleImage = (TUrlImageView) view.findViewById(R.id.yk_item_title_img);
        this.logoImage = (TUrlImageView) view.findViewById(R.id.theatre_logo);
        this.titleText = (TextView) view.findViewById(R.id.yk_item_title);
        this.subtitleText = (TextView) view.findViewById(R.id.yk_item_subtitle);
        this.descText = (TextView) view.findViewById(R.id.yk_item_desc);
        this.roundBottom = view.findViewById(R.id.yk_item_round_bottom);
    }

    @Override
    public void setLogo(String logoUrl) {
        // A null or empty URL hides the logo view and loads nothing.
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadImage(this.logoImage, logoUrl, false);
            this.logoImage.setVisibility(View.VISIBLE);
            return;
        }
        this.logoImage.setVisibility(View.GONE);
    }

    @Override
    public void setSubtitle(String subtitle) {
        TextView textView = this.subtitleText;
        if (textView != null) {
            textView.setText(subtitle);
            // 8 and 0 are View.GONE and View.VISIBLE, so the subtitle is hidden when it is empty.
            this.subtitleText.setVisibility(TextUtils.isEmpty(subtitle) ? 8 : 0);
        }
    }

    /* An icon replaces the text title when present. */
    @Override
    public void setTitle(String title, String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            this.titleImage.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.GONE);
            this.titleImage.setImageUrl(iconUrl);
        } else if (!TextUtils.isEmpty(title)) {
            this.titleImage.setVisibility(View.GONE);
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(title);
        } else {
            // When there is neither an icon nor a title, both title views are hidden.
            this.titleImage.setVisibility(View.GONE);
            this.titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBgImage(String imageUrl) {
        // The URL goes through ImageUrlCache.resolveUrl before DebugModule.setHomeDefaultImage
        // puts it into the background view.
        DebugModule.setHomeDefaultImage(this.backgroundImage, ImageUrlCache.resolveUrl(imageUrl));
    }

    @Override
    public void setDesc(String desc) {
        TextView textView = this.descText;
        if (textView != null) {
            textView.setText(desc);
            // The description is hidden when desc is null or empty.
            this.descText.setVisibility(TextUtils.isEmpty(desc) ? 8 : 0);
        }
    }

    @Override
    public void setRoundCorner(boolean isBottomRoundCorner) {
        if (isBottomRoundCorner) {
            // The same resource_size_14 dimension that updateLayout adds to the card height, here
            // passed to RoundOutlineProvider.
            int dimen = DimenUtils.getDimenFromContext(getRenderView().getContext(), R.dimen.resource_size_14);
            View view = this.roundBottom;
            if (view != null) {
                view.setClipToOutline(true);
                this.roundBottom.setOutlineProvider(new RoundOutlineProvider(this, dimen));
            }
            this.roundBottom.setVisibility(View.VISIBLE);
        } else {
            this.roundBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyleBgColor(this.roundBottom, "sceneBgColor");
        if (this.gradientDrawable != null) {
            String topColorValue = styleVisitor.getStyleStringValue("componentGradientTopColor");
            String bottomColorValue = styleVisitor.getStyleStringValue("componentGradientBottomColor");
            int topColor;
            int bottomColor;
            // Both style colors must be present; otherwise both ends are 0, which is fully
            // transparent.
            if (!TextUtils.isEmpty(topColorValue) && !TextUtils.isEmpty(bottomColorValue)) {
                topColor = ColorParser.parseColor(topColorValue);
                bottomColor = ColorParser.parseColor(bottomColorValue);
            } else {
                bottomColor = 0;
                topColor = 0;
            }
            // The top color comes first and the bottom color second, matching the drawable's
            // default top-to-bottom orientation.
            this.gradientDrawable.setColors(new int[]{topColor, bottomColor});
        }
    }

    @Override
    public void updateLayout(boolean isBottomRoundCorner, int[] ratio, boolean isDisplayInChannel) {
        int screenWidth = DisplayUtils.getScreenWidth(getRenderView().getContext());
        // Large screens take the last branch, which sets a fixed height and bottom padding and
        // uses no ratio.
        if (!DisplayUtils.isLargeScreen(this.renderView.getContext())) {
            if (isDisplayInChannel) {
                if (this.gradientView == null) {
                    // The strip's height is 30 units per 375 of screen width. On a screen 1080
                    // pixels wide that is 1080 * 30 / 375 = 86.4, cut to 86. Width 0 in a
                    // ConstraintLayout means match constraints.
                    ConstraintLayout.LayoutParams stripParams = new ConstraintLayout.LayoutParams(0, (int) ((((float) DisplayUtils.getScreenWidth(getRenderView().getContext())) * 30.0f) / 375.0f));
                    // The render view must be a ConstraintLayout, since it is cast to one to add
                    // the strip.
                    this.gradientView = new View(getRenderView().getContext());
                    ((ConstraintLayout) this.renderView).addView(this.gradientView, stripParams);
                    this.gradientDrawable = new GradientDrawable();
                    this.gradientView.setBackground(this.gradientDrawable);
                }
                ViewGroup.LayoutParams channelParams = getRenderView().getLayoutParams();
                // -1 is MATCH_PARENT.
                channelParams.width = -1;
                // Channel mode ignores the given ratio and uses a fixed one. On a screen 1080
                // pixels wide, 220:748 gives 1080 * 220 / 748 = 317.6, cut to 317, and 173:375
                // gives 498.
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    ratio = new int[]{220, 748};
                } else {
                    ratio = new int[]{173, 375};
                }
                channelParams.height = (int) (((float) (screenWidth * ratio[0])) / ((float) ratio[1]));
                getRenderView().setLayoutParams(channelParams);
            } else {
                // Fall back to 240:375 when no usable ratio is given
                if (ratio.length != 2 || ratio[0] == 0 || ratio[1] == 0) {
                    ratio = new int[]{240, 375};
                }
                // Example: a screen 1080 pixels wide with the 240:375 fallback gives 1080 * 240 /
                // 375 = 691.2, cut to 691 pixels.
                int height = (int) (((float) (ratio[0] * screenWidth)) / ((float) ratio[1]));
                // The rounded bottom strip needs room, so the resource_size_14 height is added on
                // top.
                if (isBottomRoundCorner) {
                    height += DimenUtils.getDimenFromContext(getRenderView().getContext(), R.dimen.resource_size_14);
                }
                ViewGroup.LayoutParams cardParams = getRenderView().getLayoutParams();
                cardParams.width = -1;
                cardParams.height = height;
                getRenderView().setLayoutParams(cardParams);
                View view = this.gradientView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            // Both smaller-screen layouts clear the padding, which removes the bottom padding that
            // the large-screen branch sets.
            getRenderView().setPadding(0, 0, 0, 0);
        } else {
            ViewGroup.LayoutParams largeScreenParams = getRenderView().getLayoutParams();
            largeScreenParams.width = -1;
            // On large screens, channel mode collapses the card to zero height. Otherwise the
            // height is resource_size_110 plus the resource_size_18 that is used as bottom padding
            // below.
            largeScreenParams.height = !isDisplayInChannel ? DimenUtils.getDimen(R.dimen.resource_size_110) + DimenUtils.getDimen(R.dimen.resource_size_18) : 0;
            getRenderView().setLayoutParams(largeScreenParams);
            getRenderView().setPadding(0, 0, 0, DimenUtils.getDimen(R.dimen.resource_size_18));
            View view = this.gradientView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
