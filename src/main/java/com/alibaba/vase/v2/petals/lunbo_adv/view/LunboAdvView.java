/*
 * Holds the carousel ad card's widgets and sizes them. The constructor finds the child views and
 * styles the sponsor label. It also sets image margins when responsive layout is off, installs the
 * click handler and builds a bottom mask for the background image. The presenter fills the public
 * widget fields and sets isSpecialStyle. That flag gates setScrollOffset, which turns a scroll
 * offset into the card's height.
 */
package com.alibaba.vase.v2.petals.lunbo_adv.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.nav.ad.AdClickHandler;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.core.context.holder.AppContextHolder;
import lunbo.layout.LunboSizeConfig;

import com.alibaba.vase.v2.petals.lunbo_adv.presenter.LunboAdvPresenter;
import com.baseproject.basecard.widget.WithMaskImageView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.resource.widget.YKTextView;
import com.youku.responsive.widget.ResponsiveConstraintLayout;

/**
 * 轮播卡广告
 */
public class LunboAdvView extends AbsView<LunboAdvPresenter> {
    public LunboAdvView(View view) {
        super(view);
        adContainer = (ResponsiveConstraintLayout)view.findViewById(R.id.ad_layout);
        bgImage = (WithMaskImageView) view.findViewById(R.id.bg_image);
        advImage = (TUrlImageView) view.findViewById(R.id.advImg);
        dspNameView = (YKTextView) view.findViewById(R.id.dspName);
        bigTitle = (YKTextView)view.findViewById(R.id.big_title);
        advDesc = (TextView)view.findViewById(R.id.adv_desc);
        // Sponsor label background is black at alpha 153 of 255, about 60% opaque, with rounded
        // corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.BLACK);
        gradientDrawable.setAlpha(153);
        gradientDrawable.setCornerRadius(DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_2));
        dspNameView.setBackground(gradientDrawable);

        layoutConfig = new LunboSizeConfig(view.getContext());
        // Without responsive support the image gets a fixed left margin and a top margin
        // proportional to content width, e.g. contentWidth 690 gives 690*16/345 = 32 px.
        if(!ResponsiveIntelligence.isResponsiveSupported()) {
            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams)advImage.getLayoutParams();
            titleParams.setMargins(DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_12), layoutConfig.contentWidth * 16/345, 0, 0);
            advImage.setLayoutParams(titleParams);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a presenter is attached do nothing; the presenter's context and
                // advItem are read at click time, so the values from the latest init are used.
                if (mPresenter != null) {
                    LunboAdvPresenter presenter = mPresenter;
                    Context context = presenter.context;
                    AdClickHandler.onAdClick(context == null ? AppContextHolder.getContext() : context, presenter.advItem, null);//处理点击事件
                    // The click is reported after the click handler has run, with the same
                    // AdvItem.
                    ExposeWrapper.getInstance().reportClick(presenter.advItem, null, false);
                }
            }
        });

        Resources resources = view.getResources();
        screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        // Content height keeps a 345:173 ratio to screen width; multiplying before dividing keeps
        // integer precision, e.g. 1080*173/345 = 541.
        contentHeight = screenWidth * 173/345;
        int maskHeight = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_80);
        maskDrawable = resources.getDrawable(R.drawable.home_lunbo_m_bg);
        // The mask covers the bottom maskHeight pixels of that content box across the full screen
        // width.
        maskDrawable.setBounds(0, contentHeight - maskHeight, screenWidth, contentHeight);
        bgImage.setStripeMiddleMask(maskDrawable);
    }

    public WithMaskImageView bgImage;
    public YKTextView bigTitle;
    public TextView advDesc;
    public TUrlImageView advImage;
    public YKTextView dspNameView;
    public boolean isSpecialStyle;
    public Drawable maskDrawable;
    public ResponsiveConstraintLayout adContainer;
    public LunboSizeConfig layoutConfig;
    public int screenWidth, contentHeight;

    public void setScrollOffset(float offset) {
        // Only special-style cards resize; other cards keep their layout height.
        if(!isSpecialStyle) return;
        ViewGroup.LayoutParams layoutParams = renderView.getLayoutParams();
        // Linear interpolation from leftOffset at offset 0 to rightBound at offset 1, e.g.
        // leftOffset 100, rightBound 300 and offset 0.5 give a height of 200.
        layoutParams.height = (int)(layoutConfig.leftOffset + (layoutConfig.rightBound - layoutConfig.leftOffset) * offset);
        renderView.setLayoutParams(layoutParams);
    }
}
