/*
 * Renders the header of a comment card (avatar, publisher name, optional title, background, VIP
 * and medal badges, a tag image, a follow button and a pendant) from a HeaderCommentCardVO. The
 * constructor inflates the fixed layout and wires the click listeners. bindData stores the value
 * object in cardVO, and onClick, openPaster, updateFollowState and the exposure reporting all read
 * it from there, so bindData must have run before any of them acts. Each click on the card body,
 * the user area, the medal, the follow button or the paster sends a tracking event through
 * ReportParams and then navigates or changes the follow state. Exposure events are sent each time
 * the view attaches to a window.
 */
package com.youku.planet.postcard.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.ui.page.activity.ActivityProvider;
import app.unic.util.CollectionUtils;
import core.shared.message.res.ToastUtil2;
import app.core.display.util.CornerUtils;
import common.app.ui.util.MainThreadHolder;
import app.format.PlanetUtils;
import app.core.relation.follow.EventBus2;
import app.flags.FlagStore;
import core.shared.card.view.CardBinder;
import app.comment.route.RouteHelper;
import app.core.flags.card.stat.spm.SpmBuilder;
import core.shared.card.view.module.header.FeedModule;
import core.shared.card.view.module.header.FollowListener;
import core.shared.card.follow.CardPresenter;
import appbundle.env.ApmUtils;
import app.core.account.login.listener.LoginListener;
import core.shared.user.action.guard.LoginHelper;
import app.core.net.util.NetworkUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.property.MedalVO;
import com.youku.community.postcard.module.h_avator.AvatorView;
import com.youku.planet.postcard.common.nuwa.vo.AbsPostCardElement;
import com.youku.planet.postcard.view.PostCardTagImageView;
import com.youku.planet.postcard.vo.HeaderCommentCardVO;
import com.youku.planet.postcard.vo.PasterVO;
import com.youku.planet.postcard.vo.WidgetBean;
import com.youku.planet.postcard.widget.WrapFixedLinearLayout;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.uikit.report.ReportParams;
import com.youku.usercenter.passport.api.Passport;
import com.youku.widget.RatioImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论头部卡片
 */
public class HeaderCommentCardView extends RelativeLayout implements View.OnClickListener, CardBinder<HeaderCommentCardVO> {

    public final static int SMALL_ICON_SIZE = CornerUtils.toPx(27);
    public final static int LARGE_ICON_SIZE = CornerUtils.toPx(91);

    /**
     * Position of this card in its list. It is set through setIndex and sent as the position
     * parameter of the exposure event.
     */
    public int index;
    public LayoutInflater inflater;
    public RelativeLayout contentLayout;
    public WrapFixedLinearLayout publisherParent;
    public AvatorView avatorView;
    public TextView publisherName;//发布人名字
    public TextView publishTime;//发布时间【标题】
    public TextView subscribeView;
    public RatioImageView pasterBgImage;
    public TUrlImageView userPendant;
    public TUrlImageView backgroundImage;// 背景颜色或者图
    public TUrlImageView identityIcon;
    public PostCardTagImageView tagImageView;

    /**
     * Last colors applied to publishTime and publisherName. bindData compares new values against
     * them so that setTextColor runs only when a color changes. Both start at 0, so a computed
     * color of 0 is not applied on the first bind.
     */
    public int timeColor;
    public int userTypeColor;

    /**
     * Value object from the latest non-null bindData call. The click handlers and openPaster read
     * it directly.
     */
    public HeaderCommentCardVO cardVO;

    /**
     * Created lazily in bindData the first time a followable card is bound, then reused for later
     * binds. onClick ignores follow-button clicks while this is null.
     */
    public CardPresenter followHelper;

    /**
     * Created lazily by bindData on devices that are not low-end and added to publisherParent.
     * vipIcon and medalLayout are inflated into it once, and later binds only show or hide them.
     */
    public LinearLayout extraInfoLayout;
    public TUrlImageView vipIcon;
    public ConstraintLayout medalLayout;
    public TUrlImageView medalIcon;

    public HeaderCommentCardView(Context context) {
        this(context, null);
    }

