/*
 * Inflates the guide card layout into this FrameLayout, binds its child views, tints them for the
 * current theme and gives the shadow view a rounded shadow background. Taps on the content area
 * and on the close button's background go to listener objects that receive this view. animateHide
 * fades the card container and slides it down over 300 ms. It then tells the presenter set through
 * setPresenter that the guide is hidden. Theme colours are applied once in the constructor, and
 * updateThemeColors can be called again later to re-tint the card.
 */
package com.youku.newdetail.business.feed.guide.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import lib.core.detail.business.feed.guide.presenter.CloseClickListener;
import lib.core.detail.business.feed.guide.presenter.ContentClickListener;
import app.platform.detail.business.feed.guide.card.FeedGuideListener;
import detail.util.DetailUtil;
import detail.util.CommonUtil;
import app.detail.select.RoundRectDrawable;
import app.core.theme.manager.ThemeManager3;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

public class FeedGuideView extends FrameLayout {

    // 常规引导卡背景
    public TUrlImageView imgView;
    // 折叠卡背景
    public TUrlImageView imgFoldView;
    public View cardContainerView;
    public YKTextView titleView;
    public YKTextView subtitleView;
    public YKIconFontTextView closeBtn;
    public ImageView shadowBgView;
    public ConstraintLayout contentView;
    public ImageView cardBgView;
    public ImageView closeButtonBgView;

    /**
     * Receives onGuideHidden once the hide animation ends. If it is null, that callback is
     * skipped.
     */
    public FeedGuideListener presenter;
    public String defaultImageUrl = "https://material.cdn.example/prod/upload/00551ca7f830445fbd98f91307431e97.webp.png";
    public long stayTime = 3000L;

