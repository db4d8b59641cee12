/*
 * Shows the action bar under a comment card: a like button with count, a reply button, a share
 * entry, the publish time and a divider. bindData fills the views from a DynamicBottomCardVO and
 * records a per-target like snapshot; onClick sends presses to liking, sharing, opening the card
 * or a reply broadcast. Like counts shown on screen come from updatePraiseCountText2, which
 * accepts only changes consistent with that snapshot, whether they come from a local click or from
 * updatePraise events. A first like can add a one-time floating share hint, which is removed when
 * the view detaches.
 */
package com.youku.planet.postcard.view.subview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.account.api.login.LoginHelper;
import app.core.display.util.CornerUtils;
import app.core.common.util.JsonUtils;
import app.ui.effects.drawable.CosineInterpolator;
import app.flags.FlagStore;
import app.core.flags.card.DataBindable;
import app.core.flags.card.data.action.event.PraiseUpdateEvent;
import app.comment.route.RouteHelper;
import app.planet.card.util.span.UserSession;
import app.core.flags.card.event.listener.ContentItemView;
import common.app.planet.postcard.action.praise.DislikeRequester;
import app.core.flags.card.view.dislike.QualityAdapter;
import app.core.flags.card.view.dislike.TipsAnimatorListener;
import app.core.flags.card.view.dislike.TipsClickListener;
import app.core.flags.card.view.dislike.TipsPreDrawListener;
import app.core.flags.card.view.dislike.api.CardLifecycle;
import app.core.flags.card.view.dislike.api.CardLifecycleImpl;
import app.core.flags.card.view.dislike.api.TargetMatcher;
import app.format.PlanetUtils;
import app.core.ui.kit.image.PraiseAnimationLoader;
import app.unic.util.CollectionUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.postcard.vo.DynamicBottomCardVO;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.resource.widget.tips.YKTips;
import com.youku.uikit.report.ReportParams;

import java.util.Map;

