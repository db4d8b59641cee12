/*
 * Renders the header card of a star chat: title, avatar, description, a follow button and,
 * depending on the chat status, a start time, a viewer count or view and discussion counts.
 * bindData pulls the comment value from the presenter, and updateStyle parses its detailInfo array
 * into the star list that the button, click handling and follow callback all read. With one star,
 * a follow helper tracks that star's follow state and reports changes back through
 * handleSubscribeStatus; with several, taps open a list dialog instead. Narrow pages hide the
 * button and shrink the count text.
 */
package com.youku.starchat.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.anim.loader.LottieUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import comment.star.callback.StarLikeListener;
import app.login.comment.stats.tracker.ReportTracker;
import app.core.display.util.CornerUtils;
import app.core.follow.presenter.CardPresenter;
import app.home.util.HomeUtils;
import app.login.page.args.NetworkUtils;
import app.format.PlanetUtils;
import app.core.util.common.JsonHelper;
import app.unic.util.CollectionUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.comment.business.star_like.StarLikeListDialog;
import com.youku.planet.postcard.vo.StarVO;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.starchat.ChatStarInfoVO;
import com.youku.starchat.contract.StarChatItemContract$Presenter;
import com.youku.starchat.contract.StarChatItemContract$View;
import com.youku.uikit.arch.BaseView;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StarDetailItemView extends BaseView<StarChatItemContract$Presenter> implements StarChatItemContract$View, View.OnClickListener {
    private TUrlImageView ivStarAvatar;
    private LottieAnimationView lavAvatarFrame;
    private TUrlImageView lavAvatarFrameForLowDevice;
    private LinearLayout llHotChat;
    /**
     * Set on each bind and null until then; onClick does nothing while it is null.
     */
    public CommentItemValue mCommentItemValue;
    private View mContentPanel;
    private View mRootView;
    private StarLikeListDialog mStarLikeListDialog;
    /**
     * Created once, on the first bind with exactly one star, and reused afterwards; it is never
     * created while the list has zero or several stars.
     */
    private CardPresenter mSubscribeHelper;
    /**
     * Stars parsed from detailInfo, replaced on every updateStyle and never null after it has run.
     */
    private List<ChatStarInfoVO> starVOS;
    /**
     * Read from the fragment's topicId argument on each bind and sent with follow click reports.
     */
    public long topicId;
    private TextView tvChatDetailDesc;
    private TextView tvDiscusNum;
    private TextView tvDiscussDesc;
    private TextView tvHotChatDesc;
    private TextView tvHotChatNum;
    private TextView tvStarTitle;
    private TextView tvStartTime;
    private TextView ykbtnAttention;
    // minimum page width in dp below which the compact layout is used
    private float SCREEN_WIDTH_NORMAL = 360.0f;

    public StarDetailItemView(View view) {
        super(view);
        initView(view);
        // Replaces the 360 dp starting value with the remote commentNormalStyleMinWidth setting,
        // with 360 passed as the default.
        this.SCREEN_WIDTH_NORMAL = RemoteConfig.getIntConfig("yk_comment_config", "commentNormalStyleMinWidth", (int) 360.0f);
    }

    /**
     * Follow-change callback from the subscribe helper. It acts only with exactly one star and a
     * logged-in user, and it ignores events for any other yid or when the star has no yid. It
     * records the new state on the star, so the next follow click reports against it, and restyles
     * the button.
     */
    private void handleSubscribeStatus(String yid, boolean isFollow) {
        if (this.starVOS.size() == 1 && PlanetUtils.isLoggedIn()) {
            String starYid = this.starVOS.get(0).yid;
            if (TextUtils.isEmpty(starYid) || !starYid.equals(yid)) {
                return;
            }
            this.starVOS.get(0).isFollow = isFollow;
            updateAttentionStyle(isFollow);
        }
    }

    /**
     * Followed stars get a filled 15 dp rounded background in the separator colour with tertiary
     * text. Unfollowed ones get a filled background with a 1 dp border, so the two states differ
     * in outline as well as label.
     */
    private void updateAttentionStyle(boolean isFollow) {
        Drawable background;
        int textColor;
        this.ykbtnAttention.setText(isFollow ? "已关注" : "关注TA");
        this.ykbtnAttention.setSelected(isFollow);
        TextView textView = this.ykbtnAttention;
        if (isFollow) {
            background = CollectionUtils.createRoundedDrawable(CornerUtils.dp(15), ThemeManager.getInstance().getColor("ykn_seconary_separator"));
            textColor = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
        } else {
            background = CollectionUtils.createStrokedDrawable(CornerUtils.dp(15), ThemeManager.getInstance().getColor("ykn_buttonFillColor"), CornerUtils.dp(1), ThemeManager.getInstance().getColor("ykn_borderColor"));
            textColor = CollectionUtils.getColor(R.color.cr_5);
        }
        textView.setBackground(background);
        this.ykbtnAttention.setTextColor(textColor);
    }

    /**
     * Rebuilds the whole card from mCommentItemValue, which must be non-null; bindData checks this
     * before calling.
     */
    private void updateStyle() {
        int starChatStatus = this.mCommentItemValue.starChatStatus;
        String subTitle = this.mCommentItemValue.subTitle;
        String headPicUrl = this.mCommentItemValue.headPicUrl;
        String description = this.mCommentItemValue.description;
        this.mContentPanel.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.star_detail_header_bg));
        // detailInfo is turned back into a JSON string and reparsed into typed stars; a failed
        // serialisation or parse leaves the list empty rather than throwing.
        JSONArray detailInfo = this.mCommentItemValue.getData().getJSONArray("detailInfo");
        List<ChatStarInfoVO> stars = null;
        String detailInfoJson;
        if (detailInfo != null) {
            try {
                detailInfoJson = JSON.toJSONString(detailInfo);
            } catch (Exception ignored) {
                detailInfoJson = "";
            }
        } else {
            detailInfoJson = "";
        }
        if (JsonHelper.isValidJson(detailInfoJson)) {
            try {
                stars = JSON.parseArray(detailInfoJson, ChatStarInfoVO.class);
            } catch (Exception ignored) {
                stars = null;
            }
        }
        // a missing or unparsable star list is treated as empty
        this.starVOS = stars != null ? stars : new ArrayList<ChatStarInfoVO>();
        int size = this.starVOS.size();
        // Copies ytid into yid and jumpUrl into androidUserJumpUrl, so the follow helper and
        // handleSubscribeStatus, which key on yid, see each star's ytid.
        for (int i = 0; i < size; i++) {
            this.starVOS.get(i).yid = this.starVOS.get(i).ytid;
            this.starVOS.get(i).androidUserJumpUrl = this.starVOS.get(i).jumpUrl;
        }
        // With one star, the button reflects and toggles that star's state. With several, it is
        // shown in the unfollowed style and a tap opens the list dialog. With none, it is hidden.
        if (size == 1) {
            if (this.mSubscribeHelper == null) {
                CardPresenter cardPresenter = new CardPresenter(null);
                this.mSubscribeHelper = cardPresenter;
                CardPresenter.FollowListener followListener = new CardPresenter.FollowListener() {
                    @Override
                    public void onFollowChanged(String yid, boolean isFollow) {
                        StarDetailItemView.this.handleSubscribeStatus(yid, isFollow);
                    }
                };
                // the listener is only taken while the helper holds its delegate
                if (cardPresenter.eventBus != null) {
                    cardPresenter.followListener = followListener;
                }
                // The helper is bound to the root view only once; later binds just refresh its
                // follow state below.
                this.mSubscribeHelper.attachView(this.mRootView);
            }
            ChatStarInfoVO starVO = this.starVOS.get(0);
            // Seeds the helper with the star's yid and parsed follow state on every bind.
            this.mSubscribeHelper.setFollowState(starVO.yid, starVO.isFollow, null);
            this.ykbtnAttention.setVisibility(View.VISIBLE);
            updateAttentionStyle(starVO.isFollow);
        } else if (size > 1) {
            this.ykbtnAttention.setVisibility(View.VISIBLE);
            updateAttentionStyle(false);
        } else {
            this.ykbtnAttention.setVisibility(View.GONE);
        }
        // The width is checked only once the page is laid out, and a zero width skips the check.
        // For example, 1000 px at a density of 3 is about 333 dp, under the 360 dp threshold, so
        // the button is hidden even if it was just made visible.
        if (this.mPresenter.getFragment().getView() != null) {
            int width = this.mPresenter.getFragment().getView().getWidth();
            if (width > 0 && CornerUtils.pxToDp(width) < this.SCREEN_WIDTH_NORMAL) {
                this.ykbtnAttention.setVisibility(View.GONE);
            }
        }
        // An empty title, avatar URL or description leaves whatever the view already shows.
        if (!TextUtils.isEmpty(this.mCommentItemValue.title)) {
            this.tvStarTitle.setText(this.mCommentItemValue.title);
        }
        this.tvStarTitle.setTextColor(ThemeManager.getInstance().getColor("ykn_primaryInfo"));
        if (!TextUtils.isEmpty(headPicUrl)) {
            this.ivStarAvatar.setImageUrl(headPicUrl);
        }
        if (!TextUtils.isEmpty(description)) {
            this.tvChatDetailDesc.setText(description);
        }
        // Status 1 shows no frame animation or counts, only the subtitle, which is hidden when
        // empty. A status other than 1, 2 or 3 changes none of these views.
        if (starChatStatus == 1) {
            this.lavAvatarFrame.setVisibility(View.INVISIBLE);
            this.llHotChat.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(subTitle)) {
                this.tvStartTime.setVisibility(View.VISIBLE);
                this.tvStartTime.setText(subTitle);
            } else {
                this.tvStartTime.setVisibility(View.GONE);
            }
        } else if (starChatStatus == 2) {
            this.llHotChat.setVisibility(View.VISIBLE);
            this.tvDiscusNum.setVisibility(View.GONE);
            this.tvDiscussDesc.setVisibility(View.GONE);
            StarItemView.setInfo(this.tvHotChatNum, this.tvHotChatDesc, this.mCommentItemValue.viewCount, R.string.yk_comment_star_end_prefix_viewing);
            // Low-end devices keep the static frame set up in initView instead of playing the
            // animation.
            if (!DeviceUtils.isLowEndDevice()) {
                this.lavAvatarFrame.setVisibility(View.VISIBLE);
                this.lavAvatarFrame.playAnimation();
            }
            this.tvStartTime.setVisibility(View.GONE);
        } else if (starChatStatus == 3) {
            this.lavAvatarFrame.setVisibility(View.INVISIBLE);
            this.llHotChat.setVisibility(View.VISIBLE);
            this.tvDiscusNum.setVisibility(View.VISIBLE);
            this.tvDiscussDesc.setVisibility(View.VISIBLE);
            StarItemView.setInfo(this.tvHotChatNum, this.tvHotChatDesc, this.mCommentItemValue.viewCount, R.string.yk_comment_star_end_prefix_view);
            StarItemView.setInfo(this.tvDiscusNum, this.tvDiscussDesc, this.mCommentItemValue.discussCount, R.string.yk_comment_star_end_prefix_discuss);
            this.tvStartTime.setVisibility(View.GONE);
            // Count text scales down with page width and never grows. At 320 dp against 360 dp the
            // scale is about 0.889, giving 13.3 sp numbers and 11.6 sp labels; at 400 dp the scale
            // caps at 1, keeping 15 and 13 sp.
            if (this.mPresenter.getFragment().getView() != null) {
                int width = this.mPresenter.getFragment().getView().getWidth();
                if (width > 0) {
                    float textScale = Math.min(1.0f, CornerUtils.pxToDp(width) / this.SCREEN_WIDTH_NORMAL);
                    float numTextSize = 15.0f * textScale;
                    float descTextSize = textScale * 13.0f;
                    this.tvHotChatNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, numTextSize);
                    this.tvHotChatDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descTextSize);
                    this.tvDiscusNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, numTextSize);
                    this.tvDiscussDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descTextSize);
                }
            }
        }
    }

    @Override
    public void bindData(Object data) {
        // The topic id is read even when no comment value is available, before the early return.
        this.topicId = NetworkUtils.getLongArgument(this.mPresenter.getFragment(), "topicId");
        CommentItemValue commentItemValue = this.mPresenter.getCommentItemValue();
        this.mCommentItemValue = commentItemValue;
        // Without a comment value, the card and star list keep their previous state.
        if (commentItemValue == null) {
            return;
        }
        updateStyle();
    }

    public void initView(View view) {
        this.mRootView = view;
        this.ivStarAvatar = (TUrlImageView) view.findViewById(R.id.iv_star_avatar);
        this.tvStarTitle = (TextView) this.mRootView.findViewById(R.id.tv_star_title);
        this.tvHotChatNum = (TextView) this.mRootView.findViewById(R.id.tv_hot_chat_num);
        this.tvHotChatDesc = (TextView) this.mRootView.findViewById(R.id.tv_hot_chat_desc);
        this.tvDiscusNum = (TextView) this.mRootView.findViewById(R.id.tv_discuss_num);
        this.tvDiscussDesc = (TextView) this.mRootView.findViewById(R.id.tv_discuss_desc);
        this.llHotChat = (LinearLayout) this.mRootView.findViewById(R.id.ll_hot_chat);
        this.ykbtnAttention = (TextView) this.mRootView.findViewById(R.id.ykbtn_attention);
        this.tvChatDetailDesc = (TextView) this.mRootView.findViewById(R.id.tv_chat_detail_desc);
        this.mContentPanel = this.mRootView.findViewById(R.id.contentPanel);
        this.lavAvatarFrame = (LottieAnimationView) this.mRootView.findViewById(R.id.lav_avatar_frame);
        this.lavAvatarFrameForLowDevice = (TUrlImageView) this.mRootView.findViewById(R.id.lav_avatar_frame_for_low_device);
        this.tvStartTime = (TextView) this.mRootView.findViewById(R.id.tv_starchat_subtitle);
        // Low-end devices show a static image frame, while others load a looping Lottie animation,
        // preloaded first. updateStyle later shows or hides the animated frame by chat status.
        if (DeviceUtils.isLowEndDevice()) {
            this.lavAvatarFrame.setVisibility(View.GONE);
            this.lavAvatarFrameForLowDevice.setVisibility(View.VISIBLE);
            this.lavAvatarFrameForLowDevice.setImageUrl("https://img.example/avatar_frame.png");
        } else {
            this.lavAvatarFrameForLowDevice.setVisibility(View.GONE);
            this.lavAvatarFrame.setVisibility(View.VISIBLE);
            this.lavAvatarFrame.setRepeatCount(LottieDrawable.INFINITE);
            LottieUtils.preload(view.getContext(), "https://files.example/anim/avatar_frame.zip", "https://files.example/anim/avatar_frame.zip");
            this.lavAvatarFrame.setAnimationFromUrl("https://files.example/anim/avatar_frame.zip", "https://files.example/anim/avatar_frame.zip");
        }
        // Avatar and follow button share onClick, which tells them apart by view id only when
        // there is a single star.
        this.ivStarAvatar.setOnClickListener(this);
        this.ykbtnAttention.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (this.mCommentItemValue == null) {
            return;
        }
        // With several stars, any tap on the avatar or the button asks for login first, then shows
        // the list dialog, which is created once and refilled with the current stars each time.
        if (this.starVOS.size() > 1) {
            if (!PlanetUtils.isLoggedIn()) {
                Passport.startLoginActivity(HomeUtils.application);
                return;
            }
            if (this.mStarLikeListDialog == null) {
                this.mStarLikeListDialog = new StarLikeListDialog(this.mRootView.getContext(), new StarLikeListener() {
                });
            }
            this.mStarLikeListDialog.setData(this.starVOS, "关注TA");
            this.mStarLikeListDialog.show();
            return;
        }
        // With no stars, neither tap does anything.
        if (this.starVOS.size() == 1) {
            // An avatar tap opens the item's jump URL rather than the star's own link, and does
            // nothing when that URL is empty.
            if (view.getId() == R.id.iv_star_avatar) {
                if (TextUtils.isEmpty(this.mCommentItemValue.jumpUrl)) {
                    return;
                }
                Nav nav = new Nav(view.getContext());
                nav.k(this.mCommentItemValue.jumpUrl);
            } else if (view.getId() == R.id.ykbtn_attention) {
                if (!PlanetUtils.isLoggedIn()) {
                    Passport.startLoginActivity(HomeUtils.application);
                    return;
                }
                // The button restyles at once from the cached state, which is updated only when
                // the helper's follow callback arrives. The report event uses the state before the
                // click: star_add when following, the cancel event when unfollowing.
                boolean isFollow = this.starVOS.get(0).isFollow;
                updateAttentionStyle(!isFollow);
                this.mSubscribeHelper.onSubscribeClick();
                HashMap<String, String> reportParams = new HashMap<>(1);
                reportParams.put("topicid", String.valueOf(this.topicId));
                ReportTracker.reportClick(this.mPresenter.getFragment(), "topic", isFollow ? "star_add_cancle" : "star_add", this.mCommentItemValue, 0, reportParams);
            }
        }
    }
}