    public HeaderCommentCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With attachToRoot set to true, inflate returns the root, so contentLayout refers to this
     * view itself and not to a separate child.
     */
    public HeaderCommentCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        contentLayout = (RelativeLayout) inflater.inflate(R.layout.header_comment_card_layout, HeaderCommentCardView.this, true);
        publisherParent = (WrapFixedLinearLayout) findViewById(R.id.post_card_publisher_parent);
        avatorView = (AvatorView) findViewById(R.id.id_avatorview);
        avatorView.setOnClickListener(this);
        publisherName = (TextView) findViewById(R.id.post_card_publisher);
        publishTime = (TextView) findViewById(R.id.post_card_publish_time);
        subscribeView = findViewById(R.id.subscribeView);
        publisherName.setOnClickListener(this);
        publishTime.setOnClickListener(this);
        pasterBgImage = (RatioImageView) findViewById(R.id.paster_bg_img);
        userPendant = (TUrlImageView) findViewById(R.id.user_pendant);
        identityIcon = findViewById(R.id.identity_icon);

        // The tag image is added in code at 51 by 38, converted through CornerUtils.toPx, on top
        // of the inflated children. bindData later positions it with margins so it sits after the
        // publisher name.
        tagImageView = new PostCardTagImageView(getContext());
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(CornerUtils.toPx(51), CornerUtils.toPx(38));
        addView(tagImageView, tagParams);
    }

    /**
     * Dispatches on the identity of the clicked view. Card-body and user-area clicks are refused
     * with a toast when mTargetId is negative or the comment is pending.
     */
    @Override
    public void onClick(View view) {
        if (view == null) return;
        // For a card-body click, reports newcommentcardclk and then opens mJumpUrlHalf, passing
        // the share-page flag as the canShare parameter.
        if (contentLayout == view) {
            if (cardVO.mTargetId >= 0 && !cardVO.mIsPending) {
                String spm = SpmBuilder.build(cardVO.mUtPageAB, "newcommentcard", "clk");
                new ReportParams(((AbsPostCardElement) cardVO).mUtPageName, "newcommentcardclk")
                        .append("fansidentity", String.valueOf(cardVO.mUserIdentity))
                        .append("post_id", String.valueOf(cardVO.mTargetId))
                        .append("spm", spm).append("sam", cardVO.mScm)
                        .append("SCM", cardVO.mBIScm)
                        .append("post_source_type", String.valueOf(cardVO.mSourceType))
                        .append("ishot", cardVO.mIsHotComment ? "1" : "0")
                        .append("page", String.valueOf(cardVO.mCommentPage))
                        .append("cardType", String.valueOf(cardVO.mCardTypeForStat))
                        .append(cardVO.mUtParams).append(cardVO.mUtPreivateParams)
                        .send();
                new RouteHelper.RouteBuilder().url(cardVO.mJumpUrlHalf).param("canShare", FlagStore.toFlagString(cardVO.mSharePageUrl)).build()
                        .start();
            } else {
                CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
            }

        } else if (view == avatorView || view == publisherName || view == publishTime || view == medalLayout) {
            // The whole branch is skipped while LoginHelper reports clicks as blocked. It also
            // returns silently, with no toast, when there is no user jump URL.
            if (!LoginHelper.isClickBlocked()) {
                if (cardVO.mTargetId < 0 || cardVO.mIsPending) {
                    CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
                    return;
                }
                if (TextUtils.isEmpty(cardVO.mUserJumpUrl)) return;

                // The defaults describe a medal click. Any other view in this branch (avatar, name
                // or title) switches to the user-click event names newstarcard and userclk.
                String spmTemp = "medalclick";
                String spmac = "newcommentcard";
                String pageName = "newcommentcard_medal";
                if (view != medalLayout) {
                    spmTemp = "userclk";
                    spmac = "newstarcard";
                    pageName = "newstarcarduserclk";
                }
                String spm = SpmBuilder.build(((AbsPostCardElement) cardVO).mUtPageAB, spmac, spmTemp);
                // Navigation uses the current activity when one is available and falls back to the
                // clicked view's context otherwise.
                Context currentActivity = ActivityProvider.getCurrentActivity();
                if (currentActivity == null) {
                    currentActivity = view.getContext();
                }
                new Nav(currentActivity).toUri(cardVO.mUserJumpUrl);
                ReportParams reportParams = new ReportParams(((AbsPostCardElement) cardVO).mUtPageName, pageName);
                // The medal title is added only when a medal object exists, whether the click came
                // from the medal or from the user area.
                if (cardVO.mMedal != null) {
                    reportParams.append("medaltitle", cardVO.mMedal.getName());
                }
                reportParams.append("fansidentity", String.valueOf(cardVO.mUserIdentity))
                        .append("post_id", String.valueOf(cardVO.mTargetId))
                        .append("spm", spm).append("sam", cardVO.mScm)
                        .append("SCM", cardVO.mBIScm)
                        .append("post_source_type", String.valueOf(cardVO.mSourceType))
                        .append("ishot", cardVO.mIsHotComment ? "1" : "0")
                        .append("page", String.valueOf(cardVO.mCommentPage))
                        .append(cardVO.mUtParams).append(cardVO.mUtPreivateParams)
                        .send();
            }
        } else if (view == subscribeView) {
            if (followHelper != null) {
                String tag = ToastUtil2.TAG;
                // A follow click does nothing without a network. When the user is logged out, it
                // only opens login, with no report and no toggle.
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                if (!Passport.isLogin()) {
                    Passport.startLoginActivity(getContext());
                } else {
                    // isCancel is the state before the click, so an already followed user produces
                    // an unfollow event. The button's look is flipped locally first, and then
                    // followHelper.toggle is called.
                    boolean isCancel = cardVO.isFollow;
                    String spm = SpmBuilder.build(cardVO.mUtPageAB, "newcommentcard", (isCancel ? "unfollow" : "follow"));
                    new ReportParams(((AbsPostCardElement) cardVO).mUtPageName, "newcommentcard_" + (isCancel ? "unfollow" : "follow"))
                            .append("from", String.valueOf(cardVO.mCardFromScene))
                            .append("spm", spm)
                            .append(cardVO.mUtParams).append(cardVO.mUtPreivateParams)
                            .append("cardType", String.valueOf(cardVO.mCardTypeForStat))
                            .append("ishot", cardVO.mIsHotComment ? "1" : "0")
                            .append("SCM", cardVO.mBIScm)
                            .send();
                    updateFollowState(!cardVO.isFollow);
                    followHelper.toggle();
                }
            }
        } else if (view == pasterBgImage) {
            // When the user is logged out, this records REQUEST_LOGIN in pendingAction and
            // registers a FeedModule login listener built around this view before starting login.
            // When logged in, it opens the paster at once.
            if (!Passport.isLogin()) {
                pendingAction = REQUEST_LOGIN;
                loginListener = new FeedModule(HeaderCommentCardView.this);
                Passport.registerListener(loginListener);
                Passport.startLoginActivity(getContext());
            } else {
                openPaster();
            }
        }
    }

    /**
     * pendingAction is written only in the paster branch of onClick, always with REQUEST_LOGIN.
     * loginListener keeps the listener registered with Passport during that click.
     */
    public static int REQUEST_LOGIN = 0x1;
    public int pendingAction;
    public LoginListener loginListener;

    /**
     * Does nothing while pasterVO is null. Otherwise it navigates to linkUrl using this view's own
     * context, not the current activity, and sends the paste_clk event.
     */
    public final void openPaster() {
        if (pasterVO != null) {
            Context context = getContext();
            Nav nav = new Nav(context);
            nav.toUri(pasterVO.linkUrl);
            String spm = SpmBuilder.build(((AbsPostCardElement) cardVO).mUtPageAB, "newcommentcard", "paste_clk");
            new ReportParams(((AbsPostCardElement) cardVO).mUtPageName, "newcommentcard")
                    .append("from", String.valueOf(cardVO.mCardFromScene))
                    .append("spm", spm)
                    .append(cardVO.mUtParams).append(cardVO.mUtPreivateParams)
                    .append("cardType", String.valueOf(cardVO.mCardTypeForStat))
                    .append("ishot", cardVO.mIsHotComment ? "1" : "0")
                    .append("SCM", cardVO.mBIScm)
                    .send();
        }
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cardVO == null) return;
        if (ApmUtils.isLowEndDevice()) {
            MainThreadHolder.post(new Runnable() {
                @Override
                public void run() {
                    reportExposure(cardVO, index);
                }
            });
        } else {
            reportExposure(cardVO, index);
        }
    }

    /**
     * Always sends the base expo event with the position. expandParams is shared and mutated, so
     * when a medal is shown its medaltitle also travels with the later paste_expo event. Example:
     * with index 3, a valid medal and a paster, three events are sent, and the last carries
     * position 3 plus medaltitle.
     */
    public static void reportExposure(HeaderCommentCardVO v, int index) {
        Map<String, String> expandParams = new HashMap<>(2);
        expandParams.put("position", String.valueOf(index));
        reportEvent(v, "newcommentcardexpo", "expo", expandParams);
        MedalVO medal = v.mMedal;
        if (medal != null && !TextUtils.isEmpty(medal.getIcon()) && !TextUtils.isEmpty(medal.getName())) {
            expandParams.put("medaltitle", medal.getName());
            reportEvent(v, "newcommentcard_medal", "medalexpo", expandParams);
        }
        if (v.paster != null) {
            reportEvent(v, "newcommentcard", "paste_expo", expandParams);
        }
    }

    /**
     * Builds arg1 as "_" plus pageName and the spm C.D part as "newcommentcard." plus spmTemp. For
     * example, pageName newcommentcard_medal with medalexpo gives _newcommentcard_medal and
     * newcommentcard.medalexpo. Extra parameters are appended only when the map is non-empty, and
     * report(1) sends the event.
     */
    public static void reportEvent(HeaderCommentCardVO v, String pageName, String spmTemp, Map<String, String> expandParams) {
        ReportParams reportParams = new ReportParams(v.mUtPageName).withArg1("_" + pageName).withSpmAB(v.mUtPageAB).withSpmCD("newcommentcard." + spmTemp)
                .append("fansidentity", String.valueOf(v.mUserIdentity))
                .append("post_id", (v.mTargetId))
                .append("reqid", v.mCommentReqId)
                .append("SCM", v.mBIScm)
                .append("sam", v.mScm)
                .append("post_source_type", String.valueOf(v.mSourceType))
                .append("ishot", v.mIsHotComment ? "1" : "0")
                .append("page", String.valueOf(v.mCommentPage))
                .append("cardType", String.valueOf(v.mCardTypeForStat))
                .append(v.mUtParams);
        if (!expandParams.isEmpty()) {
            reportParams.append(expandParams);
        }
        reportParams.report(1);
    }

    /**
     * False before any bind, so follow UI code is skipped on an unbound view.
     */
    public final boolean canFollow() {
        return cardVO != null && cardVO.isCanBeFollowed();
    }

    /**
     * Changes only the button's appearance, not cardVO.isFollow, and does nothing unless the
     * current card can be followed. A followed user gets ykn_tertiaryInfo text on ic_subscribe; an
     * unfollowed user gets cb_1 text on ic_unsubscribe.
     */
    public final void updateFollowState(boolean isFollow) {
        if (canFollow()) {
            if (subscribeView != null) {
                subscribeView.setText(isFollow ? "已关注" : "关注");
                int textColor = ThemeManager.getInstance().getColor(isFollow ? "ykn_tertiaryInfo" : "cb_1");
                subscribeView.setTextColor(textColor);
                int bg = ThemeManager.getInstance().getDrawable(isFollow ? "ic_subscribe" : "ic_unsubscribe");
                subscribeView.setBackground(getResources().getDrawable(bg));
            }
        }
    }

    @Override
    public void bindData(HeaderCommentCardVO v) {
        if (v == null) return;
        cardVO = v;
        //头像
        avatorView.bind(cardVO.mAvatorVO);
        // mAvatorVO must be non-null here because its identity field is read directly.
        AvatorView.updateIdentityIcon(identityIcon, true, cardVO.mAvatorVO.identity);//认证图标
        //发布人的名称
        publisherName.setText(cardVO.mPublisherName);
        int userTypeColor = PlanetUtils.getUserTypeColor(cardVO.mUserType);
        if (this.userTypeColor != userTypeColor) {
            this.userTypeColor = userTypeColor;
            publisherName.setTextColor(userTypeColor);
        }
        //设置发布title
        setCardPublishTitle(cardVO.mPublishUserTitle);
        // The vertical placement of the publisher block depends on whether a title exists. One
        // rule value is added when there is a title and the other when there is none, and the
        // opposite rule is removed. The current rules are scanned first so that the params are
        // reset only when the wanted value is absent.
        if (publisherParent.getLayoutParams() instanceof LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) publisherParent.getLayoutParams();
            if (lp != null) {
                int addRule = 10;
                int removeRule = 15;
                if (TextUtils.isEmpty(cardVO.mPublishUserTitle)) {
                    addRule = 15;
                    removeRule = 10;
                }
                boolean ruleChaned = true;
                int[] rules = lp.getRules();
                for (int rule : rules) {
                    if (rule == addRule) {
                        ruleChaned = false;
                        break;
                    }
                }
                if (ruleChaned) {
                    lp.addRule(addRule);
                    lp.removeRule(removeRule);
                    publisherParent.setLayoutParams(lp);
                }
            }
        }

        //自定义背景
        if (TextUtils.isEmpty(cardVO.mBackgroundIcon)) {
            PlanetUtils.setVisibilityIfChanged(backgroundImage, GONE);
        } else {
            backgroundImage = (TUrlImageView) PlanetUtils.inflateViewFirst(HeaderCommentCardView.this, backgroundImage, inflater, R.layout.header_comment_card_bg);
            backgroundImage.asyncSetImageUrl(cardVO.mBackgroundIcon);
        }

        // On low-end devices the VIP and medal badges are skipped entirely, including any hiding.
        boolean extraInfo = !ApmUtils.isLowEndDevice();
        if (extraInfo) {
            if (extraInfoLayout == null) {
                extraInfoLayout = new LinearLayout(getContext());
                extraInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
                extraInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                publisherParent.addView(extraInfoLayout, layoutParams);
            }
            PlanetUtils.setVisibilityIfChanged(null, GONE);

            boolean isVip = cardVO.isVip;
            String vipIconUrl = cardVO.mVipIcon;
            if (vipIcon == null) {
                vipIcon = (TUrlImageView) PlanetUtils.inflateViewLast(extraInfoLayout, vipIcon, inflater, R.layout.header_comment_vip);
            }
            // The VIP icon shows only when the user is VIP and an icon URL exists. Otherwise its
            // drawable is cleared so a recycled view does not keep the previous card's icon.
            if (isVip && !TextUtils.isEmpty(vipIconUrl)) {
                PlanetUtils.setVisibilityIfChanged(vipIcon, VISIBLE);
                vipIcon.asyncSetImageUrl(vipIconUrl);
            } else {
                vipIcon.setImageDrawable(null);
                PlanetUtils.setVisibilityIfChanged(vipIcon, GONE);
            }

            MedalVO medal = cardVO.mMedal;
            if (medalLayout == null) {
                medalLayout = (ConstraintLayout) PlanetUtils.inflateViewLast(extraInfoLayout, medalLayout, inflater, R.layout.header_comment_medal_layout);
                medalLayout.setOnClickListener(HeaderCommentCardView.this);
                medalIcon = medalLayout.findViewById(R.id.tiv_header_comment_medal_icon);
            }
            // A medal counts as present only when it has both an icon and a name. reportExposure
            // uses the same test for the medal exposure event.
            if (medal != null && !TextUtils.isEmpty(medal.getIcon()) && !TextUtils.isEmpty(medal.getName())) {
                PlanetUtils.setVisibilityIfChanged(medalLayout, VISIBLE);
                medalIcon.asyncSetImageUrl(medal.getIcon());
            } else {
                if (medalIcon != null) {
                    medalIcon.setImageDrawable(null);
                }
                PlanetUtils.setVisibilityIfChanged(medalLayout, GONE);
            }
        }

        // The tag is hidden first and shown again only when the name already has a measured width,
        // because its left margin is toPx(38) plus that width. For example, if toPx(38) were 100
        // and the name 120 px wide, leftMargin would be 220. On the first bind of a fresh view the
        // width is 0, so no tag appears.
        PlanetUtils.setVisibilityIfChanged(tagImageView, GONE);
        if (publisherName != null && tagImageView != null) {
            int nameWidth = publisherName.getWidth();
            if (nameWidth != 0) {
                // 特定标签类型在发布人名字后显示角标图
                boolean showTag = cardVO != null && (cardVO.imageTag == 471667L || cardVO.imageTag == 183L);
                if (showTag) {
                    int leftMargin = CornerUtils.toPx(38) + nameWidth;
                    RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) tagImageView.getLayoutParams();
                    tagParams.leftMargin = leftMargin;
                    tagParams.topMargin = CornerUtils.toPx(15);
                    tagImageView.setLayoutParams(tagParams);
                    if (cardVO != null) {
                        PlanetUtils.setVisibilityIfChanged(tagImageView, VISIBLE);
                        tagImageView.setVisibility(VISIBLE);
                        long imageTag = cardVO.imageTag;
                        if (imageTag == 471667L) {
                            tagImageView.setImageUrl(ThemeManager.getInstance().getRemoteImage("ic_cool_comment"));
                        } else if (imageTag == 183L) {
                            tagImageView.setImageUrl(ThemeManager.getInstance().getRemoteImage("ic_jinghua"));
                        } else {
                            tagImageView.setVisibility(GONE);
                        }
                    } else {
                        PlanetUtils.setVisibilityIfChanged(tagImageView, GONE);
                    }
                }
            }
        }

        // The time color is read from the theme on every bind so theme changes take effect, but it
        // is applied only when it differs from the cached value.
        int timeColor = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
        if (this.timeColor != timeColor) {
            if (publishTime != null) {
                this.timeColor = timeColor;
                publishTime.setTextColor(timeColor);
            }
        }

        //订阅按钮
        if (canFollow()) {
            if (followHelper == null) {
                followHelper = new CardPresenter(null);
                FollowListener followListener = new FollowListener(HeaderCommentCardView.this);
                EventBus2 eventBus = followHelper.eventBus;
                if (eventBus != null) {
                    followHelper.listener = followListener;
                }
                eventBus.attachView(this);
                followHelper.eventBus.setCallback(new CardPresenter.FollowCallback(followHelper));
            }
            HashMap<String, String> utParam = new HashMap<>(2);
            utParam.put("disableShowFollowGuide", "1");//禁用关注弹层
            utParam.put("from", "a2h08.8165823.newcommentcardfollow");

            followHelper.follow(cardVO.yid, cardVO.isFollow, utParam);
            subscribeView.setOnClickListener(this);
            updateFollowState(cardVO.isFollow);
            PlanetUtils.setVisibilityIfChanged(subscribeView, VISIBLE);
        } else {
            // Cards that cannot be followed drop the click listener as well as hiding the button,
            // so the follow branch of onClick is not reached from them.
            subscribeView.setOnClickListener(null);
            PlanetUtils.setVisibilityIfChanged(subscribeView, GONE);
        }

        // The pendant shows only when the widget has a non-empty icon URL. Otherwise it is hidden,
        // so a recycled view does not show the previous card's pendant.
        WidgetBean widget = v.widget;
        if (widget != null && !TextUtils.isEmpty(widget.iconImg)) {
            userPendant.setVisibility(VISIBLE);
            userPendant.setImageUrl(widget.iconImg);
        } else {
            userPendant.setVisibility(GONE);
        }
    }

    /**
     * Shows publishTime with the title text, or hides it when the title is empty. If
     * publisherParent uses ConstraintLayout params, its bottom is tied to the avatar when there is
     * no title and that constraint is cleared when there is one. The params are changed in place
     * without calling setLayoutParams.
     */
    private void setCardPublishTitle(String cardPublishTitle) {
        final ConstraintLayout.LayoutParams publishTimeParams = (publisherParent != null && publisherParent.getLayoutParams() instanceof
                ConstraintLayout.LayoutParams) ? ((ConstraintLayout.LayoutParams)
                publisherParent.getLayoutParams()) : null;
        //标题
        if (TextUtils.isEmpty(cardPublishTitle)) {
            PlanetUtils.setVisibilityIfChanged(publishTime, GONE);
            if (publishTimeParams != null) {
                publishTimeParams.bottomToBottom = avatorView.getId();
            }
        } else {
            PlanetUtils.setVisibilityIfChanged(publishTime, VISIBLE);
            publishTime.setText(cardPublishTitle);
            if (publishTimeParams != null) {
                publishTimeParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            }
        }
    }

    public PasterVO pasterVO;

}
