/*
 * Renders a rank card: a poster with a rank number, a title, and one optional badge slot that
 * holds a trend raise, a score line or a hot label. The constructor sizes the card so the
 * configured column count fits the screen width. It also makes the card its own root click
 * listener, which forwards to the presenter. Badge containers come from ViewStubs inflated on
 * first use, so their fields stay null until the matching show method runs. Each show method hides
 * the other two badges, and bindStyle colors only badge text that is already inflated.
 */
package com.alibaba.vase.v2.petals.rankvitem.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.pip.state.ResponsiveLayout;
import app.fold.util.DisplayUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.customviews.ScoreLine;
import com.alibaba.vase.v2.petals.rankvitem.contract.RankVItemContract$Presenter;
import com.alibaba.vase.v2.petals.rankvitem.contract.RankVItemContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.dto.Css;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public class RankVItemView extends AbsView<RankVItemContract$Presenter> implements RankVItemContract$View<RankVItemContract$Presenter>, View.OnClickListener {
    /**
     * Poster view; it also draws the rank number through setRank.
     */
    public YKImageView img;
    public TextView title;
    /**
     * The badge views below stay null until showRaise, showScore or showHot inflates their stub.
     */
    public FrameLayout raiseContainer;
    public TUrlImageView raiseIcon;
    public TextView raiseText;
    public ScoreLine scoreLine;
    public ViewGroup hotContainer;
    public TextView hotText;
    public TUrlImageView hotIcon;

    public RankVItemView(View view) {
        super(view);
        img = view.findViewById(R.id.img);
        title = view.findViewById(R.id.title);
        getRenderView().setOnClickListener(this);


        // 计算宽度
        Context mContext = getRenderView().getContext();
        // Card width is the value from calcCardWidth minus the gaps, split by the column count;
        // e.g. 1000 px, 3 columns and 20 px spacing give (1000 - 2 * 20) / 3 = 320 px, with
        // integer division dropping any remainder.
        int columnCount = ResponsiveLayout.scaleInt(mContext, 3);
        int screenWidth = DisplayUtils.getScreenWidth(mContext);
        int cardWidth = MiscUtils.calcCardWidth(mContext, R.dimen.youku_margin_left, 2, screenWidth);
        int spaceWidth = DimenUtils.getDimen(mContext, R.dimen.youku_column_spacing) * (columnCount - 1);
        cardWidth = (cardWidth - spaceWidth) / columnCount;

        // Requires the root view to already have layout params, since mlp is written without a
        // null check.
        ViewGroup.LayoutParams mlp = getRenderView().getLayoutParams();
        mlp.width = cardWidth;
        getRenderView().setLayoutParams(mlp);
    }

    @Override
    public void setImage(String url) {
        // An empty url leaves any image already loaded untouched.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(img, url, false);
        }
    }

    @Override
    public void showRaise(String icon, String text) {
        // A ViewStub inflates only once, so the null check makes later calls reuse the inflated
        // container.
        if (raiseContainer == null) {
            ViewStub vs = getRenderView().findViewById(R.id.raise_vs);
            raiseContainer = (FrameLayout) vs.inflate();
            raiseIcon = (TUrlImageView) raiseContainer.findViewById(R.id.raise_icon);
            raiseText = (TextView) raiseContainer.findViewById(R.id.raise_text);
        }

        DebugModule.hideView(scoreLine);
        DebugModule.hideView(hotContainer);
        DebugModule.showView(raiseContainer);

        // An empty icon skips loading, but the text is still set.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.load(raiseIcon, icon, false);
        }
        raiseText.setText(text);
    }

    @Override
    public void setRank(int rank) {
        img.setRank(rank);
    }

    @Override
    public void hideExtras() {
        DebugModule.hideView(scoreLine);
        DebugModule.hideView(raiseContainer);
        DebugModule.hideView(hotContainer);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(title, "Title");
        Css titleStyle = styleVisitor.findStyle("Title");
        // A parsed color of 0 counts as no color, so a missing Title style, or one that parses to
        // 0, falls back to the primary info resource; SubTitle falls back to the theme brand color
        // in the same way.
        int titleColor = null != titleStyle ? ColorParser.parseColor(titleStyle.color) : 0;
        titleColor = titleColor == 0 ? getRenderView().getResources().getColor(R.color.ykn_primary_info) : titleColor;
        title.setTextColor(titleColor);
        Css subTitleStyle = styleVisitor.findStyle("SubTitle");
        int brandColor = null != subTitleStyle ? ColorParser.parseColor(subTitleStyle.color) : 0;
        brandColor = brandColor == 0 ? ThemeManager2.getColor("ykn_brandInfo") : brandColor;
        // Only badges inflated before this call get the brand color; badges inflated later are not
        // recolored here.
        if (raiseText != null) {
            raiseText.setTextColor(brandColor);
        }
        if (hotText != null) {
            hotText.setTextColor(brandColor);
        }
    }

    @Override
    public void onClick(View view) {
        mPresenter.openAction();
    }

    @Override
    public void showScore(float score) {
        if (scoreLine == null) {
            ViewStub vs = getRenderView().findViewById(R.id.score_vs);
            scoreLine = (ScoreLine) vs.inflate();
        }
        DebugModule.hideView(raiseContainer);
        DebugModule.hideView(hotContainer);
        // The presenter only passes scores of zero or more, but a negative value here also hides
        // the line.
        if (score >= 0) {
            DebugModule.showView(scoreLine);
            scoreLine.setScoreValue(score);
        } else {
            DebugModule.hideView(scoreLine);
        }
    }

    @Override
    public void setFlagVisible(boolean visible) {

    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void showHot(String icon, String text) {
        if (hotContainer == null) {
            ViewStub vs = getRenderView().findViewById(R.id.hot_vs);
            hotContainer = (ViewGroup) vs.inflate();
            hotIcon = (TUrlImageView) hotContainer.findViewById(R.id.hot_icon);
            hotText = (TextView) hotContainer.findViewById(R.id.hot_text);
        }

        DebugModule.hideView(scoreLine);
        DebugModule.hideView(raiseContainer);
        DebugModule.showView(hotContainer);

        // hotIcon comes from findViewById and may be null, so it is checked before being set to
        // GONE.
        if (hotIcon != null) {
            hotIcon.setVisibility(View.GONE);
        }
        hotText.setText(text);
    }

}
