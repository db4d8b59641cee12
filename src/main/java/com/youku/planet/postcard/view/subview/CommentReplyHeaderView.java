/*
 * Renders a reply header in a comment card (avatar, publisher name and a like control) and handles
 * taps on them. A tap on the avatar or name opens the user's jump URL and sends a click report. A
 * like tap sends a report first. Then, if liking is enabled and not yet done, it sends the like
 * request and marks the VO liked; when a praise callback is set, it also shows an optimistic count
 * and plays a Lottie animation over the icon. Server results arrive through updatePraise, which is
 * registered on attach and unregistered on detach. cardVO must be set before any like tap or
 * result arrives.
 */
package com.youku.planet.postcard.view.subview;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.flags.card.event.listener.ContentItemView;
import common.app.planet.postcard.action.praise.QualityAdapter;
import common.app.planet.postcard.action.praise.DislikeRequester;
import common.app.planet.postcard.action.praise.observer.PraiseListener;
import common.app.planet.postcard.action.praise.observer.PraiseLifecycle;
import common.app.planet.postcard.action.praise.observer.PraiseLifecycleImpl;
import common.app.planet.postcard.data.report.ReportHelper;
import app.format.PlanetUtils;
import app.unic.util.CollectionUtils;
import app.core.display.util.CornerUtils;
import app.framework.activity.ActivityProvider;
import common.app.animation.lottie.player.NativeBridge;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.community.postcard.module.h_avator.AvatorView;
import com.youku.planet.postcard.subview.comment.CommentReplyView;
import com.youku.planet.postcard.subview.comment.CommentUser;
import com.youku.planet.postcard.vo.DynamicBottomCardVO;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.uikit.report.ReportParams;

public class CommentReplyHeaderView extends RelativeLayout implements View.OnClickListener, QualityAdapter, PraiseListener {
    public LottieAnimationView lottieView;
    public AvatorView avatorView;
    public TextView publisherText;
    public TUrlImageView praiseIcon;
    public TextView praiseCount;

    public CommentUser user;
    public DynamicBottomCardVO cardVO;

    /**
     * Cached color, loaded lazily in refreshPraiseState; zero means it has not been loaded yet.
     */
    public int praiseNumberColor;
    public ContentItemView eventListener;
    public LinearLayout praiseContainer;
    public RelativeLayout praiseLayout;
    public PraiseLifecycle lifecycleHelper;
    public DislikeRequester praiseHelper;
    /**
     * Last text written to praiseCount, used to skip redundant setText calls; null until the first
     * write.
     */
    public String praiseText = null;
    public RelativeLayout rootLayout;
    public RelativeLayout.LayoutParams layoutParams;
    public CommentReplyView.PraiseClickCallback praiseCallback;
    public int marginValue;
    public int tertiaryColor;

    public CommentReplyHeaderView(Context context) {
        super(context);
        // Children may draw outside the header bounds, so the like animation is not clipped.
        setClipChildren(false);
        setClipToPadding(false);
        rootLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.comment_reply_header_layout, this, true);
        avatorView = (AvatorView) findViewById(R.id.id_avatorview);

        publisherText = (TextView) findViewById(R.id.id_publihser);


