/*
 * Renders one reply row in a comment list and routes its taps. setBaseInfo copies publisher, text,
 * praise, audio, star-like, date, image and IP-area data from a CommentItemValue into views that
 * initView resolves once, and keeps the item for later clicks. onClick dispatches by view id to
 * the presenter (praise, reply, card menu), to Nav for profile or feedback jump URLs, and to
 * ReportTracker for click events. playPraiseFeedback sets a feedback image whose load success
 * starts a 3200 ms alpha animator, and the GIF plays only while the image is fully opaque. Low-end
 * devices show an image-count layout instead of the image list, and onResponsive rebinds that area
 * on size changes.
 */
package com.youku.comment.petals.reply.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.api.account.LoginHelper;
import app.anim.AnimationHelper;
import app.flags.SourceTypeChecker;
import app.comment.coloregg.ExpandableCommentText;
import app.comment.coloregg.SelectionAwareClickListener;
import support.app.comment.ui.bubble.PraiseBubblePopup;
import support.app.comment.ui.bubble.ShowBubbleTask;
import app.core.planet.comment.model.image.ImageListBinder;
import support.app.comment.ui.image.list.ImageSpaceDecoration;
import app.core.flags.card.event.listener.ContentItemView;
import app.core.planet.comment.exposure.MarginCarrier;
import app.core.display.util.CornerUtils;
import app.core.net.util.NetworkUtils;
import appbundle.env.ApmUtils;
import app.format.PlanetUtils;
import app.login.comment.stats.tracker.ReportTracker;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;
import planet.comment.StarChatUtils;
import app.unic.util.CollectionUtils;
import app.common.helpers.MiscUtils;
import app.image.anim.AnimatedGifDrawable;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.comment.business.star_like.widget.CommentStarLikeListView;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Presenter;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$View;
import com.youku.comment.petals.basecontent.view.BaseContentItemView;
import com.youku.comment.petals.imagecontent.view.ImageContentItemView;
import com.youku.comment.widget.UserDescriptionView;
import com.youku.community.postcard.module.h_avator.AvatorView;
import com.youku.planet.postcard.adapter.CardImagesAdapterForNewCard;
import com.youku.planet.postcard.short_video.TextIcon;
import com.youku.planet.postcard.vo.ContentBean;
import com.youku.planet.postcard.vo.CustomLikeBean;
import com.youku.planet.postcard.vo.PublisherBean;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.utils.GlobalConfigManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.youku.uikit.arch.BaseContract$Presenter;
import com.youku.uikit.player.audio.view.AudioPlayView;
import com.youku.uikit.report.ReportParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Acts as the MVP view for a reply card: the presenter supplies data through setBaseInfo,
 * updatePraise and playPraiseFeedback, and the view calls back into the presenter for praise,
 * commenting and menus.
 */
public class ReplyItemView extends AbsView<BaseContentItemContract$Presenter> implements BaseContentItemContract$View<BaseContentItemContract$Presenter>, View.OnClickListener, ContentItemView, ResponsiveListener {

    private TUrlImageView mStarReplyAtmosphere;
    private View mStarTouch;
    private TUrlImageView mStarTouchImage;
    private CommentStarLikeListView mStarLikeListView;
    private TUrlImageView mPraiseFeedbackImg;
    /**
     * Time in milliseconds that the praise-feedback image stays at full alpha, between the fade-in
     * and the fade-out.
     */
    private static final int PRAISE_FEEDBACK_DURATION_STAY = 2000;
    /**
     * Length in milliseconds of each fade, so one full feedback cycle lasts 600 + 2000 + 600 =
     * 3200 ms.
     */
    private static final int PRAISE_FEEDBACK_DURATION_INOUT = 600;

    private AvatorView mUserAvatar;
    private ExpandableCommentText mContent;
    private TextView mCommentReplay;
    private TextIcon mPraiseButton;
    private UserDescriptionView userDescriptionView;
    /**
     * 评论日期
     */
    private TextView mCommentDate;
    private TextView mIpAreaTv;
    public Context mContext;
    /**
     * Holds the last non-null item passed to setBaseInfo; click handlers, onResponsive and
     * bindStarChat read it.
     */
    public CommentItemValue itemValue;

