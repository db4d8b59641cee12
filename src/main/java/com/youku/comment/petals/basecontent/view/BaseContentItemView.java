/*
 * Renders one comment card and handles its clicks. setBaseInfo is the entry point: it stores the
 * CommentItemValue and runs a chain of bind steps for publisher, content, praise, paster, score,
 * topic, role, star likes, audio, star chat and footer. Many of these steps inflate ViewStubs on
 * demand and keep the inflated view in a field, so a recycled card reuses it. onClick routes each
 * tap by view id to the presenter, to a Nav jump or to ReportTracker. Animators built once in
 * initPraiseFeedback play a sliding thank-you bubble, a pulsing header and a fading reward image
 * after a like, and resetPraiseFeedback cancels them on every rebind. The view registers on the
 * page event bus, and refresh events plus a scroll listener retry the one-time sticker tip.
 */
package com.youku.comment.petals.basecontent.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import app.image.anim.AnimatedGifDrawable;
import image.loader.event.ImageEvent;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import shared.app.log.core.AppLog;
import app.ui.drawable.ShadowDrawable;
import app.core.platform.api.config.RemoteConfig;
import app.core.common.api.account.LoginHelper;
import app.comment.coloregg.ExpandableCommentText;
import app.comment.coloregg.SelectionAwareClickListener;
import app.common.helpers.MiscUtils;
import app.emoji.bag.EmojiBagManager;
import app.flags.SourceTypeChecker;
import app.format.PlanetUtils;
import app.log3.ViewUtils;
import app.core.display.util.CornerUtils;
import app.login.comment.stats.tracker.ReportTracker;
import app.anim.AnimationHelper;
import app.core.net.util.NetworkUtils;
import app.core.resource.util.DimenUtils;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;
import app.unic.util.CollectionUtils;
import planet.comment.ImagePreviewClickListener;
import planet.comment.StarChatUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.comment.business.star_like.widget.CommentStarLikeListView;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Presenter;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$View;
import com.youku.comment.postcard.data.RoleInteractAttr;
import com.youku.comment.widget.UserDescriptionView;
import com.youku.community.postcard.module.h_avator.AvatorView;
import com.youku.community.postcard.module.h_avator.IdentityVO;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.planet.postcard.short_video.TextIcon;
import com.youku.planet.postcard.vo.AudioBean;
import com.youku.planet.postcard.vo.ContentBean;
import com.youku.planet.postcard.vo.ContentTopicBean;
import com.youku.planet.postcard.vo.CustomLikeBean;
import com.youku.planet.postcard.vo.InteractBean;
import com.youku.arch.v2.pom.property.NFTAvatarDTO;
import com.youku.planet.postcard.vo.PublisherBean;
import com.youku.planet.postcard.vo.RefrenceBean;
import com.youku.planet.postcard.vo.StarVO;
import com.youku.planet.postcard.vo.TagPO;
import com.youku.planet.postcard.vo.WidgetBean;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.utils.GlobalConfigManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.user.YKNFTAvatarView;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.youku.uikit.arch.BaseContract$Presenter;
import com.youku.uikit.arch.BaseView;
import com.youku.uikit.player.audio.view.AudioPlayView;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.FrequencyControlManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 基础卡片View
 */

