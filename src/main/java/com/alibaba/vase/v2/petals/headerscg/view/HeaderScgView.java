/*
 * Renders the header banner: a center-cropped image, an optional shadow overlay, title, subtitle,
 * a tappable guidance line and an optional rounded strip at the bottom. The constructor looks up
 * each child once and applies the shared left-margin pixel value to both sides of the text block.
 * updateLayoutSize computes the size from screen width, notch state and responsive support, and
 * the rounded-bottom flag adds to the height the same resource_size_14 dimension that
 * setBottomRoundCorner uses as the corner radius. Taps on the guidance line go back to the
 * presenter through onClick.
 */
package com.alibaba.vase.v2.petals.headerscg.view;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.vase.common.petals.widget.rank.outline.RoundOutlineProvider;
import app.feed.util.ImageUrlCache;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.theme.manager.ThemeManager4;
import app.pip.state.ResponsiveIntelligence;
import app.style.PixelStyleParser;

import com.alibaba.vase.v2.petals.headerscg.contract.HeaderScgContract$Presenter;
import com.alibaba.vase.v2.petals.headerscg.contract.HeaderScgContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.view.AbsView;
import com.youku.feed2.utils.NotchScreenUtil;
import com.youku.style.StyleVisitor;

public class HeaderScgView extends AbsView<HeaderScgContract$Presenter> implements HeaderScgContract$View<HeaderScgContract$Presenter>, View.OnClickListener {

    public final TUrlImageView imageView;
    public final View shadowView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView descView;
    public final View textLayout;
    public final View roundBottomView;
    public GradientDrawable shadowDrawable;

    public HeaderScgView(View view){
        super(view);
        imageView = (TUrlImageView)view.findViewById(R.id.header_scg_img);
        shadowView = view.findViewById(R.id.header_scg_shadow);
        titleView = (TextView) view.findViewById(R.id.header_scg_title);
        subtitleView = (TextView) view.findViewById(R.id.header_scg_subtitle);
        descView = (TextView) view.findViewById(R.id.header_scg_desc);
        textLayout = view.findViewById(R.id.text_layout);
        roundBottomView = view.findViewById(R.id.header_round_bottom);
        // Only the guidance text gets this listener, and onClick reacts only to this view.
        if(descView != null){
            descView.setOnClickListener(this);
        }

        int margin = PixelStyleParser.getPixelValue("youku_margin_left");
        DebugModule.setMarginLeftRight(textLayout,margin, margin);
    }

    /**
     * The render view's context must be an Activity, and both the render view and textLayout must
     * already have layout params, the latter of margin type.
     */
    @Override
    public void updateLayoutSize(boolean roundBottomCorner) {
        int screenWidth = ViewUtils.getScreenWidth(getRenderView().getContext());
        boolean isNotchScreen = NotchScreenUtil.isNotchScreen((Activity)getRenderView().getContext());
        int extHeight = 0;
        if(roundBottomCorner){
            int topRadius = DimenUtils.getDimenPixel(getRenderView().getContext(), R.dimen.resource_size_14);
            extHeight = topRadius;
        }

        int itemHeight;
        // Responsive mode uses fixed dp heights and ignores extHeight; otherwise height scales
        // with screen width, e.g. width 1080 without a notch gives 176*1080/375 = 506.88,
        // truncated to 506, plus extHeight when the bottom is rounded.
        if(ResponsiveIntelligence.isResponsiveSupported()){
            if(isNotchScreen){
                itemHeight = ViewUtils.dpToPx(getRenderView().getContext(), 220);
            }else{
                itemHeight = ViewUtils.dpToPx(getRenderView().getContext(), 196);
            }
        }else {
            if(isNotchScreen){
                itemHeight = ((int) (200F * screenWidth / 375F)) + extHeight;
            }else{
                itemHeight = ((int) (176F * screenWidth / 375F)) + extHeight;
            }
        }

        ViewGroup.LayoutParams lp = getRenderView().getLayoutParams();
        lp.width = screenWidth;
        lp.height = itemHeight;
        getRenderView().setLayoutParams(lp);

        ViewGroup.MarginLayoutParams vlp = (ViewGroup.MarginLayoutParams)textLayout.getLayoutParams();
        if(ResponsiveIntelligence.isResponsiveSupported()){
            int bottomMargin = DimenUtils.getDimenPixel(R.dimen.resource_size_20);
            vlp.bottomMargin = bottomMargin;
        }else{
            // Same scaling as the height: width 1080 gives 23*1080/375 = 66.24, truncated to 66
            // px, plus extHeight.
            int bottomMargin = ((int) (23F * screenWidth / 375F)) + extHeight;
            vlp.bottomMargin = bottomMargin;
        }
        textLayout.setLayoutParams(vlp);
    }

    /**
     * The subtitle view is hidden when the subtitle is null or empty.
     */
    @Override
    public void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle)?View.GONE:View.VISIBLE);
        }
    }

    /**
     * Lets the style system color the rounded strip with the "sceneBgColor" key.
     */
    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(roundBottomView, "sceneBgColor");
    }

    /**
     * Shown only when the guidance title is non-blank after trimming; the untrimmed title is what
     * gets displayed.
     */
    @Override
    public void setGuidance(Guidance b) {
        if(b != null && b.title != null && !TextUtils.isEmpty(b.title.trim())){
            descView.setVisibility(View.VISIBLE);
            descView.setText(b.title);
        }else{
            if(descView != null){
                descView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadImage(String url) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageUrl(ImageUrlCache.resolveUrl(url));
    }

    @Override
    public void onClick(View v) {
        if(v == descView){
            mPresenter.onGuidanceClick();
        }
    }

    /**
     * The drawable is created lazily and reused across calls. With no color, dark mode gets a
     * fixed overlay color and light mode hides the overlay; a given color is parsed and given
     * alpha 99 through ColorParser.withAlpha.
     */
    @Override
    public void setShadowColor(String color) {
        if(shadowView == null){
            return;
        }
        if(TextUtils.isEmpty(color)){
            if(ThemeManager4.AccountInfo2.getInstance().isDarkMode()) {
                if(shadowDrawable == null){
                    shadowDrawable = new GradientDrawable();
                }
                shadowDrawable.setColor((0x66000000));
                shadowView.setBackground(shadowDrawable);
                shadowView.setVisibility(View.VISIBLE);
            }else{
                shadowView.setVisibility(View.GONE);
            }
        }else {
            shadowView.setVisibility(View.VISIBLE);
            if(shadowDrawable == null){
                shadowDrawable = new GradientDrawable();
            }
            shadowDrawable.setColor(ColorParser.withAlpha(ColorParser.parseColor(color), 99));
            shadowView.setBackground(shadowDrawable);
        }
    }

    /**
     * Like setSubtitle: the text is set first and the view is hidden when the title is null or
     * empty.
     */
    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
        }
    }

    /**
     * The radius is the same resource_size_14 dimension that updateLayoutSize adds as extHeight;
     * when false the strip is only hidden and its outline settings are left as they were.
     */
    @Override
    public void setBottomRoundCorner(boolean can) {
        if(can){
            int radius = DimenUtils.getDimenPixel(getRenderView().getContext(), R.dimen.resource_size_14);
            if(roundBottomView != null){
                roundBottomView.setClipToOutline(true);
                roundBottomView.setOutlineProvider(new RoundOutlineProvider(this, radius));
            }
            roundBottomView.setVisibility(View.VISIBLE);
        }else{
            roundBottomView.setVisibility(View.GONE);
        }
    }
}