    public FeedGuideView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public FeedGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's views directly to this
        // FrameLayout, so every findViewById below must run after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.detail_feed_guide_card_layout,this);
        cardContainerView = findViewById(R.id.feed_guide_card_container_view);
        titleView = findViewById(R.id.feed_guide_title);
        subtitleView = findViewById(R.id.feed_guide_subtitle);
        imgView = findViewById(R.id.feed_guide_img);
        imgFoldView = findViewById(R.id.feed_guide_img_fold);
        YKTextView addLikeView = findViewById(R.id.feed_guide_btn);
        closeBtn = findViewById(R.id.feed_guide_close_btn); //叉号
        shadowBgView = findViewById(R.id.feed_guide_shadow_bg); //阴影背景
        contentView = findViewById(R.id.feed_guide_content_view);
        cardBgView = findViewById(R.id.feed_guide_card_bg);
        closeButtonBgView = findViewById(R.id.feed_guide_close_Button_Bg);
        // Both calls read the fields bound above and return early when their target view is null,
        // so they must come after the lookups.
        updateThemeColors();
        applyShadowBackground();
        contentView.setOnClickListener(new ContentClickListener(this));
        // Clicks are taken by the background view behind the close icon rather than by the icon
        // text view, so the tap area is the background's size.
        closeButtonBgView.setClickable(true);
        closeButtonBgView.setOnClickListener(new CloseClickListener(this));
    }

    public AnimatorSet showAnimatorSet = null;
    public AnimatorSet dismissAnimatorSet = null;
    public AnimatorSet hideAnimatorSet = null;

    public void animateHide() {
        // While a hide is running, a repeat call is ignored instead of restarting the animation.
        // Once it has finished, a new call builds a fresh set.
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            return;
        }

        if (cardContainerView == null) {
            return;
        }

        hideAnimatorSet = new AnimatorSet();
        // The slide starts from the card's current translationY, so a card that is already offset
        // moves from where it is to 18 pixels below its layout position instead of jumping.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(cardContainerView, "translationY",
                cardContainerView.getTranslationY(), 18F);
        // Alpha always starts at 1, even if the card is already partly faded.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(cardContainerView, "alpha", 1F, 0F);

        hideAnimatorSet.setDuration(300L);
        hideAnimatorSet.playTogether(translationYAnim,alphaAnim);
        hideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is pinned to 0 so the card stays invisible after the animators stop.
                if (null != cardContainerView) {
                    cardContainerView.setAlpha(0);
                }
                if (presenter != null) {
                    presenter.onGuideHidden();
                }
            }

            // Android's Animator calls onAnimationEnd after onAnimationCancel, so the presenter is
            // still notified after a cancel. This branch only forces alpha to 0.
            @Override
            public void onAnimationCancel(Animator animation) {
                if (null != cardContainerView) {
                    cardContainerView.setAlpha(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        hideAnimatorSet.start();

    }

    public ConstraintLayout getFeedGuideContentView() {
        return contentView;
    }

    public void setPresenter(FeedGuideListener presenter) {
        this.presenter = presenter;
    }

    /**
     * Reads dark mode from ThemeManager3 on each call. The card background is re-tinted only when
     * it is a GradientDrawable, while the title and close colours are always set.
     */
    public void updateThemeColors(){
        if (cardBgView == null) {
            return;
        }

        boolean isDarkMode = ThemeManager3.instance.isDarkMode();
        Drawable drawable = cardBgView.getBackground();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            int bgColor = 0;
            if (isDarkMode) {
                // The leading e6 is the alpha byte: 0xE6 is 230, and 230/255 is about 90% opacity,
                // so the card is slightly see-through in both themes.
                bgColor = Color.parseColor("#e6333337");
            }else{
                bgColor = Color.parseColor("#e6FFFFFF");
            }
            gradientDrawable.setColor(bgColor);
            cardBgView.setBackground(gradientDrawable);
        }

        if (isDarkMode) {
            titleView.setTextColor(Color.parseColor("#ffffff"));
            closeBtn.setTextColor(Color.parseColor("#d8d8d8"));
        } else {
            titleView.setTextColor(Color.parseColor("#222222"));
            closeBtn.setTextColor(Color.parseColor("#9d9fa8"));
        }
    }

    /**
     * Gives the shadow view 9dp side margins and a rounded shadow drawable, with offsets of 0dp
     * left and 2dp down and a 6dp spread.
     */
    public  void applyShadowBackground(){// 计算背景阴影扩展大小

        if (shadowBgView == null) {
            return;
        }

        Context context = shadowBgView.getContext();
        if (context == null) {
            return;
        }

        // Margins and shadow are applied only when the parent supplies MarginLayoutParams. With
        // any other params the view keeps its existing background.
        if (shadowBgView.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams)(shadowBgView.getLayoutParams());
            layoutParams.leftMargin = DetailUtil.dpToPxDefault(9F);
            layoutParams.rightMargin = DetailUtil.dpToPxDefault(9F);

            int shadowLeft = CommonUtil.dipToPx(context, 0F);
            int shadowTop = CommonUtil.dipToPx(context, 2F);
            int shadowSize = CommonUtil.dipToPx(context, 6F);
            // The corner radius comes from a dimension resource that is already converted to whole
            // pixels.
            int radius = context.getResources().getDimensionPixelOffset(R.dimen.detail_feed_guide_tips);
            // 0x4D is 77, and 77/255 is about 30%, so the shadow is black at roughly 30% opacity.
            int color =  Color.parseColor("#4D000000");

            RoundRectDrawable.Builder builder = new RoundRectDrawable.Builder();
            builder.radius = radius;
            builder.color = color;
            builder.shadowSize = shadowSize;
            builder.shadowOffsetLeft = shadowLeft;
            builder.shadowOffsetTop = shadowTop;
            RoundRectDrawable backDrawable = builder.build();
            // The software layer is set before the drawable is attached, so this view is drawn
            // without hardware acceleration.
            shadowBgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ViewCompat.setBackground(shadowBgView,backDrawable);
        }
    }

}