public class CommentBottomCardView extends RelativeLayout implements View.OnClickListener,
    QualityAdapter, TargetMatcher, DataBindable<DynamicBottomCardVO> {
    private final int CARD_HEIGHT_DP = 51;

    public RelativeLayout rootLayout;
    public RelativeLayout contentLayout;
    public LinearLayout praiseLayout;
    public TUrlImageView praiseIcon;
    public RelativeLayout.LayoutParams praiseIconParams;
    public TextView praiseCountView;
    public LinearLayout commentLayout;
    public LinearLayout shareLayout;
    public TUrlImageView commentIcon;
    public TextView commentCountView;
    public TUrlImageView shareIcon;
    public TextView shareTextView;
    public TextView publishTimeView;

    public LottieAnimationView praiseAnimView;
    public View bottomLine;
    /**
     * 51 dp in pixels; bindData forces the layout height to this value and zeroes the vertical
     * margins.
     */
    public int cardHeight = CornerUtils.dp(CARD_HEIGHT_DP);
    public ContentItemView eventListener;
    public DynamicBottomCardVO cardData;
    public int index;
    public int publishTimeColor;
    public int replyCountColor;

    public int praiseTextColor;
    /**
     * Like state and count as first bound for lastTargetId; it is replaced only when a different
     * target is bound, so later updates are judged against this baseline.
     */
    public Pair<Boolean, Long> lastPraiseData;
    public long lastTargetId;
    public CardLifecycle lifecycleHelper;

    public CommentBottomCardView(Context context) {
        this(context, null);
    }

    public CommentBottomCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentBottomCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.comment_bottom_card,
                this, true);
        contentLayout = rootLayout.findViewById(R.id.comment_relative_layout);
        praiseLayout = rootLayout.findViewById(R.id.id_praise_layout);
        praiseIcon = rootLayout.findViewById(R.id.id_praise_icon);
        praiseCountView = rootLayout.findViewById(R.id.id_praise_count);

        commentLayout = rootLayout.findViewById(R.id.id_comment_layout);
        shareLayout = rootLayout.findViewById(R.id.id_share_layout);

        // In offline mode the share entry is hidden at creation, and the share hint is also
        // skipped later.
        if (LoginHelper.isOfflineMode()) {
            shareLayout.setVisibility(GONE);
        }

        commentIcon = rootLayout.findViewById(R.id.id_comment_icon);
        commentCountView = rootLayout.findViewById(R.id.id_comment_count);
        publishTimeView = rootLayout.findViewById(R.id.post_card_publish_time);

        rootLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        bottomLine = rootLayout.findViewById(R.id.cardBottomLine_2);
        shareIcon = rootLayout.findViewById(R.id.comment_share_icon);
        shareTextView = rootLayout.findViewById(R.id.comment_share_text);

        // Clipping is turned off so the share hint and the like animation can draw beyond the
        // card's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        lifecycleHelper = new CardLifecycleImpl(this);
    }

    /**
     * 回复操作
     */
    public static void sendReplyBroadcast(DynamicBottomCardVO cardData, int index) {
        if (cardData == null) {
            return;
        }

        // A logged-out press is reported with loginFrom "playerreplay" and leads to the login flow
        // instead of the broadcast.
        String loginFrom = UserSession.isLogin() ? "" : "playerreplay";

        new ReportParams(cardData.mCommentUtPageName, cardData.mCommentArg1)
            .append(cardData.mCommentUtParams)
            .append("loginFrom", loginFrom)
            .report(0);

        if (!UserSession.isLogin()) {
            UserSession.login();
        } else {
            // Cards that are still pending, or that have a negative target id, cannot be replied
            // to and only show a toast.
            if (cardData.mIsPending || cardData.mTargetId < 0) {
                CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
            } else {
                Intent intent = new Intent("on_reply_click");
                intent.putExtra("sourceFrom", cardData.mSourceFrom);
                intent.putExtra("comment_id", String.valueOf(cardData.mTargetId));
                intent.putExtra("hint_text", "回复" + cardData.mPublisherName);
                intent.putExtra("is_hot", cardData.mIsHotComment);
                intent.putExtra("is_from_discuss", "");
                intent.putExtra("position", index);
                intent.putExtra("card_type", String.valueOf(cardData.mCardTypeForStat));
                intent.putExtra("post_id", String.valueOf(cardData.mTargetId));
                intent.putExtra("is_replay", false);
                intent.putExtra("node_type", cardData.type);
                intent.putExtra("object_code", String.valueOf(cardData.mTargetId));
                intent.putExtra("userType", cardData.mUtParams != null ? cardData.mUtParams.get("userType") : "");
                intent.putExtra("type", String.valueOf(cardData.type));

                // The reply itself is handled by whatever component listens for the local
                // "on_reply_click" broadcast; the comment id, post id and object code all carry
                // mTargetId.
                LocalBroadcastManager.getInstance(CollectionUtils.getAppContext())
                    .sendBroadcast(intent);
            }
        }
    }

    @Override
    public boolean matchesTarget(String targetId, Intent intent) {
        // Ids are compared as strings, so a null targetId never matches.
        return cardData != null && TextUtils.equals(targetId, String.valueOf(cardData.mTargetId));
    }

    @Override
    public void bindData(DynamicBottomCardVO cardData) {
        if (cardData == null) {
            // A null card hides the whole bar and leaves the earlier cardData in place.
            PlanetUtils.setVisibilityIfChanged(this, View.GONE);
            return;
        }
        commentIcon.setImageUrl(ThemeManager.getInstance().getRemoteImage("ic_comment"));
        shareIcon.setImageUrl(ThemeManager.getInstance().getRemoteImage("ic_share"));

        // The snapshot is refreshed only for a new target, so rebinding the same target keeps the
        // like state seen first.
        if (lastPraiseData == null || lastTargetId != cardData.mTargetId) {
            lastTargetId = cardData.mTargetId;
            lastPraiseData = new Pair<>(cardData.mIsPraised, cardData.mPraiseCount);
        }

        PlanetUtils.setVisibilityIfChanged(this, View.VISIBLE);
        // The cast requires the current layout params to be LinearLayout.LayoutParams or null; new
        // params are built only when missing, and setLayoutParams runs only when the height
        // differs.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params == null || params.height != cardHeight) {
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardHeight);
            }
            params.height = cardHeight;
            params.topMargin = 0;
            params.bottomMargin = 0;
            setLayoutParams(params);
        }

        this.cardData = cardData;

        if (commentCountView != null) {
            int color = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
            if (replyCountColor != color) {
                replyCountColor = color;
                commentCountView.setTextColor(color);
            }
            if (this.cardData != null) {
                commentCountView.setText(this.cardData.mReplyCountStr);
                if (this.cardData.mReplyCount > 0) {
                    commentCountView.setContentDescription(MiscUtils.createStringBuilder("回复，").append(this.cardData.mReplyCount).toString());
                } else {
                    commentCountView.setContentDescription("回复");
                }
            }
        }

        // 点赞数
        TLog.logd("CommentBottomCardView", "updatePraiseCountText() cause = [" + "bindData" + "]");
        // The bound count and state go through the consistency check; right after a new snapshot,
        // the bound values always pass it.
        updatePraiseCountText2(this.cardData.mPraiseCount, this.cardData.mIsPraised);

        // 分享按钮
        boolean showShare = cardData.isShowingShareIcon && !cardData.mIsPending;
        if (showShare) {
            PlanetUtils.setVisibilityIfChanged(shareIcon, View.VISIBLE);
            PlanetUtils.setVisibilityIfChanged(shareTextView, View.VISIBLE);
            if (ThemeManager.getInstance().isStyleTheme()) {
                int color = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
                ThemeManager.setTextColorAndEnableOpt(shareTextView, color);
            } else {
                ThemeManager.setTextColorAndEnableOpt(shareTextView, getResources().getColor(R.color.ykcard_c3));
            }
        } else {
            PlanetUtils.setVisibilityIfChanged(shareIcon, View.GONE);
            PlanetUtils.setVisibilityIfChanged(shareTextView, View.GONE);
        }

        // 时间
        if (publishTimeView != null) {
            int color = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
            if (publishTimeColor != color) {
                publishTimeColor = color;
                publishTimeView.setTextColor(color);
            }
            publishTimeView.setText(this.cardData.mPublishTime);
        }

        // These run after the per-section colour logic above, so the comment count and share text
        // end up in the primary colour and the time in the tertiary colour.
        int primaryColor = ThemeManager.getInstance().getColor("ykn_primaryInfo");
        commentCountView.setTextColor(primaryColor);
        shareTextView.setTextColor(primaryColor);
        publishTimeView.setTextColor(ThemeManager.getInstance().getColor("ykn_tertiaryInfo"));

        int separatorColor = ThemeManager.getInstance().getColor("ykn_seconary_separator");
        bottomLine.setBackgroundColor(separatorColor);
    }

    public String getUtParam(String key) {
        Map<String, String> utParams = cardData.mUtParams;
        // A missing map gives an empty string; a missing key gives whatever the map returns.
        return utParams != null ? utParams.get(key) : "";
    }

    /**
     * 以点赞数加1、已点赞状态更新显示
     */
    public final void bumpPraiseCount(String cause) {
        TLog.logd("CommentBottomCardView", "updatePraiseCountText() cause = [" + cause + "]");
        // Only the display is bumped: cardData.mPraiseCount is unchanged, so the request that
        // follows still sends the count from before the like.
        updatePraiseCountText2(cardData.mPraiseCount + 1, true);
    }

    public DislikeRequester dislikeRequester;
    public YKTips shareTips;
    public ObjectAnimator shareTipsAnimator;

    public final void sendPraiseAndShowTips() {
        // The requester is created once per view and reused for later likes.
        if (dislikeRequester == null) {
            dislikeRequester = new DislikeRequester(this);
            getUtParam("appKey");
            getUtParam("showId");
        }

        dislikeRequester.sendPraise(cardData.mObjectId, cardData.mTargetId, cardData.mIsPraised,
            cardData.mPraiseCount, cardData.mIsUnPraiseed,
            cardData.mUnPraiseCount, 103);
        dislikeRequester.nodeType = cardData.type;

        // From onClick mIsPraised is still false here, because the click handler sets it only
        // after this call, so the hint branch can be reached.
        if (cardData.mIsPraised) {
            return;
        }

        dislikeRequester.prepare();

        // The shared boolean "showShare" is stored before the hint is built, so the hint is shown
        // at most once while that stored value stays true.
        if (!LoginHelper.isOfflineMode()
                && cardData.isShowingShareIcon
                && !JsonUtils.getBoolean("showShare")) {
            JsonUtils.putBoolean("showShare", true);

            shareTips = new YKTips(getContext());
            shareTips.setOnClickListener(new TipsClickListener(this));
            shareTips.setStyle("text_view_5c");
            shareTips.setText("喜欢就分享吧");
            shareTips.setTextSize(14.0F);
            shareTips.setTextColor(Color.WHITE);

            int width = LayoutParams.WRAP_CONTENT;
            int height = CornerUtils.dp(38);
            int paddingLeft = -2;
            // The hint is lifted by the share icon's height minus 2 dp, which places it just above
            // the icon.
            float tx = -shareIcon.getHeight() - CornerUtils.dp(paddingLeft);
            shareTips.setTranslationY(tx);
            shareTips.setLayoutParams(new LayoutParams(width, height));
            shareTips.j(0, 0, 0, 1, Color.parseColor("#2692FF"),
                Color.parseColor("#00BEFF"));
            addView(shareTips);

            float originalTY = shareTips.getTranslationY();
            // The hint moves up and down by resource_size_3 around its start offset over 3000 ms
            // with a cosine interpolator; the listeners passed in handle the animation's end and
            // the hint's later frames.
            shareTipsAnimator = ObjectAnimator.ofFloat(shareTips, "translationY",
                originalTY - getResources().getDimensionPixelOffset(R.dimen.resource_size_3),
                originalTY + shareTips.getResources().getDimensionPixelOffset(R.dimen.resource_size_3));
            shareTipsAnimator.setDuration(3000);
            shareTipsAnimator.setInterpolator(new CosineInterpolator());
            shareTipsAnimator.addListener(new TipsAnimatorListener(this));
            shareTipsAnimator.start();
            shareTips.getViewTreeObserver()
                .addOnPreDrawListener(new TipsPreDrawListener(this));
        }
    }

    @Override
    public void onClick(final View v) {
        if (cardData == null) {
            return;
        }

        // 点赞
        if (v.getId() == R.id.id_praise_layout) {
            // The like press is reported before any checks, so disabled or repeated likes are
            // still counted.
            new ReportParams(cardData.mPraiseUtPageName, cardData.mPraiseArg1)
                .append("position", Integer.valueOf(index))
                .append(cardData.mPraiseUtParams)
                .report(0);

            if (!cardData.mEnableLike) {
                return;
            }

            if (cardData.mIsPraised) {
                CollectionUtils.showToast(R.string.youku_comment_has_praised_hint_toast);
                return;
            }

            // The display is updated first; the network request and the 1008 event go out only for
            // cards that are not pending.
            bumpPraiseCount("clickMock");
            if (!cardData.mIsPending) {
                sendPraiseAndShowTips();
                if (eventListener != null) {
                    eventListener.onEvent(1008, null);
                }
            }

            int diff = 40;
            int width = CornerUtils.dp(diff);
            int height = width;

            if (praiseIconParams == null) {
                praiseIconParams = new RelativeLayout.LayoutParams(width, height);
            }
            PlanetUtils.alignMargins(praiseIconParams, width, praiseIcon, praiseLayout);
            // The liked flag is set before the animation check, so later presses show the "already
            // praised" toast even when no animation plays.
            cardData.mIsPraised = true;

            if (LoginHelper.isPraiseDisabled()) {
                return;
            }
            praiseIcon.setVisibility(View.INVISIBLE);
            // The static icon is hidden while the Lottie animation plays at praiseIconParams, a 40
            // dp square aligned to the icon; praiseAnimatorListener shows it again on end or
            // cancel.
            praiseAnimView = PraiseAnimationLoader.getInstance().createAnimationView(getContext()
                    .getApplicationContext(), ImageView.ScaleType.CENTER_CROP,
                    "https://images.example/file/praise_anim.zip");
            PraiseAnimationLoader.getInstance().playAnimation(contentLayout, praiseAnimView, praiseIconParams,
                    praiseAnimatorListener);
            return;
        }

        // 其他事件
        if (cardData.mIsPending || cardData.mTargetId < 0) {
            CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
            return;
        }

        int id = v.getId();
        // Share and root are matched by view identity and the comment entry by id; presses from
        // any other view do nothing.
        if (v == shareLayout) {
            openSharePage();
        } else if (v == rootLayout) {
            // Opening the card passes the share page URL as a flag string under "canShare", then
            // reports the card click.
            new RouteHelper.RouteBuilder()
                .setUrl(cardData.mJumpUrl).putParam("canShare",
                FlagStore.toFlagString(cardData.mSharePageUrl)).build().open();

            // card-item
            new ReportParams(cardData.mUtPageName, cardData.mArg1)
                .append(cardData.mUtParams)
                .report(0);

        } else if (id == R.id.id_comment_layout) {
            sendReplyBroadcast(cardData, index);
        }
    }

    public void openSharePage() {
        // Nothing happens without a share page URL; otherwise appKey, videoId (the card's object
        // id) and objectId (the "show_id" parameter) are appended to it before navigation.
        if (cardData != null && !TextUtils.isEmpty(cardData.mSharePageUrl)) {
            Uri.Builder builder = Uri.parse(cardData.mSharePageUrl).buildUpon();
            builder.appendQueryParameter("appKey", getUtParam("appKey"));
            builder.appendQueryParameter("videoId", cardData.mObjectId);
            builder.appendQueryParameter("objectId", getUtParam("show_id"));
            String uri = builder.toString();

            Context context = getContext();
            Nav nav = new Nav(context);
            nav.k(uri);

            new ReportParams(cardData.mShareUtPageName, cardData.mShareArg1)
                .append(cardData.mShareUtParams)
                .report(0);
        }
    }

    /**
     * 计算并更新点赞数
     */
    public final void updatePraiseCountText2(long targetCount, boolean isPraised) {
        TLog.logd("CommentBottomCardView",
                "updatePraiseCountText() called with: targetCount = [" + targetCount + "], isPraised = [" + isPraised + "]");

        if (lastPraiseData == null) {
            TLog.logd("CommentBottomCardView", "veryFirstPraiseData null");
            return;
        }

        // With a snapshot of (not liked, 10), a liked count of 11 passes and 12 is ignored; with a
        // snapshot of (liked, 10), a liked count of 10 or an unliked count of 9 passes.
        boolean indeedPraised = isPraised && ((lastPraiseData.first && lastPraiseData.second == targetCount)
                || (!lastPraiseData.first && lastPraiseData.second + 1 == targetCount));

        boolean indeedUnpraised = !isPraised && ((lastPraiseData.first && lastPraiseData.second - 1 == targetCount)
                || !lastPraiseData.first && lastPraiseData.second == targetCount);

        // An unliked card whose count is unchanged from an unliked snapshot also passes.
        boolean lastIsUnPraised = cardData.mIsUnPraiseed && !lastPraiseData.first && lastPraiseData.second == targetCount;

        boolean post = indeedPraised || indeedUnpraised || lastIsUnPraised;
        if (!post) {
            TLog.logd("CommentBottomCardView", "non supportedChange case");
            return;
        }

        // Negative counts are clamped, and zero shows the word "赞" instead of a number; the icon,
        // colour, width and accessibility text are refreshed together.
        praiseCountView.setText(Math.max(targetCount, 0) == 0 ? "赞"
                : PlanetUtils.formatNumber(Math.max(targetCount, 0)));
        praiseTextColor = ThemeManager.getInstance().getColor("ykn_primaryInfo");
        PlanetUtils.updatePraiseView(praiseIcon, praiseCountView, isPraised, praiseTextColor);
        PlanetUtils.adjustLikeWidth(praiseCountView, targetCount);
        praiseCountView.setContentDescription(CollectionUtils.formatString(R.string.yk_comment_content_desc_praise_button, String.valueOf(targetCount), isPraised ? "已点赞" : "未点赞"));
    }

    public Animator.AnimatorListener praiseAnimatorListener
            = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            praiseIcon.setVisibility(View.VISIBLE);
        }

        // Cancel only restores the icon. onClick has already bumped the count and, for cards that
        // are not pending, sent the request.
        @Override
        public void onAnimationCancel(Animator animator) {
            praiseIcon.setVisibility(View.VISIBLE);

            // Besides restoring the icon, cancel sets the liked flag again, which onClick has
            // already set.
            cardData.mIsPraised = true;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((CardLifecycleImpl) lifecycleHelper).onDetach();
        // The hint view is removed only when its animator exists, and that happens only after the
        // hint was added.
        if (shareTipsAnimator != null) {
            shareTipsAnimator.cancel();
            removeView(shareTips);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((CardLifecycleImpl) lifecycleHelper).onAttach();
    }

    public void setEventLister(ContentItemView eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void updatePraise(PraiseUpdateEvent praiseUpdateEvent) {
        // Events for other targets are ignored; matching events overwrite the card's like and
        // dislike fields, then refresh the display through the same snapshot check.
        if (praiseUpdateEvent == null || praiseUpdateEvent.targetId != cardData.mTargetId) {
            return;
        }

        cardData.mPraiseCount = praiseUpdateEvent.praiseCount;
        cardData.mIsPraised = praiseUpdateEvent.isPraised;
        cardData.mIsUnPraiseed = praiseUpdateEvent.isUnPraised;
        cardData.mUnPraiseCount = praiseUpdateEvent.unPraiseCount;

        TLog.logd("CommentBottomCardView", "updatePraiseCountText() cause = [" + "updatePraise" + "]");
        updatePraiseCountText2(cardData.mPraiseCount, cardData.mIsPraised);
    }
}
