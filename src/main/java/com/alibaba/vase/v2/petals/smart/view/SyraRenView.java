/*
 * Binds a card that shows prerendered content, two GIF image views, a mute overlay and a rotating
 * comment ticker. bindStyle paints a rounded, stroked background whose colours come from the style
 * or the theme. showMuteCover inflates its overlay from a ViewStub on demand, and, unless the
 * cover is opened, runs the mute animator and schedules runnables 5 seconds later. The ticker
 * alternates two comment views. showNextComment fills one and starts its entrance animator, whose
 * CommentAnimatorListener fades the other out and posts a NextCommentTask that calls back here.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.prerender.PreRender;
import app.syraren.animation.CancelAwareVisibilityListener;
import app.syraren.animation.HideSubtitlesRunnable;
import app.syraren.animation.PreRenderRefreshRunnable;
import app.syraren.animation.RightMarginUpdateListener;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.DimenStyleParser;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.smart.prerender.SyraRenPreRender;
import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SyraRenView extends AbsView<SyraRenPresenter> {

    public YKPreRenderView preRenderView;
    public YKPreRenderImageView gifView;

    public GradientDrawable backgroundDrawable;
    public View placeholderView = null;
    public View scrollCommentsView;
    public View muteCoverView = null;
    public YKIconFontTextView muteLeftText;
    public TextView muteRightText;
    public YKIconFontTextView muteButton;
    public String itemDataToken;
    public float cachedIconSize;
    public YKPreRenderImageView coverGifView;

    public SyraRenView(View view) {
        super(view);
        preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverGifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_cover_gif_view);
        coverGifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void bindStyle(StyleVisitor visitor) {
        super.bindStyle(visitor);
        // Zero doubles as "no style colour", so a style colour that resolves to 0 also falls back
        // to the theme colours below.
        int bgColor = 0;
        int strokeColor = 0;
        if (visitor.hasStyleValue("sceneCardFooterBgColor")) {
            // The two branches differ only in the third argument: 0 with the footer style and 10
            // without it.
            ViewUtils.setRoundShadow(getRenderView(), DimenUtils.getDimen(renderView.getContext(), R.dimen.radius_secondary_medium), 0.0f, .4f);
            bgColor = visitor.getStyleColor("sceneCardFooterBgColor");
        } else {
            ViewUtils.setRoundShadow(getRenderView(), DimenUtils.getDimen(renderView.getContext(), R.dimen.radius_secondary_medium), 10.0f, .4f);
        }
        if (bgColor == 0) {
            bgColor = ThemeManager2.getColor("ykn_secondaryGroupedBackground");
            strokeColor = ThemeManager2.getColor("ykn_hideAbleSeparator");
        } else {
            // A styled background uses its fill colour for the stroke, so the border cannot be
            // told apart from the fill.
            strokeColor = bgColor;
        }

        if (backgroundDrawable == null) {
            // mutate() gives this view its own drawable state, so recolouring it leaves other
            // users of vase_bg_rank unchanged. It is created once and recoloured on every bind.
            backgroundDrawable = (GradientDrawable) getRenderView().getResources().getDrawable(R.drawable.vase_bg_rank).mutate();
        }
        backgroundDrawable.setColor(bgColor);
        backgroundDrawable.setStroke(DimenUtils.getDimen(getRenderView().getContext(), R.dimen.resource_size_0_dot_5), strokeColor);
        getRenderView().setBackground(backgroundDrawable);

    }

    public PreRender getSubInfoPreRender() {
        // Any null link among the presenter, model, prerender or holder yields null instead of the
        // subTitle.
        if (mPresenter != null
                && mPresenter.getModel() != null
                && mPresenter.getModel().getPreRender() != null
                && mPresenter.getModel().getPreRender().mSubInfoPreRendersHolder != null) {
           return mPresenter.getModel().getPreRender().mSubInfoPreRendersHolder.subTitle;
        }
        return null;
    }

    public void setPreRender(SyraRenPreRender preRender, Rect padding) {
        if (preRender != null) {
            // When the item's data token differs from the last one recorded, or none was recorded,
            // the view is cleared before rebinding. A null preRender skips this bookkeeping but is
            // still forwarded with the padding.
            if (itemDataToken == null || !itemDataToken.equals(preRender.getItemValueDataToken())) {
                preRenderView.setPreRender(null);
            }
            itemDataToken = preRender.getItemValueDataToken();
        }

        preRenderView.setPreRender(preRender, padding);

    }

    public void showMuteCover(int anchorHeight, String muteLeftString, String muteRightString, int type, boolean unMutedDesc, boolean opened) {
        // The ViewStub is inflated at most once. After inflation it leaves the hierarchy, so later
        // calls rely on the cached muteCoverView.
        if (muteCoverView == null) {
            ViewStub viewStub = (ViewStub) getRenderView().findViewById(R.id.light_widget_player_mute_cover);
            if (viewStub != null && muteCoverView == null) {
                muteCoverView = viewStub.inflate();
            }
        }
        if (muteCoverView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) muteCoverView.getLayoutParams();
            layoutParams.height = anchorHeight;
            muteCoverView.setLayoutParams(layoutParams);
            muteCoverView.setVisibility(View.VISIBLE);
            muteLeftText = (YKIconFontTextView) muteCoverView.findViewById(R.id.big_mute_lb_text);
            // When opened, both corner texts are hidden and the button is shown. Otherwise the
            // texts show, the button is hidden and the mute animator runs.
            if (opened) {
                muteLeftText.setVisibility(View.GONE);
            } else {
                muteLeftText.setVisibility(View.VISIBLE);
                muteLeftText.setText(muteLeftString);
                muteLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_auxiliary_text"));

            }
            muteRightText = (TextView) muteCoverView.findViewById(R.id.big_mute_rb_text);
            if (opened) {
                muteRightText.setVisibility(View.GONE);
            } else {
                muteRightText.setVisibility(View.VISIBLE);
                muteRightText.setText(muteRightString);
                // Type 1000 uses the auxiliary text size, white, the default typeface and a
                // resource_size_4 bottom margin. Any other type uses the score text size, colour
                // cb_1, the FontUtils typeface and resource_size_1.
                if (type == 1000) {
                    muteRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_auxiliary_text"));
                } else {
                    muteRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_score_text"));
                }
                muteRightText.setTextColor(type == 1000 ? Color.WHITE : ThemeManager2.getColor("cb_1"));
                muteRightText.setTypeface(type == 1000 ? Typeface.DEFAULT : FontUtils.getTypeface());
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) muteRightText.getLayoutParams();
                lp.bottomMargin = type == 1000 ? DimenUtils.getDimen(muteRightText.getContext(), R.dimen.resource_size_4) : DimenUtils.getDimen(muteRightText.getContext(), R.dimen.resource_size_1);
                muteRightText.setLayoutParams(lp);
            }

            muteButton = (YKIconFontTextView) muteCoverView.findViewById(R.id.big_mute_btn);
            if (muteButton != null) {
                muteButton.setText(!unMutedDesc ? "\ue68d": "\ue672");
            }
            if (opened) {
                muteButton.setVisibility(View.VISIBLE);
            } else {
                muteButton.setVisibility(View.GONE);

                if (muteRightText == null || muteButton == null) {
                    //do nothing
                } else {
                    // The animator is built once with its listeners and reused. A running one is
                    // cancelled before restarting, so it always begins again from 0.
                    if (muteAnimator == null) {
                        muteAnimator = ValueAnimator.ofFloat(0f, 1f);
                        MiscUtils.setupAnimator(muteAnimator);
                        muteAnimator.setDuration(300);
                        muteAnimator.addListener(new CancelAwareVisibilityListener(SyraRenView.this));
                        muteAnimator.addUpdateListener(new RightMarginUpdateListener(SyraRenView.this));

                    } else {
                        muteAnimator.cancel();
                    }
                    muteAnimator.start();
                }
                // Removing before reposting keeps one pending auto-hide and restarts the 5000 ms
                // countdown on each call.
                if (autoHideMuteRunnable == null) {
                    autoHideMuteRunnable = new HideSubtitlesRunnable(this);
                } else {
                   muteCoverView.removeCallbacks(autoHideMuteRunnable);
                }
                muteCoverView.postDelayed(autoHideMuteRunnable, 5 * 1000);
            }
            // This is posted on the presenter's handler whether or not the cover is opened. If the
            // presenter returns no handler, the runnable is created but never posted.
            if (handlerHideMuteRunnable == null) {
                handlerHideMuteRunnable = new PreRenderRefreshRunnable(this);
            } else if (mPresenter.getHandler() != null) {
                mPresenter.getHandler().removeCallbacks(handlerHideMuteRunnable);
            }
            if (mPresenter.getHandler() != null) {
                mPresenter.getHandler().postDelayed(handlerHideMuteRunnable, 5 * 1000);
            }
        }
    }

    /**
     * Runnables and animators are kept in fields so that repeated calls can cancel or unpost the
     * previous instance instead of stacking new ones.
     */
    public Runnable handlerHideMuteRunnable;
    public Runnable autoHideMuteRunnable;
    public ValueAnimator muteAnimator;

    public ValueAnimator commentAnimator;
    /**
     * This holds the pending NextCommentTask posted on scrollCommentsView, and
     * CommentAnimatorListener replaces it after each entrance.
     */
    public Runnable hideCommentRunnable;
    /**
     * Counts the comments shown since the last bindComments. It is reduced modulo the list size
     * when read, so the display wraps around.
     */
    public int commentIndex;
    public List<Comment> comments;
    public View commentView1;
    public View commentView2;
    public Action commentAction;
    public ValueAnimator fadeOutAnimator;

    /**
     * comments arrives as a raw List and must be non-empty and hold only Comment elements, or
     * showNextComment throws.
     */
    public void bindComments(int height, List comments, Action action) {
        this.comments = comments;
        this.commentAction = action;
        if (scrollCommentsView == null) {
            ViewStub viewStub = (ViewStub) getRenderView().findViewById(R.id.light_widget_scroll_comments);
            if (viewStub != null && scrollCommentsView == null) {
                scrollCommentsView = viewStub.inflate();
            }
        }
        if (scrollCommentsView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollCommentsView.getLayoutParams();
            layoutParams.height = height;
            scrollCommentsView.setLayoutParams(layoutParams);
            scrollCommentsView.setVisibility(View.VISIBLE);
            commentView1 = scrollCommentsView.findViewById(R.id.scroll_comment_layout1);
            // Both views start hidden with the same background, and showNextComment then brings
            // the first one in. The true flag means no fade-out of the already hidden second view.
            commentView1.setVisibility(View.GONE);
            setCommentBackground(commentView1);
            commentView2 = scrollCommentsView.findViewById(R.id.scroll_comment_layout2);
            commentView2.setVisibility(View.GONE);
            setCommentBackground(commentView2);

            this.commentIndex = 0;
            showNextComment(commentView1, true);
        }

    }

    public static float getCachedIconSize(SyraRenView view, Context context) {
        // Zero means not yet resolved, so the dimension is looked up once and then reused by every
        // animation frame.
        if (view.cachedIconSize == 0) {
            view.cachedIconSize = DimenUtils.getDimen(context, R.dimen.resource_size_50);
        }
        return view.cachedIconSize;
    }

    public static void resetViewState(SyraRenView view, View view1) {
        // This only throws on a null view. The comment view is put into its pre-entrance state:
        // visible but fully transparent, untranslated and unscaled.
        Objects.requireNonNull(view);
        view1.setVisibility(View.VISIBLE);
        view1.setTranslationY(0);
        view1.setTranslationX(0);
        view1.setAlpha(0);
        view1.setScaleX(1);
        view1.setScaleY(1);
    }
    public final void showNextComment(View view, boolean needAnim) {
        YKCircleImageView commentUserIcon = (YKCircleImageView) view.findViewById(R.id.comment_user_icon);
        YKTextView commentText = (YKTextView) view.findViewById(R.id.comment_text);

        // A modulo by a size of 0 throws ArithmeticException. With 3 comments, commentIndex 4
        // shows index 1.
        int index = commentIndex % comments.size();
        final Comment comment = comments.get(index);
        // The shared action records the shown comment's id under comment_top_ids, plus tabType
        // planet, creating the extra and the map on first use. A comment without an id leaves the
        // earlier values in place.
        if (commentAction != null && comment.id != null) {
            if (commentAction.extra == null) {
                commentAction.extra = new Extra();
            }
            if (commentAction.extra.extraParams == null) {
                commentAction.extra.extraParams = new HashMap<>();
            }
            commentAction.extra.extraParams.put("comment_top_ids", comment.id);
            commentAction.extra.extraParams.put("tabType", "planet");
        }

        // The body is prefixed with three ideographic spaces.
        commentText.setText("\u3000\u3000\u3000" + comment.text);
        UploaderDTO uploaderDTO = comment.uploader;

        if (uploaderDTO != null) {
            // Without an uploader, the icon keeps whatever image the view last showed.
            commentUserIcon.asyncSetImageUrl(uploaderDTO.icon);
        }
        commentIndex++;

        // Cancelling triggers the old listener's onAnimationCancel, so its onAnimationEnd does not
        // post a second NextCommentTask.
        if (this.commentAnimator != null) {
            this.commentAnimator.cancel();
            this.commentAnimator = null;
        }

        // The entrance waits 100 ms, then spends 400 ms sliding up from one icon size below while
        // fading from transparent to opaque.
        this.commentAnimator = ValueAnimator.ofFloat(0f, 1f);
        this.commentAnimator.setDuration(400);
        this.commentAnimator.setStartDelay(100);
        this.commentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // Translation shrinks to 0 as value reaches 1. For example, if the icon size
                // resolves to 50 px, value 0.5 gives translationY 25 and alpha 0.5.
                view.setTranslationY(getCachedIconSize(SyraRenView.this, view.getContext()) * (1f - value));
                view.setAlpha(value);
            }
        });

        // needAnim becomes the listener's animate flag. The listener resets the view on start and
        // schedules the next comment on end.
        commentAnimator.addListener(new CommentAnimatorListener(this, needAnim, view));
        commentAnimator.start();
    }

    public final void setCommentBackground(View commentView) {
        YKTextView commentText = (YKTextView) commentView.findViewById(R.id.comment_text);
        // Each call builds a fresh drawable, so the two comment views never share drawable state.
        // The colour filter in SRC_IN mode supplies the fill colour.
        GradientDrawable drawable =  new GradientDrawable();
        drawable.setCornerRadius(DimenUtils.getDimen(commentView.getContext(), R.dimen.radius_secondary_medium));
        drawable.setColorFilter(0x99000000, PorterDuff.Mode.SRC_IN);
        commentText.setBackground(drawable);
    }
}
