/*
 * Displays one post card in a topic PK list and handles praising the post. bindData stores the
 * TopicPKCardVO in cardData, which every other method reads. A tap on the card reports a click and
 * opens the card's jumpUrl. A tap on the praise area updates the view right away through
 * showPraisedLocally, sends the request through sendPraise, marks the data praised and may play a
 * Lottie animation. While the cell is attached it listens for praise events, which updatePraise
 * copies into cardData before redrawing through refreshPraiseView. Attaching also records the
 * card's height and reports an exposure.
 */
package com.youku.planet.player.comment.topic.view.pkcard;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.anim.player.helper.AnimViewHelper;
import app.base.comment.card.support.bus.model.PraiseEvent;
import app.comment.route.RouteHelper;
import app.base.comment.card.support.spm.SpmUtils;
import app.base.comment.card.view.praise.ActionFilter;
import common.app.planet.postcard.action.praise.DislikeRequester;
import app.base.comment.card.view.praise.event.PraiseEventSubscription;
import app.base.comment.card.view.praise.event.PraiseSubscription;
import app.base.comment.card.view.praise.event.PraiseUpdateListener;
import app.base.comment.data.topic.pk.CardHeightRecorder;
import app.base.comment.data.topic.pk.entity.card.TopicPKCardVO;
import app.unic.util.CollectionUtils;
import app.format.PlanetUtils;
import app.core.display.util.CornerUtils;
import app.base.user.api.login.LoginHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.uikit.report.ReportParams;

