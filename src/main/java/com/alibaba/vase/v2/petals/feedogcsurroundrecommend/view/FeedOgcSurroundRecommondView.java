/*
 * Android view for the show-recommend feed card. The constructor finds the cover, title,
 * description, score, guidance button, more button and mark views, tints the score's right-hand
 * drawable, registers itself as the click listener on the root, guidance and more buttons, and
 * scales the cover when scaling is enabled. The presenter then pushes data through the setters,
 * and each setter hides its target view when given empty input. onClick routes clicks back to the
 * presenter by checking which view was clicked, and bindStyle applies theme colours taken from a
 * StyleVisitor.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommend.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.log3.ColorParser;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import app.evnelor.util.EvneLorUtils;

import com.alibaba.vase.v2.petals.feedogcsurroundrecommend.contract.*;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.dto.Css;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;
import com.youku.widget.StateListButton;

public class FeedOgcSurroundRecommondView extends AbsView<FeedOgcSurroundRecommendContract$Presenter>
        implements FeedOgcSurroundRecommendContract$View<FeedOgcSurroundRecommendContract$Presenter>
         ,View.OnClickListener {

    public TUrlImageView coverImage;
    public TextView titleText;
    public YKTextView subTitleText;
    public TextView scoreText;
    public StateListButton goButton;
    public ImageView moreButton;
    public TextView markText;

    /**
     * Mark background, created the first time a mark is shown and reused afterwards; only its
     * colours change from one mark to the next.
     */
    public GradientDrawable backgroundDrawable;

    public FeedOgcSurroundRecommondView(View view) {
        super(view);
        coverImage = (TUrlImageView) view.findViewById(R.id.tx_recommend_cover);
        titleText = (TextView) view.findViewById(R.id.tx_recommend_title);
        subTitleText = (YKTextView) view.findViewById(R.id.tx_recommend_subtitle);
        scoreText = (TextView) view.findViewById(R.id.tx_recommend_score);
        scoreText.setTypeface(FontUtils.getDigitTypeface());

        // Compound drawables come in the order left, top, right, bottom, so index 2 is the
        // right-hand icon, which is tinted with the brand colour.
        Drawable[] drawables = scoreText.getCompoundDrawables();
        if (drawables[2] != null) {
            drawables[2].setColorFilter(ThemeManager2.getColor("ykn_brandInfo"), PorterDuff.Mode.SRC_IN);
        }

        goButton = (StateListButton) view.findViewById(R.id.tx_recommend_go_show);
        moreButton = (ImageView)view.findViewById(R.id.tx_recommend_more);
        markText = (TextView) view.findViewById(R.id.tx_recommend_mark);

        // This view handles all three clicks itself, and onClick tells them apart by reference.
        view.setOnClickListener(this);
        goButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // The cover is scaled only when its width is a fixed positive size. For example, 100x60
        // with a factor of 1.2 becomes 120x72, and a height of 0 stays 0 while only the width
        // grows. The int compound multiply truncates the result. Any other height, such as a
        // negative layout constant, leaves both sizes unchanged, though the params are still set
        // again.
        if (coverImage != null) {
            ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
            if (ServiceFacade.isScaleEnabled()) {
                if (layoutParams.width > 0) {
                    if (layoutParams.width > 0 && layoutParams.height > 0) {
                        layoutParams.width *= ServiceFacade.getScaleFactor();
                        layoutParams.height *= ServiceFacade.getScaleFactor();
                    } else if (layoutParams.width > 0 && layoutParams.height == 0) {
                        layoutParams.width *= ServiceFacade.getScaleFactor();
                    }
                    coverImage.setLayoutParams(layoutParams);
                }
            }
        }
    }


    /**
     * The cover image serves as the exposure-tracking target that the presenter asks for as the
     * title view.
     */
    @Override
    public View getTitleView() {
        return coverImage;
    }

    /**
     * The guidance button is what the presenter receives as the subtitle view for tracking.
     */
    @Override
    public View getSubtitleView() {
        return goButton;
    }

    @Override
    public void bindShowRecommend(ShowRecommend showRecommend) {
        // The description view shows ShowRecommend.desc and is set to GONE when that text is null
        // or empty.
        if (showRecommend != null && !TextUtils.isEmpty(showRecommend.desc)) {
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText(showRecommend.desc);
        } else {
            subTitleText.setVisibility(View.GONE);
        }
    }
    @Override
    public View getMoreView() {
        return moreButton;
    }

    @Override
    public void setGuidance(String text, int strategy, boolean isFavor) {
        // The button is GONE for empty text; when visible it is selected only for strategy 1 with
        // isFavor true, and unselected otherwise.
        if (!TextUtils.isEmpty(text)) {
            goButton.setVisibility(View.VISIBLE);
            goButton.setText(text);
            goButton.setSelected(strategy == 1 && isFavor);
        } else {
            goButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindStyle(StyleVisitor sv) {
        sv.bindStyle(titleText,"sceneTitleColor");

        sv.bindStyle(subTitleText,"sceneSubTitleColor");

        sv.bindStyle(moreButton,"sceneTitleColor");

        // The guidance button's state colours are set only when the style carries a non-empty
        // colour, pairing it with the theme's tertiary colour; otherwise its colours stay as they
        // were.
        Css css = sv.findStyle("sceneButtonTextColor");
        if (css != null && !TextUtils.isEmpty(css.color)) {
            goButton.setStateTextColors(ColorParser.parseColor(css.color), ThemeManager2.getColor("ykn_tertiaryInfo"));
        }
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // Despite the method name, the value is used as an image for the cover, and the title text
        // is left untouched.
        if (coverImage != null) {
            DebugModule.setHomeDefaultImage(coverImage, subtitle);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference, so a click from any other view does nothing.
        if (view == null) return;
        if (view == getRenderView()){
            mPresenter.doAction();
        } else if (view == moreButton) {
            mPresenter.onTrackExpose();
        } else if (view == goButton) {
            mPresenter.onRecommendClick();
        }
    }

    @Override
    public void setMark(Mark mark) {
        // The mark view is hidden when the mark, its data or its text is missing.
        if (mark == null || mark.data == null || TextUtils.isEmpty(mark.data.text)) {
            DebugModule.hideView(markText);
            return;
        }
        DebugModule.showView(markText);
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
            int topRadius = DimenUtils.getDimensionPixelSize(renderView.getContext(),R.dimen.resource_size_7);
            int bottomRadius = DimenUtils.getDimensionPixelSize(renderView.getContext(),R.dimen.resource_size_4);
            // Radii are x/y pairs starting at top-left and going clockwise: the top-left corner is
            // rounded by size_7, the bottom-right by size_4, and the other two corners stay
            // square.
            backgroundDrawable.setCornerRadii(new float[]{topRadius, topRadius, 0, 0, bottomRadius, bottomRadius, 0, 0});
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        }
        // The mark type code picks the gradient's start and end colours; type 3 gets a fixed dark
        // text colour and all other types get opaque white.
        int markType = DebugModule.getMarkTypeCode(mark);
        int startColor = EvneLorUtils.getMarkStartColor(markType);
        int endColor = EvneLorUtils.getMarkEndColor(markType);
        backgroundDrawable.setColors(new int[]{startColor, endColor});
        ViewCompat.setBackground(markText, backgroundDrawable);
        markText.setTextColor(markType == 3 ? 0xFF4E2D03 : 0xFFFFFFFF);
        markText.setText(mark.data.text);
    }

    @Override
    public void setScore(String score) {
        // The score view is hidden for a null or empty score.
        if (!TextUtils.isEmpty(score)) {
            DebugModule.showView(scoreText);
            scoreText.setText(score);
        } else {
            DebugModule.hideView(scoreText);
        }
    }
}
