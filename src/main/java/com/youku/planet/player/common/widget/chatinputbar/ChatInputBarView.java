/*
 * Renders the comment input bar shown under the player. It has a text box that only opens the real
 * editor, an avatar, an emoji-guide icon and an optional score button. initView inflates the
 * layout, binds the child views, makes this view their click listener and applies hint and theme;
 * refreshTheme and updateBackgrounds recolour from ThemeManager keys. onClick routes each tap to
 * openEditor, login, openEmojiPanel or the score route, and the score route needs mScoreId set
 * earlier through setScoreInfo. refreshAvatar picks the dynamic or the static avatar from the
 * current account.
 */
package com.youku.planet.player.common.widget.chatinputbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.AnimationHelper;
import app.core.comment.input.bar.hint.provider.InputHintProvider;
import app.comment.route.RouteHelper;
import app.planet.card.util.span.UserSession;
import app.unic.util.CollectionUtils;
import app.format.PlanetUtils;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.display.util.CornerUtils;
import app.common.helpers.MiscUtils;
import core.image.resource.util.FileHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.utils.GlobalConfigManager;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.user.YKNFTAvatarView;
import com.youku.uikit.view.IconFontTextView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

public class ChatInputBarView extends BaseChatInputView implements View.OnClickListener {

    public View mBottomEditor;
    public View mAvatarLayout;
    public YKNFTAvatarView mDynamicAvatarView;
    public YKCircleImageView mAvatarView;

    public TextView mEditText;//假的输入框
    public TUrlImageView mEmojiGuide;//表情大图引导

    /**
     * Route URL opened by the score button, written by setScoreInfo; while it is null or empty,
     * score taps do nothing.
     */
    public String mScoreId = null;

    /**
     * Last visibility applied by setEmojiGuideVisibility, after the hide-entry config has been
     * applied.
     */
    public boolean mEmojiGuideVisible = true;
    public IconFontTextView mScoreTv;

    public ChatInputBarView(Context context) {
        super(context);
    }