public class BaseContentItemView<P extends BaseContentItemContract$Presenter> extends
    BaseView<P> implements BaseContentItemContract$View<P>,
        View.OnClickListener, View.OnLongClickListener, ResponsiveListener {
    /**
     * Minimum fragment width in dp for the star chat area. It starts at 360 and the constructor
     * replaces it with the remote config value, using 360 as the default. Narrower fragments hide
     * the star touch badge and skip star action and reference binding.
     */
    public float SCREEN_WIDTH_NORMAL = 360;

    /**
     * Frequency-control keys for the sticker tip. The first is used as both rule and id and
     * records that the tip has appeared at all. The second is paired with the comment id taken
     * from the "showId" param.
     */
    public static final String KEY_RULE_COMMENT_STICKER_TIPS = "yk-comment-sticker-tips";
    public static final String KEY_RULE_COMMENT_STICKER_TIPS_SHOW = "yk-comment-sticker-tips-show";

    /**
     * Wraps the comment text view and its expand control. It is built in initView, and setBaseInfo
     * assigns its presenter again before each bind.
     */
    private ExpandableCommentText contentExpandHelper;
    private TextView mCommentDate;
    public TextView mCommentReply;
    private TextView mCommentStatus;
    private TextView mStarAction;
    private View mStarTouchIv;
    private TUrlImageView mStarTouchImage;
    private View mUserFollow;
    private LottieAnimationView mUserFollowAnim;

    public YKNFTAvatarView mNFTAvatarView;
    public TextIcon mPraiseButton;
    private FrameLayout mTagLayout;
    private ViewStub mIdTopicViewstub;
    private ViewStub mIdScoreViewStub;
    private TextView mTopicNameView;
    private ConstraintLayout mHeadLayout;

    private TextView mAuthorInteractTv;

    private TUrlImageView mIdentityIcon;
    private UserDescriptionView userDescriptionView;

    /**
     * Copied from itemValue.isOPPlugin on each bind. When true, avatar, medal and paster taps are
     * ignored, and a content tap starts a reply instead of opening the card menu.
     */
    private Boolean mIsOPPlugin = false;

    private View mLayoutTopic;
    private View mLayoutScore;
    private View mLayoutRole;
    private TUrlImageView mRoleHead;
    private YKIconFontTextView mRoleTitle;
    private AudioPlayView mAudioPlayView;
    private AvatorView mUserAvatar;
    private TUrlImageView mPasterImage;
    private YKIconFontTextView mPasterText;
    public Context mContext;
    public CommentItemValue itemValue;
    private TextView mIpAreaTv;
    private View mPraiseFeedbackLayout;
    private TextView mPraiseFeedbackTv;
    private TUrlImageView mPraiseFeedbackImg;
    private TUrlImageView mPraiseFeedbackIcon;
    /**
     * Three animators, created once in initPraiseFeedback, drive the bubble slide, the reward
     * image fade and the header pulse. resetPraiseFeedback cancels any that are still running when
     * the card is rebound.
     */
    private ValueAnimator mPraiseFeedbackAnimator;
    private ValueAnimator mPraiseFeedbackPaymentAnimator;
    private ValueAnimator mPraiseFeedbackAvatarAnimator;
    /**
     * The bubble and the reward image each stay fully shown for PRAISE_FEEDBACK_DURATION_STAY and
     * take PRAISE_FEEDBACK_DURATION_INOUT to enter and the same to leave, so one run lasts 600 +
     * 2000 + 600 = 3200 ms.
     */
    private static final int PRAISE_FEEDBACK_DURATION_STAY = 2000;
    private static final int PRAISE_FEEDBACK_DURATION_INOUT = 600;
    /**
     * Icon shown inside the thank-you bubble. The constructor preloads it, and playPraiseFeedback
     * sets it on the icon view once the slide-in has finished.
     */
    private static final String PRAISE_FEEDBACK_IMAGE = "https://images.example/feedback/praise-icon.webp";
    /**
     * playPraiseFeedback picks one of these tips with a fresh Random for each plain like feedback
     * and shows it in the bubble.
     */
    private static final String[] PRAISE_FEEDBACK_TIPS = new String[]{
        "谢谢你的小心心", "感谢酷友支持", "180°鞠躬感谢",
        "感谢老铁支持","谢谢小可爱", "谢谢这对我很重要",
        "听我说，谢谢你","谢谢您嘞～","哎玛，谢谢袄！",
        "赞不必多，有你足矣","玫瑰也没你的赞香","咱的友谊全靠赞",
        "这个赞，弥足珍贵","这个赞，很给力","你就是氛围担当",
        "你点赞的姿势好帅","祝你有个好心情","u1s1 你真有眼光",
        "你这朋友我交下了 ","好人，相逢便知己"};


    /**
     * initView runs first, so every field used below, including the praise feedback views, is set
     * before the responsive listener can call back into onResponsive.
     */
    public BaseContentItemView(View rootView) {
        super(rootView);
        initView(rootView);
        // Only a ResponsiveConstraintLayout root delivers size changes; with any other root,
        // onResponsive is never triggered.
        if (rootView instanceof ResponsiveConstraintLayout) {
            ((ResponsiveConstraintLayout) rootView).setOnResponsiveListener(this);
        }
        // The current field value (360 unless changed) is passed as the default for when the
        // remote key is absent.
        SCREEN_WIDTH_NORMAL = RemoteConfig.getInt("yk_comment_config",
            "commentNormalStyleMinWidth", (int) SCREEN_WIDTH_NORMAL);

        // 预加载点赞反馈图片
        CollectionUtils.preloadImages(PRAISE_FEEDBACK_IMAGE);
    }

    /**
     * Looks up the child views by id and wires click handling. It is called from the constructor,
     * so it runs before any subclass field initializers. Views behind ViewStubs (topic, score,
     * role, audio, reference) are not looked up here but inflated on demand during binding.
     */
    public void initView(View rootView) {
        mContext = rootView.getContext();
        this.mHeadLayout = rootView.findViewById(R.id.headerC);
        this.mPraiseFeedbackLayout = rootView.findViewById(R.id.praiseFeedbackLayout);
        this.mPraiseFeedbackTv = rootView.findViewById(R.id.praiseFeedbackTv);
        this.mPraiseFeedbackIcon = rootView.findViewById(R.id.praiseFeedbackIcon);
        this.mPraiseFeedbackIcon.setSkipAutoSize(true);
        this.mPraiseFeedbackImg = rootView.findViewById(R.id.praiseFeedbackImg);
        this.mPraiseFeedbackImg.setSkipAutoSize(true);
        this.mUserAvatar = rootView.findViewById(R.id.user_avator);
        mNFTAvatarView = rootView.findViewById(R.id.nftAvatarView);
        mUserPendant = rootView.findViewById(R.id.user_pendant);
        this.mUserFollow = rootView.findViewById(R.id.user_follow);
        this.mUserFollowAnim = rootView.findViewById(R.id.user_follow_anim);
        this.mPasterImage = rootView.findViewById(R.id.paster_image);
        this.mPasterText = rootView.findViewById(R.id.paster_number);
        this.mAuthorInteractTv = rootView.findViewById(R.id.authorInteractTv);
        this.mIpAreaTv = rootView.findViewById(R.id.ipAreaTv);
        this.mPraiseButton = (TextIcon)rootView.findViewById(R.id.praise_layout);

        mIdTopicViewstub = rootView.findViewById(R.id.id_topic_viewStub);
        mIdScoreViewStub = rootView.findViewById(R.id.id_score_view_stub);
        this.mTagLayout = rootView.findViewById(R.id.tag_layout);
        this.mIdentityIcon = rootView.findViewById(R.id.identity_icon);
        this.userDescriptionView = rootView.findViewById(R.id.user_nick_name_layout);
        // mPresenter may not be bound yet at construction time, which is why setBaseInfo hands the
        // presenter to the helper again before each bind.
        contentExpandHelper = new ExpandableCommentText(rootView, 5, 5, (BaseContract$Presenter) mPresenter);
        this.mCommentDate = rootView.findViewById(R.id.comment_date);
        this.mCommentReply = rootView.findViewById(R.id.comment_replay);
        this.mCommentStatus = rootView.findViewById(R.id.comment_status);
        this.mStarLikeListView = rootView.findViewById(R.id.star_like_view);
        this.mStarAction = rootView.findViewById(R.id.star_chat_action);
        this.mStarTouchIv = rootView.findViewById(R.id.star_touch);
        this.mStarTouchImage = rootView.findViewById(R.id.star_touch_image);
        this.mStarBg = rootView.findViewById(R.id.star_atmosphere);

        this.mPraiseButton.setOnClickListener(this);// 点赞
        // Content taps reach this view through a SelectionAwareClickListener built from the helper
        // and this view. The listener is only wired when the helper found a content view.
        if (contentExpandHelper.contentView != null)
            contentExpandHelper.contentView.setOnClickListener(new SelectionAwareClickListener(contentExpandHelper, this));
        this.mNFTAvatarView.setOnClickListener(this);
        this.mUserAvatar.setOnClickListener(this);
        this.mUserFollow.setOnClickListener(this);//关注
        this.mPasterImage.setOnClickListener(this);
        this.mCommentReply.setOnClickListener(this);
        // Clicks on the nickname area are forwarded to onClick through the outer click listener.
        this.userDescriptionView.setOuterClickListener(this);
        // Root clicks also go to onClick. For any id other than the praise button, onClick stops
        // AnimationHelper first.
        rootView.setOnClickListener(this);
        // Hook for media views, empty in this class. It runs before initPraiseFeedback, so an
        // override cannot use the feedback animators yet.
        inflateMultiMedia(rootView);
        initPraiseFeedback();
    }

    /**
     * Binding is done through setBaseInfo; this override is empty.
     */
    @Override
    public void bindData(Object object) {
    }


    @Override
    public void changePraiseButtonState() {
        // Plays the button's own like animation and then lets the presenter change the praise
        // state. Nothing happens when itemValue is missing or invalid.
        if (!CommentItemValue.isInvalid(itemValue)) {
            final boolean like = itemValue.interact.likeCount != 0;
            mPraiseButton.playLikeAnimation();
            mPresenter.changePraiseButtonState();
        }
    }

    @Override
    public void setBaseInfo(CommentItemValue itemData) {
        // Registers once for the @Subscribe handlers below. Cards are rebound many times, and the
        // isRegistered check prevents duplicate registration; onFragmentDestroy undoes it.
        if (!mPresenter.getPageContext().getEventBus().isRegistered(this)) {
            mPresenter.getPageContext().getEventBus().register(this);
        }
        // Removing before adding keeps exactly one copy of this card's scroll listener on the
        // list, however often the card is rebound.
        mPresenter.getFragment().getRecyclerView().removeOnScrollListener(onScrollListener);
        mPresenter.getFragment().getRecyclerView().addOnScrollListener(onScrollListener);
        contentExpandHelper.presenter = (BaseContract$Presenter) mPresenter;
        // This runs before the null check, so the like style follows the page source even when
        // there is no data.
        setPraiseButtonStatus();
        if (itemData == null) {
            return;
        }
        String cardName = getClass().getSimpleName();
        ThemeManager.getInstance().getThemeScene();
        boolean logEnabled = AppLog.enabled;
        // itemValue is only replaced for non-null data; a null bind returns above and leaves the
        // previous value in place.
        itemValue = itemData;
        ContentBean content = itemData.content;
        mIsOPPlugin = itemValue.isOPPlugin;
        // Publisher binding comes before the content check, so avatar and nickname appear even
        // when content is null. In that case every later step is skipped.
        bindPublisher(itemData);
        if (content == null) {
            return;
        }
        //时间 回复颜色
        int colorTextSecondary = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
        // One tertiary colour is read per bind. It is shared by date, reply and IP area, and is
        // also passed to bindContent as the expand-control colour.
        mCommentDate.setTextColor(colorTextSecondary);
        mCommentReply.setTextColor(colorTextSecondary);
        mIpAreaTv.setTextColor(colorTextSecondary);

        bindContent(contentExpandHelper, itemValue, mPresenter, colorTextSecondary);
        bindPraise(itemData.interact, mPresenter, mPraiseButton);
        // Cancels feedback animations left over from the previous comment shown in this recycled
        // view, before the new data is bound.
        resetPraiseFeedback();
        bindPaster(itemValue, content);
        bindScore();
        bindTopic();
        bindRole();
        bindVirtual(itemData,content);

        // Exposure is tracked only for top-level comments in a fragment that is visible to the
        // user; replies never report here.
        if (mPresenter.getFragment() != null
            && mPresenter.getFragment().getUserVisibleHint() && !itemValue.isReply) {
            HashMap<String, String> extraProps = new HashMap<>();
            // Comments reached from a danmu share add their source fields to the exposure
            // parameters, the same fields the like click adds.
            if (this.itemValue.playShare != null) {
                extraProps.put("fromPage", "danmushare");
                extraProps.put("danmu_id", String.valueOf(this.itemValue.playShare.getDanmuId()));
                extraProps.put("danmuuid", this.itemValue.playShare.danmuUid);
            }
            //highLightKeyWord
            if (this.itemValue.content != null && this.itemValue.content.highLightKeyWord != null) {
                extraProps.put("search_is", "yes");
                extraProps.put("keyword", this.itemValue.content.highLightKeyWord.word);
            }
            // isUTExpose is stored on the data object, so each comment reports exposure at most
            // once, even when rebound. A hidden render view reports nothing and leaves the flag
            // unset for a later bind.
            if (!CollectionUtils.isHidden(getRenderView()) && !this.itemValue.isUTExpose) {
                ReportTracker.reportExpose(mPresenter.getFragment(), "newcommentcard",
                    "expo", itemData,
                    mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(extraProps));
                this.itemValue.isUTExpose = true;
            }
        }

        bindStarLike();
        // bindAudio may inflate the stub, so the returned view is stored for reuse on the next
        // bind.
        mAudioPlayView = bindAudio(mAudioPlayView, this.itemValue, renderView);
        bindStarChat(itemData);
        bindFooter();
    }

    /**
     * Hides the status line and shows date and reply for every comment. The date text comes from
     * content.getGmtCreateValue().
     */
    private void bindVirtual(CommentItemValue itemData, ContentBean content) {
        mCommentStatus.setVisibility(View.GONE);
        mCommentDate.setVisibility(View.VISIBLE);
        mCommentReply.setVisibility(View.VISIBLE);
        mCommentDate.setText(content.getGmtCreateValue());
    }

    public void inflateMultiMedia(View root) {
    }

    /**
     * Stores the view returned by the static helper. That view changes from the looked-up one to
     * the stub-inflated list the first time stars are present.
     */
    public void bindStarLike() {
        mStarLikeListView = bindStarLike(mStarLikeListView, itemValue, renderView);
    }

    private void bindStarChat(CommentItemValue itemData) {
        // The fragment width is compared in dp through CornerUtils.pxToDp. With the default
        // threshold of 360, a 1000 px wide fragment at density 3 is about 333 dp, so the star
        // touch badge is hidden. Action, reference and atmosphere are then left as the previous
        // bind set them. Without a fragment view, the check is skipped and everything binds.
        if (mPresenter.getFragment() != null
            && mPresenter.getFragment().getView() != null
            && CornerUtils.pxToDp(mPresenter.getFragment().getView().getWidth()) < SCREEN_WIDTH_NORMAL) {
            CollectionUtils.setVisible(false, mStarTouchIv);
            return;
        }
        bindStarAction(itemData);
        bindStarReference(itemData);
        // The atmosphere background depends on whether the page name is STAR_CHAT.
        StarChatUtils.setAtmosphereBackground(mStarBg, itemData, isStarChat(), false);
        // The badge image URL is cleared when this is not a star touch, so a recycled view drops
        // the old image.
        boolean starTouch = itemData != null && itemData.interact != null && itemData.interact.isStarTouch;
        CollectionUtils.loadImage(mStarTouchImage, starTouch ?
            "https://images.example/feedback/star-touch.png" : null);
        CollectionUtils.setVisible(starTouch, mStarTouchIv, mStarTouchImage);
    }

    /**
     * Shows a label for star interaction. A star like wins over a star reply when both flags are
     * set, and the label is hidden when neither is set. The method returns whether the label was
     * shown.
     */
    private boolean bindStarAction(CommentItemValue itemData) {
        boolean showStaAction = false;
        // do/while(false) lets each case break out to the shared hide step below.
        do {
            if (itemData == null || itemData.interact == null)
                break;
            boolean showStarLike = itemData.interact.isStarLike;
            boolean showStarReply = itemData.interact.isStarReply;
            if (showStarLike) {
                mStarAction.setText("赞了评论");
                mStarAction.setVisibility(View.VISIBLE);
                showStaAction = true;
                break;
            } else if (showStarReply) {
                mStarAction.setText("回复评论");
                mStarAction.setVisibility(View.VISIBLE);
                showStaAction = true;
                break;
            }
        } while (false);

        if (!showStaAction)
            mStarAction.setVisibility(View.GONE);
        return showStaAction;
    }

    /**
     * Static so other cards can reuse it. The stub is inflated only when the star like list is
     * non-empty. The caller must keep the returned view, which is the argument itself when nothing
     * was inflated. An existing list view is hidden again when later data has no stars.
     */
    public static CommentStarLikeListView bindStarLike(CommentStarLikeListView mStarLikeListView, CommentItemValue itemData, View renderView) {

        if (itemData.interact != null && !CollectionUtils.isEmpty(itemData.interact.starLikeList)) {
            mStarLikeListView = (CommentStarLikeListView) PlanetUtils.inflateStubView(
                renderView, mStarLikeListView,
                R.id.star_like_view_stub, R.id.star_like_view);
        }

        if (mStarLikeListView != null) {
            if (itemData.interact != null && !CollectionUtils.isEmpty(itemData.interact.starLikeList)) {
                mStarLikeListView.setVisibility(View.VISIBLE);
                mStarLikeListView.starList = itemData.interact.starLikeList;
                // The first star's nickname is always the one shown as the name.
                mStarLikeListView.nameView.setText(mStarLikeListView.starList.get(0).nickName);
                int size = mStarLikeListView.starList.size();
                StringBuffer desc = new StringBuffer();
                // For three stars, 等, the count 3 and 位明星 are appended before 赞过. A single star
                // gets only 赞过.
                if (size > 1) {
                    desc.append("等");
                    desc.append(size);
                    desc.append("位明星");
                }
                desc.append("赞过");
                mStarLikeListView.descView.setText(desc);
                CollectionUtils.setTextColor(ThemeManager.getInstance().getColor("ykn_primaryInfo"),
                    mStarLikeListView.descView);
                // 最多展示两位明星，其余位置清空
                int count = Math.min(2, size);
                // The view has two star slots. With one star, slot 0 is bound and slot 1 is
                // cleared with null and false. With five stars, only the first two are bound.
                for (int i = 0; i < count; i++) {
                    mStarLikeListView.bindStar(i, mStarLikeListView.starList.get(i), true);
                }
                for (; count < 2; count++) {
                    mStarLikeListView.bindStar(count, null, false);
                }
            } else {
                mStarLikeListView.setVisibility(View.GONE);
            }
        }
        return mStarLikeListView;
    }

    /**
     * Uses the same stub pattern as bindStarLike, for the audio player. It reads data.content
     * without a check; setBaseInfo only calls it after returning early on null content. Audio is
     * shown only when audioAttr has non-empty content.
     */
    public static AudioPlayView bindAudio(AudioPlayView itemAudioView, CommentItemValue data, View renderView) {
        AudioPlayView audioPlayView = itemAudioView;

        if (data.content.audioAttr != null && !TextUtils.isEmpty(data.content.audioAttr.content)) {
            audioPlayView = (AudioPlayView) PlanetUtils.inflateStubView(renderView, itemAudioView,
                R.id.audio_play_view_stub, R.id.audio_play_view);
        }
        if (audioPlayView != null) {
            if (data.content.audioAttr != null && !TextUtils.isEmpty(data.content.audioAttr.content)) {
                audioPlayView.setVisibility(View.VISIBLE);
                AudioBean audioPlayBean = data.content.audioAttr;
                audioPlayView.bindAudio(audioPlayBean.content, audioPlayBean.audioLength);
            } else {
                audioPlayView.setVisibility(View.GONE);
            }
        }
        return audioPlayView;
    }

    private void bindFooter() {
        // The author interaction label and the star like list share the footer, and a visible star
        // list hides the label.
        if (mStarLikeListView != null && mStarLikeListView.getVisibility() == View.VISIBLE) {
            mAuthorInteractTv.setVisibility(View.GONE);
        } else {
            String text = null;
            // Only top-level comments look at tags. The second tag id breaks the loop, so the
            // replied text wins over the praised text whatever their order. The first id only sets
            // the text and lets scanning continue.
            if (!itemValue.isReply && CollectionUtils.isNotEmpty(itemValue.content.tagItems)) {
                for (TagPO tagPO : itemValue.content.tagItems) {
                    if (tagPO.tagId == 840459) {
                        text = CollectionUtils.getString(R.string.yk_comment_author_praised);
                    } else if (tagPO.tagId == 632810) {
                        text = CollectionUtils.getString(R.string.yk_comment_author_replied);
                        break;
                    }
                }
            }

            // The rounded, separator-coloured background is rebuilt on every bind, so it follows
            // the current theme.
            Drawable drawable = CollectionUtils.createRoundBackground(DimenUtils.getDimensionPx(R.dimen.resource_size_9),
                ThemeManager.getInstance().getColor("ykn_seconary_separator"), Color.TRANSPARENT, Color.TRANSPARENT);
            mAuthorInteractTv.setBackground(drawable);
            mAuthorInteractTv.setVisibility(text != null ? View.VISIBLE : View.GONE);
            mAuthorInteractTv.setText(text);
        }

        // An empty IP area hides the view. A value longer than 4 characters is first passed to
        // MiscUtils.ellipsize, with bounds 0 and 3 and a "..." suffix.
        if (TextUtils.isEmpty(itemValue.content.publishIpArea)) {
            mIpAreaTv.setVisibility(View.GONE);
        } else {
            String ipText = itemValue.content.publishIpArea;
            if (ipText.length() > 4) {
                ipText = MiscUtils.ellipsize(ipText, 0, 3, new StringBuilder(), "...");
            }
            mIpAreaTv.setText(ipText);
            mIpAreaTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the role chip when the content has role interaction data and login is not restricted.
     * Every early break falls through to hide the chip; the success path returns before that step.
     */
    private void bindRole() {
        do {
            if (itemValue == null)
                break;

            if (itemValue.content == null || itemValue.content.roleInteractAttr == null || LoginHelper.isLoginRestricted())
                break;

            final RoleInteractAttr attr = itemValue.content.roleInteractAttr;
            // The chip is inflated on first use and reused after that. If it cannot be inflated,
            // the method returns without touching visibility.
            mLayoutRole = PlanetUtils.inflateStubView(renderView, mLayoutRole,
                R.id.id_role_viewStub, R.id.layout_role_bg);
            if (mLayoutRole == null)
                return;
            //角色头像
            mRoleHead = mLayoutRole.findViewById(R.id.roleHead);
            mRoleHead.setImageUrl(attr.headPicUrl);
            mLayoutRole.setOnClickListener(this);

            Drawable drawable = CollectionUtils.createSolidBackground(CornerUtils.dp(13), ThemeManager.getInstance().getColor("ykn_fifthFillColor"));
            mLayoutRole.setBackground(drawable);
            mRoleTitle = mLayoutRole.findViewById(R.id.roleTitle);
            // The title is the role_title_in_feed string, formatted with the role name.
            mRoleTitle.setText(CollectionUtils.getString(R.string.yk_comment_role_title_in_feed, attr.name));
            return;
        } while (false);

        CollectionUtils.setVisible(false, mLayoutRole);
    }

    /**
     * Shows the topic chip when the item has a topic with a schema URL; missing data hides any
     * chip inflated earlier. Any exception while binding is caught and also hides the chip.
     */
    private void bindTopic() {
        try {
            do {
                if (itemValue == null || itemValue.getTopic() == null || itemValue.getTopic().mSchemaUrl == null) {
                    if (mLayoutTopic != null) {
                        mLayoutTopic.setVisibility(View.GONE);
                    }
                    break;
                }

                if (itemValue.getTopic().mSchemaUrl.contains("star_chat")) {
                    if (LoginHelper.isLoginRestricted()) {
                        mLayoutTopic.setVisibility(View.GONE);
                    }
                }

                // Stub inflation happens only after the checks, so comments without a topic never
                // create the chip.
                final ContentTopicBean topicMo = itemValue.getTopic();
                mLayoutTopic = PlanetUtils.inflateStubView(renderView, mLayoutTopic,
                    R.id.id_topic_viewStub, R.id.layout_topic_bg);
                if (mLayoutTopic == null || topicMo == null)
                    break;

                mTopicNameView = (TextView) mLayoutTopic.findViewById(R.id.id_topic_name);
                mTopicNameView.setText(topicMo.mName);
                // Both the chip and its name text route to the same topic branch in onClick.
                mLayoutTopic.setOnClickListener(this);
                mTopicNameView.setOnClickListener(this);

                Drawable drawable = CollectionUtils.createSolidBackground(CornerUtils.dp(13), ThemeManager.getInstance().getColor("ykn_fifthFillColor"));
                mLayoutTopic.setBackground(drawable);
                YKIconFontTextView mIconTopicView = mLayoutTopic.findViewById(R.id.icon_topic);
                mIconTopicView.setTextColor(getContext().getResources().getColor(R.color.ykn_brand_info));
                return;
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
            if (mLayoutTopic != null) {
                mLayoutTopic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the rating block only for a positive score level. Zero, negative or missing scores
     * hide a block inflated earlier. The stub is inflated once and then reused.
     */
    private void bindScore() {
        do {
            if (itemValue == null || itemValue.score == null || itemValue.score.level <= 0) {
                if (mLayoutScore != null) {
                    mLayoutScore.setVisibility(View.GONE);
                }
                break;
            }

            if (mLayoutScore == null) {
                mLayoutScore = PlanetUtils.inflateStubView(renderView, mLayoutScore,
                    R.id.id_score_view_stub, R.id.yk_comment_content_score_layout);
            }
            if (mLayoutScore == null)
                break;

            mLayoutScore.setVisibility(View.VISIBLE);
            RatingBar mRatingBar = mLayoutScore.findViewById(R.id.yk_comment_content_score_rating_bar);
            TextView mScoreView = mLayoutScore.findViewById(R.id.yk_comment_content_score_text);
            // The raw level feeds both the star rating, through PlanetUtils.toRatingStars, and the
            // score text, through PlanetUtils.formatScore.
            int score = itemValue.score.level;
            mRatingBar.setRating(PlanetUtils.toRatingStars(score));
            mScoreView.setText(PlanetUtils.formatScore(score));
            return;

        } while (false);

    }

    /**
     * The paster badge is hidden for OP plugin comments, under restricted login, or when paster
     * data is missing. When the black theme is active, the dark effect URL replaces the normal
     * one.
     */
    private void bindPaster(CommentItemValue data, ContentBean content) {
        if (data.isOPPlugin || LoginHelper.isLoginRestricted()) {
            CollectionUtils.setVisible(false, mPasterImage, mPasterText);
            return;
        }
        if (content.pasterAttr == null) {
            CollectionUtils.setVisible(false,mPasterImage, mPasterText);
            return;
        }
        String pasterUrl = content.pasterAttr.publishNormalEffectUrl;
        if (ThemeManager.getInstance().isBlackTheme()) {
            pasterUrl = content.pasterAttr.publishDarkEffectUrl;
        }
        mPasterImage.setImageUrl(pasterUrl);
        mPasterImage.setVisibility(View.VISIBLE);

        // The fan count label appears only when suit info exists with a count above zero. Its
        // colour is parsed from the suit info's colour string.
        boolean isNumberVisibility = content.pasterAttr.pasterSuitInfoDTO != null &&
            content.pasterAttr.pasterSuitInfoDTO.fansNumber > 0;
        if (isNumberVisibility) {
            CollectionUtils.show(mPasterText);
            mPasterText.setText(CollectionUtils.getString(
                R.string.post_card_paster_number, content.pasterAttr.pasterSuitInfoDTO.fansNumber));
            mPasterText.setTextColor(Color.parseColor(content.pasterAttr.pasterSuitInfoDTO.fansNumberColor));
        }
        CollectionUtils.setVisible(isNumberVisibility,mPasterText);

        // When the badge is visible in a visible fragment, paste exposure is reported on every
        // bind, with no once-only flag, and the sticker tip is tried.
        if (mPresenter != null) {
            if (mPresenter.getFragment() != null
                && mPresenter.getFragment().getUserVisibleHint()) {
                if (!CollectionUtils.isHidden(mPasterImage)) {
                    ReportTracker.reportExpose(mPresenter.getFragment(), "newcommentcard",
                        "paste_expo", data,
                        mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(null));
                    showPasterTips();
                }
            }
        }
    }

    /**
     * Decides whether the sticker tip may appear now, and records it when it may. The list must be
     * idle, the badge fully opaque, the page must carry a showId, and the tip must not already be
     * recorded under the global key or this comment id. A true result marks both keys, so calling
     * this method uses up the chance; callers call it right before showing.
     */
    public boolean canShowPasterTips() {
        if (itemValue != null && itemValue.content != null && itemValue.content.pasterAttr != null
            && !TextUtils.isEmpty(itemValue.content.pasterAttr.pasterGuideTips)) {
            // No tip is shown while the list scrolls. onScrollListener calls showPasterTips again
            // once scrolling reaches idle.
            if (mPresenter.getFragment().getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return false;
            }

            // The tip also waits while CollectionUtils.getAlpha reports the badge below full
            // opacity.
            if (CollectionUtils.getAlpha(mPasterImage) < 1) {
                return false;
            }

            String commentId = mPresenter.getParam("showId");
            if (TextUtils.isEmpty(commentId)) {
                return false;
            }
            // This is the global check: once the global key is marked, every later comment gets
            // false here.
            if (FrequencyControlManager.getInstance()
                .hasShown(KEY_RULE_COMMENT_STICKER_TIPS, KEY_RULE_COMMENT_STICKER_TIPS)) {
                return false;
            }

            // This is the per-comment check, keyed by showId. Both keys are marked together when
            // the tip is allowed.
            boolean isShow = FrequencyControlManager.getInstance()
                .hasShown(KEY_RULE_COMMENT_STICKER_TIPS_SHOW, commentId);
            if (!isShow) {
                FrequencyControlManager.getInstance().markShown(KEY_RULE_COMMENT_STICKER_TIPS, KEY_RULE_COMMENT_STICKER_TIPS);
                FrequencyControlManager.getInstance().markShown(KEY_RULE_COMMENT_STICKER_TIPS_SHOW, commentId);
            }
            return !isShow;
        }
        return false;
    }

    /**
     * Reports the tip exposure at once. After 100 ms it posts a sticker_tips event to the
     * fragment's page event bus, carrying the badge as anchor and the tip text.
     */
    public void showPasterTips() {
        if (!canShowPasterTips()) {
            return;
        }
        ReportTracker.reportExpose(mPresenter.getFragment(), "newcommentcard",
            "paste_tips_expo", itemValue,
            mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(null));
        // The text is read now, not inside the Runnable, so a rebind during the delay does not
        // change which tip is sent.
        String tips = itemValue.content.pasterAttr.pasterGuideTips;
        mPasterImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task may run after the presenter, fragment or page context is gone,
                // so each link is checked before posting.
                if (mPresenter == null ||
                    mPresenter.getFragment() == null ||
                    mPresenter.getFragment().getPageContext() == null ||
                    mPresenter.getFragment().getPageContext().getEventBus() == null) {
                    return;
                }
                Event event = new Event("kubus://notification/comment/sticker_tips");
                HashMap<String, Object> tipsMap = new HashMap<>();
                tipsMap.put("anchor", mPasterImage);
                tipsMap.put("tips", tips);
                event.data = tipsMap;
                mPresenter.getFragment().getPageContext().getEventBus().post(event);
            }
        }, 100);
    }

    /**
     * Static binder shared with other cards. It wires the presenter's action, expand and egg
     * listeners into the helper. It then binds the comment with the fragment's commentColorEgg
     * value when that value is an ArrayList, and null otherwise. The container is the fragment
     * root view, and the colours are applied after bind.
     */
    public static void bindContent(ExpandableCommentText expandableCommentText, CommentItemValue commentItemValue, BaseContentItemContract$Presenter mPresenter, int colorTextTermsEvent) {
        expandableCommentText.actionDispatcher = mPresenter.getCommonActionListener();
        expandableCommentText.expandClickListener = mPresenter.getExpandListener();
        expandableCommentText.actionListener = mPresenter.getEggActionListener();
        Serializable eggList = NetworkUtils.getSerializableValue(mPresenter.getFragment(), "commentColorEgg");
        expandableCommentText.bind(commentItemValue,
            (eggList instanceof ArrayList) ? (ArrayList) eggList : null);
        expandableCommentText.container = (ViewGroup) mPresenter.getFragment().getRootView();
        int colorContent = ThemeManager.getInstance().getColor("ykn_primaryInfo");
        expandableCommentText.contentView.setTextColor(colorContent);
        expandableCommentText.expandView.setTextColor(colorTextTermsEvent);
    }

    /**
     * 绑定赞的组件
     */
    public static void bindPraise(
        InteractBean interactBean, BaseContentItemContract$Presenter mPresenter,
        TextIcon textIcon) {
        // Null interact data leaves the button as it was.
        if (interactBean == null) {
            return;
        }
        // praiseString is built lazily and cached on the bean; updatePraise refreshes it
        // explicitly before calling here.
        if (interactBean.praiseString == null) {
            interactBean.updatePraiseString();
        }
        CharSequence praiseText = interactBean.praiseString;
        // Short video pages show the first-like prompt 抢首赞 instead of a zero count.
        if (mPresenter.isShortVideo() && interactBean.likeCount == 0) {
            praiseText = "抢首赞";
        }
        textIcon.setTitle(praiseText);
        textIcon.setSelect(interactBean.isLike);
        // The accessibility description combines the like count with the liked or not-liked state.
        textIcon.setContentDescription(CollectionUtils.getString(R.string.yk_comment_content_desc_praise_button,
            String.valueOf(interactBean.likeCount), interactBean.isLike ? "已点赞" : "未点赞"));
    }

    /**
     * Custom like styling depends on whether the page source matches type 15 and on the global
     * CustomLikeBean. onClick later reads useCustomLike and likeBean for tracking.
     */
    public void setPraiseButtonStatus() {
        mPraiseButton.setLikeBean(SourceTypeChecker
                .matchesType(15,
                    NetworkUtils.getPageSource(mPresenter.getFragment())),
            GlobalConfigManager.getInstance().getCustomLikeBean());
    }
    /**
     * The follow button shows only when the publisher is marked as author, the user does not
     * follow yet, and the publisher can be followed. A null bean means no button.
     */
    public boolean showFollowBtn(PublisherBean publisherBean, InteractBean interactBean) {
        return publisherBean != null && interactBean != null && publisherBean.isAuthor && !interactBean.isFollow && interactBean.canBeFollowed;
    }

    private void bindPublisher(CommentItemValue data) {
        PublisherBean publisherBean = data.publisher;
        // All avatar variants and the identity badge are hidden first, so a recycled card never
        // shows the previous publisher's avatar. With no publisher they stay hidden.
        CollectionUtils.setVisible(false, mUserAvatar, mUserPendant, mNFTAvatarView, mIdentityIcon);
        if (publisherBean == null) {
            return;
        }

        // 装扮
        final WidgetBean widget = publisherBean.widget;
        // The pendant URL is cleared when there is no pendant icon, which drops any image from a
        // previous bind.
        boolean hasPendant = widget != null && !TextUtils.isEmpty(widget.iconImg);
        mUserPendant.setImageUrl(hasPendant ? publisherBean.widget.iconImg : null);
        CollectionUtils.setVisible(hasPendant, mUserPendant);

        // The NFT avatar is used only when nftInfo has a non-empty dynamic avatar; otherwise the
        // regular avatar view binds the publisher. target is whichever view was made visible, and
        // it anchors the identity icon.
        final NFTAvatarDTO dto = publisherBean.nftInfo != null && !TextUtils.isEmpty(publisherBean.nftInfo.nftDynamicAvatar) ? publisherBean.nftInfo : null;
        View target = dto != null ? mNFTAvatarView : mUserAvatar;
        if (dto != null) {
            String img = dto.nftDynamicAvatar;
            // The background stays 0, a fully transparent Android colour int, when the colour
            // string fails to parse.
            int bgColor = 0;
            try {
                bgColor = Color.parseColor(dto.nftDynamicAvatarBackgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CollectionUtils.setVisible(true, target);
            mNFTAvatarView.setAvatar(img, null, bgColor, 3);
        } else {
            CollectionUtils.setVisible(true, target);
            mUserAvatar.bindPublisher(publisherBean);
        }

        IdentityVO avatorIdentity = publisherBean.identity;
        boolean identityHasValid = avatorIdentity != null && avatorIdentity.type != null &&
            !TextUtils.isEmpty(avatorIdentity.type.icon);
        if (identityHasValid) {
            AvatorView.updateIdentityIcon(mIdentityIcon, true, publisherBean.identity);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mIdentityIcon.getLayoutParams();
            // The identity icon is pinned to the right and bottom edges of whichever avatar is
            // shown.
            params.rightToRight = params.bottomToBottom = target.getId();
        }

        boolean isFollow = showFollowBtn(publisherBean, data.interact);
        CollectionUtils.setVisible(isFollow, mUserFollow);
        // Follow exposure is reported each time a visible follow button is bound in a visible
        // fragment.
        if (isFollow
            && !CollectionUtils.isHidden(mUserFollow)
            && mPresenter.getFragment() != null
            && mPresenter.getFragment().getUserVisibleHint()) {
            ReportTracker.reportExpose(mPresenter.getFragment(), "newcommentcard",
                "up_follow", data,
                mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(null));
        }

        // A follow animation still showing from another comment is stopped and hidden before this
        // publisher is shown.
        if (mUserFollowAnim.getVisibility() == View.VISIBLE || mUserFollowAnim.isAnimating()) {
            mUserFollowAnim.cancelAnimation();
            mUserFollowAnim.setVisibility(View.GONE);
        }

        userDescriptionView.setIsOPPlugin(data.isOPPlugin);
        userDescriptionView.bindPublisher(publisherBean);
    }

    @Override
    public void onClick(View view) {
        // Clicks on hidden views are dropped, and so is every click while the bound item is
        // invalid.
        if (CollectionUtils.isHidden(view)) return;
        int id = view.getId();
        if (CommentItemValue.isInvalid(itemValue)) {
            return;
        }
        if (id == R.id.praise_layout) {
            // First-like status is read before praise(true) runs, so tracking records whether the
            // count was zero at tap time.
            final boolean isPraise = this.itemValue.interact.likeCount == 0;
            ((BaseContentItemContract$Presenter) mPresenter).praise(true);
            //reportClick
            HashMap<String, String> itemMap = new HashMap<>(2);
            // is_like_spec is yes only when the button uses custom likes and its likeBean passes
            // CustomLikeBean.custom.
            itemMap.put("is_like_spec", mPraiseButton != null && mPraiseButton.useCustomLike
                && CustomLikeBean.custom(mPraiseButton.likeBean) ? "yes" : "no");
            itemMap.put("like_des", "");
            itemMap.put("liketype", isPraise ? "first" : "normal");
            // 添加数据，来自弹幕分享
            if (this.itemValue.playShare != null) {
                itemMap.put("fromPage", "danmushare");
                itemMap.put("danmu_id", String.valueOf(itemValue.playShare.getDanmuId()));
                itemMap.put("danmuuid", itemValue.playShare.danmuUid);
            }
            ReportTracker.reportClick(mPresenter.getFragment(), "newcommentcard",
                "like", itemValue,
                mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(itemMap));

        } else {
            // Every click except a like stops AnimationHelper first, even when the branch then
            // returns early.
            AnimationHelper.getInstance().stop();
            // A reward image tap is ignored under upload restriction, or when the tag set by
            // playPraiseFeedback is missing or has no jumpUrl. Otherwise it tracks the click,
            // navigates, and then hides and clears the image.
            if (id == R.id.praiseFeedbackImg) {
                if (LoginHelper.isUploadRestricted()) {
                    return;
                }
                Object tag = mPraiseFeedbackImg.getTag();
                if (!(tag instanceof JSONObject)) {
                    return;
                }
                JSONObject params = (JSONObject) tag;
                String url = DebugModule.optString(params, "jumpUrl", "");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                sendPraisePaymentFeedbackUt(params, "clk");
                new Nav(this.mContext).k(url);
                mPraiseFeedbackImg.setVisibility(View.INVISIBLE);
                mPraiseFeedbackImg.setImageUrl(null);
            } else if (id == R.id.user_avator
                || id == R.id.user_nick_name
                || id ==mNFTAvatarView.getId()) {
                // Avatar, nickname and NFT avatar taps open the user page. The click is tracked
                // before the publisher and virtual checks, so it is reported even when no page
                // opens.
                if (mIsOPPlugin || LoginHelper.isLoginRestricted()) {
                    return;
                }
                ReportTracker.reportClick(mPresenter.getFragment(), "newcommentcard",
                    "userclk", itemValue,
                    mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(null));
                if (this.itemValue.publisher == null) {
                    return;
                }
                // Virtual content shows a not-supported toast instead of navigating.
                if (this.itemValue.content.isVirtual()) {
                    CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
                    return;
                }
                String userJumpUrl = this.itemValue.publisher.androidUserJumpUrl;
                if (TextUtils.isEmpty(userJumpUrl)) {
                    return;
                }
                new Nav(this.mContext).k(userJumpUrl);
            } else if (id == R.id.medal_icon) {
                if (mIsOPPlugin) {
                    return;
                }
                if (this.itemValue.publisher != null
                    && this.itemValue.publisher.medalAttr != null) {
                    DebugModule.reportActionClick(getContext(),this.itemValue.publisher.medalAttr.action, null);
                }
            } else if (id == this.contentExpandHelper.contentView.getId()) {
                if (mIsOPPlugin) {
                    onClickCell();
                    return;
                }
                mPresenter.showCardMenu();
            } else if (id == this.mCommentReply.getId()) {
                ReportTracker.reportClick(mPresenter.getFragment(), "newcommentcard",
                    "replyclk", itemValue, mPresenter.getComponent().getIndex(),
                    mPresenter.getExtraUtParams(null));
                onClickCell();

            } else if (id == R.id.paster_image) {
                if (mIsOPPlugin || LoginHelper.isLoginRestricted()) {
                    return;
                }
                mPresenter.startPaste();
                ReportTracker.reportClick(mPresenter.getFragment(), "newcommentcard",
                    "paste_clk", itemValue,
                    mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(null));
            } else if (id == R.id.layout_role_bg) {
                if (itemValue == null || itemValue.content == null || itemValue.content.roleInteractAttr == null) {
                    return;
                }
                new Nav(this.mContext).k(itemValue.content.roleInteractAttr.schemaUrl);

            }
            // This chain is evaluated separately, after the chain above has run.
            if (id == R.id.layout_topic_bg || id == R.id.id_topic_name) {
                if (this.itemValue.getTopic() == null) {
                    return;
                }
                new Nav(this.mContext).k(itemValue.getTopic().mSchemaUrl);

                // Topic clicks are tracked under the newtopic page, with the item's topicId.
                HashMap<String, String> itemMap = new HashMap<>(1);
                itemMap.put("topicid", String.valueOf(this.itemValue.topicId));
                ReportTracker.reportClick(mPresenter.getFragment(), "newtopic",
                    "clk", itemValue, mPresenter.getComponent().getIndex(),
                    mPresenter.getExtraUtParams(itemMap));

            } else if (id == R.id.circle_level_icon) {
                if (this.itemValue.publisher != null && this.itemValue.publisher.circleContribution != null) {
                    DebugModule.reportActionClick(getContext(),this.itemValue.publisher.circleContribution.action, null);
                    ReportTracker.reportClick(mPresenter.getFragment(), "newcommentcard",
                        "level", itemValue, mPresenter.getComponent().getIndex(),
                        mPresenter.getExtraUtParams(null));
                }

            } else if (id == this.mUserFollow.getId()) {
                // A follow tap is ignored when there is no interaction data or the user already
                // follows. Otherwise an operate event with code 3 and data up_follow goes to the
                // presenter's common action listener.
                InteractBean interact = itemValue == null ? null : itemValue.interact;
                if (interact == null || interact.isFollow) {
                    return;
                }
                ((BaseContentItemContract$Presenter) mPresenter).getCommonActionListener().onAction(
                    ActionEvent.obtainEmptyEvent("com.youku.phone.comment.menu.operate", 3).withData("up_follow"));
            }
        }
    }

    /**
     * Builds liked_id (default -1) and bundle_id from the feedback params. Only the actions expo
     * and clk report; any other action does nothing.
     */
    private void sendPraisePaymentFeedbackUt(JSONObject tagObject, String action) {
        String logId = DebugModule.optString(tagObject, "id", "-1");
        String bundleId = DebugModule.optString(tagObject, "bundleId", null);
        HashMap<String, String> itemMap = MiscUtils.buildMap(2, "liked_id", logId, "bundle_id", bundleId);
        if ("expo".equals(action)) {
            ReportTracker.reportExpose(mPresenter.getFragment(),
                "newcommentcard", "liked_mg", itemValue,
                mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(itemMap));
        } else if ("clk".equals(action)) {
            ReportTracker.reportClick(mPresenter.getFragment(),
                "newcommentcard", "liked_mg", itemValue,
                mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(itemMap));
        }
    }

    /**
     * Long press always opens the card menu and consumes the event.
     */
    @Override
    public boolean onLongClick(View view) {
        this.mPresenter.showCardMenu();
        return true;
    }

    @Override
    public Context getContext() {
        return this.mContext;
    }

    /**
     * Shared by reply taps and OP plugin content taps. Virtual content gets a toast; anything else
     * asks the presenter to start a comment.
     */
    private void onClickCell() {
        if (this.itemValue.content.isVirtual()) {
            CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
            return;
        }
        ((BaseContentItemContract$Presenter) this.mPresenter).startComment();
    }

    /**
     * Returns the page name from the presenter's page context, or null when there is none.
     * isStarChat compares it with STAR_CHAT.
     */
    public String getPageName() {
        IContext pageContext = ((BaseContentItemContract$Presenter) mPresenter).getPageContext();
        if (pageContext != null) {
            return pageContext.getPageName();
        }

        return null;
    }

    private boolean isStarChat() {
        return  "STAR_CHAT".equals(getPageName());
    }

    /**
     * Builds the bubble background and all three feedback animators once per view.
     * resetPraiseFeedback and playPraiseFeedback use them directly, so this must run during
     * initView.
     */
    private void initPraiseFeedback() {
        ShadowDrawable.DrawableBuilder background = new ShadowDrawable.DrawableBuilder();
        background.colors[0] = ThemeManager.getInstance().getColor("ykn_primaryBackground");
        background.strokeWidth = CornerUtils.dp(1);
        background.strokeColor = CollectionUtils.getColor(R.color.co_15);
        int cornerRadius = CornerUtils.dp(3);
        background.bottomLeftRadius = cornerRadius;
        background.bottomRightRadius = cornerRadius;
        background.topRightRadius = cornerRadius;
        background.topLeftRadius = cornerRadius;
        background.shadowColor = CollectionUtils.withAlpha(
            CollectionUtils.getColor(R.color.co_15), 0.2f);
        // The shadow radius is half of the layout's declared height in px.
        background.shadowRadius = mPraiseFeedbackLayout.getLayoutParams().height / 2;
        background.shapeType = 1;
        // The bubble gets a software layer before its shadowed background is applied.
        mPraiseFeedbackLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPraiseFeedbackLayout.setBackground(background.build());

        // 反馈气泡的滑入滑出动画
        mPraiseFeedbackAnimator = ValueAnimator.ofFloat(-1, 0);
        // The value runs from -1 to 0 and becomes translationX as a multiple of the bubble width,
        // so -1 places the bubble one full width left of its resting spot. The duration is 600 +
        // 2000 + 600 = 3200 ms: in, stay, out.
        mPraiseFeedbackAnimator.setDuration(PRAISE_FEEDBACK_DURATION_STAY + PRAISE_FEEDBACK_DURATION_INOUT * 2);
        mPraiseFeedbackAnimator.setRepeatCount(0);
        mPraiseFeedbackAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // With 3200 ms, 0.1875 is 600/3200. During slide-in, sin(input·8/3·π) climbs from
                // 0 at input 0 to 1 at 0.1875. During slide-out, the argument at 0.8125 is (2.1667
                // − 1.6667)π = 0.5π, giving 1, and at input 1 it is π, giving 0, so the bubble
                // returns to −width. Between the two phases it holds at offset 0.
                if (input < 0.1875f) {
                    return (float) Math.sin(input * 8 / 3 * Math.PI);
                } else if (input > 0.8125f) {
                    return (float) Math.sin((input * 8 / 3 - 5 / 3f) * Math.PI);
                }
                return 1;
            }
        });
        // Cancel and end both hide the bubble and clear its icon. Cancel resets the header scale,
        // and end resets the avatar scale.
        mPraiseFeedbackAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animation) {
                mPraiseFeedbackLayout.setVisibility(View.INVISIBLE);
                mPraiseFeedbackIcon.setImageUrl(null);
                mHeadLayout.setScaleX(1);
                mHeadLayout.setScaleY(1);
            }

            public void onAnimationEnd(Animator animation) {
                mPraiseFeedbackLayout.setVisibility(View.INVISIBLE);
                mPraiseFeedbackIcon.setImageUrl(null);
                mUserAvatar.setScaleX(1);
                mUserAvatar.setScaleY(1);
            }

            public void onAnimationStart(Animator animation) {
                mPraiseFeedbackLayout.setVisibility(View.VISIBLE);
            }
        });
        mPraiseFeedbackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mPraiseFeedbackLayout.setTranslationX(mPraiseFeedbackLayout.getWidth() * value);
            }
        });

        // 点赞时的呼吸动画
        mPraiseFeedbackAvatarAnimator = ValueAnimator.ofFloat(1, 1.1f);
        // Scales from 1 to 1.1, driven by sin((input·5 mod 1)·π). That gives five pulses of 600 ms
        // each over 3000 ms, each going 1 → 1.1 → 1, and the run ends at exactly 1 because 5 mod 1
        // is 0.
        mPraiseFeedbackAvatarAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return (float) Math.sin(input * 5 % 1 * Math.PI);
            }
        });
        mPraiseFeedbackAvatarAnimator.setDuration(3000);
        mPraiseFeedbackAvatarAnimator.setRepeatCount(0);
        mPraiseFeedbackAvatarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mHeadLayout.setScaleX(value);
                mHeadLayout.setScaleY(value);
            }
        });

        // 打赏的动画部分
        mPraiseFeedbackImg.succListener(new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                // When the reward image finishes loading, a GIF is stopped so it stays still while
                // fading in. The fade animator then starts with the full 3200 ms;
                // playPraiseFeedback itself only sets the URL.
                final BitmapDrawable image = ((ImageSuccessEvent) event).drawable;
                if (image instanceof AnimatedGifDrawable) {
                    ((AnimatedGifDrawable) image).stop(true);
                }
                mPraiseFeedbackPaymentAnimator.setDuration(
                    PRAISE_FEEDBACK_DURATION_STAY + PRAISE_FEEDBACK_DURATION_INOUT * 2);
                mPraiseFeedbackPaymentAnimator.start();
                return false;
            }
        });
        // Reward image clicks go to onClick; playPraiseFeedback replaces this listener with null
        // when there is no jumpUrl.
        mPraiseFeedbackImg.setOnClickListener(this);
        // Animates alpha from 0 to 1 and back. On cancel or end, the image is made transparent and
        // hidden, and its URL is cleared.
        mPraiseFeedbackPaymentAnimator = ValueAnimator.ofFloat(0, 1);
        mPraiseFeedbackPaymentAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animation) {
                mPraiseFeedbackImg.setAlpha(0);
                mPraiseFeedbackImg.setVisibility(View.INVISIBLE);
                mPraiseFeedbackImg.setImageUrl(null);
            }

            public void onAnimationEnd(Animator animation) {
                mPraiseFeedbackImg.setAlpha(0);
                mPraiseFeedbackImg.setVisibility(View.INVISIBLE);
                mPraiseFeedbackImg.setImageUrl(null);
            }
        });
        // The GIF plays only while alpha is exactly 1, which the interpolator returns during the
        // hold phase. It is stopped during the fade-in and fade-out.
        mPraiseFeedbackPaymentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mPraiseFeedbackImg.setAlpha(value);
                Drawable image = mPraiseFeedbackImg.getDrawable();
                if (image instanceof AnimatedGifDrawable) {
                    if (value == 1) {
                        if (!((AnimatedGifDrawable) image).isRunning()) {
                            ((AnimatedGifDrawable) image).start();
                        }
                    } else {
                        if (((AnimatedGifDrawable) image).isRunning()) {
                            ((AnimatedGifDrawable) image).stop(true);
                        }
                    }
                }
            }
        });
        // Uses the same curve as the bubble, computed from the current duration. With 3200 ms,
        // input·3200·0.5/600 equals input·8/3, so fade-in ends at 0.1875 and fade-out starts at
        // 0.8125. The duration is read on every frame, and the success listener sets it before
        // start.
        mPraiseFeedbackPaymentAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                float duration = mPraiseFeedbackPaymentAnimator.getDuration(); // 动画时长
                if (input < (float) PRAISE_FEEDBACK_DURATION_INOUT / duration) {
                    return (float) Math.sin(input * duration * 0.5f / PRAISE_FEEDBACK_DURATION_INOUT * Math.PI);
                } else if (input > ((duration - PRAISE_FEEDBACK_DURATION_INOUT) / duration)) {
                    return (float) Math.sin((input * duration * 0.5f / PRAISE_FEEDBACK_DURATION_INOUT + 1
                        - duration * 0.5f / PRAISE_FEEDBACK_DURATION_INOUT) * Math.PI);
                }
                return 1;
            }
        });
    }

    /**
     * Returns all feedback UI to its idle state for a new bind. The image is made transparent,
     * cleared and invisible, and the icon is cleared. Running animators are cancelled, which also
     * runs their cancel cleanup, and the bubble is made invisible.
     */
    private void resetPraiseFeedback() {
        mPraiseFeedbackImg.setAlpha(0);
        mPraiseFeedbackImg.setImageUrl(null);
        mPraiseFeedbackImg.setVisibility(View.INVISIBLE);
        mPraiseFeedbackIcon.setImageUrl(null);
        if (mPraiseFeedbackAvatarAnimator.isRunning()) {
            mPraiseFeedbackAvatarAnimator.cancel();
        }
        if (mPraiseFeedbackAnimator.isRunning()) {
            mPraiseFeedbackAnimator.cancel();
        }
        if (mPraiseFeedbackPaymentAnimator.isRunning()) {
            mPraiseFeedbackPaymentAnimator.cancel();
        }
        mPraiseFeedbackLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void playPraiseFeedback(JSONObject params) {
        // Null params mean a plain like. Unless the global config hides entries, a random tip is
        // shown, the bubble slides in and the header pulses. The icon is loaded 600 ms later, when
        // the slide-in reaches its end.
        if (params == null) {
            GlobalConfigManager manager = GlobalConfigManager.getInstance();
            if (manager != null && manager.getHideEnter()) {
                return;
            }
            mPraiseFeedbackTv.setText(PRAISE_FEEDBACK_TIPS[new Random().nextInt(PRAISE_FEEDBACK_TIPS.length)]);
            mPraiseFeedbackAnimator.start();
            mPraiseFeedbackAvatarAnimator.start();
            mPraiseFeedbackIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPraiseFeedbackIcon == null) return;
                    mPraiseFeedbackIcon.setImageUrl(PRAISE_FEEDBACK_IMAGE);
                }
            }, PRAISE_FEEDBACK_DURATION_INOUT);
        } else {
            // Non-null params carry reward material. Exposure is tracked, the image starts
            // transparent, and the params are stored in the tag for the click handler. The fade
            // starts only after the commentMaterialUrl image loads.
            sendPraisePaymentFeedbackUt(params, "expo");
            mPraiseFeedbackImg.setVisibility(View.VISIBLE);
            mPraiseFeedbackImg.setAlpha(0);
            mPraiseFeedbackImg.setTag(params);
            mPraiseFeedbackImg.setImageUrl(
                DebugModule.optString(params, "commentMaterialUrl", null));
            mPraiseFeedbackImg.setOnClickListener(
                TextUtils.isEmpty(DebugModule.optString(params, "jumpUrl", null)) ? null : this);
        }
    }

    @Override
    public void sendMessage(String eventName, Map<String, Object> map) {
        if (mPresenter != null) {
            ((BaseContentItemContract$Presenter) mPresenter).sendMessage(eventName, map);
        }
    }


    /**
     * Without animation, the follow button is simply hidden. With animation, follow.zip or
     * unfollow.zip is loaded from assets. When the composition arrives, the button turns invisible
     * (keeping its space) and the Lottie view plays once.
     */
    public void updateFollowStatus(final boolean isFollow,
                                   final AnimatorListenerAdapter animatorListener, boolean isPlayAnim) {
        if (mHeadLayout == null || getRenderView().getContext() == null) {
            return;
        }
        if (!isPlayAnim) {
            mUserFollow.setVisibility(View.GONE);
            return;
        }
        final String filePath = isFollow ? "follow.zip" : "unfollow.zip";
        mUserFollowAnim.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            LottieTask<LottieComposition> lottieTask = LottieCompositionFactory.fromAsset(getRenderView().getContext(),
                filePath);
            lottieTask.addListener(new LottieListener<LottieComposition>() {

                @Override
                public void onResult(LottieComposition lottieComposition) {
                    mUserFollow.setVisibility(View.INVISIBLE);
                    mUserFollowAnim.setVisibility(View.VISIBLE);
                    mUserFollowAnim.setComposition(lottieComposition);
                    mUserFollowAnim.playAnimation();
                }
            });
            // Load failures are ignored, leaving the button as it was.
            lottieTask.addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable throwable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are cleared before adding, so repeated calls never stack end handlers.
        mUserFollowAnim.setRepeatCount(0);
        mUserFollowAnim.removeAllAnimatorListeners();
        mUserFollowAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // 100 ms after playback ends, both the button and the animation are hidden and the
                // caller's listener gets onAnimationEnd. Start events are forwarded right away.
                super.onAnimationEnd(animation);
                if (mUserFollowAnim != null) {
                    mUserFollowAnim.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mUserFollow != null) {
                                mUserFollow.setVisibility(View.GONE);
                            }
                            if (mUserFollowAnim != null) {
                                mUserFollowAnim.setVisibility(View.GONE);
                                if (animatorListener != null) {
                                    animatorListener.onAnimationEnd(animation);
                                }
                            }
                        }
                    }, 100);

                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
            }
        });
    }

    /**
     * Removes this view from the page event bus when the fragment is destroyed, undoing the
     * registration made in setBaseInfo.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onFragmentDestroy(Event event) {
        if (mPresenter != null
            && mPresenter.getPageContext() != null
            && mPresenter.getPageContext().getEventBus() != null) {
            mPresenter.getPageContext().getEventBus().unregister(this);
        }

    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh_state_changed")
    public void onRefreshStateChanged(Event event) {
        // Tries the sticker tip only on the transition from RefreshFinish to None. String.valueOf
        // turns a missing key into "null", which matches neither state.
        boolean canCallReport = false;
        if (event.data instanceof Map) {
            String oldState = String.valueOf(((Map) event.data).get("oldState"));
            String newState = String.valueOf(((Map) event.data).get("newState"));
            canCallReport = oldState.equals("RefreshFinish") && newState.equals("None");
        }
        if (!canCallReport) {
            return;
        }
        showPasterTips();
    }

    @Override
    public void updatePraise(CommentItemValue data, boolean playAnim) {
        // Recomputes the cached praise text from the updated interaction data before rebinding the
        // button.
        if (CommentItemValue.isInvalid(data)) {
            return;
        }
        if (data.interact != null) {
            data.interact.updatePraiseString();
        }
        bindPraise(data.interact, mPresenter, mPraiseButton);
    }

    /**
     * 响应式布局变化时重新绑定明星互动区域
     */
    @Override
    public void onResponsive(ResponsiveSize responsiveSize) {

        // A width change can cross SCREEN_WIDTH_NORMAL, so the star area is rebound with the
        // current item.
        if (!CommentItemValue.isInvalid(itemValue)) {
            bindStarChat(itemValue);
        }
    }

    /**
     * A public field, so each bind can remove and re-add the same instance. Each time scrolling
     * reaches idle, the sticker tip is tried again.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                showPasterTips();
            }
        }
    };

    /**
     * The pendant, the star list and the atmosphere background are looked up in initView. The star
     * list may be replaced by its inflated stub in bindStarLike, and the reference layout comes
     * from its stub in bindStarReference.
     */
    private TUrlImageView mUserPendant;
    private CommentStarLikeListView mStarLikeListView;
    private TUrlImageView mStarBg;
    private ViewGroup mReferenceView;

    /**
     * Builds the quoted-comment block for star chat. It is hidden when there is no reference.
     * Otherwise it is inflated once and filled with the quoted nickname and text, an image preview
     * button and an audio player.
     */
    private void bindStarReference(CommentItemValue itemData) {
        if (itemData == null || itemData.reference == null) {
            if (this.mReferenceView != null) {
                this.mReferenceView.setVisibility(View.GONE);
            }
            return;
        }

        this.mReferenceView = (ViewGroup) PlanetUtils.inflateStubView(this.renderView, this.mReferenceView,
            R.id.star_chat_reference_stub, R.id.star_chat_reference_layout);
        // Margins are applied only while the top margin is still 0, which is the first bind after
        // inflation: 3 dp top and 6 dp bottom. The background is applied again on each bind so it
        // follows the theme.
        if (this.mReferenceView != null && this.mReferenceView.getChildCount() > 0) {
            View container = this.mReferenceView.getChildAt(0);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams && ((ViewGroup.MarginLayoutParams) layoutParams).topMargin == 0) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ViewUtils.dpToPx(this.mReferenceView.getContext(), 3.0F);
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = ViewUtils.dpToPx(this.mReferenceView.getContext(), 6.0F);
                container.setLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
            }
            container.setBackground(
                CollectionUtils.createSolidBackground(CollectionUtils.getDimenPixelSize(R.dimen.radius_secondary_medium),
                    ThemeManager.getInstance().getColor("ykn_secondaryBackground")));
        }

        // 被引用评论：昵称 + 正文
        RefrenceBean reference = itemData.reference;
        TextView refTextView = this.mReferenceView.findViewById(R.id.star_ref_text);
        SpannableStringBuilder refBuilder = new SpannableStringBuilder();
        Context context = this.mReferenceView.getContext();
        // The nickname plus ": " gets the tertiary colour and the quoted text gets the primary
        // colour. Each span covers its whole part, and EmojiBagManager sets the combined text on
        // the view.
        String nickText = MiscUtils.concat(new StringBuilder(), reference.publisher.nickName, ": ");
        SpannableString nickSpan = new SpannableString(nickText);
        nickSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ykn_tertiary_info)), 0,
            nickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        refBuilder.append(nickSpan);
        String refText = reference.content.text;
        SpannableString textSpan = new SpannableString(refText);
        textSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ykn_primary_info)), 0,
            textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        refBuilder.append(textSpan);
        EmojiBagManager.getInstance().setEmojiText(refTextView, refBuilder);

        TextView watchImgView = this.mReferenceView.findViewById(R.id.star_ref_watch_img);
        // The preview button appears only when the quoted content has images, and it opens them
        // through ImagePreviewClickListener.
        if (reference.content != null && CollectionUtils.isNotEmpty(reference.content.imgs)) {
            watchImgView.setVisibility(View.VISIBLE);
            watchImgView.setOnClickListener(new ImagePreviewClickListener(reference));
        } else {
            watchImgView.setVisibility(View.GONE);
        }

        AudioPlayView refAudioView = this.mReferenceView.findViewById(R.id.star_ref_audio);
        // Quoted audio needs a non-zero length and non-null content; otherwise the player is
        // hidden.
        if (reference.content != null && reference.content.audioAttr != null
            && reference.content.audioAttr.audioLength != 0 && reference.content.audioAttr.content != null) {
            refAudioView.bindAudio(reference.content.audioAttr.content, reference.content.audioAttr.audioLength);
            refAudioView.setVisibility(View.VISIBLE);
        } else {
            refAudioView.setVisibility(View.GONE);
        }
    }

}