        praiseLayout = rootLayout.findViewById(R.id.id_praise_layout);
        praiseContainer = rootLayout.findViewById(R.id.id_praise_container_layout);
        praiseIcon = rootLayout.findViewById(R.id.id_praise_icon);
        praiseCount = rootLayout.findViewById(R.id.id_praise_count);
        Paint paint = praiseCount.getPaint();
        // The minimum width fits a sample formatted count, so the like control keeps a stable
        // width as the count changes length.
        praiseContainer.setMinimumWidth(Math.round(paint.measureText("89.9万")));
        // rootLayout is this view, because inflate with attachToRoot returns the root. This sets
        // the header's own id and listener; a tap on it matches neither branch of onClick and does
        // nothing.
        rootLayout.setId(R.id.id_rootview);
        rootLayout.setOnClickListener(this);
        avatorView.setOnClickListener(this);
        publisherText.setOnClickListener(this);
        praiseContainer.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        lifecycleHelper = new PraiseLifecycleImpl(this);
    }

    @Override
    public boolean matchesTarget(String str, Intent data) {
        return cardVO != null && TextUtils.equals(str, String.valueOf(cardVO.mTargetId));
    }


    /**
     * Optimistic display after a tap: shows the stored count plus one, formatted, and a stored
     * count of 0 is shown as "1". The content description is built from mPraiseCount as stored and
     * from the current mIsPraised.
     */
    public final void updatePraiseCount(){
        long praisecount = cardVO.mPraiseCount;
        String praiseNumStr = praisecount == 0 ? "1" : PlanetUtils.formatCount(praisecount+(long)1);

        praiseText = praiseNumStr;
        praiseCount.setText(praiseNumStr);
        tertiaryColor = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
        PlanetUtils.applyPraiseStyle(praiseIcon, praiseCount, cardVO.mIsPraised, tertiaryColor);
        praiseCount.setContentDescription(
                CollectionUtils.getString(R.string.yk_comment_content_desc_praise_button, String.valueOf(cardVO.mPraiseCount), cardVO.mIsPraised ? "已点赞" : "未点赞"));
    }


    /**
     * Creates the requester lazily and loads it with the VO's current like and unlike state, then
     * clears loading and sets the type. With reportPraise true, it shows a toast if the card is
     * already liked and otherwise executes the request. With reportPraise false, it only prepares
     * the request.
     */
    public final void sendPraise(boolean reportPraise){
        if(praiseHelper == null){
            praiseHelper = new DislikeRequester(this);
        }

        praiseHelper.requestPraise(cardVO.mObjectId, cardVO.mTargetId,
                cardVO.mIsPraised, cardVO.mPraiseCount, cardVO.mIsUnPraiseed,
                cardVO.mUnPraiseCount, 103);
        praiseHelper.loading = false;
        praiseHelper.praiseType = cardVO.type;
        if(reportPraise){
            if(cardVO.mIsPraised){
                CollectionUtils.showToast(R.string.youku_comment_has_praised_hint_toast);
            }else{
                praiseHelper.execute();
            }
        }
    }

    /**
     * Redraws from cardVO. A zero count shows the plain like label instead of a number, and the
     * text is written only when it differs from praiseText.
     */
    public final void refreshPraiseState() {
        tertiaryColor = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");

        if (praiseNumberColor == 0) {
            praiseNumberColor = getResources().getColor(R.color.card_praise_number_color);
        }

        long praiseCount1 = cardVO.mPraiseCount;
        String praiseNumStr = praiseCount1 == 0 ? "赞" : PlanetUtils.formatCount(praiseCount1);

        if (praiseText == null) {
            praiseText = praiseNumStr;
            this.praiseCount.setText(praiseText);
        } else if (!praiseText.equals(praiseNumStr)) {
            praiseText = praiseNumStr;
            this.praiseCount.setText(praiseText);
        }

        PlanetUtils.applyCountStyle(praiseCount, praiseCount1);
        tertiaryColor = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
        PlanetUtils.applyPraiseStyle(praiseIcon, praiseCount, cardVO.mIsPraised, tertiaryColor);
        praiseCount.setContentDescription(
                CollectionUtils.getString(R.string.yk_comment_content_desc_praise_button, String.valueOf(cardVO.mPraiseCount), cardVO.mIsPraised ? "已点赞" : "未点赞"));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((PraiseLifecycleImpl) lifecycleHelper).register();
    }


    @Override
    public void onClick(View v) {
        // Avatar and name share one branch; nothing happens without a user or with an empty jump
        // URL.
        if (v == avatorView || v == publisherText) {
            if (user != null && !TextUtils.isEmpty(user.mAndroidUserJumpUrl)) {
                // Navigation prefers the top activity and falls back to the tapped view's context
                // when there is none.
                Context activity = ActivityProvider.getTopActivity();
                if (activity == null) {
                    activity = v.getContext();
                }
                Nav nav = new Nav(activity);
                nav.k(user.mAndroidUserJumpUrl);

                String spm = ReportHelper.buildSpm(user.mUtPageAB,
                        "newcommentcard",
                        "replyuser");
                new ReportParams(user.mUtPageName,
                        "newcommentcard_replyuser")
                        .append("spm", spm)
                        .append(user.mUtParams)
                        .send();

            }
        } else if (v == praiseContainer || v == praiseLayout) {
            // The click is reported before any checks, so disabled or repeated likes are still
            // reported. This branch reads user, so user must be set.
            String spm = ReportHelper.buildSpm(user.mUtPageAB, "newcommentcard",
                    "replylike");
            new ReportParams(user.mUtPageName, "newcommentcardclk_replylike")
                    .append("spm", spm)
                    .append(user.mUtParams)
                    .send();
            if (!cardVO.mEnableLike) {
                return;
            }

            if (cardVO.mIsPraised) {
                CollectionUtils.showToast(R.string.youku_comment_has_praised_hint_toast);
                return;
            }

            // Order matters. The request is sent while mIsPraised is still false, because
            // sendPraise would otherwise only show a toast. The flag is set afterwards, so a
            // second tap reaches the toast branch above.
            sendPraise(true);
            cardVO.mIsPraised = true;
            if (eventListener != null) {
                eventListener.onEvent(1008, null);
            }
            if (praiseCallback != null) {
                if (praiseLayout != null) {
                    // play the like animation over the praise icon
                    praiseIcon.setVisibility(INVISIBLE);
                    int animSize = CornerUtils.dp2px(32);
                    // Created once and reused on later taps.
                    if (layoutParams == null){
                        layoutParams = new RelativeLayout.LayoutParams(animSize, animSize);
                    }
                    PlanetUtils.placePraiseAnimation(layoutParams, animSize, praiseIcon, praiseLayout);
                    updatePraiseCount();
                    // Clipping is turned off up to the parent so the 32dp animation can extend
                    // past the header bounds.
                    setClipChildren(false);
                    rootLayout.setClipChildren(false);
                    if (getParent() instanceof ViewGroup){
                        ((ViewGroup) getParent()).setClipChildren(false);
                    }
                    lottieView = NativeBridge.getInstance().createAnimationView(getContext().getApplicationContext(), ImageView.ScaleType.CENTER_CROP,
                            "https://assets.example/lottie/praise_animation.zip");
                    NativeBridge.getInstance().playAnimation(rootLayout, lottieView, layoutParams, animatorListener);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((PraiseLifecycleImpl) lifecycleHelper).unregister();
    }

    public void setEventLister(ContentItemView listener) {
        eventListener = listener;
    }
    public void setOnPraiseClickCallback(CommentReplyView.PraiseClickCallback callback){
        praiseCallback = callback;
    }

    @Override
    public void updatePraise(common.app.planet.postcard.data.model.praise.PraiseResult response) {
        // Only a result for this card's target id is applied. It overwrites all four like fields,
        // then refreshPraiseState replaces the optimistic count with the server count.
        if (response == null) return;

        if (response.targetId == cardVO.mTargetId) {
            cardVO.mPraiseCount = response.praiseCount;
            cardVO.mIsPraised = response.praised;
            cardVO.mIsUnPraiseed = response.unPraised;
            cardVO.mUnPraiseCount = response.unPraiseCount;
            long praiseNum = cardVO.mPraiseCount;
            cardVO.mPraiseNumStr = PlanetUtils.formatCount(praiseNum);
            refreshPraiseState();
        }
    }

    // restores the praise icon once the like animation ends or is cancelled
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Restores the icon that onClick hid before starting the animation.
            praiseIcon.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Cancellation only restores the icon. onClick has already shown the optimistic count
            // and sent the request; updatePraise redraws with the server values.
            praiseIcon.setVisibility(VISIBLE);
            cardVO.mIsPraised = true;

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };


}
