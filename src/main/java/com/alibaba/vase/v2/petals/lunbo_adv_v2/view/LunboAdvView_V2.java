/*
 * Sets up a carousel ad card: it finds the ad image, the ad-source label, the title and the ad
 * container, and gives the label a translucent black background. A click on the card reports an ad
 * click and an exposure for the presenter's ad item. A bottom mask is sized to a 345:173 box
 * across the screen width. The card's height can also follow the scroll offset, but only when
 * isSpecialStyle is on.
 */
package com.alibaba.vase.v2.petals.lunbo_adv_v2.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.core.context.holder.AppContextHolder;
import app.base.nav.ad.AdClickHandler;
import app.core.resource.util.DimenUtils;
import lunbo.layout.LunboSizeConfig;

import com.alibaba.vase.v2.petals.lunbo_adv_v2.presenter.LunboAdvPresenter_V2;
import com.baseproject.basecard.widget.WithMaskImageView;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.resource.widget.YKTextView;
import com.youku.responsive.widget.ResponsiveConstraintLayout;

public class LunboAdvView_V2 extends AbsView<LunboAdvPresenter_V2> {
    /*广告图片*/
    public WithMaskImageView advImage;

    /*广告name*/
    public YKTextView dspNameView;

    /*title*/
    public YKTextView titleView;

    /*广告布局*/
    public ResponsiveConstraintLayout adContainer;

    /*view高度*/
    public int viewHeight;
    /*屏幕宽度*/
    public int screenWidth;
    /**
     * 遮罩
     */
    public Drawable maskDrawable;

    public LunboSizeConfig layoutConfig;
    /**
     * 是否根据滚动偏移量改变View高度
     */
    public boolean isSpecialStyle = false;

    public LunboAdvView_V2(View view) {
        super(view);
        adContainer = (ResponsiveConstraintLayout) view.findViewById(R.id.ad_layout);
        advImage = (WithMaskImageView) view.findViewById(R.id.advImg);
        dspNameView = (YKTextView) view.findViewById(R.id.dspName);
        titleView = (YKTextView) view.findViewById(R.id.title);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xff000000);
        // Alpha 153 of 255 leaves the black background about 60 percent opaque, so the label stays
        // readable over the image.
        drawable.setAlpha(153);
        dspNameView.setBackground(drawable);

        layoutConfig = new LunboSizeConfig(view.getContext());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a presenter is bound do nothing; a null presenter context falls
                // back to the application-wide context.
                if (mPresenter != null) {
                    LunboAdvPresenter_V2 presenter = mPresenter;
                    Context context = presenter.context;
                    AdClickHandler.onAdClick(context == null ? AppContextHolder.getContext() : context, presenter.advItem, null);
                    ExposeWrapper.h().b(presenter.advItem, null, false);
                }
            }
        });

        Resources resources = view.getResources();
        screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        // Integer math keeps a 345:173 ratio, e.g. a 1080 px wide screen gives 1080 * 173 / 345 =
        // 541 px.
        viewHeight = screenWidth * 173 / 345;

        int maskHeight = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_80);
        maskDrawable = resources.getDrawable(R.drawable.home_lunbo_m_bg);
        // The mask covers only the bottom maskHeight pixels of the computed height, across the
        // full width; with 541 and 80 it spans 461 to 541.
        maskDrawable.setBounds(0, viewHeight - maskHeight, screenWidth, viewHeight);

        advImage.setStripeMiddleMask(maskDrawable);
    }

    //在滚动时，根据滚动偏移量改变高度
    public void applyScrollOffset(float scrollOffset){
        // Does nothing unless isSpecialStyle is set, and it is false by default.
        if (!isSpecialStyle) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = renderView.getLayoutParams();
        int left = layoutConfig.rightBound;
        int leftValue = layoutConfig.leftOffset;
        // Linear blend between the two config values: offset 0 gives leftOffset and 1 gives
        // rightBound, e.g. 400 and 600 at 0.5 give 500.
        int now = (int) ((left - leftValue) * scrollOffset + leftValue);
        layoutParams.height = now;
        renderView.setLayoutParams(layoutParams);
    }
}