    public ChatInputBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatInputBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context) {
        // Inflating with this view as root attaches the layout to it, so rootView is this
        // container.
        rootView = LayoutInflater.from(context).inflate(getLayoutResId(), this);
        mBottomEditor = rootView.findViewById(R.id.comment_bottom_editor);
        mBottomEditor.setOnClickListener(this);
        mEditText = rootView.findViewById(R.id.tv_comment_edit);
        mAvatarLayout = rootView.findViewById(R.id.rl_avatar_layout);
        mAvatarView = rootView.findViewById(R.id.tv_avatar);
        mDynamicAvatarView = rootView.findViewById(R.id.dynamicAvatarView);
        mEmojiGuide = rootView.findViewById(R.id.emojiGuide);
        mEmojiGuide.setImageUrl("https://img.example/imgextra/i3/O1CN011Co5vb1nLTycQfabd_!!6000000005073-2-tps-64-64.png");
        mScoreTv = rootView.findViewById(R.id.scoreTv);
        mScoreTv.setOnClickListener(this);
        mEmojiGuide.setOnClickListener(this);
        mAvatarLayout.setOnClickListener(this);
        // With avatars hidden, the avatar block is removed and the text box's left margin becomes
        // a fixed 15dp.
        if (LoginHelper.isAvatarHidden()) {
            mAvatarLayout.setVisibility(GONE);
            //et的layout_marginLeft
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mEditText.getLayoutParams();
            layoutParams.leftMargin = CornerUtils.dp(15);
            mEditText.setLayoutParams(layoutParams);
        }
        // Runs after mEditText is bound, because setHint skips the text while mEditText is null;
        // refreshTheme likewise needs mEditText and mScoreTv already found.
        setHint(InputHintProvider.getText(), InputHintProvider.getHint());
        refreshTheme();
        // In score-hidden mode the button stays gone, since setScoreInfo also returns early in
        // that mode.
        if (DeviceUtils.isScoreHidden()) {
            mScoreTv.setVisibility(GONE);
        }
        
    }

    @Override
    public void refreshTheme() {
        updateBackgrounds();
        MiscUtils.applyStyle("ykn_tertiaryInfo", mEditText);
        View bottomLineView = rootView.findViewById(R.id.comment_bottom_line);
        if (bottomLineView != null) {
            bottomLineView.setBackgroundColor(ThemeManager.getInstance().getColor("ykn_separator"));
        }

        // The feed module gets a theme built from the current context and is rebound only while a
        // chatInputBar exists; otherwise only this bar's own views are recoloured.
        if (chatInputBar != null) {
            feedModule.theme = PlanetUtils.createPlanetTheme(getContext());
            chatInputBar.bind(feedModule);
        }

        // The score pill is rebuilt with 18dp corners in the brand colour on every refresh, so it
        // follows theme switches.
        mScoreTv.setBackground(CollectionUtils.createRoundedDrawable(CornerUtils.dp(18), ThemeManager.getInstance().getColor("ykn_brandInfo")));
        
    }

    @Override
    public int getLayoutResId() {
        return R.layout.comment_input_bottombar_layout;
    }

    @Override
    public void updateBackgrounds() {
        rootView.setBackgroundColor(ThemeManager.getInstance().getColor("ykn_elevatedPrimaryBackground"));
        mEditText.setBackground(CollectionUtils.createRoundedDrawable(CornerUtils.dp(18), ThemeManager.getInstance().getColor("ykn_elevatedSecondaryBackground")));
    }


    @Override
    public void setHint(String text, String hintKey) {
        // The hint key is always stored, but the shown text changes only for non-empty text, so an
        // empty provider text keeps the previous text.
        hint = hintKey;
        if (mEditText != null && !TextUtils.isEmpty(text)) {
            mEditText.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch; an accepted tap always stops the
        // running animation first.
        if (CollectionUtils.isFastClick(v)) return;
        AnimationHelper.getInstance().stop();
        int id = v.getId();
        if (id == R.id.comment_bottom_editor) {
            openEditor();
        } else if (id == R.id.rl_avatar_layout) {
            // Avatar taps are ignored while busy, and for a logged-in user they do nothing here.
            if (busy) return;
            if (!UserSession.isLogin()) {
                UserSession.login();
            }
        } else if (id == R.id.emojiGuide) {
            openEmojiPanel();
        } else if (id == R.id.scoreTv) {
            // Example: after setScoreInfo(true, "", "x"), a logged-out tap only starts login; a
            // later logged-in tap records event 2101 and opens route x.
            if (TextUtils.isEmpty(mScoreId)) return;
            if (!isLogin()) {
                UserSession.login();
                return;
            }
            trackEvent(2101);
            new RouteHelper.RouteBuilder().url(mScoreId).build().open();
        }
    }

    /**
     * True hides the separator line under the bar and false shows it.
     */
    public void setBottomLineVisible(boolean isEmpty) {
        if (isEmpty) {
            rootView.findViewById(R.id.comment_bottom_line).setVisibility(GONE);
        } else {
            rootView.findViewById(R.id.comment_bottom_line).setVisibility(VISIBLE);
        }
    }

    public void setScoreInfo(boolean visible, String scoreTitle, String scoreId) {
        // In score-hidden mode the call returns before touching the button or mScoreId.
        if (DeviceUtils.isScoreHidden()) return;
        // The button shows only when visible is true and the id is non-empty. With a title it
        // shows the formatted scored string, otherwise the plain score string. Event 2201 is
        // recorded each time it is shown.
        if (visible && !TextUtils.isEmpty(scoreId)) {
            trackEvent(2201);
            mScoreTv.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(scoreTitle)) {
                String str = CollectionUtils.formatString(R.string.yk_comment_input_show_scored, scoreTitle);
                mScoreTv.setText(str);
            } else {
                mScoreTv.setText(R.string.yk_comment_input_show_score);
            }
        } else {
            mScoreTv.setVisibility(GONE);
        }
        // The id is stored in both branches, including when the button is hidden.
        mScoreId = scoreId;
    }

    public void openEmojiPanel() {
        // The report is sent before the login check, so logged-out taps are reported too.
        report(false, "newpublishtool", "emoji");
        if (isLogin()) {
            openInputPanel("text-emoji", null);
        } else {
            UserSession.login();
        }
    }


    /**
     * Each event goes to the play page with the same fixed spm; callers differ only by event id,
     * 2101 on a score tap and 2201 when the button is shown.
     */
    public final void trackEvent(int event) {
        String page = "page_playpage";
        String spm = "a2h08.8165823.newpublishtool.score";
        ServiceFacade.utCustomEvent(page, event, page, "", "", MiscUtils.buildMap(2, "spm", spm));
    }

    /**
     * 显示或隐藏表情引导出
     */
    public void setEmojiGuideVisibility(boolean visible) {
        // Without a config manager, margins stay as they are and the caller's visibility is used
        // unchanged.
        GlobalConfigManager configManager = GlobalConfigManager.getInstance();
        if (configManager != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mEditText.getLayoutParams();
            //隐藏表情入口
            if(configManager.getHideEnter()){
                layoutParams.rightMargin = CornerUtils.dp(15);
                visible = false;
            }else {
                layoutParams.rightMargin = CornerUtils.dp(9);
            }
            mEditText.setLayoutParams(layoutParams);
        }
        mEmojiGuideVisible = visible;
        mEmojiGuide.setVisibility(mEmojiGuideVisible ? VISIBLE : GONE);
    }

    @Override
    public void setLandscape(boolean isLandScape) {
        super.setLandscape(isLandScape);
        // Only landscape hides the guide. Going back to portrait does not re-show it here, and
        // mEmojiGuideVisible keeps its old value.
        if (isLandScape) {
            mEmojiGuide.setVisibility(GONE); // 横屏情况下不显示表情引导
        }
    }

    public void refreshAvatar() {
        // The hint is refreshed along with the avatar.
        setHint(InputHintProvider.getText(), InputHintProvider.getHint());

        boolean isLogin = Passport.D();
        UserInfo userInfo = Passport.p();

        // The dynamic avatar needs a logged-in user with both a dynamic avatar URL and a
        // background colour; if either string is empty, the static avatar is used.
        boolean isUseDongtai = isLogin
                && userInfo != null
                && !TextUtils.isEmpty(userInfo.mDyAvatarUrl)
                && !TextUtils.isEmpty(userInfo.mDyAvatarBgColor);
        if (isUseDongtai) {
            CollectionUtils.setViewVisible(false, mAvatarView);
            CollectionUtils.setViewVisible(true, mDynamicAvatarView);
            mDynamicAvatarView.w(userInfo.mDyAvatarUrl,
                    null,
                    Color.parseColor(userInfo.mDyAvatarBgColor),
                    4
            );
        } else {
            CollectionUtils.setViewVisible(false, mDynamicAvatarView);
            CollectionUtils.setViewVisible(true, mAvatarView);
            mAvatarView.setPlaceHoldImageResId(R.drawable.home_default_avatar);
            // For the static avatar, a logged-in user with user info gets their avatar URL; anyone
            // else gets a URL for the bundled default drawable. The placeholder shows while
            // loading.
            if (isLogin && userInfo != null) {
                mAvatarView.asyncSetImageUrl(userInfo.mAvatarUrl);
            } else {
                mAvatarView.asyncSetImageUrl(FileHelper.getImageUrl(R.drawable.home_default_avatar));
            }
        }

        // The accessibility label is the nickname plus an avatar suffix when logged in, otherwise
        // a generic user-avatar label.
        if (isLogin) {
            mAvatarLayout.setContentDescription(UserSession.getNickName() + "，" + "头像");
        } else {
            mAvatarLayout.setContentDescription("用户头像");
        }
    }


}