public class TopicPKCardCell extends RelativeLayout implements View.OnClickListener, ActionFilter, PraiseUpdateListener,
        app.base.comment.card.BindableCell<TopicPKCardVO> {
    public View rootView;
    public TUrlImageView headerImage;
    public TUrlImageView identityIcon;//用户身份图标
    public TextView publisherText;

    public View praiseLayout;
    public ImageView praiseIcon;
    public TextView praiseCountText;

    public TextView contentText;

    /**
     * Set by bindData. Clicks and updatePraise change its praise fields in place, so the bound
     * object itself holds the latest state.
     */
    public TopicPKCardVO cardData;

    public DislikeRequester praiseHelper;
    public int praisedColor;
    public int unpraisedColor;
    /**
     * Holds the last text written to the count view. refreshPraiseView skips setText when the new
     * text is equal.
     */
    public String lastPraiseText;
    /**
     * Created with this cell as the listener. It is subscribed on attach and unsubscribed on
     * detach.
     */
    public PraiseSubscription lifecycleHelper;

    /**
     * Created on the first animated praise and reused after that. Its margins are recomputed on
     * every praise tap.
     */
    public RelativeLayout.LayoutParams likeLayoutParams;//点赞动效布局参数
    public LottieAnimationView praiseAnimView;
    public PhenixOptions lormedorOptions;

    /**
     * onClick hides the praise icon while the animation plays. This listener shows the icon again
     * whether the animation ends or is cancelled.
     */
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            //恢复图标可见
            praiseIcon.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            //动效未播放，但已经点赞成功的情况
            //点击时已显示“已点赞”状态并发出请求，这里只恢复图标
            praiseIcon.setVisibility(View.VISIBLE);
            cardData.praised = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public TopicPKCardCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicPKCardCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate with attachToRoot true returns the parent, so rootView is this cell itself. That
        // lets onClick compare views against it and cast it to ViewGroup to host the animation.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_topic_pk_card, this, true);
        headerImage = (TUrlImageView) rootView.findViewById(R.id.id_header);
        publisherText = (TextView) rootView.findViewById(R.id.post_card_publisher);

        praiseLayout = rootView.findViewById(R.id.id_praise_layout);
        praiseIcon = (ImageView) rootView.findViewById(R.id.id_praise_icon);
        praiseCountText = (TextView) rootView.findViewById(R.id.id_praise_count);

        contentText = (TextView) rootView.findViewById(R.id.id_content);
        identityIcon = (TUrlImageView) rootView.findViewById(R.id.id_identity_icon);

        praiseLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);

        lifecycleHelper = new PraiseEventSubscription(this);
    }

    public final void refreshPraiseView() {
        // A count of zero shows the word 赞 instead of a number; any other count uses the
        // preformatted formattedPraiseCount.
        String praiseText = cardData.praiseCount == 0 ? "赞" : this.cardData.formattedPraiseCount;
        if (TextUtils.isEmpty(lastPraiseText) || !lastPraiseText.equals(praiseText)) {
            this.lastPraiseText = praiseText;
            praiseCountText.setText(praiseText);
        }

        // The accessibility text uses the raw count and the praised state, not the formatted
        // label.
        praiseCountText.setContentDescription(
                CollectionUtils.formatString(R.string.yk_comment_content_desc_praise_button, String.valueOf(this.cardData.praiseCount), this.cardData.praised ? "已点赞" : "未点赞"));
        unpraisedColor = -6710887;
        // praisedColor is resolved from resources only while it is still zero, and is cached after
        // that.
        if (praisedColor == 0) {
            praisedColor = getResources().getColor(R.color.card_praise_number_color);
        }

        if (this.cardData.praised) {
            praiseCountText.setTextColor(praisedColor);
            praiseIcon.setImageResource(R.drawable.planet_new_praised_icon);
        } else {
            praiseCountText.setTextColor(unpraisedColor);
            praiseIcon.setImageResource(ThemeManager.getInstance().getDrawable("ic_unpraise"));
        }
    }

    /**
     * Shows the praised state before the request returns, with the count raised by one. For
     * example, a praiseCount of 0 shows "1" directly, and 41 shows formatNumber(42).
     * cardData.praiseCount itself is left unchanged.
     */
    public final void showPraisedLocally() {
        this.praisedColor = getResources().getColor(R.color.card_praise_number_color);
        // 按钮显示前 +1
        String newCountNumber;
        if (this.cardData.praiseCount == 0) {
            newCountNumber = "1";
        } else {
            newCountNumber = PlanetUtils.formatNumber(this.cardData.praiseCount + 1);
        }

        // 文案
        this.lastPraiseText = newCountNumber;
        praiseCountText.setText(newCountNumber);
        praiseCountText.setContentDescription(
                CollectionUtils.formatString(R.string.yk_comment_content_desc_praise_button, String.valueOf(this.cardData.praiseCount + 1), "已点赞"));
        praiseCountText.setTextColor(this.praisedColor);
        // 图标
        praiseIcon.clearColorFilter();
        praiseIcon.setImageResource(R.drawable.planet_new_praised_icon);
    }

    /**
     * Creates the requester on first use, then binds the card's current post state to it on every
     * call. A request is sent only when isLocal is true and the card is not yet praised. If the
     * card is already praised, a toast is shown instead. When isLocal is false, the call only
     * binds the state.
     */
    public final void sendPraise(boolean isLocal) {
        if (praiseHelper == null) {
            praiseHelper = new DislikeRequester(this);
        }
        praiseHelper.bindInfo("", this.cardData.postId, this.cardData.praised, this.cardData.praiseCount,
                this.cardData.praiseType, this.cardData.praiseExtra, 103);
        //点赞，并且不取消赞
        if (isLocal) {
            if (this.cardData.praised) {
                CollectionUtils.showToast(R.string.youku_comment_has_praised_hint_toast);
            } else {
                praiseHelper.send();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ((PraiseEventSubscription) lifecycleHelper).subscribe();

        // The 100ms delay lets layout finish before getHeight is read. The height is recorded
        // under the post id and page key, and cardData is checked again because it may have been
        // rebound or cleared in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cardData != null) {
                    CardHeightRecorder.INSTANCE.recordHeight(cardData.postId, cardData.pageKey, getHeight());
                }
            }
        }, 100);

        // An exposure report is sent on each attach, but only while data is bound.
        if (cardData != null) {
            new ReportParams(cardData.pageName)
                    .withPageNameArg1("_newcommentcardexpo")
                    .withSpmAB(cardData.spmAB)
                    .withSpmCD("newcommentcard.expo")
                    .append("fansidentity", String.valueOf(cardData.fansIdentity))
                    .append("post_id", Long.valueOf(cardData.postId))
                    .append("ishot", "0")
                    .append("voteType", "1")
                    .append(cardData.reportExtras)
                    .report(1);
        }
    }

    // the action is matched against this card's post id
    @Override
    public boolean matches(String action, Intent intent) {
        // The action string is compared with the decimal form of the post id, so postId 123
        // matches action "123". With no bound data, this always returns false.
        return cardData != null && TextUtils.equals(action, String.valueOf(cardData.postId));
    }

    @Override
    public void onClick(View v) {
        // A card tap on a disabled card shows a toast and stops. A jumpUrl that
        // DebugModule.isEmptyText judges empty ends the tap silently. Otherwise the click is
        // reported before the route opens.
        if (v == rootView) {
            if (cardData.actionDisabled) {
                CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
                return;
            }

            if (DebugModule.isEmptyText(cardData.jumpUrl)) {
                return;
            }

            String spmD = SpmUtils.buildSpm(cardData.spmAB, "newcommentcard", "clk");
            new ReportParams(cardData.pageName, "newcommentcardclk")
                    .append("fansidentity", String.valueOf(cardData.fansIdentity))
                    .append("post_id", String.valueOf(cardData.postId))
                    .append("spm", spmD)
                    .append("ishot", "0")
                    .append("voteType", "1")
                    .append(cardData.reportExtras)
                    .send();
            new RouteHelper.RouteBuilder().url(cardData.jumpUrl).build().open();
        } else if (v == praiseLayout) {
            if (cardData.actionDisabled) {
                CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
            } else if (cardData.praised) {
                CollectionUtils.showToast(R.string.youku_comment_has_praised_hint_toast);
            } else {
                // The order matters. sendPraise runs while cardData.praised is still false, so its
                // check lets the request go out. Setting praised afterwards sends any repeat tap
                // to the toast branch above.
                showPraisedLocally();
                sendPraise(true);
                cardData.praised = true;
                if (likeLayoutParams == null) {
                    likeLayoutParams = new RelativeLayout.LayoutParams(CornerUtils.dp2px(32), CornerUtils.dp2px(32));
                }
                int topMargin = CornerUtils.dp2px(6);
                int leftMargin = CornerUtils.dp2px(4);
                // Places the 32dp animation over the praise area, offset from the area's current
                // position in its parent. For example, a top of 100px and dp2px(6) of 18 give a
                // topMargin of 118.
                likeLayoutParams.topMargin = praiseLayout.getTop() + topMargin;
                likeLayoutParams.leftMargin = praiseLayout.getLeft() + leftMargin;

                // When the animation is skipped, the icon stays visible and no listener is needed
                // to restore it.
                if (!LoginHelper.shouldSkipAnim()) {
                    praiseIcon.setVisibility(View.INVISIBLE);
                    LottieAnimationView praiseAnim = AnimViewHelper.getInstance().createAnimView(getContext().getApplicationContext(), ImageView.ScaleType.CENTER_CROP,
                            "https://static.example/file/7/55737/ZGEwMmMyZDQ4MjA2MmZiNDdhMzdiMTU4MDg4ZDU5ZmQ=_de89c02407b24307aadcbfe210d68308.zip");
                    praiseAnimView = praiseAnim;
                    AnimViewHelper.getInstance().playAnim((ViewGroup) rootView, praiseAnim, likeLayoutParams, animatorListener);

                }

                String spmD = SpmUtils.buildSpm(cardData.spmAB, "newcommentcard", "like");
                new ReportParams(cardData.pageName, "newcommentcardlike")
                        .append("fansidentity", String.valueOf(cardData.fansIdentity))
                        .append("post_id", String.valueOf(cardData.postId))
                        .append("spm", spmD)
                        .append("ishot", "0")
                        .append("voteType", "1")
                        .append(cardData.reportExtras)
                        .send();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ((PraiseEventSubscription) lifecycleHelper).unsubscribe();
    }

    @Override
    public void updatePraise(PraiseEvent event) {
        if (event == null) {
            return;
        }
        // Events for other posts are ignored.
        if (event.postId != cardData.postId) {
            return;
        }
        cardData.praiseCount = event.praiseCount;
        cardData.praised = event.praised;
        cardData.praiseType = event.praiseType;
        cardData.praiseExtra = event.praiseExtra;
        // formattedPraiseCount is recomputed so that refreshPraiseView shows the new count.
        cardData.formattedPraiseCount = PlanetUtils.formatNumber(cardData.praiseCount);

        refreshPraiseView();
    }

    /** The card's position in its column. */
    public int index;

    /** Shows a post: publisher, badge, text and praise state. */
    @Override
    public void bindData(TopicPKCardVO data) {
        // cardData is assigned before the null check, so binding null clears it. After that,
        // attach skips height recording and reporting, and matches returns false.
        cardData = data;
        if (data == null) {
            return;
        }
        headerImage.setImageUrl(data.publisherAvatar);
        publisherText.setText(data.publisherName == null ? "" : data.publisherName);
        contentText.setText(data.content == null ? "" : data.content);
        if (TextUtils.isEmpty(data.identityIcon)) {
            identityIcon.setVisibility(View.GONE);
        } else {
            identityIcon.setVisibility(View.VISIBLE);
            identityIcon.setImageUrl(data.identityIcon);
        }
        // Clearing the cached text forces refreshPraiseView to write the label for the newly bound
        // post.
        lastPraiseText = null;
        refreshPraiseView();
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