    private RecyclerView mImageListView;
    /**
     * Passed through attach to ImageListBinder on every image bind, so the same carrier instance
     * is reused across rebinds of this row.
     */
    private MarginCarrier marginCarrier = new MarginCarrier();
    private AudioPlayView mAudioPlayView;

    /**
     * Inflated from a stub only on low-end devices; it stays null on other devices, where
     * mImageListView is used instead.
     */
    private View degradeLayout;
    private TextView mImageCount;

    /**
     * The responsive listener is registered only when the root is a ResponsiveConstraintLayout, so
     * onResponsive never fires for other root types.
     */
    public ReplyItemView(View view) {
        super(view);
        initView(view);
        if (view instanceof ResponsiveConstraintLayout) {
            ((ResponsiveConstraintLayout)view).setOnResponsiveListener(this);
        }
    }

    /**
     * Resolves child views and attaches listeners once per view instance; it must run before
     * setBaseInfo or onClick, which dereference these fields without null checks.
     */
    public void initView(View view) {
        mContext = view.getContext();
        mUserAvatar = (AvatorView) view.findViewById(R.id.user_avator);
        userDescriptionView = view.findViewById(R.id.user_nick_name_layout);
        mPraiseButton = view.findViewById(R.id.praise_layout);
        mCommentDate = view.findViewById(R.id.comment_date);
        mCommentReplay = view.findViewById(R.id.comment_replay);
        mStarReplyAtmosphere = view.findViewById(R.id.star_reply_atmosphere);
        mStarTouch = view.findViewById(R.id.star_touch);
        mStarTouchImage = view.findViewById(R.id.star_touch_image);
        mIpAreaTv = view.findViewById(R.id.ipAreaTv);
        mPraiseFeedbackImg = view.findViewById(R.id.praiseFeedbackImg);
        // Wraps the row's text views in an ExpandableCommentText; its contentView may be null,
        // which the click setup below checks.
        mContent = new ExpandableCommentText(view, 3, 5, null);

        // set click listener
        mPraiseButton.setOnClickListener(this);
        if(mContent.contentView != null)
            mContent.contentView.setOnClickListener(new SelectionAwareClickListener(mContent, this));
        mUserAvatar.setOnClickListener(this);
        mCommentReplay.setOnClickListener(this);
        // Nickname taps reach onClick through this outer listener and are handled in the same
        // branch as avatar taps.
        userDescriptionView.setOuterClickListener(this);
        view.setOnClickListener(this);
        // Passes the AbsView renderView field, not the view parameter, to the multimedia setup.
        inflateMultiMedia(renderView);
        initPraiseFeedback();
    }

    /**
     * Chooses the image presentation once per view: low-end devices get the degrade stub with a
     * count label and click handler, others get the RecyclerView with a spacing decoration of 3
     * converted to pixels.
     */
    private void inflateMultiMedia(View view) {
        if (ApmUtils.isLowEndDevice()) {
            degradeLayout = PlanetUtils.inflateStubView(getRenderView(), degradeLayout, R.id.multimedia_image_degrade_stub, R.id.multimedia_image_degrade_stub);
            if (degradeLayout != null) {
                mImageCount = degradeLayout.findViewById(R.id.tv_image_count);
                degradeLayout.setOnClickListener(this);
            }
        } else {
            mImageListView = view.findViewById(R.id.multimedia_image_view_stub);
            mImageListView.addItemDecoration(new ImageSpaceDecoration(CornerUtils.toPixels(3)));
        }
    }

