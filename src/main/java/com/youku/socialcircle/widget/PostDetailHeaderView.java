/*
 * Shows the top bar of a post detail page: back and more buttons, the uploader's avatar (a plain
 * image or an NFT avatar) with optional pendant and badge, nickname, publish time, follow button,
 * circle identity, medal, level and VIP icons. The constructor inflates the layout and routes
 * clicks on seven child views to onClick. setData fills every view from a PostDetailConfig and
 * lazily builds the follow presenter that onClick later calls. setFragmentActivity must be called
 * before clicks do anything, and setReportParams must be called before setData for the nickname
 * and avatar click trackers to be bound.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.abtest.stats.ad.internal.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.login.circle.listener.FollowListener;
import app.login.circle.listener.MoreMenuListener;
import app.core.debug.api.config.DebugConfig;
import app.core.follow.presenter.CardPresenter;
import app.core.net.util.NetworkUtils;
import app.core.arch.report.ReportUtils;
import feed.complain.ComplainData;
import app.login.share.api.action.bar.menu.dialog.MaterialResult;
import app.core.theme.manager.ThemeManager4;
import app.login.toast.util.ToastUtil2;
import common.app.feature.tracker.model.TrackerHolder;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.property.NFTAvatarDTO;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.user.YKNFTAvatarView;
import com.youku.socialcircle.data.PostDetailConfig;
import com.youku.uikit.image.NetworkImageView;
import com.youku.uikit.report.ReportParams;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.util.HashMap;

public class PostDetailHeaderView extends ConstraintLayout implements View.OnClickListener {
    public YKIconFontTextView backButton;
    public TUrlImageView vipIcon;
    public YKImageView avatarPendant;
    public NetworkImageView headerImage;
    public NetworkImageView identityIcon;
    public TextView nickName;
    public NetworkImageView circleIdentityImage;
    public TextView publishTime;
    public YKIconFontTextView moreButton;
    public YKIconFontTextView followButton;
    public TUrlImageView medalIcon;
    public TUrlImageView circleLevelIcon;
    /**
     * Required by onClick: while null, every click is ignored; also the host for the more menu and
     * the back action.
     */
    public FragmentActivity activity;
    /**
     * Assigned only by setData, and only after PostDetailConfig.isValid passes, so onClick sees
     * either null or a validated config.
     */
    public PostDetailConfig config;
    /**
     * Created once, on the first setData for an uploader who is not the current user; later
     * setData calls reuse it and only refresh its follow state.
     */
    public CardPresenter followManager;
    /**
     * Holds the menu most recently opened from the more button; each tap replaces it.
     */
    public MaterialResult moreMenu;
    public IContext pageContext;
    /**
     * Optional; when null, click reports and tracker bindings are skipped. setData and the follow
     * click both overwrite its spm C/D value.
     */
    public ReportParams reportParams;
    public YKNFTAvatarView nftAvatarView;


    public PostDetailHeaderView(Context context) {
        this(context, null);
    }

    public PostDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view during inflation is what lets the findViewById calls below
        // resolve the children.
        LayoutInflater.from(context).inflate(R.layout.view_post_detail_header, this, true);

        backButton = findViewById(R.id.back);
        vipIcon = findViewById(R.id.user_vip_icon);
        avatarPendant = (YKImageView)findViewById(R.id.avatarPendant);
        headerImage = findViewById(R.id.header);
        identityIcon = findViewById(R.id.identity);
        nickName = findViewById(R.id.nick_name);
        circleIdentityImage = findViewById(R.id.circle_Identity_img);
        publishTime = findViewById(R.id.publish_time);
        moreButton = findViewById(R.id.more);
        followButton = findViewById(R.id.btn_follow);
        medalIcon = findViewById(R.id.medal_icon);
        circleLevelIcon = findViewById(R.id.circle_level);
        nftAvatarView = (YKNFTAvatarView)findViewById(R.id.nftAvatarView);

        // identityIcon, vipIcon, circleIdentityImage and publishTime are not registered, so taps
        // on them do nothing.
        CollectionUtils.setClickListeners(this, backButton, moreButton,
            headerImage, nickName, followButton, medalIcon, circleLevelIcon);
    }

    /**
     * Uses the circle's subscribe and subscribed strings; callers needing other wording use
     * applyFollowStyle directly.
     */
    public static void setFollowButtonState(TextView textView, boolean follow) {
        applyFollowStyle(textView, follow, R.string.yk_social_circle_subscribed, R.string.yk_social_circle_subscribe);
    }

    /**
     * The two int arguments are string resource ids. The text is set even if the context is
     * missing; colour, background and selected state are then left unchanged.
     */
    public static void applyFollowStyle(final TextView textView, final boolean follow, final int textResFollowed, final int textResNotFollowed) {
        if (null == textView) {
            return;
        }
        //设置文字
        textView.setText(follow ? textResFollowed : textResNotFollowed);
        final Context ctx = textView.getContext();
        if (null == ctx) {
            return;
        }
        //设置文字颜色
        final @ColorInt int textColor = ContextCompat.getColor(ctx, follow ? R.color.ykn_tertiary_info : R.color.cp_7);
        textView.setTextColor(textColor);

        //设置背景样式
        final @DrawableRes int bgRes = follow ? R.drawable.back_yk_social_button_added : R.drawable.back_yk_social_button_not_added;
        final Drawable drawable = ContextCompat.getDrawable(ctx, bgRes);
        if (null != drawable) {
            // Drawable alpha runs from 0 to 255, so 76 is about 30% opacity.
            drawable.setAlpha(76);
            textView.setBackground(drawable);
        }
        // The selected flag mirrors the follow state, so state-based resources can react to it.
        textView.setSelected(follow);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A config that is not valid, or a second tap that isFastClick reports, ends handling
        // before any branch runs.
        if (!PostDetailConfig.isValid(config) || CollectionUtils.isFastClick(v)) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (id == R.id.btn_follow) {
            String tag = ToastUtil2.TAG;
            //没网直接返回
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }
            //没登录就登录
            if (!Passport.isLogin()) {
                Passport.startLoginActivity(getContext());
                return;
            }

            if (null != reportParams) {
                // The spm names the action the tap performs: with config.follow.isFollow true it
                // becomes "pic.unfollow", otherwise "pic.follow". It is reported before the
                // presenter runs.
                String spm = MiscUtils.newStringBuilder("pic.")
                    .append(config.follow.isFollow ? "unfollow" : "follow").toString();
                reportParams.withSpmCD(spm);
                reportParams.report(0);
            }

            // followManager stays null when the uploader is the current user, since setData builds
            // it only for other uploaders.
            if (null != followManager) {
                followManager.onSubscribeClick();
            }
        } else if (id == R.id.back) {
            ToastUtil2.finishActivity(activity);
        } else if (id == R.id.more) {
            MaterialResult moreMenu;
            if (activity == null || !PostDetailConfig.isValid(config)) {
                return;
            }
            ComplainData complainData = new ComplainData();
            // The post id goes into complainUrl and the uploader id into uploaderId, both as
            // strings.
            complainData.complainUrl = String.valueOf(config.postId);
            complainData.uploaderId = String.valueOf(config.uploader.id);
            complainData.spanCount = 1;
            String uid = config.uploader.id;
            // A uid that cannot be parsed leaves longUid at 0, so uid keeps its original text;
            // only positive values are reformatted through formatCount.
            long longUid = 0L;
            try {
                longUid = Long.parseLong(uid);
            } catch (Exception ignored) {
            }
            if (longUid > 0L) uid = AdStatsReporter.formatCount(longUid);
            // The menu gets two spans and the complaint entries only when getShowMore() is "3" and
            // the reformatted uid fails isValidUid; otherwise it gets a single span and no
            // entries.
            if (config.getShowMore().equals("3") && !AdStatsReporter.isValidUid(uid)) {
                complainData.maxSpan = 2;
                complainData.fillComplains(config.complain);
            } else {
                complainData.maxSpan = 1;
            }
            // The menu's selected flag is the inverse of whether the post is currently on top.
            complainData.selected = !config.isTop();
            moreMenu = new MaterialResult(activity, complainData);
            this.moreMenu = moreMenu;

            // The listener is given this view so menu results can act on the header and its
            // config.
            moreMenu.listener = new MoreMenuListener(this);
            moreMenu.show();

        } else if (id == R.id.nick_name || id == R.id.header) {
            // Nickname and avatar taps both open the uploader's action.
            DebugModule.reportActionClick(getContext(), config.uploader.action, null);
        } else if (id == R.id.medal_icon) {
            // Medal and level taps run only when the whole chain down to the action is present.
            if (config.uploader != null && config.uploader.medalAttr != null && config.uploader.medalAttr.action != null) {
                DebugModule.reportActionClick(getContext(), config.uploader.medalAttr.action, null);
            }
        } else if (id == R.id.circle_level) {
            if (config.uploader != null && config.uploader.levelAttr != null && config.uploader.levelAttr.action != null) {
                DebugModule.reportActionClick(getContext(), config.uploader.levelAttr.action, null);
            }
        }
    }

    //设置数据
    public void setData(PostDetailConfig config) {
        if (!PostDetailConfig.isValid(config)) {
            return;
        }
        this.config = config;
        // All avatar-related views start hidden; the steps below show only the avatar in use and,
        // if present, the pendant and verify badge.
        CollectionUtils.setVisible(false, headerImage, avatarPendant, nftAvatarView, identityIcon);
        if(this.config!=null&&this.config.uploader!=null){
            View vHeaderIcon = headerImage;
            NFTAvatarDTO nftAvatarDTO = null;
            boolean hasPendant = false;
            // The pendant is shown only when it has a non-empty icon URL; otherwise its image is
            // cleared as well as hidden.
            if(this.config.uploader.avatarPendant!=null&&!TextUtils.isEmpty(this.config.uploader.avatarPendant.iconImg)){
                hasPendant = true;
                avatarPendant.setImageUrl(this.config.uploader.avatarPendant.iconImg);
                CollectionUtils.setVisible(true,avatarPendant);
            }else {
                avatarPendant.setImageUrl(null);
                CollectionUtils.setVisible(false,avatarPendant);
            }
            // The NFT avatar is used only when its dynamic avatar URL is non-empty; otherwise the
            // plain header image is used.
            if(this.config.uploader.nftInfo!=null&&!TextUtils.isEmpty(this.config.uploader.nftInfo.nftDynamicAvatar)){
                nftAvatarDTO = this.config.uploader.nftInfo;
            }
            if(nftAvatarDTO!=null){
                String nftAvatar = nftAvatarDTO.nftDynamicAvatar;
                int backColor = 0;
                // A missing or malformed colour string is caught, and the background colour stays
                // 0, which is fully transparent.
                try {
                    backColor = Color.parseColor(nftAvatarDTO.nftDynamicAvatarBackgroundColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vHeaderIcon = nftAvatarView;
                CollectionUtils.setVisible(true,nftAvatarView);
                nftAvatarView.setNftAvatar(nftAvatar, null, backColor, 3);
                ConstraintLayout.LayoutParams lp = (LayoutParams)nftAvatarView.getLayoutParams();
                // With a pendant the NFT avatar's top margin is resource_size_5, otherwise dim_1;
                // the plain avatar below uses resource_size_11 or resource_size_5 in the same way.
                lp.topMargin = (int) DebugConfig.getAppContext().getResources().getDimension(hasPendant?R.dimen.resource_size_5:R.dimen.dim_1);
            }else {
                vHeaderIcon = headerImage;
                CollectionUtils.setVisible(true,headerImage);
                headerImage.setImageUrl(this.config.uploader.icon);
                headerImage.setContentDescription(CollectionUtils.getString(R.string.yk_social_tall_back_header, this.config.uploader.name));
                ConstraintLayout.LayoutParams lp = (LayoutParams)headerImage.getLayoutParams();
                lp.topMargin = (int) DebugConfig.getAppContext().getResources().getDimension(hasPendant?R.dimen.resource_size_11:R.dimen.resource_size_5);
            }
            if(!TextUtils.isEmpty(this.config.uploader.verifyIcon)){
                identityIcon.setImageUrl(null);
                CollectionUtils.setVisible(true, identityIcon);
                identityIcon.setImageUrl(this.config.uploader.verifyIcon);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) identityIcon.getLayoutParams();
                // Anchors the verify badge to the bottom-right corner of whichever avatar view was
                // chosen above.
                lp.rightToRight = lp.bottomToBottom = vHeaderIcon.getId();
            }
        }
        nickName.setText(this.config.uploader.name);
        publishTime.setText(this.config.publishTime);
        identityIcon.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        boolean isMySelf = false;
        // The uploader counts as the current user if the id matches either mUid or mYoukuUid; with
        // no user info isMySelf stays false.
        String userId = String.valueOf(this.config.uploader.id);
        if (!TextUtils.isEmpty(userId)) {
            UserInfo userInfo = Passport.getUserInfo();
            if (userInfo != null) {
                isMySelf = userId.equals(userInfo.mUid) || userId.equals(userInfo.mYoukuUid);
            }
        }

        //我自己就没关注按钮，我没登录看其他人发布的还是有关注按钮
        CollectionUtils.setVisible(isMySelf || this.config.getShowMore().equals("3"), moreButton);
        CollectionUtils.setVisible(!isMySelf, followButton);

        if(!isMySelf){
            //关注按钮Tracker设置
            Context context = getContext();
            if (followManager == null) {
                followManager = new CardPresenter(context);
                FollowListener list = new FollowListener(this);
                // The follow listener is attached only when the presenter has an event bus.
                if (followManager.eventBus != null) {
                    followManager.followListener = list;
                }
                // Attaching the button here is what makes onSubscribeClick in onClick act on this
                // button.
                followManager.attachView(followButton);
            }
            // Two tracker entries are passed: one disables the follow guide and one sets the
            // source spm.
            HashMap tracker = MiscUtils.createParamMap(2,
                "disableShowFollowGuide", "1",
                //埋点对齐
                "from", "a2h08.8165823.newcommentcardfollow");
            followManager.setFollowState(this.config.uploader.id, false, tracker);
        }
        //关注按钮状态
        setFollowButtonState(followButton, this.config.follow.isFollow);
        if (this.config.follow.isFollow) {
            followButton.setVisibility(View.GONE);
        }

        //在圈身份
        boolean isShowIdentity = !TextUtils.isEmpty(this.config.uploader.circleMarkUrl);
        CollectionUtils.setVisible(isShowIdentity, circleIdentityImage);
        String url = this.config.uploader.circleMarkUrl;
        String darkUrl = this.config.uploader.circleMarkDarkUrl;
        ThemeManager4 themeManager = ThemeManager4.INSTANCE;
        boolean isDarkMode = themeManager.isDarkMode();
        circleIdentityImage.setImageUrl(isDarkMode ? darkUrl : url);

        //圈子勋章
        if (this.config.uploader.medalAttr != null) {
            CollectionUtils.setVisible(!TextUtils.isEmpty(this.config.uploader.medalAttr.icon), medalIcon);
            medalIcon.setImageUrl(this.config.uploader.medalAttr.icon);
        } else {
            CollectionUtils.setVisible(false, medalIcon);
        }

        //圈子等级
        boolean isShowLevel = !isShowIdentity && this.config.uploader.levelAttr != null
            && !TextUtils.isEmpty(this.config.uploader.levelAttr.icon)
            && this.config.uploader.levelAttr.action != null;
        if (isShowLevel) {
            this.circleLevelIcon.setVisibility(VISIBLE);
            this.circleLevelIcon.setImageUrl(this.config.uploader.levelAttr.icon);
            TrackerHolder trackerHolder = YKTrackerManager.trackerHolder;
            // The level icon's tracker is built from the report extend of the same action that
            // onClick opens.
            YKTrackerManager.Holder.INSTANCE.bindTracker(this.circleLevelIcon, "",
                ReportUtils.toTrackMap(this.config.uploader.levelAttr.action.getReportExtend()), "CIRCLE_ALL_TRACKER");
        } else {
            this.circleLevelIcon.setVisibility(GONE);
        }
        // A VIP uploader gets the VIP icon and the VIP nickname colour; otherwise the icon is
        // hidden and the nickname uses the primary text colour.
        if (this.config.uploader.vipUserInfo != null && !TextUtils.isEmpty(this.config.uploader.vipUserInfo.vipLevelIcon2)) {
            vipIcon.setVisibility(VISIBLE);
            url = this.config.uploader.vipUserInfo.vipLevelIcon2;
            darkUrl = this.config.uploader.vipUserInfo.vipLevelDarkIcon2;
            isDarkMode = themeManager.isDarkMode();
            // The dark icon is used when dark mode is on and a dark icon exists.
            url = isDarkMode && !TextUtils.isEmpty(darkUrl) ? darkUrl : url;
            vipIcon.setImageUrl(url);
            nickName.setTextColor(DebugConfig.getAppContext().getResources().getColor(R.color.ykn_personal_center_vipcards));
        } else {
            vipIcon.setVisibility(GONE);
            nickName.setTextColor(DebugConfig.getAppContext().getResources().getColor(R.color.ykn_primary_info));
        }
        // These icons are decorative, so screen readers skip them and read the nickname and avatar
        // description.
        vipIcon.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        circleIdentityImage.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        medalIcon.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        circleLevelIcon.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        //点击埋点对齐
        if (null == this.reportParams) {
            return;
        }
        // The profile-click spm is written into the shared reportParams and then copied, so the
        // trackers keep this value even after a follow tap rewrites it.
        this.reportParams.withSpmCD("pic.community_profile_click");

        HashMap trackerBundle = new HashMap<>(this.reportParams);
        TrackerHolder trackerHolder = YKTrackerManager.trackerHolder;
        YKTrackerManager utEntity = YKTrackerManager.Holder.INSTANCE;
        // Both trackers are click-only and share one copied parameter map.
        utEntity.bindTracker(nickName, "", trackerBundle, "default_click_only"); // 用户名
        utEntity.bindTracker(headerImage, "", trackerBundle, "default_click_only"); // 头像
    }
    /**
     * Until this is called onClick returns straight away.
     */
    public void setFragmentActivity(FragmentActivity activity) {
        this.activity = activity;
    }
    public void setIContext(IContext context) {
        this.pageContext = context;
    }
    /**
     * Must be set before setData for the nickname and avatar trackers to be bound.
     */
    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }
}