    /**
     * Wires the praise-feedback image to the animator: a successful image load starts the
     * animator, its updates drive alpha and GIF playback, and its end or cancel hides the image
     * again.
     */
    private void initPraiseFeedback() {
        mPraiseFeedbackImg.succListener(new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                ImageSuccessEvent imageEvent = (ImageSuccessEvent) event;
                BitmapDrawable drawable = imageEvent.drawable;
                // Any GIF is stopped as soon as it loads, so it starts only when the update
                // listener sees alpha reach 1.
                if (drawable instanceof AnimatedGifDrawable) {
                    ((AnimatedGifDrawable) drawable).stop(true);
                }
                // The duration is set before each start because the interpolator below reads it to
                // place its fade boundaries; 600 + 2000 + 600 gives 3200 ms.
                mPraiseFeedbackPaymentAnimator.setDuration(PRAISE_FEEDBACK_DURATION_INOUT + PRAISE_FEEDBACK_DURATION_STAY + PRAISE_FEEDBACK_DURATION_INOUT);
                mPraiseFeedbackPaymentAnimator.start();
                return false;
            }
        });

        mPraiseFeedbackImg.setOnClickListener(this);

        // The animator is created after the success listener is registered, but it is only used
        // once an image load finishes, which happens later through playPraiseFeedback.
        mPraiseFeedbackPaymentAnimator = ValueAnimator.ofFloat(0f, 1f);
        mPraiseFeedbackPaymentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // On cancel or end the image is made transparent, hidden and its URL cleared, so
                // the next feedback starts from a blank state.
                mPraiseFeedbackImg.setAlpha(0);
                mPraiseFeedbackImg.setVisibility(View.INVISIBLE);
                mPraiseFeedbackImg.setImageUrl(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPraiseFeedbackImg.setAlpha(0);
                mPraiseFeedbackImg.setVisibility(View.INVISIBLE);
                mPraiseFeedbackImg.setImageUrl(null);
            }
        });

        mPraiseFeedbackPaymentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                mPraiseFeedbackImg.setAlpha(alpha);
                Drawable drawable = mPraiseFeedbackImg.getDrawable();
                if (drawable instanceof AnimatedGifDrawable) {
                    // The GIF runs only during the hold phase, where the interpolator returns
                    // exactly 1; during either fade it is stopped, and the running check avoids
                    // restarting it on every frame.
                    if (alpha == 1f) {
                        AnimatedGifDrawable gifDrawable = (AnimatedGifDrawable) drawable;
                        if (gifDrawable.isRunning()) return;
                        gifDrawable.startAnimation();
                    } else {
                        AnimatedGifDrawable gifDrawable = (AnimatedGifDrawable) drawable;
                        if (gifDrawable.isRunning()) {
                            gifDrawable.stop(true);
                        }
                    }
                }
            }
        });

        // sine fade-in, hold at full alpha, sine fade-out
        mPraiseFeedbackPaymentAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // With the 3200 ms duration, the fade-in covers input below 600/3200 = 0.1875 and
                // the fade-out covers input above 2600/3200 = 0.8125.
                long duration = mPraiseFeedbackPaymentAnimator.getDuration();
                if (input < PRAISE_FEEDBACK_DURATION_INOUT / (float) duration) {
                    // Fade-in maps input onto a quarter sine wave: input 0.09375 gives sin(0.25 *
                    // PI) ≈ 0.707, and input 0.1875 reaches sin(0.5 * PI) = 1.
                    return (float) Math.sin(input * duration * 0.5f / PRAISE_FEEDBACK_DURATION_INOUT * Math.PI);
                }

                if (input > (duration - PRAISE_FEEDBACK_DURATION_INOUT) / (float) duration) {
                    // Fade-out shifts the phase so input 0.8125 gives sin((2.1667 + 1 - 2.6667) *
                    // PI) = sin(0.5 * PI) = 1 and input 1 gives sin(PI) = 0, falling smoothly back
                    // to transparent.
                    return (float) Math.sin(
                            (input * duration * 0.5f / PRAISE_FEEDBACK_DURATION_INOUT + 1 - duration * 0.5f / PRAISE_FEEDBACK_DURATION_INOUT) * Math.PI);
                }
                // Between the two fades the interpolated value is exactly 1, which is the
                // condition the update listener uses to start the GIF.
                return 1;
            }
        });

        mPraiseFeedbackImg.setOnClickListener(this);
    }

    private ValueAnimator mPraiseFeedbackPaymentAnimator;
    /**
     * Copied from each bound item; when true, avatar and nickname taps do nothing and content taps
     * start a comment instead of opening the card menu.
     */
    private boolean isOPPlugin = false;

    @Override
    public void bindData(Object data) {

    }

    /**
     * Publisher data goes to both the avatar and the nickname/description view; a null publisher
     * leaves both showing whatever they held before.
     */
    private void bindPublisher(CommentItemValue itemValue) {
        PublisherBean publisher = itemValue.publisher;
        if (publisher != null) {
            mUserAvatar.bindPublisher(publisher);
            userDescriptionView.bindPublisher(publisher);
        }
    }

    @Override
    public void setBaseInfo(CommentItemValue itemValue) {
        // The presenter and the praise button's like style are set before the null check, so they
        // are configured even when no item is supplied.
        mContent.presenter = (BaseContract$Presenter) mPresenter;

        // The first argument is whether the fragment key matches source type 15; the second is the
        // globally configured custom like bean.
        mPraiseButton.setLikeBean(SourceTypeChecker.matchesType(15,
                NetworkUtils.getFragmentKey(mPresenter.getFragment())),
                GlobalConfigManager.getInstance().getCustomLikeBean());

        // A null item returns early and keeps the previously bound itemValue and views unchanged.
        if (itemValue == null) {
            return;
        }
        this.itemValue = itemValue;
        isOPPlugin = itemValue.isOPPlugin;
        ContentBean content = itemValue.content;

        bindPublisher(itemValue);

        // Without content only the publisher is refreshed; text, praise, media, date, images and
        // IP area keep their old state.
        if (content == null) {
            return;
        }


        int color = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
        BaseContentItemView.bindContent(mContent, itemValue, mPresenter, color);

        BaseContentItemView.bindPraise(itemValue.interact, mPresenter, mPraiseButton);
        // Clears any praise-feedback image left from a previously bound item, since this view can
        // be reused for another reply.
        resetPraiseFeedback();

        // bindAudio and bindStarLike can create their views lazily, so their returned instances
        // are stored back for reuse on the next bind.
        mAudioPlayView = BaseContentItemView.bindAudio(mAudioPlayView, this.itemValue, renderView);

        mStarLikeListView = BaseContentItemView.bindStarLike(mStarLikeListView, this.itemValue, renderView);

        // gmtCreate is divided by 1000 before it is handed to the relative-time formatter.
        mCommentDate.setText(PlanetUtils.formatRelativeTime(content.gmtCreate/1000));
        mCommentDate.setTextColor(color);
        mCommentReplay.setTextColor(color);

        bindStarChat();

        // Mirrors the branch in onResponsive: low-end devices show the count layout only when the
        // item has images, otherwise the image list is bound.
        if (ApmUtils.isLowEndDevice()) {
            if (mImageCount != null) {
                if (itemValue.content.imgs != null && !itemValue.content.imgs.isEmpty()) {
                    degradeLayout.setVisibility(View.VISIBLE);
                    // The format string inserts the number of images into the count label.
                    mImageCount.setText(String.format("共%s张", itemValue.content.imgs.size()));
                } else {
                    degradeLayout.setVisibility(View.GONE);
                }
            } else {
                degradeLayout.setVisibility(View.GONE);
            }
        } else {
            ImageListBinder.bind(itemValue, getContext(), mImageListView, marginCarrier.attach(mImageListView), this, mPresenter.getFragment());
        }

        if (TextUtils.isEmpty(itemValue.content.publishIpArea)) {
            mIpAreaTv.setVisibility(View.GONE);
        } else {
            String ipArea = itemValue.content.publishIpArea;
            // Area names longer than four characters are shortened through MiscUtils.ellipsize
            // with bounds 0 and 3 and a "..." suffix.
            if (ipArea.length() > 4){
                ipArea = MiscUtils.ellipsize(ipArea, 0, 3, new StringBuilder(), "...");
            }
            mIpAreaTv.setText(ipArea);
            mIpAreaTv.setVisibility(View.VISIBLE);
        }
        // Exposure is reported only when the hosting fragment is user-visible; reply_prio is "1"
        // for replies flagged isOutShowReply, else "0".
        if (mPresenter.getFragment() != null && mPresenter.getFragment().getUserVisibleHint()) {
            HashMap<String, String> extends_map = new HashMap<>(2);
            extends_map.put("reply_prio",itemValue.isOutShowReply ? "1" : "0");
            ReportTracker.reportExpose(mPresenter.getFragment(), "newcommentcard", "reply_expo", itemValue, mPresenter.getComponent().getIndex(), extends_map);
        }
    }

    /**
     * Applies the star-chat atmosphere background and toggles the star-touch badge; hiding the
     * badge also clears its URL so a recycled row does not show the old image.
     */
    private void bindStarChat() {
        StarChatUtils.setAtmosphereBackground(mStarReplyAtmosphere, this.itemValue, isStarChat(), true);
        boolean isStarTouch = this.itemValue != null && this.itemValue.interact != null && this.itemValue.interact.isStarTouch;
        if (isStarTouch) {
            mStarTouch.setVisibility(View.VISIBLE);
            mStarTouchImage.setVisibility(View.VISIBLE);
            mStarTouchImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01YggHxy1pQBEXUr9O8_!!6000000005354-2-tps-168-54.png");
        } else {
            mStarTouch.setVisibility(View.GONE);
            mStarTouchImage.setVisibility(View.GONE);
            mStarTouchImage.setImageUrl(null);
        }
    }

    /**
     * True only when the presenter's page name equals STAR_CHAT; a null page name gives false.
     */
    private boolean isStarChat() {
        String pageName = getPageName();
        return STAR_CHAT.equals(pageName);
    }

    /**
     * Shows a praise bubble above the praise button on short-video pages; it uses a configured
     * message or a random default and a random secondary text.
     */
    private void showFirstPraiseBubble(boolean show) {
        if (!show) {
            return;
        }
        if (mPresenter != null && mPresenter.isShortVideo() && mPraiseButton != null) {
            Context context = getContext();
            String message = GlobalConfigManager.getInstance().randomGetFirstLikeMsg();
            String avatar = GlobalConfigManager.getInstance().randomGetFirstLikeAvatar();
            Random random = new Random();
            if (TextUtils.isEmpty(message)) {
                String[] messages = PraiseBubblePopup.defaultMessages;
                message = messages[random.nextInt(messages.length)];
            }
            String[] secondaryTexts = PraiseBubblePopup.secondaryTexts;
            String secondaryText = secondaryTexts[random.nextInt(secondaryTexts.length)];
            // A single popup is tracked in the static PraiseBubblePopup.current, so an earlier
            // bubble is dismissed before a new one replaces it.
            PraiseBubblePopup current = PraiseBubblePopup.current;
            if (current != null) {
                current.dismiss();
            }
            PraiseBubblePopup popup = new PraiseBubblePopup(context, 3000, message, secondaryText, avatar);
            PraiseBubblePopup.current = popup;
            popup.bubbleView.setShowAngle(true);
            View anchor = mPraiseButton;
            int offset = CornerUtils.toPixels(10);
            if (anchor != null) {
                popup.setAnimationStyle(R.style.comment_custom_toast_anim_popup_aloha);
                if (!popup.isShowing()) {
                    int[] offsets = new int[3];
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popup.contentLayout.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The vertical offset lifts the bubble by its own height plus the anchor's
                    // measured height, less 10 converted to pixels; offsets[2] is 5 and offsets[0]
                    // stays 0.
                    offsets[1] = -popup.getHeight() - anchor.getMeasuredHeight() + offset;
                    offsets[2] = 5;
                    popup.contentLayout.setLayoutParams(layoutParams);
                    // Showing is deferred by the popup's showDelay and runs through ShowBubbleTask
                    // on the anchor's message queue.
                    anchor.postDelayed(new ShowBubbleTask(popup, anchor, offsets), popup.showDelay);
                }
            } else {
                popup.showDefault();
            }
        }
    }

    @Override
    public void changePraiseButtonState() {
        // Skips invalid items; for valid ones it plays the like animation and then lets the
        // presenter update its own praise state.
        if (!CommentItemValue.isInvalid(this.itemValue)) {
            if (this.itemValue.interact.likeCount < 0) {
                mPraiseButton.playLikeAnimation();
            } else {
                mPraiseButton.playLikeAnimation();
            }

            mPresenter.changePraiseButtonState();
        }
    }

    @Override
    public void updatePraise(CommentItemValue itemValue, boolean isAdd) {
        // Refreshes the interact object's praise string before rebinding, so the button shows the
        // updated count text.
        if (CommentItemValue.isInvalid(itemValue)) return;
        if (itemValue.interact != null) {
            itemValue.interact.updatePraiseString();
        }

        BaseContentItemView.bindPraise(itemValue.interact, mPresenter, mPraiseButton);
    }

    /**
     * Virtual content only shows a not-supported toast; otherwise the presenter starts a comment.
     */
    private void onClickCell() {
        if (itemValue.content.isVirtual()) {
            CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
            return;
        }
        mPresenter.startComment();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every tap is ignored until an item with content has been bound.
        if (itemValue == null || itemValue.content == null) {
            return;
        }
        if (id == R.id.praise_layout) {
            // First-like status is computed before calling praise, so it reflects a like count of
            // 0 at the moment of the tap.
            boolean isFirstLike = itemValue.interact != null && itemValue.interact.likeCount == 0;
            mPresenter.praise(true);
            HashMap<String, String> extends_map = new HashMap<>(2);
            // is_like_spec is "yes" only when the button uses a custom like style and its like
            // bean is custom.
            extends_map.put("is_like_spec", mPraiseButton != null && mPraiseButton.useCustomLike && CustomLikeBean.custom(mPraiseButton.likeBean) ? "yes" : "no");
            extends_map.put("like_des", "");
            extends_map.put("liketype", isFirstLike ? "first" : "normal");
            extends_map.put("video_id", NetworkUtils.getFragmentParam(mPresenter.getFragment(), "videoId"));
            extends_map.put("show_id", NetworkUtils.getFragmentParam(mPresenter.getFragment(), "showId"));
            ReportTracker.reportClick(mPresenter.getFragment(), "newcommentcard", "replylike", itemValue, mPresenter.getComponent().getIndex(), extends_map);
        } else {
            // Any tap other than praise first stops the shared AnimationHelper animation.
            AnimationHelper.getInstance().stop();
            if (id == R.id.praiseFeedbackImg) {
                // Feedback taps do nothing for upload-restricted accounts; otherwise they open the
                // jumpUrl stored in the tag by playPraiseFeedback and then hide the image.
                if (LoginHelper.isUploadRestricted()) return;

                if (mPraiseFeedbackImg.getTag() instanceof JSONObject) {
                    JSONObject jumpJSON = (JSONObject) mPraiseFeedbackImg.getTag();
                    String jumpUrl = DebugModule.optString(jumpJSON, "jumpUrl", "");
                    if (TextUtils.isEmpty(jumpUrl)) {
                        return;
                    }
                    new Nav(mContext).k(jumpUrl);
                    resetPraiseFeedback();
                }
            } else if (id == R.id.user_avator || id == R.id.user_nick_name) {
                // Profile navigation needs a non-plugin item, an unrestricted login state, a
                // publisher, non-virtual content and a non-empty jump URL; the click is reported
                // only after navigation.
                if (!isOPPlugin && !LoginHelper.isLoginRestricted()) {
                    if (this.itemValue.publisher == null) {
                        return;
                    }
                    if (itemValue.content.isVirtual()) {
                        CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
                        return;
                    }
                    String jumpUrl = this.itemValue.publisher.androidUserJumpUrl;
                    if (TextUtils.isEmpty(jumpUrl)) {
                        return;
                    }
                    new Nav(mContext).k(jumpUrl);
                    ReportTracker.reportClick(mPresenter.getFragment(), "newcommentcard", "replyuser", itemValue, mPresenter.getComponent().getIndex(), null);
                    return;
                }
                return;
            } else if (id == mContent.contentView.getId()) {
                if (isOPPlugin) {
                    onClickCell();
                } else {
                    mPresenter.showCardMenu();
                }
            } else if (id == R.id.comment_replay) {
                // Reply taps are reported before onClickCell, so they are counted even when
                // virtual content blocks the action.
                ReportTracker.reportClick(mPresenter.getFragment(), "newcommentcard", "reply", itemValue, mPresenter.getComponent().getIndex(), null);
                onClickCell();
            } else if (id == R.id.multimedia_image_degrade_stub) {
                ImageContentItemView.onClickDegradeLayout(itemValue, mPresenter, mContext);
            }
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * On the complete-visible scroll message, the first image holder is told it is fully visible;
     * false is returned in every case, so the message is never consumed here.
     */
    @Override
    public boolean onMessage(String type, Map eventData) {
        if (type==null) return false;
        if ("com.youku.uikit.arch.ScrollDelegate:on_complete_visible".equals(type)) {
            if(mImageListView == null)
                return false;
            RecyclerView.ViewHolder holder = mImageListView.findViewHolderForAdapterPosition(0);
            if (holder instanceof CardImagesAdapterForNewCard.ViewHolder) {
                ((CardImagesAdapterForNewCard.ViewHolder) holder).onCompletelyVisible();
            }
        }
        return false;
    }

    /**
     * Attaches auto-tracking params to the feedback image, with liked_id defaulting to "-1" and
     * bundle_id to null when the payload lacks them.
     */
    private void bindPraisePaymentFeedbackTrack(JSONObject jo){
        HashMap params = MiscUtils.buildParamMap(2,
                "liked_id", DebugModule.optString(jo, "id", "-1") ,
                "bundle_id", DebugModule.optString(jo, "bundleId", null)
        );
        ReportParams reportParams = ReportTracker.buildReportParams(mPresenter.getFragment(),
                "newcommentcard",
                "liked_mg",
                itemValue, mPresenter.getComponent().getIndex(), params);
        AbsPresenter.bindAutoTracker(mPraiseFeedbackImg, reportParams, "all_tracker");
    }

    /**
     * Hides the feedback image without touching the animator; a running animator still clears
     * alpha when it ends.
     */
    private void resetPraiseFeedback(){
        mPraiseFeedbackImg.setImageUrl(null);
        mPraiseFeedbackImg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void playPraiseFeedback(JSONObject payment){
        if(payment!=null){
            bindPraisePaymentFeedbackTrack(payment);
            mPraiseFeedbackImg.setVisibility(View.VISIBLE);
            mPraiseFeedbackImg.setTag(payment);
            mPraiseFeedbackImg.setImageUrl(DebugModule.optString(payment, "commentMaterialUrl", null));


            String jumpUrl = DebugModule.optString(payment, "jumpUrl", null);
            // The image is clickable only when the payload carries a jumpUrl; without one the
            // listener is removed.
            if (!TextUtils.isEmpty(jumpUrl)){
                mPraiseFeedbackImg.setOnClickListener(this);
            } else {
                mPraiseFeedbackImg.setOnClickListener(null);
            }
        }
    }


    @Override
    public void onEvent(int type, Map<String, Object> props) {}
    @Override
    public void onResponsive(ResponsiveSize size) {
        if (CommentItemValue.isInvalid(itemValue)) return;
        if (ApmUtils.isLowEndDevice()) {
            if (mImageCount != null) {
                if (itemValue.content.imgs != null && !itemValue.content.imgs.isEmpty()) {
                    degradeLayout.setVisibility(View.VISIBLE);
                    mImageCount.setText(String.format("共%s张", itemValue.content.imgs.size()));
                } else {
                    degradeLayout.setVisibility(View.GONE);
                }
            } else {
                degradeLayout.setVisibility(View.GONE);
            }
        } else {
            ImageListBinder.bind(itemValue, getContext(), mImageListView, marginCarrier.attach(mImageListView), this, mPresenter.getFragment());
        }
    }

    /**
     * Forwards messages to the presenter and drops them when no presenter is attached yet.
     */
    public void sendMessage(String type, Map<String, Object> message) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.sendMessage(type, message);
    }

    /**
     * Reads the page name from the presenter's page context, returning null when there is none;
     * the presenter must be set before this is called.
     */
    public String getPageName() {
        IContext pageContext = mPresenter.getPageContext();
        if (pageContext != null) {
            return pageContext.getPageName();
        }
        return null;
    }

    private static final String STAR_CHAT = "STAR_CHAT";
}
